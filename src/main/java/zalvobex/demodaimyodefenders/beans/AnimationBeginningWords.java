/*
 * Plays its frames once, then holds the last frame while fading it out over one unit of update
 * time, then removes itself and runs its script. Unlike Animation, the script runs only at that
 * point, not on every update.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.view.Screen;

public class AnimationBeginningWords extends Animation{
	
	boolean trapEnding = false;
	float endingTimer = 1.0f;
	
	public AnimationBeginningWords(Screen screen, Position position, float timer,
			int spriteCol, int spriteLin, String img, ImageParam param) {
		super(screen, position, timer, spriteCol, spriteLin, img, param);
	}
	
	@Override
	public void update(float diff) {
		if(trapEnding){
			endingTimer -= diff;
			if(endingTimer < 0){
				removeMe();
				if(animationScript != null) animationScript.execute(diff);
			}
		}
		else {
			pointer += diff;
			if(pointer > timer){
				pointer = pointer - timer;
				sprite++;
				if(sprite == frames){
					trapEnding = true;
					// Steps back so the held frame is the last valid one rather than one past the
					// end.
					sprite--;
				}
			}
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		if(trapEnding){
			// endingTimer, falling from 1 towards 0, is used as the alpha. The colour is then
			// restored so later draws are not faded.
			gl.glColor4f(1.0f, 1.0f, 1.0f, endingTimer);
			super.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		else super.draw(gl);
	}
}
