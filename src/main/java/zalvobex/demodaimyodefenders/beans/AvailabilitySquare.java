/*
 * Marks a grid cell and is drawn only while visible, using a three-frame strip from interface.png.
 * It keeps two frame indices and shows spriteItem while Controller.itemMode is on, otherwise
 * sprite.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.view.Screen;

public class AvailabilitySquare extends Component{

	public boolean visible = false;
	
	protected int spriteItem = 0;
	
	public AvailabilitySquare(Screen screen) {
		super(screen);
		spriteCol = 3;
		spriteLin = 1;
	}

	public void addMe(int n, int i) {
		sprite = n;
		spriteItem = i;
		// Both frame indices are set before the component is added, so the first draw already uses
		// the right frame.
		super.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",503,509, 9, 3, 31, 31);
	}
	
	@Override
	public void setSprite(int nsprite) {
		sprite = nsprite;
	}
	
	public void setSpriteItem(int nsprite) {
		spriteItem = nsprite;
	}
	
	@Override
	public int getSprite() {
		return Controller.itemMode ? spriteItem : sprite;
	}
	
	@Override
	public void draw(GL10 gl) {
		if(visible) super.draw(gl);
	}
	
}
