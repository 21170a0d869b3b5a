/*
 * Contract for components turned by five angles: rotations about X, Y and Z plus two extra Z
 * tumble angles, each with a setter, an additive adjuster and a getter.
 */
package zalvobex.demodaimyodefenders.beans;

public interface Rotable {

	public void setAngleX(float angleX);
	public void setAngleY(float angleY);
	public void setAngleZ(float angleZ);
	
	public void addAngleX(float angleX);
	public void addAngleY(float angleY);
	public void addAngleZ(float angleZ);

	/**
	 * In RotableComponent.draw the right tumble turns about a point before the main rotations and
	 * the left tumble after them.
	 */
	public void setAngleZTumbleRight(float angleZTumbleRight);
	public void addAngleZTumbleRight(float angleZTumbleRight);
	public void setAngleZTumbleLeft(float angleZTumbleLeft);
	public void addAngleZTumbleLeft(float angleZTumbleLeft);
	
	public float getAngleX();
	public float getAngleY();
	public float getAngleZ();
	
	public float getAngleZTumbleLeft();
	public float getAngleZTumbleRight();
}
