/*
 * Shows a panel of enemy portraits, unlocked by the player's level, and opens a detail layer with
 * a portrait and stat text when one is tapped. The constructor draws the panel background and
 * calls setPersonagens, which fills the parallel buttons and id lists. onTouchEvent maps a raw
 * touch into a 480 by 320 space and, on a hit, passes the matching id to setInfoEnemies. That
 * method replaces any previous detail layer with a new child Screen whose own handler closes it
 * through btBackInf. xTouch and yTouch are shared by both handlers, and Controller.actualScreen is
 * set on creation and handed back to the father in goBack.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class InfoEnemiesScreen extends Screen {

	/**
	 * Text generator taken from the Controller singleton; every label on this screen and on the
	 * detail layer is built through it.
	 */
	private GeradorDePalavras palavras;
	/**
	 * Holds only the last label generated: each generateWord result is assigned here right after
	 * the previous one gets addMe, so earlier labels are not reachable through this field.
	 */
	private Palavra p;
	private Player player;
	/**
	 * Filled only by setPersonagens, in the same order as id, so index i in one list matches index
	 * i in the other.
	 */
	private List<Button> buttons = new ArrayList<Button>();
	// enemy id shown by the button at the same index in buttons
	List<Integer> id = new ArrayList<Integer>();
	/**
	 * background and img are first created in the constructor, then reassigned to components on
	 * the detail layer each time setInfoEnemies runs; model is only set once a layer has been
	 * opened.
	 */
	private Component background,model,img;
	/**
	 * btBackInf closes the detail layer and btback leaves this screen; both sit at the same spot.
	 * btBackInf is reassigned for each new layer, and the layer's handler reads this field when
	 * touched, so it tests the current layer's close button.
	 */
	private Button btBackInf, btback;
	/**
	 * Last touch in the 480 by 320 space, written by both this screen's handler and the detail
	 * layer's handler.
	 */
	int xTouch =0,yTouch=0;

	/**
	 * Anchor for the panel; slots, positionModel and all text positions are built from it.
	 */
	private Position positionbackground = new Position(150,40);
	/**
	 * Thirteen spots, one per possible enemy button, in rows of four where x steps 20, 50, 80, 110
	 * and the second value drops by 40 per row (160 down to 40); the last row has a single spot.
	 * Slot k is used by the k-th unlock in setPersonagens.
	 */
	Position slots[] = new Position[]{
			new Position(positionbackground,20,160),
			new Position(positionbackground,50,160),
			new Position(positionbackground,80,160),
			new Position(positionbackground,110,160),

			new Position(positionbackground,20,120),
			new Position(positionbackground,50,120),
			new Position(positionbackground,80,120),
			new Position(positionbackground,110,120),

			new Position(positionbackground,20,80),
			new Position(positionbackground,50,80),
			new Position(positionbackground,80,80),
			new Position(positionbackground,110,80),

			new Position(positionbackground,20,40),
	};

	/**
	 * Anchor of the portrait frame on the detail layer; the portrait sprite and the enemy name are
	 * placed from it.
	 */
	private Position positionModel = new Position(positionbackground,15,90);

	/**
	 * Detail layer currently open, or null before the first selection; setInfoEnemies removes it
	 * before creating a new one, so this field holds at most one.
	 */
	private Screen leyer;

	/**
	 * Builds the panel for the player's current level. The btBackInf created here gets no image;
	 * the first detail layer replaces it.
	 */
	public InfoEnemiesScreen(Screen father) {
		super(father);
		// Makes this the current screen as soon as it exists; goBack hands that role back to the
		// father.
		Controller.actualScreen = this;

		btBackInf = new Button(this,new Position(positionbackground, 120, 5),1);

		img = new Component(this);

		// Word generator and player must be read before setPersonagens runs, since it uses
		// palavras and the level from player.
		palavras = Controller.getInstance().getWordGen();
		player = Controller.getInstance().getPlayer();


		background = new Component(this);
		background.setPosition(positionbackground);
		// Same interface.png region as the detail layer's background, but the fifth argument is
		// 160 here versus 180 there.
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",54,191,76,203,160,260);

		setPersonagens(player.getLevelNumber());
	}

	/**
	 * Adds the exit button, the heading text and one button per unlocked enemy. The thresholds
	 * rise from top to bottom (4, 7, 11 up to 50), so a player gets a gap-free run of slots
	 * starting at 0. For example level 12 passes the first four checks and yields five buttons in
	 * slots 0 to 4 with ids 7, 12, 11, 2, 1. Calling it again would append duplicate buttons and
	 * ids to the lists.
	 */
	public void setPersonagens(int nivel){
		// onTouchEvent dereferences btback, so it must exist before any touch is handled; the
		// constructor ensures this by calling this method.
		btback = new Button(this,new Position(positionbackground,120,5),1);
		btback.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",419,417,41,38,22,22);

		p = palavras.generateWord(this,"select a character",new Position(positionbackground,10,220));
		p.addMe(.8f);
		p = palavras.generateWord(this,"for informatios:",new Position(positionbackground,10,200));
		p.addMe(.8f);

		// The first enemy is added at any level, so the lists are never empty after this call.
		Button temp = new Button(this, slots[0], 1);
		temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",24,192,24,32);
		buttons.add(temp); id.add(7); // adicionando a lista
		// Each sprite rectangle here is the one setInfoEnemies draws as the portrait for the id
		// added alongside it, e.g. id 12 uses 384,192,24,32 in both places.
		if(nivel>=4){
			temp = new Button(this, slots[1], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",384,192,24,32);
			buttons.add(temp); id.add(12);
		}
		if(nivel>=7){
			temp = new Button(this, slots[2], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",312,192,24,32);
			buttons.add(temp); id.add(11);
		}
		if(nivel>=11){
			temp = new Button(this, slots[3], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",144,64,22,32);
			buttons.add(temp); id.add(2);
		}
		if(nivel>=12){
			temp = new Button(this, slots[4], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",72,64,22,32);
			buttons.add(temp); id.add(1);
		}
		if(nivel>=13){
			temp = new Button(this, slots[5], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",240,192,22,32);
			buttons.add(temp); id.add(10);
		}
		if(nivel>=15){
			temp = new Button(this, slots[6], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",360,64,22,32);
			buttons.add(temp); id.add(5);
		}
		if(nivel>=20){
			temp = new Button(this, slots[7], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",288,64,22,32);
			buttons.add(temp); id.add(4);
		}
		if(nivel>=26){
			temp = new Button(this, slots[8], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",240,64,24,32);
			buttons.add(temp); id.add(3);
		}
		if(nivel>=30){
			temp = new Button(this, slots[9], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",168,192,22,32);
			buttons.add(temp); id.add(9);
		}
		if(nivel>=31){
			temp = new Button(this, slots[10], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",96,192,24,32);
			buttons.add(temp); id.add(8);
		}
		if(nivel>=41){
			temp = new Button(this, slots[11], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",432,64,24,32);
			buttons.add(temp); id.add(6);
		}
		if(nivel>=50){
			temp = new Button(this, slots[12], 1);
			temp.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",24,64,24,32);
			buttons.add(temp); id.add(0);
		}
	}

	/**
	 * Opens the detail layer for an enemy id taken from the id list. Codes 0 to 12 each draw a
	 * portrait plus a name and stat lines; any other code still creates the layer with background,
	 * frame and close button but no portrait or text.
	 */
	public void setInfoEnemies(int code){
		// Removes the previous layer first, so tapping a second enemy replaces the detail panel
		// instead of stacking a new one over it.
		if(leyer!=null)
			leyer.removeMe();
		// Anonymous child Screen whose handler does not call the base onTouchEvent and always
		// returns false; its only action is to remove itself when btBackInf is hit.
		leyer = new Screen(this){
			public boolean onTouchEvent(MotionEvent event) {
				// Scales the raw touch to a 480 wide space; the float is cast to int before the
				// multiply, so fractional pixels are dropped and the integer division truncates.
				xTouch = ((int)event.getX()*480)/OpenGLView.getInstance().getWidth();
				// Example on a 960 by 640 view: a touch at (480, 160) maps to x = 480*480/960 =
				// 240 and y = 320 - 160*320/640 = 240.
				yTouch = 320-(((int)event.getY()*320)/OpenGLView.getInstance().getHeight()); //inverte o y
				// btBackInf is read when the touch arrives, so it refers to the button created
				// below for the newest layer.
				if(btBackInf.colision(xTouch,yTouch))
					removeMe();
				return false;
			}
		};
		// Registering in getSubscreens attaches the layer to this screen; the components below are
		// then created with leyer as their owner.
		this.getSubscreens().add(leyer);
		// Overwrites the outer background field, so the panel's original background component is
		// no longer referenced from this class.
		background = new Component(leyer);
		background.setPosition(positionbackground);
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",54,191,76,203,180,260);

		model = new Component(leyer);
		model.setPosition(positionModel);
		model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",219,0,120,138);

		// This reassignment must come after leyer is set, because the button is owned by that
		// layer and is what the layer's handler tests.
		btBackInf = new Button(leyer,new Position(positionbackground, 120, 5),1);
		btBackInf.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",419,417,41,38,22,22);

		// Every branch uses the same layout: portrait built from positionModel with 53,78, name at
		// 133 of the frame with an x of 20, 30 or 44, and stat lines at x 10 of the panel from 140
		// downward in steps of 10.
		if(code == 0){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",24,64,24,32);
			p = palavras.generateWord(leyer,"General",new Position(positionModel,44,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = Very High",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = Low",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee= Very High",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range= High",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic= Medium",new Position(positionbackground,10,100));
			p.addMe(.8f);

		}else if(code == 1){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",72,64,22,32);
			p = palavras.generateWord(leyer,"NinjaMaster",new Position(positionModel,20,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = Medium",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"skill = Climber",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = Very High",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = Medium",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = High",new Position(positionbackground,10,100));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = Very High",new Position(positionbackground,10,90));
			p.addMe(.8f);

		}else if (code == 2){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",144,64,22,32);
			p = palavras.generateWord(leyer,"Ninja",new Position(positionModel,44,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = Low",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"skill = Climber",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = High",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = Low",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = Medium",new Position(positionbackground,10,100));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = High",new Position(positionbackground,10,90));
			p.addMe(.8f);

		}else if(code == 3){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",240,64,24,32);
			p = palavras.generateWord(leyer,"Shrine Maiden",new Position(positionModel,20,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = Low",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"skill = Healer",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = Medium",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = Low",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = Low",new Position(positionbackground,10,100));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = High",new Position(positionbackground,10,90));
			p.addMe(.8f);

		}else if(code == 4){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",288,64,22,32);
			p = palavras.generateWord(leyer,"Master Samurai",new Position(positionModel,20,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = High",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = low",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = High",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = High",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = low",new Position(positionbackground,10,100));
			p.addMe(.8f);

		}else if(code == 5){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",360,64,22,32);
			p = palavras.generateWord(leyer,"Shinto Priest",new Position(positionModel,20,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = low",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"skill = curser",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = low",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = low",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = low",new Position(positionbackground,10,100));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = High",new Position(positionbackground,10,90));
			p.addMe(.8f);

		}else if (code == 6){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",432,64,24,32);
			p = palavras.generateWord(leyer,"Archer Master",new Position(positionModel,20,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = vary high",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = high",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = high",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = high",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = medium",new Position(positionbackground,10,100));
			p.addMe(.8f);

		}else if (code == 7){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",24,192,24,32);
			p = palavras.generateWord(leyer,"Young Samurai",new Position(positionModel,20,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = medium",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = medium",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = medium",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = medium",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = medium",new Position(positionbackground,10,100));
			p.addMe(.8f);

		}else if(code == 8){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",96,192,24,32);
			p = palavras.generateWord(leyer,"Red Demon",new Position(positionModel,30,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = high",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"skill = may curser",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = low",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = high",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = medium",new Position(positionbackground,10,100));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = low",new Position(positionbackground,10,90));
			p.addMe(.8f);

		}else if(code == 9){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",168,192,22,32);
			p = palavras.generateWord(leyer,"Blue Demon",new Position(positionModel,30,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = medium",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"skill = may curser",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = high",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = medium",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = low",new Position(positionbackground,10,100));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = low",new Position(positionbackground,10,90));
			p.addMe(.8f);

		}else if (code == 10){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",240,192,22,32);
			p = palavras.generateWord(leyer,"Ghost",new Position(positionModel,44,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = low",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"skill = may curser",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = low",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = immune",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = very high",new Position(positionbackground,10,100));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = very low",new Position(positionbackground,10,90));
			p.addMe(.8f);

		}else if (code == 11){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",312,192,24,32);
			p = palavras.generateWord(leyer,"samurai",new Position(positionModel,44,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = high",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = medium",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = medium",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = high",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = low",new Position(positionbackground,10,100));
			p.addMe(.8f);

		}else if (code == 12){
			img = new Component(leyer);
			img.setPosition(new Position(positionModel,53,78));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png",384,192,24,32);
			p = palavras.generateWord(leyer,"Archer",new Position(positionModel,44,133));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"hp = medium",new Position(positionbackground,10,140));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"speed = high",new Position(positionbackground,10,130));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist melee = low",new Position(positionbackground,10,120));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist range = low",new Position(positionbackground,10,110));
			p.addMe(.8f);
			p = palavras.generateWord(leyer,"resist magic = Medium",new Position(positionbackground,10,100));
			p.addMe(.8f);
		}

	}

	/**
	 * Handles touches on the panel. Work is done only when the base Screen handler returns true;
	 * this method itself always returns false.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if(super.onTouchEvent(event)){
			// Same 480 by 320 mapping as the layer's handler, with y counted from the bottom.
			xTouch = ((int)event.getX()*480)/OpenGLView.getInstance().getWidth();
			yTouch = 320-(((int)event.getY()*320)/OpenGLView.getInstance().getHeight()); //inverte o y

			// goBack removes this screen but the method does not return, so the loop below still
			// runs on the same touch.
			if(btback.colision(xTouch,yTouch))
				goBack();

			// Walks the buttons by index and reads id at the same index; if touch areas
			// overlapped, each hit would open a layer and only the last one would remain.
			for(int i=0;i<buttons.size();i++){
				if( buttons.get(i).colision(xTouch,yTouch)){
					setInfoEnemies(id.get(i));
				}
			}
		}
		return false;
	}

	/**
	 * Returns to the father screen. The father is made current before this screen is removed, so
	 * after the call Controller.actualScreen refers to the father rather than to the removed
	 * screen.
	 */
	public void goBack() {
		Controller.actualScreen = (Screen) father;
		this.removeMe();
	}
}
