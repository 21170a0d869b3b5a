/*
 * Runs the castle screen where the player places warriors, rooms, traps and items on the current
 * floor, starts battles and reads an info panel. A touch enters through onTouchEvent, which keeps
 * the first MotionEvent, maps it to a 480x320 space with y pointing up, and lets getObjectClicked
 * pick one of the Script fields as actionObject. Each frame, upp re-reads that stored event's
 * action and position and runs actionObject while dragging is true; a script ends the gesture by
 * clearing eventMotion and dragging. resetInfo rebuilds the panel from lastSelected, and the
 * message, trainingGuard and removeRoom fields carry data into the subscreens that receiveScreen
 * sets up.
 */
package zalvobex.demodaimyodefenders.view;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.AnimationBeginningWords;
import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Castle;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.FuckingColor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.GuardsExpBar;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.InventoryBar;
import zalvobex.demodaimyodefenders.beans.InventoryBarSlot;
import zalvobex.demodaimyodefenders.beans.Item;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.RewardEnemyCounter;
import zalvobex.demodaimyodefenders.beans.Room;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmExitScreen;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmMoveStructures;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmTraining;
import zalvobex.demodaimyodefenders.view.subScreen.MessageScreen;
import zalvobex.demodaimyodefenders.view.subScreen.RewardScreen;
import zalvobex.demodaimyodefenders.view.subScreen.StoryEventScreen;

/**
 * During a battle, update calls upp speed times per frame, so speed acts as a time multiplier for
 * floors, subscreens and effects.
 */
public class BattleGameScreen extends Screen {
	/**
	 * The constructor sets this to true, and while it is true draw paints only the renderer's
	 * loading screen instead of the scene.
	 */
	public static boolean sceneOn = false;
	/**
	 * Touches whose virtual x is below this value go to the castle itself through actionCastle.
	 */
	public static int limitCastle = 64;
	/**
	 * Script picked by getObjectClicked on touch-down and run by upp on every frame while dragging
	 * stays true.
	 */
	Script actionObject;
	GuardsExpBar bar;
	/**
	 * Slot held under the finger; it comes from the inventory bar or from a guard or trap lifted
	 * off the map, and is null when nothing is held.
	 */
	InventoryBarSlot dragInventoryBar;
	/**
	 * Only one gesture is followed at a time: while this is non-null, onTouchEvent ignores new
	 * events, and upp re-reads its action and coordinates each frame.
	 */
	MotionEvent eventMotion;
	public Component lastSelected;
	Palavra pMoney;
	/**
	 * Room last shown in the info panel; receiveScreen hands it to the move-structures
	 * confirmation.
	 */
	Room removeRoom;
	/**
	 * Guard chosen for training; receiveScreen hands it to the training confirmation.
	 */
	Guards trainingGuard;

	/**
	 * xTouch and yTouch are virtual screen coordinates; xTouchM and yTouchM hold the touched map
	 * column and row, or raw touch coordinates once a map drag starts; xTouchO and yTouchO hold
	 * the floor's raw position at touch time.
	 */
	int xTouch;
	int xTouchM;
	int xTouchO;
	int yTouch;
	int yTouchM;
	int yTouchO;

	/**
	 * Action code that the scripts switch on; upp overwrites it from eventMotion on every frame
	 * that has an event.
	 */
	int eventaction = 10;
	/**
	 * Carries the result of a floor drop or a tutorial hint to the MessageScreen that
	 * receiveScreen receives next.
	 */
	String message = "";
	/**
	 * Lets the anonymous scripts pass this screen to other objects.
	 */
	Screen thisScreen = this;
	/**
	 * 1 is normal speed and 2 is double. 0 makes update skip upp during a battle, so nothing
	 * moves.
	 */
	int speed = 1;
	/**
	 * Speed button that paints itself only while a battle runs; getObjectClicked also checks it
	 * only in battle mode.
	 */
	Button speedUp = new Button(this, new Position(70, -32), 2) {

		@Override
		public void draw(GL10 gl) {
			if (castle.isBattleModeON())
				super.draw(gl);
		}
	};

