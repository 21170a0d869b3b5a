/*
 * Runs the training-camp screen, where the player hires guards and a guide character answers
 * questions. The constructor draws a tile map and floor objects, the money box, a back button and
 * seven guard buttons, five of which show their image only once the player's level reaches a
 * threshold. It also builds an EventScriptsScreen subscreen whose scene queue drives the guide's
 * walks, dialogue and question menus. Touches are mapped to a 480x320 grid. Tapping the guide
 * queues the welcome talk; tapping a guard button asks OpenGLView for a ConfirmCampScreen, which
 * returns through receiveScreen holding the chosen guard. The Script fields build and clear demo
 * windows and share extraComponents, positionModel, num, pcost and pnuberx, so showConfirmScreen
 * must run before either recalculate script.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zalvobex.demodaimyodefenders.R;
import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.FloorObject;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.GuardsExpBar;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.InventoryBarSlot;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.RotableComponent;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.beans.TileMap;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * Each Script field does its work in execute(float) and then removes itself from
 * tutorialScreen.activeScripts, so it acts once as a step of the guide's scene. Its no-argument
 * execute is left empty.
 */
public class CampScreen extends Screen {
	/**
	 * Scratch reference reused for every generated text line; each line stays reachable afterwards
	 * only through extraComponents.
	 */
	private Palavra word;
	private GeradorDePalavras wordGen;
	/**
	 * Last touch converted to the 480x320 grid, with y growing upward. guardsColision tests these
	 * fields, so onTouchEvent sets them before calling it.
	 */
	private int xTouch;
	private int yTouch;
	/**
	 * Text handed to a MessageScreen as its question in receiveScreen.
	 */
	String msn;
	/**
	 * Fixed spots for the guard buttons on the 480x320 grid, set in the constructor. They form an
	 * arc from (106,117) down through y 214 and back up to (363,117).
	 */
	private Position positionBtOnmyoji;
	private Position positionBtMiko;
	private Position positionBtSamurai;
	private Position positionBtNinja;
	private Position positionBtSohei;
	private Position positionBtIte;
	private Position positionBtKagakusha;

	/**
	 * Bottom-right spot of the back button, checked before any other button in onTouchEvent.
	 */
	private Position positionBtBack;
	/**
	 * Guards against a second confirm request. It is cleared when onTouchEvent sends a request and
	 * set again when receiveScreen attaches the ConfirmCampScreen.
	 */
	private boolean loading;
	private Player player;
	/**
	 * Guard buttons in the same order as unitsBox: index 0 at positionBtOnmyoji, then Ninja, Miko,
	 * Samurai, Sohei, Kagakusha and Ite. guardsColision maps a hit button to the guard with the
	 * same index, so the two lists must stay aligned.
	 */
	private List<Button> btGuards;
	/**
	 * Guard templates from the Controller. Both tutorial windows always show entry 4, the guard
	 * behind the button at positionBtSohei.
	 */
	public List<Guards> unitsBox;
	/**
	 * Every component that the tutorial windows add. removeConfirmScreen empties it and takes each
	 * one off the screen, whichever window created them.
	 */
	List<Component> extraComponents;

	/**
	 * Guard count shown on the demo confirm window. The hiring tutorial pairs two plus steps with
	 * two minus steps, so num goes 1, 2, 3, 2, 1 and ends at the value that showConfirmScreen's
	 * fixed "1" label assumes.
	 */
	int num = 1;

	/**
	 * Window anchors. Both show scripts reassign them before building, and positionModel is the
	 * parent Position of most window parts, so moving or re-parenting it moves the whole window.
	 */
	Position positionbackground = new Position(170, 60);
	Position positionModel = new Position(positionbackground, 10, 5);

	/**
	 * Cost and count labels of the demo confirm window. They stay null until showConfirmScreen
	 * runs, so the recalculate scripts must be queued after it.
	 */
	Palavra pcost = null;
	Palavra pnuberx = null;

