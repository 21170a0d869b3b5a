package zalvobex.demodaimyodefenders.beans;

import android.graphics.Point;

/**
 * A point on the 480x320 screen. With a relative, x and y are an offset from the relative's
 * absolute position, read each time, so the point follows it as it moves.
 */
public class Position {
	private float x, y;
	private Position relative;

	public Position(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Position(Position relative, float x, float y) {
		this(x, y);
		this.relative = relative;
	}

	public float getX() {
		return relative == null ? x : relative.getX() + x;
	}

	public float getY() {
		return relative == null ? y : relative.getY() + y;
	}

	public float getRawX() {
		return x;
	}

	public float getRawY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void addX(float x) {
		this.x += x;
	}

	public void addY(float y) {
		this.y += y;
	}

	public Position getRelative() {
		return relative;
	}

	public void setRelativo(Position relative) {
		this.relative = relative;
	}

	public Point toPoint() {
		return new Point((int) getX(), (int) getY());
	}
}
