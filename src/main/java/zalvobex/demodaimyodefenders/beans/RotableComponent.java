/*
 * Component that keeps five rotation angles and a colour tint and applies them all when drawing
 * its quad. Setters and adders only change the stored floats; nothing takes effect until draw
 * builds the transform from them in a fixed order.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.view.Screen;

public class RotableComponent extends Component implements Rotable {

	private float angleX = 0f;
	private float angleY = 0f;
	private float angleZ = 0f;
	
	private float angleZTumbleRight = 0f;
	private float angleZTumbleLeft = 0f;
	
	/**
	 * getColor returns this same instance, and draw reads its four channels on every call.
	 */
	private FuckingColor color = new FuckingColor(1f, 1f, 1f, 1f);
	
	public RotableComponent(Screen mScreen) {
		super(mScreen);
	}
	
	public RotableComponent(Screen mScreen, int sprite) {
		super(mScreen, sprite);
	}
	
	public RotableComponent(Screen mScreen, int spriteCol, int spriteLin) {
		super(mScreen, spriteCol, spriteLin);
	}

	public void setAngleX(float angleX) {
		this.angleX = angleX;
	}

	public void setAngleY(float angleY) {
		this.angleY = angleY;
	}

	public void setAngleZ(float angleZ) {
		this.angleZ = angleZ;
	}
	
	public void addAngleX(float angleX) {
		this.angleX += angleX;
	}

	public void addAngleY(float angleY) {
		this.angleY += angleY;
	}

	public void addAngleZ(float angleZ) {
		this.angleZ += angleZ;
	}

	public void setAngleZTumbleRight(float angleZTumbleRight) {
		this.angleZTumbleRight = angleZTumbleRight;
	}
	
	public void addAngleZTumbleRight(float angleZTumbleRight) {
		this.angleZTumbleRight += angleZTumbleRight;
	}

	public void setAngleZTumbleLeft(float angleZTumbleLeft) {
		this.angleZTumbleLeft = angleZTumbleLeft;
	}
	
	public void addAngleZTumbleLeft(float angleZTumbleLeft) {
		this.angleZTumbleLeft += angleZTumbleLeft;
	}

	public float getAngleX() {
		return angleX;
	}

	public float getAngleY() {
		return angleY;
	}

	public float getAngleZ() {
		return angleZ;
	}
	
	public float getAngleZTumbleLeft() {
		return angleZTumbleLeft;
	}
	
	public float getAngleZTumbleRight() {
		return angleZTumbleRight;
	}
	
	public FuckingColor getColor() {
		return this.color;
	}
	
	/**
	 * With all angles zero the translations cancel to (x, y): 24 minus 12 minus 12 across and 16
	 * minus 16 down. The right tumble pivots at (x+24, y), the X, Y and Z rotations at (x+12,
	 * y+16), and the left tumble at (x, y), each in the frame left by the rotations before it.
	 */
	public void draw(GL10 gl) {
		gl.glColor4f(color.red, color.green, color.blue, color.alpha);
		gl.glTranslatef(position.getX() + 24f, position.getY(), 0f);
		gl.glRotatef(angleZTumbleRight, 0f, 0f, 1f);
		gl.glTranslatef(-12f, 16f, 0f);
		gl.glRotatef(angleX, 1f, 0f, 0f);
		gl.glRotatef(angleY, 0f, 1f, 0f);
		gl.glRotatef(angleZ, 0f, 0f, 1f);
		gl.glTranslatef(-12f, -16f, 0f);
		gl.glRotatef(angleZTumbleLeft, 0f, 0f, 1f);
		try {
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// The GL colour is global state, so it is put back to opaque white to keep later draws
		// untinted.
		gl.glColor4f(1f, 1f, 1f, 1f);
	}
}
