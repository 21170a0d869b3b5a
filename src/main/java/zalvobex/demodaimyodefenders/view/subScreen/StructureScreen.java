/*
 * Runs a room-store screen: it draws a tile-map floor, a money label, a back button, the player's
 * inventory bar and a grid of twelve room buttons, and it opens a confirmation subscreen for the
 * room under a tap. A scripted guide character, driven by an EventScriptsScreen subscreen, starts
 * a scene queue when it is tapped. The queue walks the player through buying and placing rooms,
 * and one answer builds a mock purchase panel from the first entry of the structures list. The
 * panel scripts share the fields num, pcost, pnuberx, positionModel and extraComponents.
 * showConfirmScreen must run before the plus and minus scripts, and removeConfirmScreen tears
 * everything down again. Touches are mapped into a 480x320 virtual space before any hit test.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.FloorObject;
import zalvobex.demodaimyodefenders.beans.FuckingColor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Room;
import zalvobex.demodaimyodefenders.beans.RotableComponent;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.beans.TileMap;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * Store screen whose button grid is index-aligned with the structures list and whose tutorial
 * subscreen is added to its own subscreen list in the constructor.
 */
public class StructureScreen extends Screen {

	/**
	 * Last touch converted into the 480x320 virtual space, with y measured upward from the bottom
	 * edge. roomsColidion reads these fields, so they must be set before it is called.
	 */
	private int xTouch = 0;
	private int yTouch = 0;
	/**
	 * Quantity shown in the tutorial purchase panel, starting at 1. The plus and minus scripts
	 * change it by one, and the panel shows the first room's cost multiplied by it.
	 */
	int num = 1;
	/**
	 * Room whose button was hit by the latest tap, or null if none was hit. receiveScreen hands it
	 * to the confirmation screen, so it must still hold the tapped room when that screen arrives.
	 */
	private Room base;

	/**
	 * Word generator taken from the Controller singleton when the field is initialised. It builds
	 * every text label on this screen and its tutorial panel.
	 */
	private GeradorDePalavras palavras = Controller.getInstance().getWordGen();
	/**
	 * Rooms on sale, in the order of btStructures: entry i is the room for button i, so the list
	 * needs at least twelve entries for every button to resolve. Entry 0 also feeds the tutorial
	 * panel.
	 */
	public List<Room> structures;
	/**
	 * Button anchors on a grid of three columns at x 100, 230 and 350 and four rows at y 50
	 * (Dojo), 100 (Temple), 150 (Armored) and 200 (Cuteleiro). The tutorial arrows at y 50, 100,
	 * 150 and 200 line up with these rows.
	 */
	private Position positionDojoBronze = new Position(100, 50);
	private Position positionDojoPrata = new Position(230, 50);
	private Position positionDojoOuro = new Position(350, 50);
	private Position positionCuteleiroBronze = new Position(100, 200);
	private Position positionCuteleiroPrata = new Position(230, 200);
	private Position positionCuteleiroOuro = new Position(350, 200);
	private Position positionArmoredBronze = new Position(100, 150);
	private Position positionArmoredPrata = new Position(230, 150);
	private Position positionArmoredOuro = new Position(350, 150);
	private Position positionTempleBronze = new Position(100, 100);
	private Position positionTemplePrata = new Position(230, 100);
	private Position positionTempleOuro = new Position(350, 100);
	/**
	 * Bottom-right corner of the 480x320 space, where the back button is drawn.
	 */
	private Position positionBtBack = new Position(438, 280);

