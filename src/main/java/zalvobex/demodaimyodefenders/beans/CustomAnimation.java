/*
 * A timed animation that fades out over timer and then removes itself, drawing its quad with a red
 * tint.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.view.Screen;

public class CustomAnimation extends Animation {

	float alpha;

	public CustomAnimation(Screen father, Position position, float timer, int framesCol, int framesLin, String img,ImageParam param) {
		super(father, position, timer, framesCol, framesLin, img, param);
	}

	/**
	 * alpha falls linearly from 1 to 0; with timer 2 and pointer 0.5 it is 0.75. Passing timer
	 * marks it dead and removes it.
	 */
	public void update(float diffTime) {
		pointer += diffTime;
		if (pointer > timer) {
			pointer -= timer;
			dead = true;
			removeMe();
		} else {
			alpha = (timer - pointer) / timer;
			if (alpha < 0)
				alpha = 0;
		}
	}

	public void draw(GL10 gl) {
		// Green, blue and opacity use half of alpha, so it is at most half opaque; the colour is
		// reset to white afterwards so later draws are not tinted.
		gl.glColor4f(1, alpha / 2, alpha / 2, alpha / 2);
		gl.glScalef(4.173913f, 5.423729f, 0);
		try {
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		gl.glColor4f(1, 1, 1, 1);
	}

}
