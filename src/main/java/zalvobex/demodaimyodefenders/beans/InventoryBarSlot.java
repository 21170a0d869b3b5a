/*
 * Wraps a guard, room, item or trap as an icon on a bar. Each constructor keeps the stored
 * component, takes its image key and a texture rectangle, tags the slot with one of the type
 * constants, and shows the icon at once through addMe. The bar later finds a slot by comparing
 * getStored with a component, and can call addMe again to show the same icon after it was taken
 * down.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.view.Screen;

public class InventoryBarSlot extends Component {
	
	/**
	 * Values returned by getType, one for each constructor.
	 */
	public final static int GUARD = 0;
	public final static int ROOM = 1;
	public final static int TRAP = 2;
	public final static int ITEM = 3;


	private Component stored;
	private String mykey;
	private ImageParam imgParam;
	private int type;

	public InventoryBarSlot(Screen _father, Guards _component) {
		super(_father);
		stored = _component;
		mykey = _component.getImage();
		ImageParam base = _component.getImgParam();
		// A guard shows a 24x32 cut of its frame, not the whole frame: x starts at 7/8 of the base
		// width minus 12, and y starts at half the base height. For example, a base of (0,0,64,64)
		// gives x = 0+56-12 = 44 and y = 32.
		imgParam = new ImageParam(base.getXTex()+base.getWidthTex()*7/8-12, base.getYTex() + base.getHeightTex()/2, 24 ,32);
		type = GUARD;
		addMe();
	}
	public InventoryBarSlot(Screen _father, Room _component) {
		super(_father);
		stored = _component;
		mykey = _component.getIcon();
		// Rooms copy their icon rectangle. Items and traps copy their image rectangle, each into a
		// new ImageParam.
		imgParam = new ImageParam(_component.getIcoParam());
		type = ROOM;
		addMe();
	}
	public InventoryBarSlot(Screen _father, Item _component) {
		super(_father);
		stored = _component;
		mykey = _component.getIcon();
		imgParam = new ImageParam(_component.getImgParam());
		type = ITEM;
		addMe();
	}
	public InventoryBarSlot(Screen _father, Trap _component) {
		super(_father);
		stored = _component;
		mykey = _component.getIcon();
		imgParam = new ImageParam(_component.getImgParam());
		type = TRAP;
		addMe();
	}
	
	@Override
	public void setSize(int w, int h){
		super.setSize(w, h);
	}
	public Component getStored() {
		return stored;
	}
	public String getMykey() {
		return mykey;
	}
	public int getType() {
		return type;
	}
	/**
	 * Uses the key and rectangle fixed by the constructor, so hiding and showing the slot again
	 * never changes its picture.
	 */
	public void addMe() {
		super.addMe(mykey, imgParam.getXTex(), imgParam.getYTex(), imgParam.getWidthTex(), imgParam.getHeightTex());
	}
	@Override
	public void draw(GL10 g) {
		super.draw(g);
	}
}
