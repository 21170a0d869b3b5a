package zalvobex.demodaimyodefenders.core;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import zalvobex.demodaimyodefenders.beans.InventoryBarSlot;
import zalvobex.demodaimyodefenders.beans.Position;

/**
 * Geometry helpers on screen positions, and the texture bytes of a bitmap.
 */
public class Utils {

	/**
	 * True when the two absolute positions are at most range apart.
	 */
	public static boolean insideOf(Position a, Position b, double range) {
		return distance(a.getX(), a.getY(), b.getX(), b.getY()) <= range;
	}

	/**
	 * True when the point lies strictly inside the slot's rectangle.
	 */
	public static boolean insideOf(InventoryBarSlot slot, float x, float y) {
		Position p = slot.getPosition();
		return x > p.getX() && x < p.getX() + slot.getWidth()
				&& y > p.getY() && y < p.getY() + slot.getHeight();
	}

	/**
	 * Angle in radians from the first point to the second, 0 pointing right.
	 */
	public static double getAngulo(Point from, Point to) {
		return Math.atan2(to.y - from.y, to.x - from.x);
	}

	public static float getAngulo(float x1, float y1, float x2, float y2) {
		return (float) Math.atan2(y2 - y1, x2 - x1);
	}

	/**
	 * Distance from (px, py) to the line through (x1, y1) and (x2, y2); to the first point when
	 * both points are the same.
	 */
	public static double ptLineDist(float x1, float y1, float x2, float y2, float px, float py) {
		double length = distance(x1, y1, x2, y2);
		if (length == 0)
			return distance(x1, y1, px, py);
		return Math.abs((x2 - x1) * (y1 - py) - (x1 - px) * (y2 - y1)) / length;
	}

	public static double distance(float x1, float y1, float x2, float y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * The bitmap's pixels as RGBA bytes, row by row from the top, as glTexImage2D reads them.
	 */
	public static ByteBuffer extractTextureBytes(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		ByteBuffer bytes = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
		for (int argb : pixels) {
			bytes.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
		}
		bytes.position(0);
		return bytes;
	}
}
