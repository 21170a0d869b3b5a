/*
 * Lists what a drawable element offers: adding with an image path, updating with elapsed time,
 * drawing through GL10, removal, and size, key, sprite and model index accessors.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

public interface Drawable {
	public void addMe(String img);
	public void draw(GL10 gl);
	public void removeMe();
	public void update(float diffTime);

	public int getWidth();
	public int getHeight();
	public void setSize(int width, int height);
	public String getKey();
	public int getCurrentSprite();
	public void setIndexSprite(int index);
	public int getIndexModel();
	public void setIndexModel(int index);
}
