/*
 * Plays a sprite-sheet animation with spriteCol × spriteLin frames, stepping one frame each time
 * the accumulated time passes timer. After its last frame, a non-looping animation marks itself
 * dead and removes itself from the screen, while a looping one wraps back to frame 0. An optional
 * Script runs on every update. The Type constants are integer ids for trap, portal, teleport and
 * status-effect animations.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.view.Screen;

public class Animation extends RotableComponent {
	
	protected float timer;
	protected float pointer;
	protected int frames;
	
	public static final int TypeTrapFire = 0;
	public static final int TypeTrapDrunk = 1;
	public static final int TypeTrapStun = 2;
	public static final int TypeTrapSlow = 3;
	public static final int TypeTrapSeal = 4;
	public static final int TypeTrapVortex = 5;
	public static final int TypePortalUp = 6;
	public static final int TypePortalDown = 7;
	public static final int TypeTeleport = 8;
	
	public static final int TypeStun = 9;
	public static final int TypeDrunk = 10;
	public static final int TypePoison = 11;
	public static final int TypeCurse = 12;
	public static final int TypeSlow = 13;
	public static final int TypeHealing = 14;
	public static final int TypeDaimyo = 15;
	public static final int TypeDaimyoDamage = 16;
	public static final int TypeDeath = 17;
	
	protected Script animationScript;
	protected boolean dead = false;
	protected boolean loop = false;
	
	String img;
	public Animation(Screen screen, Position position, float timer, int spriteCol, int spriteLin, String img, ImageParam param) {
		super(screen);
		this.position = position;
		this.spriteCol = spriteCol;
		this.spriteLin = spriteLin;
		// For example, a sheet of 4 columns and 2 rows gives 8 frames, numbered 0 to 7.
		this.frames = spriteCol * spriteLin;
		this.timer = timer;
		sprite = 0;
		this.img = img;
		this.imgParam = param;
	}
	
	public void addMe(){
		super.addMe(img);
	}
	
	@Override
	public void update(float diff) {
		pointer += diff;
		// At most one frame advances per update, and the leftover time carries over. With timer
		// 0.1, pointer 0.08 and diff 0.05, pointer becomes 0.13, the frame advances, and pointer
		// ends at 0.03.
		if(pointer > timer){
			pointer = pointer - timer;
			sprite++;
			if(sprite == frames){
				if(loop) sprite = 0;
				else {
					dead = true;
					removeMe();
				}
			}
		}
		// The script also runs in the same update in which the animation dies.
		if(animationScript != null) animationScript.execute(diff);
	}
	
	public Animation setAnimationScript(Script animationScript) {
		this.animationScript = animationScript;
		return this;
	}
	
	@Override
	public void draw(GL10 gl) {
		// If drawing the four-vertex strip throws, a three-vertex strip is tried instead. Both
		// exceptions are printed and never rethrown.
		gl.glTranslatef(position.getX(), position.getY(), 0.0f);
		try{gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);}
		catch (Exception e) {
			e.printStackTrace();
			try{
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
			}
			catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	public int getFrames() {
		return frames;
	}
	
	public float getTimer() {
		return timer;
	}
	
	public void setTimer(float timer) {
		this.timer = timer;
		// Restarts the frame interval so the new timer applies from zero.
		pointer = 0;
	}
	
	public float getPointer() {
		return pointer;
	}
	
	public String getImg() {
		return img;
	}
	
	public void reset(){
		pointer = 0;
	}
	
	public void end() {
		loop = false;
		// With loop off and pointer at timer, any positive diff advances a frame on the next
		// update, and the animation then plays out to its last frame and dies.
		pointer = timer;
	}
	
	public int getSpriteCol() {
		return spriteCol;
	}
	
	public boolean isDead() {
		return dead;
	}
	
	public int getSpriteLin() {
		return spriteLin;
	}
	
	/**
	 * Returns this so it can be chained with setAnimationScript.
	 */
	public Animation setLoop(boolean b) {
		loop = b;
		return this;
	}
	
}
