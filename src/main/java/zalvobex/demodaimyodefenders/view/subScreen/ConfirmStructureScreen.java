/*
 * Shows a dialog for buying a castle room, also called a structure, in a quantity from 1 to 10.
 * The constructor makes this screen active and draws the background, and setInformation then
 * builds the buttons, the room name, its size, its image, a single bonus label and the cost.
 * setInformation must run before any touch is handled. In onTouchEvent, plus and minus redraw the
 * quantity and the total cost, and no returns to the father. Yes either charges the full total at
 * once and stores one new Room per unit, or requests a message sub-screen that receiveScreen
 * labels "not enough money".
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.FuckingColor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Room;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class ConfirmStructureScreen extends Screen {

	private Button BtNo;
	private Button btYes;
	private Button btAdd;
	private Button btRemove;
	private Room room;
	/**
	 * Fetched when the screen is built; purchases charge and store into this player.
	 */
	private Player player = Controller.getInstance().getPlayer();
	private Position positionbackground = new Position(130, 80);
	private Position positionModel = new Position(positionbackground, 5, 5);
	private GeradorDePalavras palavras = Controller.getInstance().getWordGen();

	/**
	 * Colour for the placeholder bonus label; any bonus label generated later gets its own blue
	 * colour.
	 */
	private FuckingColor color = new FuckingColor(0.1f, 0.1f, 0.9f, 1.0f);

	private int xTouch = 0;
	private int yTouch = 0;
	/**
	 * Holds the bonus value shown in the label; it is left unset when the room has no nonzero
	 * attribute.
	 */
	private int additionais;
	/**
	 * Purchase quantity, kept between 1 and 10; the cost label shows the room cost times this
	 * value.
	 */
	private int nunberBay = 1;

	private Component img;
	private Component background;
	private Palavra pAtribut;
	private Palavra p;
	private Palavra pnuberx;
	private Palavra pcost;

	/**
	 * Becomes the active screen immediately; the placeholder words keep the label fields non-null
	 * until setInformation replaces them.
	 */
	public ConfirmStructureScreen(Screen father) {
		super(father);
		Controller.actualScreen = this;

		img = new Component(this);

		nunberBay = 1;

		pAtribut = new Palavra(this);
		pAtribut.setColor(color);
		p = new Palavra(this);
		pnuberx = new Palavra(this);
		pcost = new Palavra(this);

		background = new Component(this);
		background.setPosition(positionbackground);
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54, 191, 76, 203, 200, 200);

	}

	/**
	 * Builds every widget that depends on the room, so it has to run once before the first touch.
	 */
	public void setInformation(Room room) {
		this.room = room;

		btAdd = new Button(this, new Position(positionModel, 60, 65), 2);
		btAdd.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 160, 240, 71, 33, 20, 20);

		btRemove = new Button(this, new Position(positionModel, 100, 65), 2);
		btRemove.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 228, 240, 73, 33, 20, 20);

		BtNo = new Button(this, new Position(positionbackground, 150, 5), 1);
		BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48, 32, 32);
		btYes = new Button(this, new Position(positionbackground, 25, 5), 1);
		btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46, 32, 32);

		// A room with neither a unit bonus nor a range bonus gets its name at x 40, and any other
		// room gets it at x 60.
		if (room.getAtributoUnit() == 0 && room.getAtributoRng() == 0) {
			String name = room.getName();
			p = palavras.generateWord(this, " " + name, new Position(
					positionModel, 40, 180));
			p.addMe(0.8f);
		} else {
			String name = room.getName();
			p = palavras.generateWord(this, " " + name, new Position(
					positionModel, 60, 180));
			p.addMe(0.8f);

		}

		// The run of spaces leaves a gap in this line where the bonus label is drawn, on the same
		// row (y 100) at x 54.
		p = palavras.generateWord(this, "Adds            bonus to all ",
				new Position(positionModel, 20, 100));
		p.addMe(0.8f);
		p = palavras.generateWord(this, "guards on the same floor",
				new Position(positionModel, 15, 90));
		p.addMe(0.8f);

		int altura = room.getAltura();
		int largura = room.getLargura();

		p = palavras.generateWord(this, "size", new Position(positionModel, 65,
				110));
		p.addMe(0.7f);

		// The size is written as height first, then width, for example "2 x 3" for a height of 2
		// and a width of 3.
		p = palavras.generateWord(this, altura + " x " + largura,
				new Position(positionModel, 90, 110));
		p.addMe(0.8f);

		// Only the first nonzero attribute is labelled, in the order ATK, RnG, SPD, UNIT; a room
		// with both ATK and SPD shows only ATK, and a room with all four at zero gets no label.
		if (room.getAtributoAtk() != 0) {
			additionais = room.getAtributoAtk();
			pAtribut = palavras.generateWord(this, additionais + "%  ATK",
					new Position(positionModel, 54, 100));
			pAtribut.setColor(new FuckingColor(0.0f, 0.0f, 1.0f, 1.0f));
			pAtribut.addMe(0.7f);

		} else if (room.getAtributoRng() != 0) {
			additionais = room.getAtributoRng();
			pAtribut = palavras.generateWord(this, additionais + "%  RnG",
					new Position(positionModel, 54, 100));
			pAtribut.setColor(new FuckingColor(0.0f, 0.0f, 1.0f, 1.0f));
			pAtribut.addMe(0.7f);

		} else if (room.getAtributoSpd() != 0) {
			additionais = room.getAtributoSpd();
			pAtribut = palavras.generateWord(this, additionais + "%  SPD",
					new Position(positionModel, 54, 100));
			pAtribut.setColor(new FuckingColor(0.0f, 0.0f, 1.0f, 1.0f));
			pAtribut.addMe(0.7f);

		} else if (room.getAtributoUnit() != 0) {
			additionais = room.getAtributoUnit();
			pAtribut = palavras.generateWord(this, additionais + "  UNIT",
					new Position(positionModel, 52, 100));
			pAtribut.setColor(new FuckingColor(0.0f, 0.0f, 1.0f, 1.0f));
			pAtribut.addMe(0.7f);
		}

		img.setPosition(new Position(positionModel, 65, 126));
		// The room's own image and texture rectangle are drawn at an offset of 65, 126 from the
		// model position.
		img.addMe(room.getImgImage(), room.getImgParam().getXTex(), room
				.getImgParam().getYTex(), room.getImgParam().getWidthTex(),
				room.getImgParam().getHeightTex(), 50, 50);

		// With a quantity of 1 and a room cost of 120, the label reads "cost 120".
		pcost = palavras.generateWord(this, "cost " + room.getCost()
				* nunberBay, new Position(positionModel, 65, 40));
		pcost.addMe(0.8f);

		pnuberx = palavras.generateWord(this, "" + nunberBay, new Position(
				positionModel, 86, 70));
		pnuberx.addMe();

	}

	@Override
	public void update(float dt) {
		super.update(dt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (super.onTouchEvent(event)) {
			// map the touch to the 480x320 virtual screen, y counted from the bottom
			xTouch = 480 * (int) event.getX()
					/ OpenGLView.getInstance().getWidth();
			// Example: on a view 320 pixels high, a touch at y 80 gives 320 - 320*80/320 = 240.
			yTouch = 320 - (320 * (int) event.getY() / OpenGLView.getInstance()
					.getHeight());

			if (btAdd.colision(xTouch, yTouch)) {
				{
					// The plus button wraps from 10 back to 1; its label is removed and
					// regenerated at the same spot.
					nunberBay = nunberBay < 10 ? nunberBay + 1 : 1;
					pnuberx.removeMe();
					pnuberx = palavras.generateWord(this, "" + nunberBay,
							new Position(positionModel, 86, 70));
					pnuberx.addMe();
					pcost.removeMe();
					pcost = palavras.generateWord(this, "cost " + room.getCost()
							* nunberBay, new Position(positionModel, 65, 40));
					pcost.addMe(0.8f);

				}

			}

			if (btRemove.colision(xTouch, yTouch)) {
				// The minus button stops at 1 and does not wrap.
				if (nunberBay > 1) {
					nunberBay--;
					pnuberx.removeMe();
					pnuberx = palavras.generateWord(this, "" + nunberBay,
							new Position(positionModel, 86, 70));
					pnuberx.addMe();
					pcost.removeMe();
					pcost = palavras.generateWord(this, "cost " + room.getCost()
							* nunberBay, new Position(positionModel, 65, 40));
					pcost.addMe(0.8f);
				}

			}

			if (btYes.colision(xTouch, yTouch)) {
				// The total is checked and charged in one step: a cost of 120 with a quantity of 2
				// needs 240, and 240 is taken at once.
				if (player.getMyMoney() >= room.getCost() * nunberBay) {
					player.useMoney(room.getCost() * nunberBay);

					// Each copy gets new ImageParam objects built from the room's own, so the
					// stored rooms do not share those objects with the shown room or with each
					// other.
					for (int i = 0; i < nunberBay; i++) {

						player.storeRoom(new Room(room.getScreen(), room
								.getImgImage(), room.getName(), 
								new ImageParam(room.getImgParam()), room
								.getLargura(), room.getAltura(), room
								.getAtributoAtk(), room.getAtributoSpd(),
								room.getAtributoRng(), room.getAtributoUnit(),
								room.getCost(), room.getPosition(), room
								.getIcon(), 
								new ImageParam(room.getIcoParam())));

					}
					((StructureScreen) father).setmoney();
					// The father is taken to be a StructureScreen, and its money display is
					// refreshed before the dialog closes.
					goBack();
				} else {
					// The requested sub-screen is configured in receiveScreen.
					OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
				}

			}

			if (BtNo.colision(xTouch, yTouch)) {
				goBack();
				// Returning here skips any later checks once the dialog has closed.
				return false;
			}

		}
		return false;
	}

	@Override
	public void receiveScreen(Screen subscreen) {
		((MessageScreen) subscreen).setFather(this);
		((MessageScreen) subscreen).setQuestion("not enough money");
		// The requested message sub-screen is taken to be a MessageScreen showing the fixed "not
		// enough money" text.
		this.getSubscreens().add(subscreen);

	}

	@Override
	public void goBack() {
		// The father is made active again before this screen removes itself.
		Controller.actualScreen = (Screen) father;
		removeMe();
	}

}
