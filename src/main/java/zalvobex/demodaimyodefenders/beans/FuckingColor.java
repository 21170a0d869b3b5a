/*
 * Keeps four public float channels that callers may read and write directly; the constructor and
 * setColors assign the same fields in one place.
 */
package zalvobex.demodaimyodefenders.beans;

/**
 * An RGBA tint, each channel from 0 to 1.
 */
public class FuckingColor {
	public float red, green, blue, alpha;

	public FuckingColor(float red, float green, float blue, float alpha) {
		setColors(red, green, blue, alpha);
	}

	public void setColors(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
