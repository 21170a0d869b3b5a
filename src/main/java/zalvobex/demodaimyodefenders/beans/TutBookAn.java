/*
 * Idle animation for a rotatable sprite: each update advances a timer and runs a routine chosen at
 * random. States 0 and 2 rock left then right, states 1 and 3 rock right then left, states 4 to 6
 * bob vertically twice, and the rest only wait. Each routine picks the next state when it ends.
 * draw applies the bob offset and the two tumble angles around pivots set from the half size
 * stored by setSize.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.view.Screen;

public class TutBookAn extends RotableComponent{
	float timer1;
	float ex;
	int state = 0;
	Random r = new Random();
	public TutBookAn(Screen screen) {
		super(screen);
	}

	public TutBookAn(Screen screen, int sprite) {
		super(screen, sprite);
	}

	public TutBookAn(Screen screen, int spriteCol, int spriteLin) {
		super(screen, spriteCol, spriteLin);
	}

	@Override
	public void update(float diff){
			timer1+=diff;
			switch(state){
			case 0:
			case 2:
				// The angle rises to 45 degrees at 0.5 s and returns to 0 at 1 s; for example,
				// timer1 = 0.25 gives 22.5.
				if(timer1<0.5){
					this.setAngleZTumbleLeft(timer1*90);
				}else if(timer1<1){
					this.setAngleZTumbleLeft((1-timer1)*90);
				}else if(timer1<1.5){
					this.setAngleZTumbleRight((timer1-1)*-90);
				}else if(timer1<2){
					this.setAngleZTumbleRight((2-timer1)*-90);
				}else{
					this.setAngleZTumbleLeft(0);
					this.setAngleZTumbleRight(0);
					timer1 = 0;
					state = r.nextInt(10);
				}
				break;
			case 1:
			case 3:
				if(timer1<0.5){
					this.setAngleZTumbleRight(timer1*-90);
				}else if(timer1<1){
					this.setAngleZTumbleRight((1-timer1)*-90);
				}else if(timer1<1.5){
					this.setAngleZTumbleLeft((timer1-1)*90);
				}else if(timer1<2){
					this.setAngleZTumbleLeft((2-timer1)*90);
				}else{
					this.setAngleZTumbleLeft(0);
					this.setAngleZTumbleRight(0);
					timer1 = 0;
					state = r.nextInt(10);
				}
				break;
			case 4:
			case 5:
			case 6:
				// The offset rises to 9.6 at 0.3 s, falls to 0 at 0.6 s and repeats, ending at 1.2
				// s.
				if(timer1<0.3){
					ex = timer1*32;
				}else if(timer1<0.6){
					ex = (0.6f-timer1)*32;
				}else if(timer1<0.9){
					ex = (timer1-0.6f)*32;
				}else if(timer1<1.2){
					ex = (1.2f-timer1)*32;
				}else{
					ex = 0;
					timer1 = 0;
					state = r.nextInt(10);
				}
				break;
			default:
				if(timer1>2){
					timer1 = 0;
					// The wait picks from 15 values, and 8 of them (7 to 14) wait again, while the
					// routines pick from 10 and only 7 to 9 wait.
					state = r.nextInt(15);
				}
			}
		super.update(diff);
	}
	/**
	 * Half width and half height are zero until setSize runs.
	 */
	int hw;
	int hh;
	@Override
	public void setSize(int width, int height){
		super.setSize(width, height);
		hw = width/2;
		hh = height/2;
	}
	@Override
	public void draw(GL10 gl){
		// The right tumble turns about the point one width right of the position; after the two
		// shifts back by half width, the left tumble turns about the position's own x.
		gl.glTranslatef(position.getX() + this.width, position.getY() + ex, 0);
		gl.glRotatef(getAngleZTumbleRight(), 0, 0, 1);
		gl.glTranslatef(-hw, hh, 0);
		gl.glRotatef(this.getAngleX(), 1, 0, 0);//Rotaciona em x
		gl.glRotatef(this.getAngleY(), 0, 1, 0);//Rotaciona em y
		gl.glRotatef(this.getAngleZ(), 0, 0, 1);//Rotaciona em Z
		gl.glTranslatef(-hw, -hh, 0);
		gl.glRotatef(getAngleZTumbleLeft(), 0, 0, 1);
		// If drawing four vertices throws, it logs the error and tries three.
		try{
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0,4);
		} catch(Exception e){
			e.printStackTrace();
			try {
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0,3);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}
}
