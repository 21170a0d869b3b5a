/*
 * Draws a dialog bubble's tail. addMe picks one of two sprite regions by its second flag, places
 * the tail at an offset from the bubble screen's position, and stores whether draw mirrors it.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

public class DialogBubblePoint extends Component {

	String img = "/zalvobex/demodaimyodefenders/imgs/grupo_img1.png";
	DialogBubble father;
	boolean right;
	
	public DialogBubblePoint(DialogBubble screen) {
		super(screen);
		
		this.father = screen;
	}

	public void addMe(boolean right, boolean pensamento, int addX, int addY) {
		
		this.right = right;
		
		if (pensamento) {
			this.imgParam = new ImageParam(221, 471, 45, 40);
			// Both branches build the same position; right only matters in draw.
			if (right) {
				this.position = new Position(father.getPosition(), addX, addY);
			} else {
				this.position = new Position(father.getPosition(), addX, addY);
			}
		} else {
			this.imgParam = new ImageParam(269, 471, 33, 40);
			if (right) {
				this.position = new Position(father.getPosition(), addX, addY);
			} else {
				
				this.position = new Position(father.getPosition(), addX, addY);
			}
		}
		
		super.addMe(img);
	}

	public void draw(GL10 gl) {

		gl.glTranslatef(position.getX(), position.getY(), 0);
		
		// Rotating 180 degrees about the y axis between shifts of half the width mirrors the
		// sprite across its own vertical centre, so it keeps the same x span.
		if(right){
			gl.glTranslatef(width/2, 0, 0);
			gl.glRotatef(180, 0, 1, 0);
			gl.glTranslatef(-width/2, 0, 0);
		}
		
		try {
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

}
