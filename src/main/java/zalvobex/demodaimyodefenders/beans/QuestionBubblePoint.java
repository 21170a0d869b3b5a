/*
 * A small pointer sprite that hangs off a QuestionBubble. addMe picks one of two rectangles of the
 * shared group image depending on thinking, places the point at an offset from the bubble's
 * Position and registers the image through Component.addMe. draw then reads the stored right flag
 * to decide whether to mirror the quad before drawing it.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

public class QuestionBubblePoint extends Component {

	String img = "/zalvobex/demodaimyodefenders/imgs/grupo_img1.png";
	QuestionBubble father;
	/**
	 * Set by addMe and read by draw to choose whether the sprite is mirrored.
	 */
	boolean right;
	
	public QuestionBubblePoint(QuestionBubble mScreen) {
		super(mScreen);
		father = mScreen;
	}
	
	/**
	 * Has to run before draw, which reads position and right; the thinking variant uses a 45 by 40
	 * rectangle and the other a 33 by 40 one.
	 */
	public void addMe(boolean right, boolean thinking, int addX, int addY) {
		this.right = right;
		if (thinking) {
			imgParam = new ImageParam(221, 471, 45, 40);
			if (right) {
				position = new Position(father.getPosition(), addX, addY);
			} else {
				position = new Position(father.getPosition(), addX, addY);
			}
		} else {
			imgParam = new ImageParam(269, 471, 33, 40);
			if (right) {
				position = new Position(father.getPosition(), addX, addY);
			} else {
				position = new Position(father.getPosition(), addX, addY);
			}
		}
		super.addMe(img);
	}
	
	public void draw(GL10 gl) {		
		gl.glTranslatef(position.getX() , position.getY(), 0f);
		if (right) {
			// Mirror horizontally around the center of the image
			gl.glTranslatef((width / 2), 0f , 0f);
			gl.glRotatef(180f, 0f, 1f, 0f);
			gl.glTranslatef(-(width / 2), 0f , 0f);
		}
		
		// If the four-vertex strip throws, the trace is printed and only the first triangle is
		// tried.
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
	}
}