	private Player player = Controller.getInstance().getPlayer();
	/**
	 * Twelve room buttons, filled in the constructor in the order Armored, Cuteleiro, Temple and
	 * Dojo, each as bronze, prata and ouro. The order must match the structures list.
	 */
	private List<Button> btStructures = new ArrayList<Button>();
	private Component backgroundMoney;
	private Component imgMoney;
	private Button btback;
	/**
	 * Stays true until a room tap requests the confirmation subscreen. It is set false while that
	 * request is outstanding and back to true in receiveScreen, so repeated taps cannot request a
	 * second subscreen before the first one arrives.
	 */
	private boolean loading = true;
	/**
	 * Money label. setmoney replaces it, and showConfirmScreen declares a local variable with the
	 * same name that hides this field.
	 */
	private Palavra p;
	EventScriptsScreen tutorialScreen;
	List<String> questions;
	List<Script> answers;
	/**
	 * Every component of the tutorial purchase panel. showConfirmScreen and the plus and minus
	 * scripts add to it, and removeConfirmScreen drains it.
	 */
	List<Component> extraComponents = new ArrayList<Component>();
	/**
	 * Cost label and quantity label of the tutorial panel. Both are null until showConfirmScreen
	 * has run, and the plus and minus scripts swap them out each time.
	 */
	Palavra pcost;
	Palavra pnuberx;
	/**
	 * Tutorial step that removes the purchase panel. Like the other panel scripts, its no-argument
	 * execute does nothing and the work happens in the timed execute.
	 */
	private Script removeConfirmScreen = new Script() {
		@Override
		public void execute() {
		}

		@Override
		public void execute(float difftime) {
			// Takes components from the front until the list is empty, so each one is removed from
			// display exactly once and the list is ready for a later showConfirmScreen.
			while (!extraComponents.isEmpty()) {
				extraComponents.remove(0).removeMe();
			}
			// Removing itself from the active scripts makes the step run only once per activation.
			tutorialScreen.activeScripts.remove(this);
		}
	};
	/**
	 * Tutorial step for a tap on the plus button: it raises num by one and rebuilds the cost and
	 * quantity labels. It relies on pcost, pnuberx and positionModel having been set by
	 * showConfirmScreen, so it must be queued after that script.
	 */
	private Script recalculatePriceNumberPlus = new Script() {
		@Override
		public void execute() {
		}

		@Override
		public void execute(float difftime) {
			// Example: a first room costing 150 with num going from 1 to 2 gives the new label
			// "cost 300".
			num++;
			pcost.removeMe();
			extraComponents.remove(pcost);
			// The old label is removed from display and from extraComponents before its
			// replacement is built, so removeConfirmScreen never sees a stale label. The offsets
			// 65,40 match the label created in showConfirmScreen.
			pcost = palavras.generateWord(tutorialScreen.firstLayer, "cost " + structures.get(0).getCost() * num,
					new Position(positionModel, 65, 40));
			pcost.addMe(0.8f);
			extraComponents.add(pcost);

			// The quantity digit is rebuilt the same way at offset 86,70, which sits on the small
			// quad drawn at 85,67.
			pnuberx.removeMe();
			extraComponents.remove(pnuberx);
			pnuberx = palavras.generateWord(tutorialScreen.firstLayer, num + "", new Position(positionModel, 86, 70));
			pnuberx.addMe();
			extraComponents.add(pnuberx);

			// Leaves the active script list so that the next timed update does not raise num
			// again.
			tutorialScreen.activeScripts.remove(this);
		}
	};
	/**
	 * Mirror of the plus script: it lowers num by one. num is not checked against any lower limit
	 * here, so the scene must queue no more minus steps than plus steps for the shown cost to stay
	 * positive.
	 */
	private Script recalculatePriceNumberMinus = new Script() {
		@Override
		public void execute() {
		}

		@Override
		public void execute(float difftime) {
			// With the tutorial's two plus steps followed by two minus steps, num goes 1, 2, 3, 2,
			// 1, and the cost label goes 1x, 2x, 3x, 2x and 1x the room cost.
			num--;
			pcost.removeMe();
			extraComponents.remove(pcost);
			pcost = palavras.generateWord(tutorialScreen.firstLayer, "cost " + structures.get(0).getCost() * num,
					new Position(positionModel, 65, 40));
			pcost.addMe(0.8f);
			extraComponents.add(pcost);

			pnuberx.removeMe();
			extraComponents.remove(pnuberx);
			pnuberx = palavras.generateWord(tutorialScreen.firstLayer, num + "", new Position(positionModel, 86, 70));
			pnuberx.addMe();
			extraComponents.add(pnuberx);
			tutorialScreen.activeScripts.remove(this);
		}
	};
	/**
	 * Tutorial step that draws a mock purchase panel for structures.get(0) on the tutorial's first
	 * layer. Every piece is recorded in extraComponents so removeConfirmScreen can take it down.
	 */
	private Script showConfirmScreen = new Script() {

		@Override
		public void execute() {
		}

		@Override
		public void execute(float difftime) {
			// Only the first room in the list is ever previewed, so the structures list must not
			// be empty when this step runs.
			Room room = structures.get(0);
			Position positionbackground = new Position(210, 60);
			// Sets the shared positionModel as an offset of 5,5 from the panel origin at (210,60).
			// Every label below, and the later plus and minus scripts, are placed relative to it.
			positionModel = new Position(positionbackground, 5, 5);
			Component quad = new Component(tutorialScreen.firstLayer);
			Component img = new Component(tutorialScreen.firstLayer);
			Component background = new Component(tutorialScreen.firstLayer);
			background.setPosition(positionbackground);
			// Panel background: a region of the interface sheet drawn at 200x200.
			background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54, 191, 76, 203, 200, 200);
			extraComponents.add(background);
			// Plus and minus buttons built with type 2 and the Yes and No buttons with type 1.
			// This script only draws them; no handler is attached here.
			Button btAdd = new Button(tutorialScreen.firstLayer, new Position(positionModel, 60, 65), 2);
			btAdd.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 160, 240, 71, 33, 20, 20);
			extraComponents.add(btAdd);
			Button btRemove = new Button(tutorialScreen.firstLayer, new Position(positionModel, 100, 65), 2);
			btRemove.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 228, 240, 73, 33, 20, 20);
			extraComponents.add(btRemove);
			// Yes and No are anchored to the panel origin rather than to positionModel, at 25 and
			// 150 along its bottom.
			Button BtNo = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 150, 5), 1);
			BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48, 32, 32);
			extraComponents.add(BtNo);
			Button btYes = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 25, 5), 1);
			btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46, 32, 32);
			extraComponents.add(btYes);
			String name = room.getName();
			// This local variable hides the money label field p, so the labels built below never
			// replace the money display.
			Palavra p;

			// Room name near the top of the panel, at offset 40,180. The leading space is part of
			// the text.
			p = palavras.generateWord(tutorialScreen.firstLayer, " " + name, new Position(positionModel, 40, 180));
			p.addMe(0.8f);
			extraComponents.add(p);
			// Two description lines. The run of spaces in the first line leaves room for the
			// coloured attribute label placed at offset 56,100 below.
			p = palavras.generateWord(tutorialScreen.firstLayer, "Adds            bonus to all ",
					new Position(positionModel, 20, 100));
			p.addMe(0.8f);
			extraComponents.add(p);
			p = palavras.generateWord(tutorialScreen.firstLayer, "warriors on the same floor",
					new Position(positionModel, 15, 90));
			p.addMe(0.8f);
			extraComponents.add(p);

			// Room size shown as height x width from getAltura and getLargura. For example, altura
			// 3 and largura 2 display as "3 x 2".
			int altura = room.getAltura();
			int largura = room.getLargura();
			p = palavras.generateWord(tutorialScreen.firstLayer, "size", new Position(positionModel, 65, 110));
			p.addMe(0.7f);
			extraComponents.add(p);

			p = palavras.generateWord(tutorialScreen.firstLayer, altura + " x " + largura,
					new Position(positionModel, 90, 110));
			p.addMe(0.8f);
			extraComponents.add(p);
			// Only the first non-zero bonus is shown, checked in the order ATK, RnG, SPD, UNIT.
			// For example, ATK 0 and RNG 10 produce the blue label "10%  RnG". If all four are
			// zero, no bonus label is drawn.
			if (room.getAtributoAtk() != 0) {
				int additionais = room.getAtributoAtk();
				Palavra pAtribut = palavras.generateWord(tutorialScreen.firstLayer, additionais + "%  ATK",
						new Position(positionModel, 56, 100));
				pAtribut.setColor(new FuckingColor(0.0f, 0.0f, 1.0f, 1.0f));
				pAtribut.addMe(0.7f);
				extraComponents.add(pAtribut);
			} else if (room.getAtributoRng() != 0) {
				int additionais = room.getAtributoRng();
				Palavra pAtribut = palavras.generateWord(tutorialScreen.firstLayer, additionais + "%  RnG",
						new Position(positionModel, 56, 100));
				pAtribut.setColor(new FuckingColor(0.0f, 0.0f, 1.0f, 1.0f));
				pAtribut.addMe(0.7f);
				extraComponents.add(pAtribut);
			} else if (room.getAtributoSpd() != 0) {
				int additionais = room.getAtributoSpd();
				Palavra pAtribut = palavras.generateWord(tutorialScreen.firstLayer, additionais + "%  SPD",
						new Position(positionModel, 56, 100));
				pAtribut.setColor(new FuckingColor(0.0f, 0.0f, 1.0f, 1.0f));
				pAtribut.addMe(0.7f);
				extraComponents.add(pAtribut);
			} else if (room.getAtributoUnit() != 0) {
				int additionais = room.getAtributoUnit();
				Palavra pAtribut = palavras.generateWord(tutorialScreen.firstLayer, additionais + "   UNIT",
						new Position(positionModel, 56, 100));
				pAtribut.setColor(new FuckingColor(0.0f, 0.0f, 1.0f, 1.0f));
				pAtribut.addMe(0.7f);
				extraComponents.add(pAtribut);
			}
			// Room preview image scaled to 50x50 from the texture region reported by getImgParam.
			img.setPosition(new Position(positionModel, 65, 126));
			img.addMe(room.getImgImage(), room.getImgParam().getXTex(), room.getImgParam().getYTex(),
					room.getImgParam().getWidthTex(), room.getImgParam().getHeightTex(), 50, 50);
			extraComponents.add(img);
			// Cost label multiplied by the current num, so it reflects any quantity left from
			// earlier steps.
			pcost = palavras.generateWord(tutorialScreen.firstLayer, "cost " + room.getCost() * num,
					new Position(positionModel, 65, 40));
			pcost.addMe(0.8f);
			extraComponents.add(pcost);

			// The small quad behind the quantity digit, drawn as a 15x16 stretch of a 2x1 texture
			// region.
			quad.setPosition(new Position(positionModel, 85, 67));

			quad.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 508, 508, 2, 1, 15, 16);
			extraComponents.add(quad);
			// Quantity digit. pnuberx is the field the plus and minus scripts later replace.
			pnuberx = palavras.generateWord(tutorialScreen.firstLayer, "" + num,
					new Position(positionModel, 86, 70));
			pnuberx.addMe();
			extraComponents.add(pnuberx);
			// Removing itself from active scripts keeps the panel from being built again on the
			// next update.
			tutorialScreen.activeScripts.remove(this);
		}
	};
	/**
	 * Panel origin shared by showConfirmScreen and the plus and minus scripts. It is null until
	 * showConfirmScreen runs.
	 */
	Position positionModel;
	/**
	 * Guide character. It is assigned by scriptNext once the opening scene has loaded it, and
	 * onTouchEvent hit-tests against it.
	 */
	RotableComponent boss;

	/**
	 * Builds the whole screen: floor tiles, map objects, money label, back button, inventory bar,
	 * room buttons, and then the tutorial subscreen with its question and answer scripts.
	 */
	public StructureScreen(Screen screen) {
		super(screen);
		// This screen registers itself as the current screen, and goBack later hands that role
		// back to the father.
		Controller.actualScreen = this;
		structures = Controller.getInstance().getPointsStructuresBox();
		
		// The floor tile map is fetched by name from MapsArray.
		TileMap tilemap = MapsArray.getMap("carpenterb.tmd");

		// Width is the column count of row 0 and height is the row count, so spritesFloor is
		// indexed [row][column].
		int w = tilemap.spritesFloor[0].length;
		int h = tilemap.spritesFloor.length;
		
		int i;
		// Each tile is placed on a 32-pixel grid with i << 5 and j << 5. For example, column 3,
		// row 2 lands at (96, 64) from the screen position.
		for (i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				Component tile = new Component(this, 16, 16);

				tile.setSprite(tilemap.spritesFloor[j][i]);
				tile.addMe(tilemap.tilesets.get(tilemap.imagesSprite[j][i]));
				tile.setPosition(new Position(this.position, i << 5, j << 5));
			}
		}

		FloorObject tmp;
		int sz = tilemap.objects.size();
		// Map height in pixels, used to flip object y coordinates into this screen's bottom-up
		// space.
		int hh = h * 32;

		for (i = 0; i < sz; i++) {
			tmp = tilemap.objects.get(i);
			// Each object's y is flipped against the map height. For example, with 10 rows hh is
			// 320, so a raw y of 64 becomes 256. Objects are also re-parented to this screen
			// before they are added.
			tmp.setPosition(new Position(getPosition(), tmp.getPosition().getRawX(), hh - tmp.getPosition().getRawY()));
			tmp.setScreen(this);
			tmp.addMe(tilemap.tilesets.get(tmp.getImageNumber()));
		}
		
		// Money panel at (404,200), with the coin image offset 4,8 inside it and the amount label
		// a further 17,5 from the coin.
		backgroundMoney = new Component(this);
		backgroundMoney.getPosition().setX(404);
		backgroundMoney.getPosition().setY(200);
		backgroundMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 465, 397, 50, 30, 70, 30);

		imgMoney = new Component(this);
		imgMoney.setPosition(new Position(backgroundMoney.getPosition(), 4, 8));
		imgMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 264, 398, 22, 16);

		// Money amount label. The leading space is part of the text, and setmoney rebuilds this
		// label later at a slightly different offset.
		p = palavras.generateWord(this, " " + player.getMyMoney(), new Position(imgMoney.getPosition(), 17, 5));
		p.addMe(0.8f);

		p.addMe();

		// Back button. onTouchEvent calls goBack when it is hit.
		btback = new Button(this, positionBtBack, 1);
		btback.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 419, 417, 41, 38);

		// The shared inventory bar is taken off its current screen, moved to (120,-17) and
		// re-parented here. goBack reverses the re-parenting.
		player.getInventory().removeMe();
		player.getInventory().getPosition().setX(120);
		player.getInventory().getPosition().setY(-17);
		player.getInventory().setFather(this);
		player.getInventory().addMe();

		// Each button's sprite is a 32x32 cell of the rooms sheet, and each button's index matches
		// the structures entry returned by roomsColidion.
		btStructures.add(new Button(this, positionArmoredBronze, 1));
		btStructures.get(0).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 480, 192, 32, 32);
		btStructures.add(new Button(this, positionArmoredPrata, 1));
		btStructures.get(1).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 448, 192, 32, 32);
		btStructures.add(new Button(this, positionArmoredOuro, 1));
		btStructures.get(2).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 416, 192, 32, 32);

		btStructures.add(new Button(this, positionCuteleiroBronze, 1));
		btStructures.get(3).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 384, 224, 32, 32);
		btStructures.add(new Button(this, positionCuteleiroPrata, 1));
		btStructures.get(4).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 352, 224, 32, 32);
		btStructures.add(new Button(this, positionCuteleiroOuro, 1));
		btStructures.get(5).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 320, 224, 32, 32);

		btStructures.add(new Button(this, positionTempleBronze, 1));
		btStructures.get(6).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 480, 224, 32, 32);
		btStructures.add(new Button(this, positionTemplePrata, 1));
		btStructures.get(7).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 448, 224, 32, 32);
		btStructures.add(new Button(this, positionTempleOuro, 1));
		btStructures.get(8).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 416, 224, 32, 32);

		btStructures.add(new Button(this, positionDojoBronze, 1));
		btStructures.get(9).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 384, 192, 32, 32);
		btStructures.add(new Button(this, positionDojoPrata, 1));
		btStructures.get(10).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 352, 192, 32, 32);
		btStructures.add(new Button(this, positionDojoOuro, 1));
		btStructures.get(11).addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 320, 192, 32, 32);
		
		// Tutorial subscreen whose touch handler still runs the base handling but returns true
		// only when no scene step is queued and no question is open.
		tutorialScreen = new EventScriptsScreen(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				super.onTouchEvent(event);
				return scene.isEmpty() && !tutorialScreen.questionTime;
			}
		};
		// Opening scene: it loads the guide at (32,160) and the help book at (38,194), then turns
		// the guide.
		tutorialScreen.getScene().add(tutorialScreen.srcLoadUnitSL("boss", 0));
		tutorialScreen.getScene().add(tutorialScreen.srcMove("boss", 32, 160));
		tutorialScreen.getScene().add(tutorialScreen.srcLoadBook("helpBook", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 34, 256, 48, 64, 12, 16));
		tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
		tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
		// One-shot hook that reads the loaded guide into the boss field and then clears itself, so
		// it runs only once.
		tutorialScreen.scriptNext = new Script() {
			public void execute() {
				boss = tutorialScreen.getSceneVariable("boss");
				tutorialScreen.scriptNext = null;
			}
		};
		// The tutorial becomes this screen's first subscreen, and onTouchEvent's check on the
		// subscreen count depends on it.
		this.getSubscreens().add(tutorialScreen);
		// Four menu lines offered by srcQuestion. The answers list below gets one script per line,
		// added in the same order.
		questions = new ArrayList<String>();
		questions.add("I'm interested in buying rooms.");
		questions.add("I'm interested knowing more about rooms.");
		questions.add("I'm interested where is the bedroom's door.");
		questions.add("I'm interested in getting out of here.");
		// Answer scripts queue scene steps when run. The first two end by asking the question
		// again, while the last two end the conversation.
		answers = new ArrayList<Script>();
		// Purchase walkthrough. The guide walks to the panel area, showConfirmScreen draws the
		// panel, two plus steps and two minus steps show quantity changes, and removeConfirmScreen
		// clears it before the menu returns.
		answers.add(new Script() {
			public void execute() {
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Nothing new here.... let's see..."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("First click on one of the room icons inside the store."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 75, 150, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Like this one on my right side."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Small window like this should open."));
				// Must come before any plus or minus step, because those scripts use the pcost,
				// pnuberx and positionModel values that this step creates.
				tutorialScreen.getScene().add(showConfirmScreen);
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 220, 150, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 0));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("Read the description to make sure you choose the right room."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("Some rooms are larger then others, if you are not careful"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("you may end up buying a room too large to fit inside your floor."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("So it's very important to pay attention to the room size!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Click on the Plus button"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 267, 138, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16.0f, 0.3f));
				// The same script instance is queued twice. That works because it removes itself
				// from the active list after each run.
				tutorialScreen.getScene().add(recalculatePriceNumberPlus);
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16.0f, 0.3f));
				tutorialScreen.getScene().add(recalculatePriceNumberPlus);
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("And Minus button"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(2.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 310, 138, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16.0f, 0.3f));
				// Two minus steps undo the two plus steps, so num is back at 1 when the panel is
				// removed.
				tutorialScreen.getScene().add(recalculatePriceNumberMinus);
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16.0f, 0.3f));
				tutorialScreen.getScene().add(recalculatePriceNumberMinus);
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("To select the number of rooms you want to buy."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("Finally, click on the Buy button to finish the contract."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 237, 80, 160.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("The new rooms will be sent to your inventory bar."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				// Clears the panel before the menu is shown again, so a repeated walkthrough
				// starts from an empty extraComponents.
				tutorialScreen.getScene().add(removeConfirmScreen);
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
				// Reopens the question menu so the player can pick another answer. This answer
				// loops back into the menu.
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
			}
		});
		// Room-type explanation: for each type a pair of arrows blinks twice beside the matching
		// button row, then text explains the bonus, then animated room sprites show the three
		// sizes and how rooms are removed.
		answers.add(new Script() {
			public void execute() {
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Right now we have four types of rooms."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 228, 130, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The Weapon Smithery!"));
				// The counts passed to srcSync sit in front of groups of load, move, walk and
				// slide steps, so inserting or removing a step inside a group changes which steps
				// follow that count.
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0,
								190, 32, 32, 0, 0));
				// The arrows at x 382 and 68 bracket the button row at y 200, the Cuteleiro row.
				// Later pairs use y 150, 100 and 50 for the Armored, Temple and Dojo rows.
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 382, 200));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",
								32, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 68, 200));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0,
								190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 382, 200));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",
								32, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 68, 200));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
				tutorialScreen.getScene().add(
						tutorialScreen
								.srcWrite("It gives bonus to the attack of all units stationed on the same floor."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 228, 160, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The Armor Smithery!"));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0,
								190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 382, 150));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",
								32, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 68, 150));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0,
								190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 382, 150));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",
								32, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 68, 150));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("It gives bonus to the speed of all units stationed on the same floor."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				// The third type uses the same arrow blink at y 100, the Temple row.
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The Altar"));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0,
								190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 382, 100));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",
								32, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 68, 100));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0,
								190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 382, 100));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",
								32, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 68, 100));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
				tutorialScreen.getScene().add(
						tutorialScreen
								.srcWrite("It gives bonus to the range of all units stationed on the same floor."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The Bedroom"));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0,
								190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 382, 50));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",
								32, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 68, 50));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0,
								190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 382, 50));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png",
								32, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 68, 50));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("It doesn't give any bonus."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("But improve the limit of stationed troops inside the castle!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				// Sizes are shown with sprites whose pixel dimensions match 32-pixel tiles: bronze
				// 64x64 is 2x2, silver 96x64 is 3x2 and gold 96x96 is 3x3.
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Each type of room has three sizes."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Bronze, 2x2."));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("SwordBronze", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								224, 384, 64, 64, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("SwordBronze", 480, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadUnit("unit1", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit1", 544, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				// A unit walks in, pushes the room sprite into place and walks back out. Later
				// sizes repeat this with the room entering from other edges.
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 320, 160, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("SwordBronze", 256, 160, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 480, 160, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Silver, 3x2."));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(3));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("BedroomSilver", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								0, 384, 96, 64, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("BedroomSilver", 224, -64));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit1", 224, -96));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 224, 64, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("BedroomSilver", 224, 96, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 224, -32, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Gold, 3x3."));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("ArmorGold", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 416,
								416, 96, 96, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("ArmorGold", 480, 224));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit1", 576, 256));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 352, 256, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("ArmorGold", 256, 224, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 576, 256, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("The bigger the size, the better the effect."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("Be careful when placing rooms!"));
				// The sprites placed from here on stay on screen until the removal sequence at the
				// end of this answer.
				tutorialScreen.getScene().add(tutorialScreen.srcSync(12));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("SwordGold", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								416, 320, 96, 96, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("SwordGold", 128, -96));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadUnit("unit2", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit2", 160, -128));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("BedroomGold", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								320, 320, 96, 96, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("BedroomGold", -96, 192));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadUnit("unit3", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit3", -128, 224));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("TempleGold", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								320, 416, 96, 96, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("TempleGold", 480, 64));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit1", 544, 96));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit2", 128, 0, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("SwordGold", 128, 32, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit3", 32, 224, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("BedroomGold", 64, 192, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 416, 96, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("TempleGold", 320, 64, 160.0f));
				// The guide turns its facing between steps to follow the sprites being placed
				// around it.
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(3));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit2", 160, -32, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit3", -32, 224, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 480, 96, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(3));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("TempleSilver", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								160, 448, 96, 64, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("TempleSilver", 160, 320));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit1", 192, 384));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 192, 256, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("TempleSilver", 160, 192, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 0));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 192, 320, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(3));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("ArmorBronze", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								96, 448, 64, 64, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("ArmorBronze", -64, 128));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit2", -96, 128));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit2", 128, 128, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("ArmorBronze", 160, 128, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 3));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit2", -32, 128, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(5));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("SwordSilver", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								160, 384, 96, 64, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("SwordSilver", 160, 320));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("ArmorSilver", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								0, 448, 96, 64, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("ArmorSilver", 224, -64));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit3", 256, -96));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(3));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("SwordSilver", 160, 256, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit3", 256, 0, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("ArmorSilver", 224, 32, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 0));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit3", 256, -32, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(6));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("BedroomBronze", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								96, 384, 64, 64, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("BedroomBronze", 480, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit3", 512, 160));
				tutorialScreen.getScene().add(
						tutorialScreen.srcLoadObj("TempleBronze", "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",
								224, 448, 64, 64, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("TempleBronze", -64, 128));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("unit1", -96, 128));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit3", 384, 160, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("BedroomBronze", 320, 160, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", 64, 128, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcSlide("TempleBronze", 96, 128, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit1", -32, 128, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("unit3", 480, 160, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 3));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(1.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 0));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Hiroshi! Stop messing around!"));

				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(1.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 3));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(1.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(2.0f));

				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Get me out of here right now!"));
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16.0f, 0.3f));
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16.0f, 0.3f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("You can only remove rooms before the battle starts."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("And to remove a room you will need to pay 10% of the original price."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));

				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("In this case, I will make Hiroshi pay...."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
				// Each removal is followed by srcLoadAniN at that sprite's last slide target. For
				// example, BedroomBronze slid to (320,160), and the animation plays at (320,160).
				// Changing a slide target means changing the matching coordinates here.
				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("BedroomBronze"));

				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,320,160));
				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("TempleBronze"));

				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,96,128));

				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("ArmorSilver"));

				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,224,32));
				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("SwordSilver"));



				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,160,256));
				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("ArmorBronze"));

				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,160,128));

				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("TempleSilver"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,160,192));

				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("TempleGold"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,320,64));
				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("BedroomGold"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,64,192));
				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("SwordGold"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,128,32));
				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("ArmorGold"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,256,224));
				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("BedroomSilver"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,224,96));
				tutorialScreen.getScene().add(
						tutorialScreen.srcRemove("SwordBronze"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadAniN(3,256,160));

				// After the removals the guide returns to (32,160) and reopens the question menu,
				// as the first answer does.
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Finally!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(2.0f));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("Rooms are big but can make a big difference in late game."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));

				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
			}
		});
		// Door question: one of five replies is picked at random with nextInt(5), 0 to 4. Case 4
		// falls to default.
		answers.add(new Script() {
			public void execute() {
				Random test = new Random();
				switch (test.nextInt(5)) {
				case 0:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Er....well.....you know....."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
					break;
				case 1:
					tutorialScreen.getScene().add(
							tutorialScreen
									.srcWrite("One day I was passing by the castle when I heard two guards talking."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
					tutorialScreen.getScene().add(
							tutorialScreen.srcWrite("I only heard a few bits, it was something like this:"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
					tutorialScreen.getScene().add(
							tutorialScreen.srcWrite("First you turn the pillow four times clockwise."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
					tutorialScreen.getScene().add(
							tutorialScreen.srcWrite("Then you turn the other pillow two times clockwise."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
					tutorialScreen.getScene().add(
							tutorialScreen.srcWrite("After you need to drink one sip of water..."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("and drop pot of water on the floor."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
					tutorialScreen.getScene().add(
							tutorialScreen.srcWrite("The water will dissapear revealing a hidden door."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
					tutorialScreen.getScene().add(
							tutorialScreen.srcWrite("You want to know if it truly works? I have no idea...."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
					break;
				case 2:
					tutorialScreen.getScene().add(
							tutorialScreen.srcWrite("Last time I asked one of the builders he said:"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Building is an art!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
					tutorialScreen.getScene()
							.add(tutorialScreen.srcWrite("Sometimes a few misteries give the best flavor to our pieces."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Maybe this is one of them..."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("........."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
					break;
				case 3:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("A door can open many paths."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("One path will have many questions."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("One question will have many answers."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5.0f));
					tutorialScreen.getScene().add(
							tutorialScreen.srcWrite("One answer may take a lot of time to be formulated."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Since life is short and I don't have all day."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("I enter by the window! Have a nice day!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
					break;
				default:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("I don't see any wall inside each room...."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Then why would we need a door?"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(4.0f));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
					break;
				}
				// Unlike the first two answers, this one closes the dialog and returns the help
				// book to its starting spot at (38,194), ending the conversation.
				tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
				tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
			}
		});
		// Exit answer: a short farewell, then the same dialog close and help book reset as the
		// door answer.
		answers.add(new Script() {
			public void execute() {
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Thank you, my lord."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
				tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
			}
		});
	}

	/**
	 * Handles taps only when the base handler returns true. It maps the touch into the virtual
	 * space, forwards it to the inventory arrows, the back button and the guide, and may request
	 * the confirmation subscreen for a tapped room.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (super.onTouchEvent(event)) {
			// Scales view pixels into a 480x320 space and flips y so that 0 is at the bottom. For
			// example, on a 960x640 view a touch at (480,160) becomes (240,240). The coordinate is
			// cast to int before scaling, and the division truncates.
			xTouch = (int) event.getX() * 480 / OpenGLView.getInstance().getWidth();
			yTouch = 320 - (int) event.getY() * 320 / OpenGLView.getInstance().getHeight();
			// Both inventory arrows are tested on every tap, so a tap can reach either one.
			player.getInventory().clickPrev(xTouch, yTouch);
			player.getInventory().clickNext(xTouch, yTouch);
			// The remaining checks still run after goBack on the same tap.
			if (btback.colision(xTouch, yTouch)) {
				goBack();
			}
			// Tapping the guide queues the greeting and opens the question menu. The help book is
			// moved to (-25,-25) while the dialog is open, and the answers move it back.
			if (boss.colisionNoSound(xTouch, yTouch)) {
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook",-25,-25));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Welcome, My Lord!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Here you can all kinds of rooms your kingdom has to offer!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("...except for the ones this store doesn't have..."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("I ensure you that our rooms are the best ones you can buy!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("...since there is no other room store in this city...."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Anyway! Don't worry about these details! Buy as much as you like!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("...just be carefull to not buy anything you can't bring home...."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7.0f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any questions, my Lord?"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
			}
			// Stored in a field because receiveScreen, which runs later, passes this room to the
			// confirmation screen.
			base = roomsColidion(xTouch, yTouch);

			// Requests the confirmation subscreen only when a room was hit, exactly two subscreens
			// are present and no request is outstanding. Because receiveScreen adds a third
			// subscreen, no new request is made while a confirmation screen is in the list.
			if (base != null && this.getSubscreens().size() == 2 && loading) {
				loading = false;
				OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenConfirmStructures);
			}

		}
		// Always reports the touch as not consumed, whatever was hit.
		return false;
	}

	/**
	 * Receives the subscreen requested in onTouchEvent. The cast fails with ClassCastException if
	 * any other screen type is delivered.
	 */
	@Override
	public void receiveScreen(Screen subscreen) {
		// The confirmation screen gets the room from the latest room tap, and it is made a child
		// of this screen before it is added to the subscreen list.
		ConfirmStructureScreen confirm = (ConfirmStructureScreen) subscreen;
		confirm.setInformation(base);
		confirm.setFather(this);
		this.getSubscreens().add(confirm);
		// Clears the pending-request flag, so a later room tap can request another screen once the
		// subscreen count allows it.
		loading = true;
	}

	/**
	 * No per-frame work of its own, so labels such as the money display change only when setmoney
	 * is called.
	 */
	@Override
	public void update(float diff) {
		super.update(diff);

	}

	/**
	 * Returns the room paired with the first button that collides with the stored touch. The
	 * button index selects the structures entry, so a mismatch between the two lists returns the
	 * wrong room. It returns null when no button is hit.
	 */
	public Room roomsColidion(int x, int y) {
		int i;
		for (i = 0; i < btStructures.size(); i++) {
			if (btStructures.get(i).colision(xTouch, yTouch)) {
				return structures.get(i);
			}
		}

		return null;
	}

	/**
	 * Rebuilds the money label from the player's current money. It must be called after any change
	 * to the money, because nothing else refreshes the label.
	 */
	public void setmoney() {
		p.removeMe();
		// Uses offset 15,5 from the coin, while the constructor used 17,5, so the first refresh
		// shifts the label by two units.
		p = palavras.generateWord(this, " " + player.getMyMoney(), new Position(imgMoney.getPosition(), 15.0f, 5.0f));
		p.addMe(0.8f);
		p.addMe();
	}

	/**
	 * Returns to the father screen. The inventory bar is taken down, re-parented to the father and
	 * made the current screen's before this screen removes itself, and only then is the bar added
	 * back.
	 */
	@Override
	public void goBack(

	) {
		player.getInventory().removeMe();
		player.getInventory().setFather((Screen) father);
		Controller.actualScreen = (Screen)father;
		// The bar is added back after this screen's removeMe, so it is shown under the father
		// rather than under the removed screen.
		removeMe();
		player.getInventory().addMe();
	}
}
