/*
 * A rectangle within a texture sheet given by x, y, width and height, with no setters. The copy
 * constructor makes an independent copy of a base. toString prints the four values in bracket
 * form.
 */
package zalvobex.demodaimyodefenders.beans;

public class ImageParam {
	private int xTex, yTex, widthTex, heightTex;
	
	public ImageParam(int xTex, int yTex, int widthTex, int heightTex) {
		super();
		this.xTex = xTex;
		this.yTex = yTex;
		this.widthTex = widthTex;
		this.heightTex = heightTex;
	}
	
	public ImageParam(ImageParam base) {
		xTex = base.xTex;
		yTex = base.yTex;
		widthTex = base.widthTex;
		heightTex = base.heightTex;
	}

	public int getXTex() {
		return xTex;
	}
	
	public int getYTex() {
		return yTex;
	}
	
	public int getHeightTex() {
		return heightTex;
	}
	
	public int getWidthTex() {
		return widthTex;
	}

	@Override
	public String toString() {
		return "["+xTex+", "+yTex+", "+widthTex+", "+heightTex+"]";
	}
}