	/**
	 * Clears whichever demo window is showing. The hiring answer queues it at its end, and so does
	 * the "Enough" sub-answer for the stats window.
	 */
	private Script removeConfirmScreen = new Script() {

		@Override
		public void execute() {

		}

		@Override
		public void execute(float difftime) {
			// The index never advances: each pass removes element 0 and calls removeMe on it, so
			// the loop ends only when the list is empty.
			for (int i = 0; i < extraComponents.size();) {
				extraComponents.remove(0).removeMe();
			}
			// Removing itself from the active list makes this a one-shot scene step.
			tutorialScreen.activeScripts.remove(this);
		}
	};
	/**
	 * Builds a copy of the guard stats window for unitsBox entry 4 during the "all about warriors"
	 * answer. It stays up while the sub-answers walk the guide to its rows.
	 */
	private Script showStatsScreen = new Script() {

		@Override
		public void execute() {

		}

		@Override
		public void execute(float difftime) {
			// Any exception while building is printed and swallowed. The script still removes
			// itself afterwards, so the scene moves on with whatever parts were already added.
			try {
				Component infoBoxX, infoBoxStruct;
				Button btTrainig;
				// Entry 4 is fixed, so the demo always describes the guard behind the
				// positionBtSohei button.
				Guards temp = unitsBox.get(4);
				positionbackground = new Position(170, 60);
				positionModel = new Position(positionbackground, 10, 5);
				//
				// Preparing positions
				//

				positionModel.setX(300);
				// Together with the X set above, this overrides the (10,5) offset, so the window
				// starts at x 300, y -100. The attach and detach scripts then drag it along with
				// the guide.
				positionModel.setY(-100);
				//
				// The background
				//
				infoBoxX = new Component(tutorialScreen.firstLayer);
				// The four numbers after the path are the texture region of interface.png, in the
				// same x, y, width, height order that showConfirmScreen passes from ImageParam:
				// here x 380, y 0, 128 by 256.
				infoBoxX.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 380, 0, 128, 256);
				infoBoxX.setPosition(positionModel);
				extraComponents.add(infoBoxX);

				// The training button is added only above player level 15, strictly greater, so a
				// level 15 player does not see it.
				if (player.getLevelNumber() > 15) {
					btTrainig = new Button(tutorialScreen.firstLayer, new Position(positionModel, 30, 80), 2);
					btTrainig.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 0, 395, 128, 43);
					extraComponents.add(btTrainig);
				}
				//// base structure

				infoBoxStruct = new Component(tutorialScreen.firstLayer);
				infoBoxStruct.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 101, 0, 111, 104, 101, 104);
				infoBoxStruct.setPosition(new Position(positionModel, 17, 116));
				extraComponents.add(infoBoxStruct);
				//
				// Guards name
				word = wordGen.generateWord(tutorialScreen.firstLayer, temp.getName(), new Position(positionModel, 70, 238));
				// Shifting by half the width centres the name on x 70. For example, a 40-wide word
				// placed at 70 moves to 50 and spans 50 to 90.
				word.addMe();
				word.getPosition().addX(-word.getWidth() / 2);
				extraComponents.add(word);
				//
				// Guards img
				InventoryBarSlot infoImg = new InventoryBarSlot(tutorialScreen.firstLayer, temp);
				infoImg.setPosition(new Position(positionModel, 91, 159));
				extraComponents.add(infoImg);
				//
				// Guards attack type
				if (temp.getAttackType() == Attack.MELEEDAMAGE) {
					word = wordGen.generateWord(tutorialScreen.firstLayer, "MELEE", new Position(positionModel, 70, 226));
					word.addMe(0.8f);
					word.getColor().setColors(1f, 0f, 0f, 1f);
					word.getPosition().addX(-word.getWidth() / 2);
					extraComponents.add(word);
				} else if (temp.getAttackType() == Attack.RANGEDAMAGE) {
					word = wordGen.generateWord(tutorialScreen.firstLayer, "RANGE", new Position(positionModel, 70, 226));
					word.addMe(0.8f);
					extraComponents.add(word);
					word.getColor().setColors(0f, 1f, 0f, 1f);
					word.getPosition().addX(-word.getWidth() / 2);
				} else {
					word = wordGen.generateWord(tutorialScreen.firstLayer, "MAGIC", new Position(positionModel, 70, 226));
					word.addMe(0.8f);
					extraComponents.add(word);
					word.getColor().setColors(0f, 0f, 1f, 1f);
					word.getPosition().addX(-word.getWidth() / 2);
				}

				// Guards LVL
				word = wordGen.generateWord(tutorialScreen.firstLayer, temp.getLevel() + "", new Position(positionModel, 118, 200));
				word.addMe(0.8f);
				word.getPosition().addX(-word.getWidth());
				extraComponents.add(word);
				//
				// Guards ATK
				word = wordGen.generateWord(tutorialScreen.firstLayer, temp.getAttackPower() + "", new Position(positionModel, 70, 190));
				word.addMe(0.8f);
				word.getPosition().addX(-word.getWidth());
				extraComponents.add(word);
				//
				// Guards SPD
				word = wordGen.generateWord(tutorialScreen.firstLayer, temp.getAttackSpeed() + "", new Position(positionModel, 70, 173));
				word.addMe(0.8f);
				word.getPosition().addX(-word.getWidth());
				extraComponents.add(word);
				//
				// Guards RNG
				word = wordGen.generateWord(tutorialScreen.firstLayer, temp.getAttackRange() + "", new Position(positionModel, 70, 155));
				word.addMe(0.8f);
				word.getPosition().addX(-word.getWidth());
				extraComponents.add(word);
				//

				// Guards EXPerience
				GuardsExpBar bar = new GuardsExpBar(tutorialScreen.firstLayer, 26, 5, "/zalvobex/demodaimyodefenders/imgs/interface.png", new ImageParam(494, 507, 3, 5),
						new ImageParam(491, 507, 3, 5), new ImageParam(491, 507, 3, 5), new Position(positionModel, 91, 111), temp);
				// Experience bar for temp, anchored at offset (91,111) inside the window so it
				// moves with positionModel.
				bar.addMe();
				extraComponents.add(bar);

				//
				// Guards MainSkill
				word = wordGen.generateWord(tutorialScreen.firstLayer, temp.getMainSkill().getName() + "(" + temp.getMainSkill().getNivel() + ")", new Position(positionModel,
						50, 133));
				// Skill labels read as name(level), so a level 2 skill prints as its name followed
				// by (2). The sub-skill line below is added only when the guard has one.
				extraComponents.add(word);
				word.addMe(0.7f);

				if (temp.getSubSkill() != null) {
					// Guards SubSkill
					word = wordGen.generateWord(tutorialScreen.firstLayer, temp.getSubSkill().getName() + "(" + temp.getSubSkill().getNivel() + ")", new Position(
							positionModel, 50, 114));
					extraComponents.add(word);
					word.addMe(0.7f);
				}

				// Refreshes the money label on the camp screen itself. That label is not in
				// extraComponents, so removeConfirmScreen leaves it in place.
				setmoney();

