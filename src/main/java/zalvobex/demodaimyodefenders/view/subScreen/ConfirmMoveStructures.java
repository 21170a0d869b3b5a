/*
 * Asks the player to confirm removing a room from the castle's current floor, at a cost of 30% of
 * the room's price. setInfo must be called before any touch, because it builds the buttons and
 * labels. Confirming checks the money first, then whether the remaining troop capacity still
 * covers the guards in place. Either failure sets msn and requests a message sub-screen, and
 * receiveScreen shows msn on it. On success the player is charged, a new Room copy goes into
 * storage, the room leaves the floor, and the father (a BattleGameScreen) loses its selection.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Room;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.Screen;

public class ConfirmMoveStructures extends Screen {

	private Position positionbackground = new Position(120, 130);
	/**
	 * Creates its own word generator instead of taking the one from Controller.
	 */
	private GeradorDePalavras palavras = new GeradorDePalavras();
	private Palavra p;
	private Button btNo;
	private Button btYes;
	private int xTouch;
	private int yTouch;
	private Room room;
	private Component backGround;
	/**
	 * Removal fee; it stays 0 until setInfo computes it.
	 */
	private int cost = 0;
	/**
	 * Text for the next message sub-screen; it is set just before each request.
	 */
	private String msn;

	private Component img;

	/**
	 * Unlike the purchase dialogs, this constructor neither sets Controller.actualScreen nor
	 * builds any widgets.
	 */
	public ConfirmMoveStructures(Screen father) {
		super(father);
	}

	/**
	 * The fee uses integer arithmetic: a price of 250 gives 75, and a price of 55 gives 1650/100 =
	 * 16.
	 */
	public void setInfo(Room room) {
		this.room = room;
		// removing a structure costs 30% of its price
		cost = room.getCost() * 30 / 100;

		backGround = new Component(this);
		backGround.setPosition(positionbackground);
		backGround.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54, 191, 76, 203, 160, 100);

		btNo = new Button(this, new Position(positionbackground, 100, 5), 1);
		btNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48, 32, 32);

		btYes = new Button(this, new Position(positionbackground, 20, 5), 1);
		btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46, 32, 32);

		img = new Component(this);
		img.setPosition(new Position(positionbackground, 60, 45));
		img.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 264, 398, 22, 16);

		p = palavras.generateWord(this, "The cost to remove ", new Position(
				positionbackground, 20, 80));
		p.addMe(0.8f);

		p = palavras.generateWord(this, "the structure is ", new Position(
				positionbackground, 30, 70));
		p.addMe(0.8f);

		// The fee is shown as a bare number below the two text lines.
		p = palavras.generateWord(this, "" + cost, new Position(
				positionbackground, 80, 50));
		p.addMe(0.8f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (super.onTouchEvent(event)) {
			// map the touch to the 480x320 virtual screen, y counted from the bottom
			xTouch = 480 * (int) event.getX() / OpenGLView.getInstance().getWidth();
			// Example: on a view 480 pixels wide, a touch at x 240 gives 480*240/480 = 240.
			yTouch = 320 - (320 * (int) event.getY() / OpenGLView.getInstance().getHeight());

			if (btYes.colision(xTouch, yTouch)) {
				// The money check comes before the capacity check, so a player who is short on
				// money sees "not enough money" even when the room is occupied.
				if (Controller.getInstance().getPlayer().getMyMoney() >= cost) {

					// Example: a maximum of 12 troops, with this room giving 4 and 9 guards
					// placed, leaves 8, which is below 9, so the removal is refused.
					if ((Controller.getInstance().getPlayer().getCastle()
							.getMaxTroops() - room.getAtributoUnit()) < Controller
							.getInstance().getPlayer().getSetGuardsTotal()) {
						msn = "Occupied bedroom can't be removed. Remove the Guards before removing the bedroom !";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
					} else {
						// Money is taken only after both checks pass.
						Controller.getInstance().getPlayer().useMoney(cost);
						// The player stores a new Room built from the same fields, not the
						// instance being taken off the floor.
						Controller
								.getInstance()
								.getPlayer()
								.storeRoom(new Room(
										room.getScreen(),
										room.getImgImage(),
										room.getName(),
										room.getImgParam(),
										room.getLargura(),
										room.getAltura(),
										room.getAtributoAtk(),
										room.getAtributoSpd(),
										room.getAtributoRng(),
										room.getAtributoUnit(),
										room.getCost(),
										room.getPosition(),
										room.getSmallIcon(),
										room.getIcoParam())
										);
						// The room is removed from whichever floor is current, and then the
						// father's selection and info are reset.
						Controller
								.getInstance()
								.getPlayer()
								.getCastle()
								.getCurrentFloor()
								.removeRoom(room);
						((BattleGameScreen) father).lastSelected = null;
						((BattleGameScreen) father).resetInfo();
						// The dialog removes itself directly rather than through goBack.
						room = null;
						removeMe();
					}
				} else {
					msn = "not enough money";
					OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);

				}
			}

			// Cancelling goes back to the father without charging anything.
			if (btNo.colision(xTouch, yTouch)) {
				goBack();
			}

		}
		return false;
	}

	@Override
	public void goBack() {
		// The father becomes the active screen again before this one is removed.
		Controller.actualScreen = (Screen) father;
		removeMe();
	}

	@Override
	public void receiveScreen(Screen subscreen) {
		((MessageScreen) subscreen).setFather(this);
		((MessageScreen) subscreen).setQuestion(msn);
		// Whichever msn was set last, either the money text or the occupied-room text, is what the
		// message shows.
		this.getSubscreens().add(subscreen);
	}

}