	/**
	 * Slides the info panel sideways with the finger and snaps it to one of two resting places on
	 * release.
	 */
	final Script actionAreaInfo = new Script() {

		@Override
		public void execute() {

			switch (eventaction) {
				case MotionEvent.ACTION_DOWN:
					// On touch-down, the panel is only refreshed.
					resetInfo();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					resetInfo();
					dragging = false;
					// Snaps to the nearer end: releasing at x=430 lands at 440, releasing at x=400
					// lands at 350.
					if (positionInfoBox.getX() < 424)
						positionInfoBox.setX(350);
					else
						positionInfoBox.setX(440);
					// Clearing the stored event ends the gesture, so the next touch can be
					// accepted.
					eventMotion = null;
					break;
				case MotionEvent.ACTION_MOVE:
					// Keeps the panel between x=350 and x=440 while it follows the finger.
					positionInfoBox.setX(Math.min(Math.max(xTouch, 350), 440));
					break;
				default:
					break;

			}
		}
	};
	/**
	 * Moves a held slot with the finger, highlights where it would fit on the current floor, and
	 * on release asks the floor to take it.
	 */
	final Script actionDragAndDrop = new Script() {

		@Override
		public void execute() {
			// With nothing held, the gesture ends at once so upp stops calling this script.
			if (dragInventoryBar == null) {
				eventMotion = null;
				dragging = false;
				return;
			}
			switch (eventaction) {
				case MotionEvent.ACTION_DOWN:
					resetInfo();
					break;
				case MotionEvent.ACTION_MOVE:
					// Offsets the slot so it sits beside the finger based on its own width,
					// instead of under it.
					dragInventoryBar.getPosition().setX(xTouch - (32 - dragInventoryBar.getWidth() / 2));
					dragInventoryBar.getPosition().setY(yTouch);
					if (dragInventoryBar.getStored() instanceof Room) {

						Room rm = (Room) dragInventoryBar.getStored();
						// A room highlights its whole footprint, largura wide and altura high, at
						// the touch point.
						castle.getCurrentFloor().setGreen(xTouch, yTouch, rm.getLargura(), rm.getAltura());
					} else if (dragInventoryBar.getStored() instanceof Item) {
						castle.getCurrentFloor().setGreenItem(xTouch, yTouch);
					} else {
						// Guards and traps show a range image with diameter range*2. For range 40,
						// an 80x80 image is drawn at (xTouch-48, yTouch-24), and a single cell is
						// highlighted.
						int range = 0;
						if (dragInventoryBar.getStored() instanceof Guards)
							range = ((Guards) dragInventoryBar.getStored()).getAttackRange();
						else if (dragInventoryBar.getStored() instanceof Trap) {
							range = ((Trap) dragInventoryBar.getStored()).getSkill().getEXPLOSIONRANGE();
						}
						rangeObj.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 187, 276, 66, 64, range * 2, range * 2);
						rangeObj.getPosition().setX(xTouch - (range * 2) / 2 - 8);
						rangeObj.getPosition().setY(yTouch - (range * 2) / 2 + 16);
						castle.getCurrentFloor().setGreen(xTouch, yTouch, 1, 1);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					// Release clears the range image and the highlight before the drop, whatever
					// the result.
					rangeObj.removeMe();
					castle.getCurrentFloor().showAvailability(false);
					dragInventoryBar.removeMe();
					// floor.drop returns "ok" when it takes the slot; any other string explains
					// the refusal and becomes the popup text.
					message = castle.getCurrentFloor().drop(dragInventoryBar);
					if (!message.equals("ok")) {

						// A message popup appears only when the release lands inside the floor's
						// rectangle of width*32 by height*32 pixels; dropping outside it returns
						// the slot without a message.
						if (xTouch < castle.getCurrentFloor().getPosition().getX() || xTouch > castle.getCurrentFloor().getPosition().getX() + castle.getCurrentFloor().width * 32 || yTouch < castle.getCurrentFloor().getPosition().getY() || yTouch > castle.getCurrentFloor().getPosition().getY() + castle.getCurrentFloor().height * 32) {
						} else {
							OpenGLView.getInstance().requestSubScreen(thisScreen, OpenGLRenderer.SubScreenMessage);
						}
						// Any other slot type is not put back.
						switch (dragInventoryBar.getType()) {
							case InventoryBarSlot.GUARD:
								inventoryBar.add((Guards) dragInventoryBar.getStored());
								break;
							case InventoryBarSlot.ROOM:
								inventoryBar.add((Room) dragInventoryBar.getStored());
								break;
							case InventoryBarSlot.TRAP:
								inventoryBar.add((Trap) dragInventoryBar.getStored());
								break;
							case InventoryBarSlot.ITEM:
								inventoryBar.add((Item) dragInventoryBar.getStored());
								break;

						}
					}
					// Ends the gesture and forgets the slot, so a later touch-down starts clean.
					dragging = false;
					dragInventoryBar = null;
					eventMotion = null;
					resetInfo();
					break;
				default:
					break;

			}
		}
	};
	/**
	 * Decodes the touched map cell and selects, triggers or lifts what is in it.
	 */
	final Script actionTouchMap = new Script() {

		@Override
		public void execute() {
			lastSelected = null;

			// The cell value encodes what occupies it: below -10 is a trap with index
			// value+100000; above 99999 is a room with index value-100000; up to 4 is free ground;
			// anything else is a guard with index value-5. For example, -99998 is trap 2, 100003
			// is room 3, and 7 is guard 2.
			int index = castle.getCurrentFloor().getMap()[yTouchM][xTouchM];

			if (index < -10) {
				// During a battle, touching a placed trap sets it off.
				if (castle.isBattleModeON()) {
					index += 100000;
					Trap trap = castle.getCurrentFloor().getTraps().get(index);
					lastSelected = trap;
					resetInfo();
					if (trap != null) {
						trap.activate();
					}
				} else {
					index += 100000;
					Trap trap = castle.getCurrentFloor().getTraps().get(index);
					lastSelected = trap;
					resetInfo();
					// Outside a battle the trap is taken off the floor and stored back with the
					// player; the last inventory slot then becomes the held slot, and the rest of
					// the gesture is a drag.
					castle.getCurrentFloor().removeTrap(trap);

					Controller.getInstance().getPlayer().storeTrap(trap);
					if (trap != null) {
						dragInventoryBar = inventoryBar.takeLastSlot();
						// Clears the slot's relative position so that the coordinates set by
						// actionDragAndDrop are used directly.
						dragInventoryBar.getPosition().setRelativo(null);
						actionObject = actionDragAndDrop;
						castle.getCurrentFloor().showAvailability(true);
						return;
					}
				}
			} else if (index > 99999) {
				index -= 100000;
				Room room = castle.getCurrentFloor().getRooms().get(index);
				lastSelected = room;
				resetInfo();
			} else if (index <= 4) {
				// Free ground switches to actionDragMap, and the map fields then hold the raw
				// touch point instead of a cell.
				xTouchM = xTouch;
				yTouchM = yTouch;
				actionObject = actionDragMap;
				lastSelected = null;
				resetInfo();
				return;
			} else {
				index -= 5;
				Guards guard = castle.getCurrentFloor().getGuards().get(index);
				lastSelected = guard;
				resetInfo();
				// Guards can be lifted in or out of battle; the guard's slot is taken from the end
				// of the inventory bar and dragged like any other.
				castle.getCurrentFloor().removeGuard(guard);

				if (guard != null) {
					dragInventoryBar = inventoryBar.takeLastSlot();
					dragInventoryBar.getPosition().setRelativo(null);
					actionObject = actionDragAndDrop;
					castle.getCurrentFloor().showAvailability(true);
					return;
				}

			}

			// Reached when nothing was lifted, so the gesture ends after this one frame.
			dragging = false;
			eventMotion = null;

		}
	};
	/**
	 * Ends the gesture on its first frame and only refreshes the panel.
	 */
	final Script actionDragMap = new Script() {

		@Override
		public void execute() {
			dragging = false;
			eventMotion = null;
			resetInfo();
		}
	};
	/**
	 * Default for touches that hit nothing: the panel refreshes, and clearing actionObject makes
	 * upp stop dragging on the next frame.
	 */
	final Script actionResetInfo = new Script() {

		@Override
		public void execute() {
			resetInfo();
			actionObject = null;
			dragging = false;
		}
	};
	/**
	 * Shows the button's pressed sprite and switches to the city screen.
	 */
	final Script actionCity = new Script() {

		@Override
		public void execute() {
			btCity.setSprite(1);
			OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenCity);
			lastSelected = null;
			dragging = false;
			actionObject = null;
		}
	};
	/**
	 * Flips between normal and double speed and shows the matching button sprite.
	 */
	final Script actionSpeedUp = new Script() {

		@Override
		public void execute() {
			if (speed == 1) {
				speed = 2;
				speedUp.setSprite(1);
			} else {
				speed = 1;
				speedUp.setSprite(0)
				;
			}


			lastSelected = null;
			dragging = false;
			actionObject = null;
		}
	};
	/**
	 * Sets speed to 0, which stops every upp call during a battle.
	 */
	final Script actionSpeedPause = new Script() {

		@Override
		public void execute() {
			speed = 0;

			lastSelected = null;
			dragging = false;
			actionObject = null;
		}
	};
	/**
	 * Starts the battle, changes the music, hides the city and battle buttons, and plays the
	 * opening words.
	 */
	final Script actionBattle = new Script() {

		@Override
		public void execute() {
			btBattle.setSprite(1);
			castle.startBattle();
			Controller.setMusic(Controller.musicBattle);
			lastSelected = null;
			resetInfo();
			actionObject = null;
			dragging = false;

			/*reseta bts*/
			btBattle.removeMe();
			btCity.removeMe();
			Animation write1 = new AnimationBeginningWords(thisScreen, new Position(70, 150), 2, 1, 1, "/zalvobex/demodaimyodefenders/imgs/cityscreen.png", new ImageParam(0, 450, 375, 32));
			// The first word animation's script spawns the second word animation, so the two parts
			// appear one after the other.
			write1.setAnimationScript(new Script() {
				@Override
				public void execute() {
				}

				@Override
				public void execute(float difftime) {
					Animation write2 = new AnimationBeginningWords(thisScreen, new Position(130, 150), 2, 1, 1, "/zalvobex/demodaimyodefenders/imgs/cityscreen.png", new ImageParam(0, 482, 194, 29));
					write2.addMe();
				}
			});
			write1.addMe();
		}
	};
	/**
	 * Forwards the touch to the castle in virtual coordinates and ends the gesture.
	 */
	final Script actionCastle = new Script() {

		@Override
		public void execute() {
			castle.click(xTouch, yTouch);
			lastSelected = null;
			actionObject = null;
			dragging = false;
			resetInfo();
		}
	};
	/**
	 * Handles touches on the inventory bar strip: paging through it, or picking up a slot to drag.
	 */
	final Script actionInventoryBar = new Script() {

		@Override
		public void execute() {
			// Labelled block so the two finished cases can jump past the shared reset at its end.
			Blocked:
			{
				// A slot that is still held goes back into the bar by its type before the new
				// touch is handled.
				if (dragInventoryBar != null) {
					dragInventoryBar.removeMe();
					switch (dragInventoryBar.getType()) {
						case InventoryBarSlot.GUARD:
							inventoryBar.add((Guards) dragInventoryBar.getStored());
							break;
						case InventoryBarSlot.ROOM:
							inventoryBar.add((Room) dragInventoryBar.getStored());
							break;
						case InventoryBarSlot.TRAP:
							inventoryBar.add((Trap) dragInventoryBar.getStored());
							break;
						case InventoryBarSlot.ITEM:
							inventoryBar.add((Item) dragInventoryBar.getStored());
							break;

					}
				}
				// Next and previous paging come first; only when neither arrow was hit is a slot
				// looked up under the touch.
				if (!inventoryBar.clickNext(xTouch, yTouch))
					if (!inventoryBar.clickPrev(xTouch, yTouch)) {
						dragInventoryBar = inventoryBar.click(xTouch, yTouch);
						// An empty spot on the bar ends the gesture through actionResetInfo.
						if (dragInventoryBar == null) {
							lastSelected = null;
							dragging = false;
							actionObject = actionResetInfo;
							break Blocked;
						}

						dragInventoryBar.getPosition().setRelativo(null);
						lastSelected = dragInventoryBar.getStored();
						resetInfo();
						// Picking a slot selects what it stores, shows where it can go, and hands
						// the following frames to actionDragAndDrop.
						castle.getCurrentFloor().showAvailability(true);
						actionObject = actionDragAndDrop;
						break Blocked;

					}
				// Reached after a page arrow was pressed.
				dragging = false;
				actionObject = actionResetInfo;
			}
		}
	};
	/**
	 * Extra screens that draw paints after the background and upp updates on every frame.
	 */
	protected List<Screen> floors = new ArrayList<Screen>();
	/**
	 * Words currently shown in the info panel; resetInfo removes the old ones from the front of
	 * this list.
	 */
	List<Palavra> infoWords = new ArrayList<Palavra>();
	List<RewardEnemyCounter> enemiesDeads = new ArrayList<RewardEnemyCounter>();
	/**
	 * Base of the Position objects for the panel's buttons, words and box; actionAreaInfo and
	 * resetBook change its x.
	 */
	Position positionInfoBox = new Position(352, 64);
	Position positionCastle = new Position(0, 10);
	Position positionBtBack = new Position(310, 50);

	Player player = Controller.getInstance().getPlayer();
	/**
	 * Becomes false once the city button is pressed, and from then on this screen ignores the city
	 * and battle buttons.
	 */
	boolean btclick = true;
	/**
	 * Own subscreen for the daimyo life bar, which setLifeDaimyo adds to the subscreens.
	 */
	private Screen lifeDaimyo = new Screen(this) {
	};
	Component life = new Component(lifeDaimyo);
	Component backgroundLife = new Component(lifeDaimyo);
	public boolean inTraining = true;
	boolean colisionDrag = false;
	boolean dragging = false;
	/**
	 * Money value read once, when the screen is built.
	 */
	int playermoney = player.getMyMoney();
	Component rangeObj;
	Screen backgroundPlane;
	Screen infoPlane;
	Screen effectsPlane;
	Button btTrainig;
	Button btMoveRoom;
	InventoryBar inventoryBar;
	Component infoBoxX;
	Component infoBoxStruct;
	GeradorDePalavras wordGen;
	Castle castle;
	Button btCity;

	Button btBattle;

	/**
	 * Builds the layers and widgets, takes over the player's inventory bar and castle, and loads
	 * the level for the player's chapter.
	 */
	public BattleGameScreen(Screen father) {
		super(father);
		sceneOn = true;
		rangeObj = new Component(this);
		Controller.actualScreen = this;
		backgroundPlane = new Screen(this) {
		};
		// The bamboo background is scaled to fill the whole 480x320 virtual screen.
		new Component(backgroundPlane).addMe("/zalvobex/demodaimyodefenders/imgs/backgroundBambu.png", 0, 0, 512, 256, 480, 320);

		infoPlane = new Screen(this) {
		};
		effectsPlane = new Screen(this) {
		};
		// infoPlane and effectsPlane must exist before the buttons and words that are created on
		// them.
		getSubscreens().add(infoPlane);
		getSubscreens().add(effectsPlane);
		btTrainig = new Button(infoPlane, new Position(positionInfoBox, 30, 80), 2);
		btMoveRoom = new Button(infoPlane, new Position(positionInfoBox, 52, 80), 1);

		Controller.setMusic(Controller.musicCastle);
		inventoryBar = Controller.getInstance().getPlayer().getInventory();
		// The player's one inventory bar is removed from wherever it was, re-parented to this
		// screen and placed along the bottom edge.
		inventoryBar.removeMe();
		inventoryBar.setFather(this);
		inventoryBar.getPosition().setX(120);
		inventoryBar.getPosition().setY(-17);
		inventoryBar.addMe();
		infoBoxX = new Component(this);
		infoBoxX.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 382, 0, 128, 256, 130, 256);
		infoBoxX.setPosition(positionInfoBox);
		infoBoxStruct = new Component(this);
		wordGen = Controller.getInstance().getWordGen();

		castle = Controller.getInstance().getPlayer().getCastle();
		// Links the castle to this screen before it is added and positioned.
		castle.setScreen(this);

		btCity = new Button(this, new Position(positionInfoBox, 15, 5), 2);
		// The city button gets an image only from chapter 2 onward.
		if (player.getLevelNumber() > 1)
			btCity.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 135, 398, 122, 47);
		btBattle = new Button(this, new Position(positionInfoBox, 70, 5), 2);
		btBattle.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 128, 448, 128, 64);
		castle.addMe();
		castle.setPosition(positionCastle);
		// Must follow the wordGen and castle assignments, since resetInfo uses both.
		resetInfo();
		// Loads the battle for the player's chapter starting from the castle's first floor, and
		// hands it to the castle.
		castle.setBattle(Controller.getInstance().loadLevel(this, castle.getFirstFloor(), player.getLevelNumber()));

		setLifeDaimyo();

		speedUp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 94, 256, 128, 64);
		speedUp.setSprite(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A new event is taken only when the base screen accepts it and no gesture is in progress;
		// the method always reports the event as handled.
		if (super.onTouchEvent(event))
			if (eventMotion == null) {
				eventMotion = event;
				dragging = true;
				// Scales device pixels to the 480x320 virtual space and flips y so it grows
				// upward. On a 960x640 view, a touch at (480,160) gives xTouch=240 and
				// yTouch=320-80=240.
				xTouch = ((int) event.getX() * 480) / OpenGLView.getInstance().getWidth();
				yTouch = 320 - ((int) event.getY() * 320) / OpenGLView.getInstance().getHeight();
				// The action is picked once, at touch-down; later frames keep running the same
				// script.
				actionObject = getObjectClicked();
			}
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		// Draws the background, the visible floors and then the base screen, unless the loading
		// scene is still on.
		if (!sceneOn) {
			backgroundPlane.draw(gl);
			for (Screen screen : floors)
				if (screen.isVisible)
					screen.draw(gl);
			super.draw(gl);
		} else {
			OpenGLView.getInstance().getRenderer().loadingScreen.draw(gl);
		}
	}

	/**
	 * Scales the daimyo's life percentage to a bar of up to 39 pixels and colours it by how full
	 * it is.
	 */
	public void setLifeDaimyo() {
		int mylife;
		// For example, a life of 80 gives 31 px (green), a life of 50 gives 19 px (yellow), and a
		// life of 25 gives 9 px (red).
		mylife = (player.getMyLife() * 39) / 100;

		ImageParam verde = new ImageParam(497, 509, 2, 2);
		ImageParam amarelo = new ImageParam(494, 508, 2, 2);
		ImageParam vermelho = new ImageParam(500, 508, 2, 2);

		getSubscreens().add(lifeDaimyo);

		// Each component is removed before being added again, so repeated calls replace the
		// sprites rather than stacking them.
		backgroundLife.removeMe();
		backgroundLife.setPosition(new Position(0, 285));
		backgroundLife.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 223, 93, 32, 62, 28);
		// Daimyo Life
		if (mylife > 20) {
			life.removeMe();
			life.setPosition(new Position(21, 294));
			life.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", verde.getXTex(), verde.getYTex(), 2, 2, mylife, 10);
		} else if (mylife <= 20 && mylife > 10) {
			life.removeMe();
			life.setPosition(new Position(21, 294));
			life.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", amarelo.getXTex(), amarelo.getYTex(), 2, 2, mylife, 10);
		} else {
			life.removeMe();
			life.setPosition(new Position(21, 294));
			life.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", vermelho.getXTex(), vermelho.getYTex(), 2, 2, mylife, 10);
		}
	}

	@Override
	public void update(float difftime) {
		// Outside a battle, speed is ignored and exactly one step runs per frame.
		if (castle.isBattleModeON()) {
			for (int i = 0; i < speed; i++) {
				upp(difftime);
			}
		} else
			upp(difftime);
	}

	/**
	 * One simulation step: refresh the gesture state, update the floors, run the active touch
	 * script, then update the base screen and the effects layer.
	 */
	private void upp(float difftime) {
		if (eventMotion != null)
			eventaction = eventMotion.getAction();
		for (Screen screen : floors) {
			screen.update(difftime);
		}
		if (dragging) {
			try {
				// Coordinates are recomputed from the stored event with the same mapping as
				// onTouchEvent, so the scripts see where the finger is now.
				xTouch = ((int) eventMotion.getX() * 480) / OpenGLView.getInstance().getWidth();
				yTouch = 320 - ((int) eventMotion.getY() * 320) / OpenGLView.getInstance().getHeight();
				if (actionObject != null)
					actionObject.execute();
				else dragging = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (eventMotion != null) {
			// An event left over after dragging ended is dropped, so the next touch can be
			// accepted.
			eventMotion = null;
			dragging = false;
		}
		super.update(difftime);
		effectsPlane.update(difftime);
	}

	public List<Screen> getFloors() {
		return floors;
	}

	/**
	 * Rebuilds the info panel: money and troop counts at the top, then a block that depends on
	 * what lastSelected holds (floor, guard, trap, item or room).
	 */
	public void resetInfo() {
		// The number of old words is taken before the new header words are appended, so removing
		// that many from the front leaves only the new ones.
		final int sz = infoWords.size();
		Palavra p;
		// The training button, the move button and the experience bar are taken down here and
		// added back below only when the selection calls for them.
		if (btTrainig != null)
			btTrainig.removeMe();
		if (btMoveRoom != null)
			btMoveRoom.removeMe();
		if (bar != null)
			bar.removeMe();

		p = wordGen.generateWord(infoPlane, " " + player.getMyMoney(), new Position(positionInfoBox, 90, 62));
		p.addMe(0.8f);
		infoWords.add(p);

		p = wordGen.generateWord(infoPlane, "" + player.getSetGuardsTotal(), new Position(positionInfoBox, 32, 70));
		p.addMe(0.8f);
		infoWords.add(p);

		p = wordGen.generateWord(infoPlane, "/", new Position(positionInfoBox, 50, 65));
		p.addMe(0.7f);
		infoWords.add(p);

		// Shows placed warriors over the castle's troop limit, such as "3 / 5".
		p = wordGen.generateWord(infoPlane, "" + castle.getMaxTroops(), new Position(positionInfoBox, 53, 60));
		p.addMe(0.7f);
		infoWords.add(p);

		// drop the words that were shown before this call
		for (int i = 0; i < sz; i++) {
			p = infoWords.get(0);
			p.removeMe();
			infoWords.remove(0);
		}
		if (infoImg != null)
			infoImg.removeMe();
		// With nothing selected, the panel describes the current floor.
		if (lastSelected == null) {
			Floor temp = castle.getCurrentFloor();
			infoBoxStruct.removeMe();
			infoBoxStruct.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 0, 0, 101, 104);
			infoBoxStruct.setPosition(new Position(positionInfoBox, 15, 122));
			p = wordGen.generateWord(infoPlane, " " + temp.getName(), new Position(positionInfoBox, 20, 224));
			p.addMe(0.8f);
			infoWords.add(p);

			p = wordGen.generateWord(infoPlane, "Add to all warriors in", new Position(positionInfoBox, 20, 210));
			p.addMe(0.7f);
			infoWords.add(p);

			p = wordGen.generateWord(infoPlane, "the Floor : ", new Position(positionInfoBox, 20, 200));
			p.addMe(0.7f);
			infoWords.add(p);

			p = wordGen.generateWord(infoPlane, "atk + ", new Position(positionInfoBox, 40, 170));
			p.addMe(0.8f);
			infoWords.add(p);

			// Floor attributes are stored as percentages that include 100, so a stored 115 is
			// shown as "15 %".
			Palavra pAtribut = wordGen.generateWord(infoPlane, (int) temp.getAtributoAtk() - 100 + " %", new Position(positionInfoBox, 80, 170));
			pAtribut.setColor(new FuckingColor(0, 0, 1, 1));
			pAtribut.addMe(0.8f);
			infoWords.add(pAtribut);

			p = wordGen.generateWord(infoPlane, "SPD + ", new Position(positionInfoBox, 40, 160));
			p.addMe(0.8f);
			infoWords.add(p);

			pAtribut = wordGen.generateWord(infoPlane, (int) temp.getAtributoSpd() - 100 + " %", new Position(positionInfoBox, 80, 160));
			pAtribut.setColor(new FuckingColor(0, 0, 1, 1));
			pAtribut.addMe(0.8f);
			infoWords.add(pAtribut);

			p = wordGen.generateWord(infoPlane, "RNG + ", new Position(positionInfoBox, 40, 150));
			p.addMe(0.8f);
			infoWords.add(p);

			pAtribut = wordGen.generateWord(infoPlane, (int) temp.getAtributoRng() - 100 + " %", new Position(positionInfoBox, 80, 150));
			pAtribut.setColor(new FuckingColor(0, 0, 1, 1));
			pAtribut.addMe(0.8f);
			infoWords.add(pAtribut);


			p = wordGen.generateWord(infoPlane, "chapter " + player.getLevelNumber(), new Position(positionInfoBox, 35, 120));
			p.addMe(0.8f);
			infoWords.add(p);
		} else if (lastSelected instanceof Guards) {
			try {
				infoBoxStruct.removeMe();
				Guards temp = (Guards) lastSelected;
				// Training is offered only outside a battle, from chapter 16 onward, and for
				// guards below level 15.
				if (!castle.isBattleModeON() && player.getLevelNumber() >= 16 && temp.getLevel() < 15) {
					btTrainig.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 0, 395, 128, 43);
				}
				if (temp.getLevel() == 15) {
					p = wordGen.generateWord(infoPlane, "the warrior reached", new Position(positionInfoBox, 20, 100));
					p.addMe(0.7f);
					infoWords.add(p);

					p = wordGen.generateWord(infoPlane, "the maximum level", new Position(positionInfoBox, 20, 90));
					p.addMe(0.7f);
					infoWords.add(p);
				}

				infoBoxStruct.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 101, 0, 111, 90);
				infoBoxStruct.setPosition(new Position(positionInfoBox, 19, 128));
				p = wordGen.generateWord(infoPlane, temp.getName(), new Position(positionInfoBox, 70, 238));
				p.addMe(0.8f);
				// Centres the name on x=70 by shifting it left by half its width.
				p.getPosition().addX(-p.getWidth() / 2);
				infoWords.add(p);

				// Slot picture of the selection; the next resetInfo removes it.
				infoImg = new InventoryBarSlot(infoPlane, temp);
				infoImg.setPosition(new Position(positionInfoBox, 93, 159));

				if (temp.getAttackType() == Attack.MELEEDAMAGE) {

					p = wordGen.generateWord(infoPlane, "MELEE", new Position(positionInfoBox, 70, 227));
					p.addMe(0.8f);
					p.getColor().setColors(1, 0, 0, 1);
					p.getPosition().addX(-p.getWidth() / 2);
					infoWords.add(p);
				} else if (temp.getAttackType() == Attack.RANGEDAMAGE) {
					p = wordGen.generateWord(infoPlane, "RANGE", new Position(positionInfoBox, 70, 226));
					p.addMe(0.8f);
					infoWords.add(p);
					p.getColor().setColors(0, .5f, 0, 1);
					p.getPosition().addX(-p.getWidth() / 2);
				} else {
					p = wordGen.generateWord(infoPlane, "MAGIC", new Position(positionInfoBox, 70, 226));
					p.addMe(0.8f);
					infoWords.add(p);
					p.getColor().setColors(0, 0, 1, 1);
					p.getPosition().addX(-p.getWidth() / 2);
				}
				p = wordGen.generateWord(infoPlane, "" + temp.getLevel(), new Position(positionInfoBox, 114, 210));
				p.addMe(0.8f);
				// The numeric stats are right-aligned by shifting each word left by its full
				// width.
				p.getPosition().addX(-p.getWidth());
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "" + temp.getAttackPower(), new Position(positionInfoBox, 70, 200));
				p.addMe(0.8f);
				p.getPosition().addX(-p.getWidth());
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "" + temp.getAttackSpeed(), new Position(positionInfoBox, 70, 183));
				p.addMe(0.8f);
				p.getPosition().addX(-p.getWidth());
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "" + temp.getAttackRange(), new Position(positionInfoBox, 70, 158));
				p.addMe(0.8f);
				p.getPosition().addX(-p.getWidth());
				infoWords.add(p);

				// Experience bar for the selected guard; it is kept in bar so the next refresh can
				// remove it.
				bar = new GuardsExpBar(infoPlane, 26, 5, "/zalvobex/demodaimyodefenders/imgs/interface.png", new ImageParam(494, 507, 3, 5), new ImageParam(491, 507, 3, 5), new ImageParam(491, 507, 3, 5), new Position(positionInfoBox, 91, 111), temp);
				bar.addMe();
				p = wordGen.generateWord(infoPlane, temp.getMainSkill().getName() + "(" + temp.getMainSkill().getNivel() + ")", new Position(positionInfoBox, 50, 133));
				infoWords.add(p);
				p.addMe(0.7f);
				// The second skill line is written only when the guard has a sub-skill.
				if (temp.getSubSkill() != null) {
					p = wordGen.generateWord(infoPlane, temp.getSubSkill().getName() + "(" + temp.getSubSkill().getNivel() + ")", new Position(positionInfoBox, 50, 123));
					infoWords.add(p);
					p.addMe(0.7f);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (lastSelected instanceof Trap) {
			Trap temp = (Trap) lastSelected;
			infoBoxStruct.removeMe();
			infoBoxStruct.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 224, 1, 111, 138);
			infoBoxStruct.setPosition(new Position(positionInfoBox, 15, 130));
			infoImg = new InventoryBarSlot(infoPlane, temp);
			infoImg.setPosition(new Position(positionInfoBox, 55, 185));

			// The description lines are chosen by matching the trap's name; a name not listed
			// shows just the box and picture.
			if (temp.getName() == "ice bomb") {
				p = wordGen.generateWord(infoPlane, "" + temp.getName(), new Position(positionInfoBox, 20, 233));
				p.addMe(0.8f);
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "freezes all enemies", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "inside effect area ", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "for 2 seconds and", new Position(positionInfoBox, 15, 150));
				p.addMe(0.7f);
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "small damages", new Position(positionInfoBox, 15, 140));
				p.addMe(0.7f);
				infoWords.add(p);
			} else if (temp.getName() == "smoke bomb") {
				p = wordGen.generateWord(infoPlane, "" + temp.getName(), new Position(positionInfoBox, 20, 233));
				p.addMe(0.8f);
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "slows all enemies", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "iside the effect", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "area for 3 seconds", new Position(positionInfoBox, 15, 150));
				p.addMe(0.7f);
				infoWords.add(p);
			} else if (temp.getName() == "portal") {
				p = wordGen.generateWord(infoPlane, "" + temp.getName(), new Position(positionInfoBox, 40, 233));
				p.addMe(0.8f);
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "throw all enemies", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "inside squares to ", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "the entrance of the  ", new Position(positionInfoBox, 15, 150));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "floor below them", new Position(positionInfoBox, 15, 140));
				p.addMe(0.7f);
				infoWords.add(p);
			} else if (temp.getName() == "bomb") {
				p = wordGen.generateWord(infoPlane, "" + temp.getName(), new Position(positionInfoBox, 40, 233));
				p.addMe(0.8f);
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "deals great damage ", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "to the all enemies  ", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "inside the exposion", new Position(positionInfoBox, 15, 150));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "the effect area ", new Position(positionInfoBox, 15, 140));
				p.addMe(0.7f);
				infoWords.add(p);
			} else if (temp.getName() == "Sake") {
				p = wordGen.generateWord(infoPlane, "" + temp.getName(), new Position(positionInfoBox, 40, 233));
				p.addMe(0.8f);
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "reduces enemies ", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "defenses by 50%", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "inside the effects", new Position(positionInfoBox, 15, 150));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "area", new Position(positionInfoBox, 15, 140));
				p.addMe(0.7f);
				infoWords.add(p);
			} else if (temp.getName() == "magic seal") {
				p = wordGen.generateWord(infoPlane, "" + temp.getName(), new Position(positionInfoBox, 20, 233));
				p.addMe(0.8f);
				infoWords.add(p);

				p = wordGen.generateWord(infoPlane, "stuns enemy ghost", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, " and demons for", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "5 seconds and", new Position(positionInfoBox, 15, 150));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "deals a small damage", new Position(positionInfoBox, 15, 140));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(infoPlane, "inside effect area", new Position(positionInfoBox, 15, 130));
				p.addMe(0.7f);
				infoWords.add(p);
			}

		} else if (lastSelected instanceof Item) {
			Item temp = (Item) lastSelected;
			infoBoxStruct.removeMe();
			infoImg = new InventoryBarSlot(infoPlane, temp);
			infoImg.setPosition(new Position(positionInfoBox, 55, 185));
			infoBoxStruct.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 224, 1, 111, 138);
			infoBoxStruct.setPosition(new Position(positionInfoBox, 15, 130));

			p = wordGen.generateWord(infoPlane, "" + temp.getName(), new Position(positionInfoBox, 20, 233));
			p.addMe(0.7f);
			infoWords.add(p);

			// As with traps, the item's description comes from matching its name.
			if (temp.getName() == "Life Potion") {
				p = wordGen.generateWord(this, " heals Daimyo's life in", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(this, "20% of the total life.", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);
			} else if (temp.getName() == "Improved Armor") {
				p = wordGen.generateWord(this, "Increase the range of ", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(this, "a warrior by 16", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);
			} else if (temp.getName() == "Improved Weapon") {
				p = wordGen.generateWord(this, " Increase the attack power", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(this, "of a warrior by 10%", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);
			} else if (temp.getName() == "Improved Shoes") {
				p = wordGen.generateWord(this, " Increase the speed", new Position(positionInfoBox, 15, 170));
				p.addMe(0.7f);
				infoWords.add(p);
				p = wordGen.generateWord(this, " of a warrior by 10%", new Position(positionInfoBox, 15, 160));
				p.addMe(0.7f);
				infoWords.add(p);
			}

		} else if (lastSelected instanceof Room) {

			infoBoxStruct.removeMe();
			// Moving a room is offered only outside a battle; removeRoom records which room the
			// confirmation will act on.
			if (!castle.isBattleModeON()) {
				btMoveRoom.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 256, 32, 32);
			}
			Room temp = (Room) lastSelected;
			removeRoom = (Room) lastSelected;
			infoImg = new InventoryBarSlot(infoPlane, temp);
			infoImg.setPosition(new Position(positionInfoBox, 54, 186));
			infoBoxStruct.removeMe();
			infoBoxStruct.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 224, 1, 111, 137);
			infoBoxStruct.setPosition(new Position(positionInfoBox, 15, 130));
			// The name is placed further left when the room has neither a unit nor a range bonus.
			if (((Room) lastSelected).getAtributoUnit() == 0 && ((Room) lastSelected).getAtributoRng() == 0) {
				p = wordGen.generateWord(infoPlane, "" + temp.getName(), new Position(positionInfoBox, 25, 238));
				p.addMe(0.7f);
				infoWords.add(p);
			} else {
				p = wordGen.generateWord(infoPlane, "" + temp.getName(), new Position(positionInfoBox, 40, 238));
				p.addMe(0.7f);
				infoWords.add(p);
			}

			p = wordGen.generateWord(infoPlane, "Adds               bonus", new Position(positionInfoBox, 25, 160));
			p.addMe(0.7f);
			infoWords.add(p);

			p = wordGen.generateWord(infoPlane, "to all warriors on", new Position(positionInfoBox, 25, 150));
			p.addMe(0.7f);
			infoWords.add(p);
			p = wordGen.generateWord(infoPlane, " the same floor", new Position(positionInfoBox, 25, 140));
			p.addMe(0.7f);
			infoWords.add(p);
			// Only the first non-zero bonus is shown, checked in the order attack, range, speed,
			// unit.
			if (temp.getAtributoAtk() != 0) {
				int additionais = temp.getAtributoAtk();
				Palavra pAtribut = wordGen.generateWord(infoPlane, additionais + "% ATK", new Position(positionInfoBox, 52, 160));
				pAtribut.setColor(new FuckingColor(0, 0, 1, 1));
				pAtribut.addMe(0.7f);
				infoWords.add(pAtribut);
			} else if (temp.getAtributoRng() != 0) {
				int additionais = temp.getAtributoRng();
				Palavra pAtribut = wordGen.generateWord(infoPlane, additionais + "% RnG", new Position(positionInfoBox, 52, 160));
				pAtribut.setColor(new FuckingColor(0, 0, 1, 1));
				pAtribut.addMe(0.7f);
				infoWords.add(pAtribut);
			} else if (temp.getAtributoSpd() != 0) {
				int additionais = temp.getAtributoSpd();
				Palavra pAtribut = wordGen.generateWord(infoPlane, additionais + "% SPD", new Position(positionInfoBox, 52, 160));
				pAtribut.setColor(new FuckingColor(0, 0, 1, 1));
				pAtribut.addMe(0.7f);
				infoWords.add(pAtribut);
			} else if (temp.getAtributoUnit() != 0) {
				int additionais = temp.getAtributoUnit();
				Palavra pAtribut = wordGen.generateWord(infoPlane, additionais + "  UNIT", new Position(positionInfoBox, 52, 160));
				pAtribut.setColor(new FuckingColor(0, 0, 1, 1));
				pAtribut.addMe(0.7f);
				infoWords.add(pAtribut);

			}
			p = wordGen.generateWord(infoPlane, "remove:", new Position(positionInfoBox, 52, 115));
			p.addMe(0.7f);
			infoWords.add(p);
		}
	}

	/**
	 * Decides what a touch-down means, in priority order: speed button, city and battle buttons,
	 * castle strip, inventory bar, info panel, and finally a map cell. The matching script is
	 * returned, or null after a popup has been requested.
	 */
	private Script getObjectClicked() {

		// Any placement highlight still showing is hidden before the touch is judged.
		if (castle.getCurrentFloor().isShowingAvailability())
			castle.getCurrentFloor().showAvailability(false);
		if (castle.isBattleModeON() && speedUp.colision(xTouch, yTouch))
			return actionSpeedUp;
		// City and battle buttons respond only when no story event is open, no battle runs, and
		// the city has not been left from this screen.
		if (checkStory() && !castle.isBattleModeON() && btclick) {
			if (btCity.colision(xTouch, yTouch)) {
				btclick = false;
				return actionCity;
			}
			if (btBattle.colision(xTouch, yTouch)) {
				player.setFishing(false);
				// Tutorial gates: chapter 1 needs exactly one placed warrior, and chapter 2 with
				// more than 220 money needs two warriors owned and placed. Failing a gate shows
				// the hint and starts nothing.
				if (player.getLevelNumber() == 1 && player.getSetGuardsTotal() != 1) {
					message = "Drag the warrior to position him inside the map!";
					OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
					return null;
				} else if (player.getLevelNumber() == 2 && player.getMyMoney() > 220) {
					if (player.getAllGuards().size() != 2) {
						message = "Go to the city and recruit a new warrior!";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						return null;
					} else if (player.getSetGuardsTotal() != 2) {
						message = "Position all warriors inside the map!";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						return null;
					}

					return actionBattle;
				} else if (player.getLevelNumber() == 4) {
					// In chapter 4 a castle that still has two floors blocks the battle with a
					// hint.
					if (player.getCastle().totalFloors() == 2) {
						message = "Go to the temple and talk to Hiroshi, near the Bell!";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						return null;
					}
					return actionBattle;
				} else if (player.getLevelNumber() == 4) {
					return null;
				} else if (player.getLevelNumber() == 4) {
					return null;
				} else if (player.getLevelNumber() == 4) {
					return null;
				} else if (player.getLevelNumber() == 4) {
					return null;
				} else if (player.getLevelNumber() == 4) {
					return null;
				}
				return actionBattle;
			}
		}

		if (xTouch < limitCastle)
			return actionCastle;
		// The inventory bar strip reaches 65 pixels above the bar's y; with the bar at y=-17, that
		// covers touches below y=48.
		if (yTouch < inventoryBar.getPosition().getY() + 65) {
			return actionInventoryBar;
		}
		if (xTouch > positionInfoBox.getX()) {
			// The panel's training and move buttons are checked only outside a battle and only for
			// the selection type they belong to; any other touch on the panel drags it.
			if (!castle.isBattleModeON()) {
				if (lastSelected instanceof Guards && player.getLevelNumber() >= 16 && ((Guards) lastSelected).getLevel() < 15
						&& btTrainig.colision(xTouch, yTouch)) {
					// The guard is remembered here because receiveScreen reads it when the
					// confirmation subscreen arrives.
					trainingGuard = (Guards) lastSelected;
					OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenConfirmTraining);
					return null;
				}
				else if (lastSelected instanceof Room && btMoveRoom.colision(xTouch, yTouch)) {
					OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenConfirmMoveStructures);
					return null;
				}
			}
			return actionAreaInfo;
		}
		// map cell under the touch: y is the column, x is the row
		int y = (xTouch - castle.getCurrentFloor().getPosition().toPoint().x) / 32;
		int x = (yTouch - castle.getCurrentFloor().getPosition().toPoint().y) / 32;
		if (x > -1 && y > -1 && x < castle.getCurrentFloor().getMap().length && y < castle.getCurrentFloor().getMap()[0].length) {
			xTouchM = y;
			yTouchM = x;
			// The floor's raw position is saved along with the cell that was touched.
			xTouchO = (int) castle.getCurrentFloor().getPosition().getRawX();
			yTouchO = (int) castle.getCurrentFloor().getPosition().getRawY();
			return actionTouchMap;
		}
		// A touch outside every zone and the map clears the selection.
		lastSelected = null;
		return actionResetInfo;
	}

	@Override
	public void receiveScreen(Screen subscreen) {
		// Sets up each requested subscreen with the data it needs and adds it to this screen.
		if (subscreen instanceof StoryEventScreen) {
			StoryEventScreen subs = (StoryEventScreen) subscreen;
			// The current level fills in the story event before it is shown.
			castle.getCurrentLevel().inicializeEventScreen(subs);
			getSubscreens().add(subs);
		} else if (subscreen instanceof RewardScreen) {
			getSubscreens().add(subscreen);
			// A reward screen means the battle is over, so the battle and city buttons that
			// actionBattle removed are added again.
			btBattle.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 128, 448, 128, 64);
			btCity.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 135, 398, 122, 47);
		} else if (subscreen instanceof MessageScreen) {
			((MessageScreen) subscreen).setFather(this);
			((MessageScreen) subscreen).setQuestion(message);
			getSubscreens().add(subscreen);
		} else if (subscreen instanceof ConfirmExitScreen) {
			getSubscreens().add(subscreen);
		} else if (subscreen instanceof ConfirmTraining) {
			((ConfirmTraining) subscreen).setFather(this);
			((ConfirmTraining) subscreen).setInformation(trainingGuard);
			getSubscreens().add(subscreen);
		} else if (subscreen instanceof ConfirmMoveStructures) {
			((ConfirmMoveStructures) subscreen).setFather(this);
			((ConfirmMoveStructures) subscreen).setInfo(removeRoom);
			getSubscreens().add(subscreen);
		}
	}

	/**
	 * Returns true when no story event subscreen is open; getObjectClicked uses it to block the
	 * city and battle buttons.
	 */
	public boolean checkStory() {
		for (int i = 0; i < getSubscreens().size(); i++) {
			if (getSubscreens().get(i) instanceof StoryEventScreen) {
				return false;
			}
		}
		return true;
	}

	public void resetBook() {
		// Returns the info panel to its left resting place.
		positionInfoBox.setX(350);

	}

	public void selectMiko() {
		// Selects the third entry of the controller's unit box and shows it in the panel.
		lastSelected = Controller.getInstance().getPointsUnitsBox().get(2);
		resetInfo();

	}

	public void selectNull() {
		lastSelected = null;
		resetInfo();

	}

	public boolean firstGuardAdded() {
		// True in chapter 1 while the number of placed warriors is anything other than one, which
		// is the same test that blocks the battle button.
		return player.getLevelNumber() == 1 && player.getSetGuardsTotal() != 1;
	}

	/**
	 * Slot picture in the panel for the current selection; resetInfo removes it before drawing
	 * another.
	 */
	InventoryBarSlot infoImg;

	public Screen getEffectsPlane() {
		return effectsPlane;
	}

	public List<RewardEnemyCounter> getEnemiesDead() {
		return castle.getCurrentLevel().getEnemiesdeads();

	}

	public void resetBtBattle() {
		// Returns the battle button to the normal sprite that actionBattle replaced with its
		// pressed one.
		btBattle.setSprite(0);
	}

	@Override
	public void goBack() {
		// Back asks for confirmation through a subscreen instead of leaving at once.
		OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenConfirmExit);
	}

}