				// guards num
				word = wordGen.generateWord(tutorialScreen.firstLayer, player.getSetGuardsTotal() + "/" + player.getCastle().getMaxTroops(), new Position(positionModel,
						37, 62));
				// Shows hired guards over the castle's troop limit, for example 4/10.
				word.addMe(0.8f);
				extraComponents.add(word);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after a caught exception too, so the scene does not stay on this step.
			tutorialScreen.activeScripts.remove(showStatsScreen);
		}
	};
	/**
	 * Raises num by one and rebuilds the cost and count labels, because a generated word is
	 * replaced rather than edited. With a guard cost of 30, num going from 1 to 2 changes the
	 * label from "cost 30" to "cost 60".
	 */
	private Script recalculatePriceNumberPlus = new Script() {

		@Override
		public void execute() {

		}

		@Override
		public void execute(float difftime) {

			num++;
			// The old label leaves both the layer and extraComponents before its replacement is
			// added, so the list keeps one entry per visible label.
			pcost.removeMe();
			extraComponents.remove(pcost);
			// guards cost
			pcost = wordGen.generateWord(tutorialScreen.firstLayer, "cost " + unitsBox.get(4).getCost() * num, new Position(positionModel, 28, 55));
			// The new label hangs on positionModel, so it lands exactly where the old one was.
			pcost.addMe();
			extraComponents.add(pcost);
			// number of guards
			pnuberx.removeMe();
			extraComponents.remove(pnuberx);
			pnuberx = wordGen.generateWord(tutorialScreen.firstLayer, num + "", new Position(positionModel, 70, 75));
			pnuberx.addMe();
			extraComponents.add(pnuberx);

			// One-shot: each queued copy in the scene raises num once.
			tutorialScreen.activeScripts.remove(this);
		}
	};
	/**
	 * Mirror of the plus script: lowers num by one and rebuilds both labels. The hiring demo
	 * queues it twice after two plus steps, taking num from 3 back to 1, where "cost 30" returns
	 * for a cost of 30.
	 */
	private Script recalculatePriceNumberMinus = new Script() {

		@Override
		public void execute() {

		}

		@Override
		public void execute(float difftime) {
			// There is no lower bound here; the count stays positive only because the scene queues
			// minus steps after matching plus steps.
			num--;
			pcost.removeMe();
			extraComponents.remove(pcost);
			// guards cost
			pcost = wordGen.generateWord(tutorialScreen.firstLayer, "cost " + unitsBox.get(4).getCost() * num, new Position(positionModel, 28, 55));
			pcost.addMe();
			extraComponents.add(pcost);
			// number of guards
			pnuberx.removeMe();
			extraComponents.remove(pnuberx);
			pnuberx = wordGen.generateWord(tutorialScreen.firstLayer, num + "", new Position(positionModel, 70, 75));
			pnuberx.addMe();
			extraComponents.add(pnuberx);
			tutorialScreen.activeScripts.remove(this);
		}
	};
	/**
	 * Builds a look-alike of the hire confirmation window for entry 4. Its plus, minus, yes and no
	 * buttons are the spots the guide later walks to and jumps on. It also creates pcost and
	 * pnuberx, which the recalculate scripts replace.
	 */
	private Script showConfirmScreen = new Script() {

		@Override
		public void execute() {

		}

		@Override
		public void execute(float difftime) {
			Button btYes, BtNo, btAdd, btRemove;
			String name;
			Guards guards = unitsBox.get(4);
			//
			// Preparing positions
			//
			positionbackground = new Position(170, 60);
			// Resetting both anchors undoes any offset or parent left on positionModel by the
			// stats-window scripts.
			positionModel = new Position(positionbackground, 10, 5);

			//
			// The background
			//
			Component background = new Component(tutorialScreen.firstLayer);
			// The background and the yes/no buttons hang on positionbackground, while the plus,
			// minus and text parts hang on positionModel, which sits (10,5) further in.
			background.setPosition(positionbackground);
			background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54, 191, 76, 203, 160, 260);
			extraComponents.add(background);
			//
			// model of the guards
			Component model = new Component(tutorialScreen.firstLayer);
			model.setPosition(new Position(positionbackground, 20, 120));
			model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 97, 93, 121, 92);
			extraComponents.add(model);

			//
			// add button
			btAdd = new Button(tutorialScreen.firstLayer, new Position(positionModel, 40, 70), 2);
			btAdd.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 160, 240, 71, 33, 20, 20);
			extraComponents.add(btAdd);
			// remove button
			btRemove = new Button(tutorialScreen.firstLayer, new Position(positionModel, 80, 70), 2);
			btRemove.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 228, 240, 73, 33, 20, 20);
			extraComponents.add(btRemove);

			//
			// No button
			BtNo = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 120, 5), 1);
			BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48, 32, 32);
			extraComponents.add(BtNo);
			// Yes button
			btYes = new Button(tutorialScreen.firstLayer, new Position(positionbackground, 15, 5), 1);
			btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46, 32, 32);
			extraComponents.add(btYes);
			//

			name = guards.getName();
			// guards name
			word = wordGen.generateWord(tutorialScreen.firstLayer, name + "", new Position(positionModel, 40, 205));
			extraComponents.add(word);
			word.addMe();
			//
			// guards atk
			word = wordGen.generateWord(tutorialScreen.firstLayer, guards.getAttackPower() + "", new Position(positionModel, 50, 178));
			extraComponents.add(word);
			word.addMe();
			// guards spd
			word = wordGen.generateWord(tutorialScreen.firstLayer, guards.getAttackSpeed() + "", new Position(positionModel, 50, 160));
			extraComponents.add(word);
			word.addMe();
			// guards rng
			word = wordGen.generateWord(tutorialScreen.firstLayer, guards.getAttackRange() + "", new Position(positionModel, 50, 140));
			extraComponents.add(word);
			word.addMe();

			// guards mainskill
			if (guards.getMainSkill() != null) {
				word = wordGen.generateWord(tutorialScreen.firstLayer, guards.getMainSkill().getName(), new Position(positionModel, 17, 108));
				extraComponents.add(word);
				word.addMe();
			}
			// guards subskill
			if (guards.getSubSkill() != null) {
				word = wordGen.generateWord(tutorialScreen.firstLayer, guards.getSubSkill().getName(), new Position(positionModel, 17, 98));
				extraComponents.add(word);
				word.addMe();
			}

			Component img_ = new Component(tutorialScreen.firstLayer);
			// Samurai and monk sprites sit 13 pixels further left (x 95 instead of 108). Both
			// branches use frame 11 of a 4 by 4 sprite sheet taken from the guard's own image and
			// ImageParam.
			if (guards.getName().equals("samurai") || guards.getName().equals("monk")) {
				img_.setSpriteCol(4);
				img_.setSpriteLin(4);
				img_.setSprite(11);
				img_.setPosition(new Position(positionbackground, 95f, 152));
				extraComponents.add(img_);
				img_.addMe(guards.getImage(), guards.getImgParam().getXTex(), guards.getImgParam().getYTex(), guards.getImgParam().getWidthTex(), guards.getImgParam()
						.getHeightTex());
			} else {
				img_.setSpriteCol(4);
				img_.setSpriteLin(4);
				img_.setSprite(11);
				img_.setPosition(new Position(positionbackground, 108f, 152));
				extraComponents.add(img_);
				img_.addMe(guards.getImage(), guards.getImgParam().getXTex(), guards.getImgParam().getYTex(), guards.getImgParam().getWidthTex(), guards.getImgParam()
						.getHeightTex());

			}
			//
			// guards cost
			pcost = wordGen.generateWord(tutorialScreen.firstLayer, "cost " + guards.getCost() * 1, new Position(positionModel, 28, 55));
			// Starts at one guard, so the label shows the single price. The recalculate scripts
			// later multiply the cost by num.
			extraComponents.add(pcost);
			pcost.addMe();
			//
			// an icon
			Component quad = new Component(tutorialScreen.firstLayer);
			// Small quad drawn under the count label at (68,73), just left of where pnuberx goes.
			quad.setPosition(new Position(positionModel, 68, 73));
			quad.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 506, 509, 2, 2, 10, 16);
			extraComponents.add(quad);
			//
			// number of guards
			pnuberx = wordGen.generateWord(tutorialScreen.firstLayer, "1", new Position(positionModel, 70, 75));
			// The literal "1" matches num only while num is back at 1, which the balanced plus and
			// minus steps keep true.
			pnuberx.addMe();
			extraComponents.add(pnuberx);
			tutorialScreen.activeScripts.remove(this);
		}
	};

	/**
	 * Builds everything at once: map, money box, back button, guard buttons, the guide's subscreen
	 * and all scripted answers. It also makes this the Controller's current screen and takes over
	 * the player's inventory bar, which goBack hands back.
	 */
	public CampScreen(Screen pai) {
		super(pai);
		positionBtOnmyoji = new Position(106, 117);
		positionBtMiko = new Position(130, 181);
		positionBtSamurai = new Position(171, 214);
		positionBtSohei = new Position(236, 214);
		positionBtKagakusha = new Position(299, 214);
		positionBtNinja = new Position(331, 181);
		positionBtIte = new Position(363, 117);

		positionBtBack = new Position(438, 280);

		extraComponents = new ArrayList<Component>();
		msn = "";
		wordGen = Controller.getInstance().getWordGen();
		xTouch = 0;
		yTouch = 0;
		loading = true;
		player = Controller.getInstance().getPlayer();
		btGuards = new ArrayList<Button>();
		unitsBox = Controller.getInstance().getPointsUnitsBox();
		// From here on this is the current screen; goBack restores the father.
		Controller.actualScreen = this;
		// BG
		//
		TileMap tilemap = MapsArray.getMap("trainingcamp.tmd");

		// The map is stored by row, as spritesFloor[row][column], so w counts the columns of row 0
		// and h counts the rows.
		int w = tilemap.spritesFloor[0].length, h = tilemap.spritesFloor.length;
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {

				Component tile = new Component(CampScreen.this, 16, 16);
				// Both the sprite index and the tileset index are read with the row first,
				// matching spritesFloor.
				tile.setSprite(tilemap.spritesFloor[j][i]);
				tile.addMe(tilemap.tilesets.get(tilemap.imagesSprite[j][i]));
				// Tiles are placed every 32 pixels (shift by 5), relative to this screen's
				// position. The tile in column 3, row 2 lands at (96,64).
				tile.setPosition(new Position(position, i << 5, j << 5));
			}
		}

		int sz = tilemap.objects.size();
		// Map height in pixels, used to flip object y. With 10 rows it is 320, and an object
		// stored at y 50 is drawn at y 270.
		int mapHeight = h * 32;
		for (int i = 0; i < sz; i++) {
			FloorObject temp = tilemap.objects.get(i);
			// The flip puts floor objects into the same upward-growing y that onTouchEvent uses.
			// Each object is then bound to this screen and drawn from its own tileset.
			temp.setPosition(new Position(getPosition(), temp.getPosition().getRawX(), mapHeight - temp.getPosition().getRawY()));
			temp.setScreen(this);
			temp.addMe(tilemap.tilesets.get(temp.getImageNumber()));
		}
		// Money box at (404,200); the coin icon and the label hang off its position, so moving it
		// moves all three.
		backgroundMoney = new Component(this);
		backgroundMoney.getPosition().setX(404);
		backgroundMoney.getPosition().setY(200);
		backgroundMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 465, 397, 50, 30, 70, 30);

		imgMoney = new Component(this);
		imgMoney.setPosition(new Position(backgroundMoney.getPosition(), 4, 8));
		imgMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 264, 398, 22, 16);
		// pmoney is still null here, so setmoney takes its first-time branch.
		setmoney();

		// Back button at positionBtBack, tested first in onTouchEvent.
		btback = new Button(this, positionBtBack, 1);
		btback.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 419, 417, 41, 38);

		// Inventory
		player.getInventory().removeMe();
		// Moves the shared inventory bar onto this screen: it is removed from its old parent
		// before the father changes, then re-added. goBack does the same in reverse.
		player.getInventory().setFather(this);
		player.getInventory().addMe();

		// Each guard gets a button even when its image is withheld, so btGuards indices stay equal
		// to unitsBox indices. The fourth argument is a raw sound resource.
		Button btOnmyoji = new Button(this, positionBtOnmyoji, 1, R.raw.hai_01);
		btGuards.add(btOnmyoji);
		ImageParam imgParam = unitsBox.get(0).getImgParam();
		// The image is drawn from player level 13 up; below that the button exists but gets no
		// image.
		if (Controller.getInstance().getPlayer().getLevelNumber() >= 13) {
			// Button art is a 24 by 32 cell taken at offset (72,64) from the guard's ImageParam
			// texture origin.
			btOnmyoji.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png", imgParam.getXTex() + 72, imgParam.getYTex() + 64, 24, 32);
		}
		//
		btGuards.add(new Button(this, positionBtNinja, 1, R.raw.hai_02));
		imgParam = unitsBox.get(1).getImgParam();
		// Image from player level 17 up.
		if (Controller.getInstance().getPlayer().getLevelNumber() >= 17) {
			btGuards.get(btGuards.size() - 1).addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png", imgParam.getXTex() + 72, imgParam.getYTex() + 64, 24, 32);
		}
		//
		btGuards.add(new Button(this, positionBtMiko, 1, R.raw.hai_05));
		imgParam = unitsBox.get(2).getImgParam();
		// Image from player level 13 up.
		if (Controller.getInstance().getPlayer().getLevelNumber() >= 13) {
			btGuards.get(btGuards.size() - 1).addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png", imgParam.getXTex() + 72, imgParam.getYTex() + 64, 24, 32);
		}
		//
		btGuards.add(new Button(this, positionBtSamurai, 1, R.raw.hai_04));
		imgParam = unitsBox.get(3).getImgParam();
		// Image from player level 7 up. The samurai and sohei spots take their cell at x offset
		// 108 instead of 72.
		if (Controller.getInstance().getPlayer().getLevelNumber() >= 7) {
			btGuards.get(btGuards.size() - 1).addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png", imgParam.getXTex() + 108, imgParam.getYTex() + 64, 24, 32);
		}
		//
		btGuards.add(new Button(this, positionBtSohei, 1, R.raw.hai_03));
		imgParam = unitsBox.get(4).getImgParam();
		// The sohei spot has no level check, so its image is always drawn; it is also the guard
		// both tutorial windows show.
		btGuards.get(btGuards.size() - 1).addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png", imgParam.getXTex() + 108, imgParam.getYTex() + 64, 24, 32);
		//
		btGuards.add(new Button(this, positionBtKagakusha, 1, R.raw.hai_06));
		imgParam = unitsBox.get(5).getImgParam();
		// No level check here either, so this image is always drawn.
		btGuards.get(btGuards.size() - 1).addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png", imgParam.getXTex() + 72, imgParam.getYTex() + 64, 24, 32);
		//
		btGuards.add(new Button(this, positionBtIte, 1, R.raw.hai_07));
		imgParam = unitsBox.get(6).getImgParam();
		// Image from player level 9 up.
		if (Controller.getInstance().getPlayer().getLevelNumber() >= 9) {
			btGuards.get(btGuards.size() - 1).addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png", imgParam.getXTex() + 72, imgParam.getYTex() + 64, 24, 32);
		}
		//
		// tutorial area part
		//
		tutorialScreen = new EventScriptsScreen(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				super.onTouchEvent(event);
				return scene.isEmpty() && !CampScreen.this.tutorialScreen.questionTime;
			}
		};

		// Opening scene: load the guide as "boss", place it at (32,160), load the help-book sprite
		// beside it at (38,194) and turn the guide to direction 2. Tapping the guide moves the
		// book to (-25,-25); the answers that end the talk move it back.
		tutorialScreen.getScene().add(tutorialScreen.srcLoadUnitSL("boss", 0));
		tutorialScreen.getScene().add(tutorialScreen.srcMove("boss", 32, 160));
		tutorialScreen.getScene().add(tutorialScreen.srcLoadBook("helpBook", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 34, 256, 48, 64, 12, 16));
		
		tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 32+6, 194));
		tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
		

		// When tutorialScreen calls it, it fetches the loaded guide into the boss field, which
		// onTouchEvent and the stats-window scripts read, then clears itself so it runs once.
		tutorialScreen.scriptNext = new Script() {

			@Override
			public void execute() {
				boss = tutorialScreen.getSceneVariable("boss");

				// clean up
				tutorialScreen.scriptNext = null;
			}
		};
		// This list is what onTouchEvent's check for exactly two subscreens counts.
		getSubscreens().add(tutorialScreen);

		//
		// the question and answers
		//
		questions = new ArrayList<>();
		// Main menu. Each question is answered by the Script at the same index in answers, so the
		// two lists must be filled in the same order: four questions, four answers.
		questions.add("Tell me how to hire warriors.");
		questions.add("Tell me about all there is to know about warriors.");	
		questions.add("Tell me about the odd voice I hear everytime I click on each warrior.");
		questions.add("Tell me good bye and stop talking.");
		//
		subquestions = new ArrayList<>();
		// Sub-menu shown while the stats window is up. Its five entries pair by index with the
		// five subanswers.
		subquestions.add("Tell me about Class and Attack Type.");
		subquestions.add("Tell me about Level and Experience.");
		subquestions.add("Tell me about Attack, Speed and Range.");
		subquestions.add("Tell me about Skills.");
		subquestions.add("Enough about warriors.");
		//
		answers = new ArrayList<>();
		subanswers = new ArrayList<>();

		// Hiring demo. The guide walks to the sohei spot, opens the demo confirm window, jumps on
		// plus twice and minus twice, points at the buy area and the inventory, then clears the
		// window and reopens the main menu.
		answers.add(new Script() {

			@Override
			public void execute() {

				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("To hire a warrior, click on the warrior you want to hire."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 206, 214, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Like this one on my right side."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Small window like this should open."));
				// Queued like the src steps, so the window is built only when the scene reaches
				// this point, after the line above has been written.
				tutorialScreen.getScene().add(showConfirmScreen);
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 170, 150, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 0));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Click on the Plus button"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 217, 138, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16f, 0.3f));
				// Each jump is followed by a plus step, so the count on the window rises from 1 to
				// 3 in time with the jumps.
				tutorialScreen.getScene().add(recalculatePriceNumberPlus);
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16f, 0.3f));
				tutorialScreen.getScene().add(recalculatePriceNumberPlus);
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("And Minus button"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 260, 138, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16f, 0.3f));
				// Two minus steps after two jumps bring the count back from 3 to 1.
				tutorialScreen.getScene().add(recalculatePriceNumberMinus);
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16f, 0.3f));
				tutorialScreen.getScene().add(recalculatePriceNumberMinus);
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("To select the number of warrior you want to hire."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Then Click on the Buy button to finish the contract, hiring the warrior."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 187, 80, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16f, 0.3f));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The hired warriors will appear in your inventory bar."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				// The window is cleared before the menu returns, so extraComponents is empty when
				// another answer builds a window.
				tutorialScreen.getScene().add(removeConfirmScreen);

				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
				// Every looping answer ends with srcLoadQuestion followed by srcQuestion, which
				// shows a menu again.
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
			}
		});
		//
		answers.add(new Script() {

			// Stats-window answer. The guide walks off to x 591, the window is built at
			// (300,-100), hooked to the guide, dragged back as he walks to x 300, unhooked, and
			// the sub-menu is shown. The window stays until the "Enough" sub-answer clears it.
			@Override
			public void execute() {
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("You want to know all about warriors, my lord?"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("To explain that I will need the warrior's stats screen..."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Now where did I put that?"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
				// Turns through directions 0, 3 and 1 with pauses before the jump.
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 0));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(1));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 3));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(1));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(0.3f));
				tutorialScreen.getScene().add(tutorialScreen.srcJumpUp("boss", 16f, 0.3f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("There it is! Wait here while I'm getting it..."));
				// The walk ends at x 591, past the 480-wide grid, so the guide is off screen when
				// the window appears.
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 591, 160, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Arg! It's heavy! Push! Push! Push!!!!"));

				// Built while the guide is off screen; it needs boss already set by scriptNext for
				// the hook step that follows.
				tutorialScreen.getScene().add(showStatsScreen);
				// attach the stats window to the boss so it moves with him
				tutorialScreen.getScene().add(new Script() {

					@Override
					public void execute() {

					}

					@Override
					public void execute(float difftime) {
						// Converts positionModel to an offset from the guide before making the
						// guide's position its parent, so the window does not jump. At x 300 with
						// the guide at 591, the stored x becomes -291.
						positionModel.setX(positionModel.getX() - boss.getPosition().getX());
						positionModel.setY(positionModel.getY() - boss.getPosition().getY());
						positionModel.setRelativo(boss.getPosition());

						tutorialScreen.activeScripts.remove(this);
					}

				});
				// Walking 291 pixels left drags the hooked window along with the guide.
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 300, 160, 160));
				// detach the stats window from the boss, keeping its absolute position
				tutorialScreen.getScene().add(new Script() {

					@Override
					public void execute() {

					}

					@Override
					public void execute(float difftime) {
						// Drops the parent first, then adds the guide's coordinates back,
						// reversing the hook step. After the walk to x 300, the stored -291
						// becomes 9.
						positionModel.setRelativo(null);
						positionModel.setX(positionModel.getX() + boss.getPosition().getX());
						positionModel.setY(positionModel.getY() + boss.getPosition().getY());

						tutorialScreen.activeScripts.remove(this);
					}

				});
				// The window stays put while the guide returns to his usual spot.
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));

				tutorialScreen.getScene().add(tutorialScreen.srcWrite("This is the warrior's stats windows"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("It appears everytime you select a warrior inside your castle."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("And it shows everything there is to know about the selected warrior."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("I listed a few topics you may be interested."));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				// Opens the sub-menu instead of the main one; only the "Enough" entry leads back.
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(subquestions, subanswers));
			}

		});
		//
		answers.add(new Script() {

			// Random aside: nextInt(5) yields 0 to 4, and the default branch takes 4. This answer
			// ends the talk without a menu: it removes the dialog and puts the help book back at
			// (38,194).
			@Override
			public void execute() {
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				Random s = new Random();
				switch (s.nextInt(5)) {
				case 0:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Odd voices? What are you talking about?"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
					break;
				case 1:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("This makes me remmember a black dog I gave to my brother."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("He gave the dog the name Shiro, even though it was black."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("A few months latter I went to visit him"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("And found out that Shiro had puppies."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("My Brother gave all of them but a white one."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("When I was leaving, my brother asked to name the last puppy."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Seen his fluffy white fur, cute ears and tails..."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("and after remembering his mother name."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("I answered without hesitation: Kuro!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Oh, well, for those who don't know, in Japanese...."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Shiro means White and Kuro means Black."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
					break;
				case 2:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("It was a dark night with no star in the sky."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("A child was running home, scared of the shadow that followed her."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("As the child finally gets to the door step of her house...."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("The shadow corners the child before she is able to enter and says...."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
					// Typed out over several steps, one more fragment about every second.
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Y"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(1));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Yo"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(1));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("You"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(1));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("You l"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(1));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("You left your wallet at the buss stop!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
					break;
				case 3:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Well, you know...."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("It's...."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(2));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("It's not my fault!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("How could I know he had left the recorder on?"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
					break;
				default:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("It's their voices!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Ask them! Not me!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
					break;
				}
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Hum....well....good bye...."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
				// Passed as a field rather than a call, unlike the other src steps.
				tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
				tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 32+6, 194));
			}
		});
		//
		answers.add(new Script() {

			@Override
			public void execute() {
				// Goodbye: closes the dialog without a menu and restores the book, the same ending
				// used after the random aside.
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Hum....well....good bye...."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
				tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
				tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 32+6, 194));
			}
		});

		// warriors sub answers

		subanswers.add(new Script() {

			@Override
			public void execute() {
				// Class and attack type. The guide stands at (180,175) near the window's class and
				// type rows, then returns to (32,160) and reshows the sub-menu.
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("This is the Class. It's right up here."));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 180, 175, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Knowing the class will give you a basic ideia of the warrior."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Like, all samurai and monks are, obviusly, Melee attackers."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Archers have a great range and so on...."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Below it, in Red, we have the Attack Type."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("There are three types of attack: Melee, Range and Magic"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Melee attacks may hit more than a single target, but have low range and speed."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Range are focused on speed and only hit a single enemy by attack."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Magic attacks are focused on range, and can deal great damage to ghosts."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Bombs are considered Magic attacks and do damage to multiple enemies."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Each type of enemy has a different resistence against each type of attack."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Try consulting the temple for more details."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("I think that's all there is to know about Class and Attack Types."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("If you have anymore question, pick it on the list."));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(subquestions, subanswers));
			}
		});
		//
		subanswers.add(new Script() {

			@Override
			public void execute() {
				// Level and experience. The guide points from (228,160) near the level value, then
				// talks about the bar from his usual spot.
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Ok then, Level, or Lvl for short."));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 228, 160, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("It tells genericaly how strong is your warrior."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Everytime your warrior hits and defeats an enemy, the warrior gains experience."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("This bar indicates the increase in experience as your warrior battles."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The higher the level, the higher the amount of experience needed to fill the bar."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("When the bar is completely filled, it means your warrior is ready to increase the level."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Don't worry, as long as the bar is filled, he will increase his level automaticaly."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("warriors with level above 9 won't gain any more experience through combat..."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("But there are still ways to make them stronger!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("After chapter 15, You can pay their training during the preparation phase!"));

				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen
						.getScene()
						.add(tutorialScreen
								.srcWrite("After chapter 18, you can also buy itens to improve stats in the market!"));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("When warrior's level increases, your attack, range, speed and skill level increases as well."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("If you have anymore question, pick it on the list."));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(subquestions, subanswers));
			}
		});
		//
		subanswers.add(new Script() {

			@Override
			public void execute() {
				// The guide steps down through y 140, 123 and 105 to stand by the ATK, SPD and RNG
				// rows in turn.
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Let's make this one quickly!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("First, this is the warrior's Attack, atk for short."));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 180, 140, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("It is the power of your warrior's attack."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("It's used along the enemy's resistence to calculate the damage of each attack"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Second, this is the warrior's Speed, spd for short."));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 180, 123, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("It tells how fast the warrior will attack the enemies in his range enemies."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Third is the warrior's Range, rng for short."));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 180, 105, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("It tells how far the warrior will notice the enemies approach and try to it attack."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("That's it! Fast right?"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("If you have anymore question, pick it on the list."));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(subquestions, subanswers));
			}
		});
		//
		subanswers.add(new Script() {

			@Override
			public void execute() {
				// Skills. Only text steps until the end, where the guide returns and the sub-menu
				// is reshown.
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Skills! I love Skills! Baking Skills specially!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("But I will leave those for another time..."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Let's talk about the warrior's Skills"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Each warrior's Skill is shown with name and skill level."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("I will now explain each skill and effect, so get ready."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Let's start with the Death skill."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("No, your warrior won't die by having such skill, your enemies will."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Death skill gives a small chance to finish the target in a single hit."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The higher the level of the skill, the higher the chance."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Enemies with a High Melee Resistence may be immune to this skill."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Next, Holy skill."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Holy skill won't make your warrior an angel or saint..."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("But will deal extra damage to Ghosts and Demons,"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
				tutorialScreen.getScene().add(
						tutorialScreen.srcWrite("And purify cursed enemies, making impossible for them to turn into ghosts after death."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Now let's talk about Stun Skill."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Don't get stunned to know that the Stun Skill gives a chance to stun enemies."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("When stunned, the enemy will receive a small damage and stop walking for a brief time."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Higher level, in this case, means higher chance and duration."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));

				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Let's not slow down even when talking about Slow Skill."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Yes, it obviously temporarily slows the enemy's walking speed."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The greatest advantage is a sure hit, so no chances of slowing this skill down."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The alchemist's bomb slows all hit enemies, and I can asure you that it will be helpful."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("For Slow skill, higher level means slower enemies for a longer time."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));

				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Last but not least, we have Poison Skill."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("This almost deadly skill consumes the health of the target."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("While it can't kill the target, it may reduce it's life to a single hit point."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Like most skills, the higher the level, the higher the chance to hit."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("And in this case, the higher the damage dealt as well."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6));

				//
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("That's all there is to know about skills."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Well, at last, warrior's Skills."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
				tutorialScreen.getScene()
						.add(tutorialScreen.srcWrite("Enemies also have skills,but I don't want the monks to be mad with me, so I won't say anymore."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("If you want to know more about Enemies, be sure to ask them!"));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("If you have anymore questions, pick it on the list."));
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(subquestions, subanswers));
			}
		});

		//
		subanswers.add(new Script() {

			@Override
			public void execute() {
				// "Enough": clears the stats window through removeConfirmScreen and returns to the
				// main menu instead of the sub-menu.
				tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("I see...."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(2));
				tutorialScreen.getScene().add(removeConfirmScreen);

				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
			}
		});

	}

	/**
	 * Guide sprite. It is null until scriptNext has run, and it is read by the touch handler and
	 * the hook scripts.
	 */
	RotableComponent boss;
	
	/**
	 * Acts only when the base handler returns true, and always returns false. A back tap leaves
	 * the screen; any other tap may start the guide's talk and may also request a confirm window.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (super.onTouchEvent(event)) {
			// Integer mapping to 480x320 with y flipped. On a 960x640 view, a touch at (480,160)
			// gives x 240 and y 320 - 80 = 240.
			xTouch = (int) event.getX() * 480 / OpenGLView.getInstance().getWidth();
			yTouch = 320 - (int) event.getY() * 320 / OpenGLView.getInstance().getHeight();
			int x = xTouch, y = yTouch;
			// Both inventory arrow handlers get every touch, in grid coordinates, before the
			// button tests.
			player.getInventory().clickPrev(x, y);
			player.getInventory().clickNext(x, y);
			if (btback.colision(x, y)) {
				goBack();
			} else {

				// Tapping the guide appends the welcome talk to the scene, hides the book and ends
				// with the main menu.
				if(boss.colisionNoSound(xTouch, yTouch)) {
					tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));
					tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", -25, -25));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Welcome, My Lord!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Here you can hire warriors to do all kind of odd jobs."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Cleaning windows, preparing food, arranging documents or even defending your castle!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(9));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("We are sure to have the perfect maids for you!"));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("err.. yes, warriors, I mean, of course..."));
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5));
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any questions, my Lord?"));

					tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));
					tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));
				}
				
				// Runs for every non-back touch, even after a guide tap. A request goes out only
				// when a guard button was hit, the subscreen list has exactly two entries and no
				// request is pending; loading stays false until receiveScreen attaches the window.
				base = guardsColision(xTouch, yTouch);
				if (base != null && getSubscreens().size() == 2 && loading) {
					loading = false;
					OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenConfirmCamp);
				}
			}
		}
		return false;
	}

	@Override
	public void goBack() {

		// Reverses the constructor's takeover of the inventory bar: removed, re-parented to the
		// father, re-added.
		player.getInventory().removeMe();
		player.getInventory().setFather((Screen) father);
		player.getInventory().addMe();

		// The father becomes the current screen before this screen removes itself.
		Controller.actualScreen = (Screen) father;
		removeMe();
	}

	/**
	 * Callback for screens requested from OpenGLView. A ConfirmCampScreen is given base, the guard
	 * from the last tap, and attached, which also sets loading again. A MessageScreen gets msn as
	 * its question. Other screen types are ignored.
	 */
	@Override
	public void receiveScreen(Screen screen) {
		if (screen instanceof ConfirmCampScreen) {
			ConfirmCampScreen system = (ConfirmCampScreen) screen;
			system.setInformation(base);
			system.setFather(this);
			getSubscreens().add(system);
			loading = true;
		} else if (screen instanceof MessageScreen) {
			((MessageScreen) screen).setFather(this);
			((MessageScreen) screen).setQuestion(msn);
			getSubscreens().add(screen);
		}
	}

	@Override
	public void update(float diff) {
		super.update(diff);
	}

	private Button btback;
	private Component backgroundMoney, imgMoney;
	/**
	 * Current money label; setmoney replaces it whenever the amount may have changed.
	 */
	private Palavra pmoney;

	/**
	 * Rebuilds the money label from player.getMyMoney at offset (15,5) from the coin icon,
	 * removing the previous label first when one exists. A balance of 250 shows as " 250", with a
	 * leading space.
	 */
	public void setmoney() {
		if (pmoney != null) {
			pmoney.removeMe();
			pmoney = wordGen.generateWord(this, " " + player.getMyMoney(), new Position(imgMoney.getPosition(), 15, 5));
			pmoney.addMe(0.8f);
			pmoney.addMe();

		} else {
			pmoney = wordGen.generateWord(this, " " + player.getMyMoney(), new Position(imgMoney.getPosition(), 15, 5));
			pmoney.addMe(0.8f);
			pmoney.addMe();
		}
	}

	/**
	 * Guide subscreen, also the owner of the scene queue and the activeScripts list that every
	 * Script here removes itself from.
	 */
	EventScriptsScreen tutorialScreen;
	/**
	 * Menu texts, paired by index with answers and subanswers.
	 */
	List<String> questions, subquestions;
	List<Script> answers, subanswers;
	
	/**
	 * Returns the guard whose button contains the last touch, checking buttons in list order and
	 * returning the first hit, or null when none is hit. The result depends on btGuards and
	 * unitsBox sharing indices.
	 */
	public Guards guardsColision(int x, int y) {
		for (int i = 0; i < btGuards.size(); i++) {
			if (btGuards.get(i).colision(xTouch, yTouch)) {
				return (unitsBox.get(i));
			}
		}
		return (null);
	}

	/**
	 * Guard chosen by the last tap, or null. receiveScreen hands it to the ConfirmCampScreen.
	 */
	Guards base;

}
