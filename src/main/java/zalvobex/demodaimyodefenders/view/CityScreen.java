/*
 * Runs the town map, where a walking daimyo sprite carries the player to buildings. The
 * constructor draws the backdrop, builds a graph of Tile waypoints, and adds a Button for each
 * building the player's level unlocks. A touch on a button gets a route from MinimumPath, gives it
 * to the daimyo, and stores a destination code in SubscreenAtive. Once the daimyo's tile list is
 * empty, update opens the matching subscreen with a sound, or leaves for the battle screen when
 * the destination is the castle. receiveScreen attaches each opened subscreen and pauses the
 * music.
 */
package zalvobex.demodaimyodefenders.view;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.OpenGLTestActivity;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.ShortDaimyo;
import zalvobex.demodaimyodefenders.beans.Tile;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MinimumPath;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.subScreen.MessageScreen;

public class CityScreen extends Screen{
	
	/**
	 * Fetched from the Controller singleton when the screen is built, so this screen works on the
	 * same Player object the Controller holds.
	 */
	private Player player = Controller.getInstance().getPlayer();
	/**
	 * Pending destination code: 0 none, 1 traps, 2 structures, 3 potions, 4 training camp, 5
	 * temple, 6 carpenter, 7 lake, 8 castle. onTouchEvent sets it, and update reads it and resets
	 * it to 0 for every code except 8.
	 */
	private int SubscreenAtive;
	/**
	 * Button anchors in the 480x320 space that onTouchEvent maps touches into. They are separate
	 * from the Tile coordinates the daimyo walks to.
	 */
	private Position trapPosition = new Position(125,103);
	private Position structurePosition = new Position(187,100);
	private Position potionPosition = new Position(285,90);
	private Position campPosition = new Position(141,232);
	private Position templePosition = new Position(394,255);
	private Position carpenterPosition = new Position(220,235);
	private Position lakePosition = new Position(70,140);
	private Position castlePosition = new Position(12,30);
	/**
	 * setCastle puts the castle base here at (15,45) and the top image at the same x with y from
	 * imgpositionYTop (75), which is 30 units above the base.
	 */
	private Position imgCastlePosition = new Position(15,45);

	private float imgpositionYTop = 75;

	/**
	 * Last touch, already converted to the 480x320 space with y flipped.
	 */
	private int xTouch=0;
	private int yTouch=0;
	private Component city;
	private Button btTrap;
	private Button btStructures;
	private Button btCarpenter;
	private Button btPotions;
	private Button btCamp;
	private Button btTemple;
	private Button btFishing;
	private Button btCastle;
	private ShortDaimyo daimyo;
	/**
	 * Tile the daimyo was last sent to. It starts as castle and is set to the destination when a
	 * route is created. A new route starts here only when the daimyo has no tiles left to walk.
	 */
	private Tile current;
	private Tile trapsStore;
	private Tile structuresStore;
	private Tile potionsStore;
	private Tile trainingCamp;
	private Tile temple;
	private Tile carpenter;
	private Tile lake;
	private Tile castle;
	private Component imgCastleBase;
	private Component imgCastleTop;
	/**
	 * Message text for the message subscreen. It is set in update when fishing is refused and read
	 * in receiveScreen.
	 */
	String msn;

	public CityScreen(Screen fatherScreen) {
		super(fatherScreen);
		Controller.actualScreen = this;
		Controller.setMusic(Controller.musicCity);
		// Paired with showAds() in goBack(), which runs when the player leaves for the castle.
		OpenGLTestActivity.getInstance().hideAds();
		city = new Component(this);
		city.addMe("/zalvobex/demodaimyodefenders/imgs/cityscreen.png", 0, 0, 480, 320);
		daimyo = new ShortDaimyo(this);
		
		daimyo.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png", 0, 128, 72, 128, 8, 12);
		// (48,28) is also the castle tile's position, so the sprite starts on the tile that
		// current is set to below.
		daimyo.setPosition(new Position(48, 28));
				
		// Must run before current = castle, because createMap is what assigns the castle field.
		createMap();
		
		current = castle;
		
		imgCastleBase = new Component(this);		
		imgCastleTop = new Component(this);
		
		// The shared inventory is detached from its previous parent, given this screen as father
		// and re-added at (120,-17), so it appears and takes clicks here.
		player.getInventory().removeMe();
		player.getInventory().setFather(this);
		player.getInventory().getPosition().setX(120);
		player.getInventory().getPosition().setY(-17);
		player.getInventory().addMe();
		//adiciona botoes
		if(player.getLevelNumber()>=10+1){
		 btTrap = new Button(this,trapPosition,1);
		 btTrap.addMe("/zalvobex/demodaimyodefenders/imgs/cityscreen.png",291, 328, 54, 39);
		}
		if(player.getLevelNumber()>=7+1){
		 btStructures = new Button(this,structurePosition,1);
		 btStructures.addMe("/zalvobex/demodaimyodefenders/imgs/cityscreen.png", 347, 327,57,45);
		 
		 btCarpenter = new Button(this, carpenterPosition,1);
		 btCarpenter.addMe("/zalvobex/demodaimyodefenders/imgs/cityscreen.png", 146, 326, 74, 52);
		}
		if(player.getLevelNumber()>=18+1){
		 btPotions = new Button(this,potionPosition,1);
		 btPotions.addMe("/zalvobex/demodaimyodefenders/imgs/cityscreen.png",2,323,77,53);
		}
		if(player.getLevelNumber()>=1+1){
		 btCamp = new Button(this,campPosition,1);
		 btCamp.addMe("/zalvobex/demodaimyodefenders/imgs/cityscreen.png",80, 325, 66, 47);
		}
		if(player.getLevelNumber()>=2+1){
		 btTemple = new Button(this,templePosition,1); 
		 btTemple.addMe("/zalvobex/demodaimyodefenders/imgs/cityscreen.png",221, 324, 72, 57);
		}
		 btFishing = new Button(this,lakePosition,1); 
		 btFishing.addMe("/zalvobex/demodaimyodefenders/imgs/cityscreen.png",12,400,20,20,40,40);
		 
		 btCastle = new Button(this,castlePosition,1);
		 btCastle.addMe("/zalvobex/demodaimyodefenders/imgs/cityscreen.png",405,336,73,28);
		 
		 setCastle();

	}

	public void setCastle(){
		
		imgCastleTop.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",0, 164, 64, 32);
		imgCastleTop.setPosition(new Position(imgCastlePosition.getX(),imgpositionYTop));
		imgCastleBase.setPosition(imgCastlePosition);
		imgCastleBase.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",0, 350, 64, 32);

	}
	/**
	 * Builds the walk graph from the castle, seventeen numbered waypoints and seven building
	 * tiles. The addLink calls join them into a road network. From the castle the path leads
	 * through nodo04 to the shop row and down the left branch to the lake and training camp. The
	 * temple sits at the end of the chain through nodo17. nodo05 is joined from both
	 * structuresStore and nodo11, which closes a loop between the shop row and the lower road.
	 */
	public void createMap(){
		
		
		//cria o mapa
			castle = new Tile("castleTile",new Position(48,28), null);
		
			Tile nodo01 = new Tile("Nodo01",new Position(48,11), null);
			
			Tile nodo02 = new Tile("Nodo02", new Position(93,11), null);
			
			Tile nodo03 = new Tile("Nodo03", new Position(93,91), null);
			
			Tile nodo04 = new Tile("Nodo04", new Position(117,91), null);
			
			Tile nodo05 = new Tile("Nodo05", new Position(280,87), null);
			
			Tile nodo06 = new Tile("Nodo06", new Position(117,161), null);
			
			Tile nodo07 = new Tile("Nodo07", new Position(117,182), null);
			
			Tile nodo08 = new Tile("Nodo08", new Position(127,182), null);
			
			Tile nodo09 = new Tile("Nodo09", new Position(127,231), null);
			
			Tile nodo10 = new Tile("Nodo10", new Position(280,231), null);

			Tile nodo11 = new Tile("Nodo11", new Position(280,203), null);
			
			Tile nodo12 = new Tile("Nodo12", new Position(361,203), null);
			
			Tile nodo13 = new Tile("Nodo13", new Position(361,165), null);
			
			Tile nodo14 = new Tile("Nodo14", new Position(411,165), null);
			
			Tile nodo15 = new Tile("Nodo15", new Position(411,215), null);

			Tile nodo16estra = new Tile("Nodo16", new Position(184,91), null);
			
			Tile nodo17 = new Tile("nodo17", new Position(422,258), null);
			
			trapsStore = new Tile("trapsStore", new Position(152,87), null);
			
			carpenter = new Tile("carpenter", new Position(245,236), null);
			
			potionsStore = new Tile("potionsStore", new Position(322,87), null);
			
			lake = new Tile("lake", new Position(97,161), null);
			
			trainingCamp = new Tile("trainingCamp", new Position(173,235), null);
			
			structuresStore = new Tile("structuresStore", new Position(217,87), null);
			
			temple = new Tile("temple", new Position(422,247), null);	
			
			//ordenas os tiles
			castle.addLink(nodo01);
			nodo01.addLink(nodo02);
			nodo02.addLink(nodo03);
			nodo03.addLink(nodo04);
			nodo04.addLink(nodo06);
			nodo04.addLink(trapsStore);
			trapsStore.addLink(nodo16estra);
			nodo16estra.addLink(structuresStore);
			structuresStore.addLink(nodo05);
			nodo05.addLink(potionsStore);
			nodo06.addLink(nodo07);
			nodo06.addLink(lake);
			nodo07.addLink(nodo08);
			nodo08.addLink(nodo09);
			nodo09.addLink(trainingCamp);
			trainingCamp.addLink(carpenter);
			carpenter.addLink(nodo10);
			nodo10.addLink(nodo11);
			nodo11.addLink(nodo05);
			nodo11.addLink(nodo12);
			nodo12.addLink(nodo13);
			nodo13.addLink(nodo14);
			nodo14.addLink(nodo15);
			nodo15.addLink(nodo17);
			nodo17.addLink(temple);

	}
	
	/**
	 * Acts only on touches that the base Screen accepts, and always returns true.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		if(super.onTouchEvent(event))
		{
			// Maps device pixels to 480x320 and flips y. On a 960x640 view, a touch at (480,160)
			// gives x = 480*480/960 = 240 and y = 320 - 160*320/640 = 240. The cast binds to
			// getX()/getY() alone, so the scaling is integer arithmetic.
			xTouch= (int)event.getX()*480/OpenGLView.getInstance().getWidth();
			yTouch= 320-(int)event.getY()*320/OpenGLView.getInstance().getHeight();
			
			// The inventory arrows see every touch, even one that also hits a building button.
			player.getInventory().clickPrev(xTouch, yTouch);
			player.getInventory().clickNext(xTouch, yTouch);
			
			
			// Buttons are tested in an else-if chain, so a touch that hits two goes to the first
			// one in this order. Every branch follows one pattern. If the daimyo is already at the
			// target, snap the sprite onto its tile. If it is still walking, route from its first
			// pending tile. If it is idle, route from current. current and SubscreenAtive change
			// only after createRoute returns, so if createRoute throws, both keep their old
			// values.
			if (btTrap!=null && btTrap.colision(xTouch, yTouch))
			{
				
				try {
					// Already at the store: a one-tile list is set, and the subscreen opens in
					// update once that list has emptied.
					if(current == trapsStore){
						daimyo.getPosition().setX(trapsStore.getPosition().getX());
						daimyo.getPosition().setY(trapsStore.getPosition().getY());
							List<Tile> l = new ArrayList<Tile>();
							l.add(trapsStore);
							daimyo.setTiles(l);
							SubscreenAtive = 1;
							}
						else if(daimyo.getTiles().size()>0){
							daimyo.setTiles(MinimumPath.createRoute(daimyo.getTiles().get(0), trapsStore));
							current = trapsStore;
							SubscreenAtive = 1;
							}
						else{
							daimyo.setTiles(MinimumPath.createRoute(current,trapsStore));
							current = trapsStore;
							SubscreenAtive = 1;
							}
		
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
			else if (btStructures!=null && btStructures.colision(xTouch, yTouch))
			{
				try {
					if(current == structuresStore){
					daimyo.getPosition().setX(structuresStore.getPosition().getX());
					daimyo.getPosition().setY(structuresStore.getPosition().getY());
					List<Tile> l = new ArrayList<Tile>();
					l.add(structuresStore);
					daimyo.setTiles(l);
					SubscreenAtive = 2;
					}
				else if(daimyo.getTiles().size()>0){
					daimyo.setTiles(MinimumPath.createRoute(daimyo.getTiles().get(0), structuresStore));
					current = structuresStore;
					SubscreenAtive = 2;
					}
				else{
					daimyo.setTiles(MinimumPath.createRoute(current,structuresStore));
					current = structuresStore;
					SubscreenAtive = 2;
					}
		
					} catch (Exception e) {
					e.printStackTrace();
					}
			}
			else if (btPotions!=null && btPotions.colision(xTouch, yTouch))
			{
				try {
					if(current == potionsStore){
						daimyo.getPosition().setX(potionsStore.getPosition().getX());
						daimyo.getPosition().setY(potionsStore.getPosition().getY());
						List<Tile> l = new ArrayList<Tile>();
						l.add(potionsStore);
						daimyo.setTiles(l);
						SubscreenAtive = 3;

					}
				else if(daimyo.getTiles().size()>0){
					daimyo.setTiles(MinimumPath.createRoute(daimyo.getTiles().get(0), potionsStore));
					current = potionsStore;
					SubscreenAtive = 3;

					}
				else{
					daimyo.setTiles(MinimumPath.createRoute(current,potionsStore));
					current = potionsStore;
					SubscreenAtive = 3;

					}
		
					} catch (Exception e) {
					e.printStackTrace();
					}
			}
			else if (btCamp!=null && btCamp.colision(xTouch, yTouch))
			{
				try {
					if(current ==  trainingCamp){
						daimyo.getPosition().setX(trainingCamp.getPosition().getX());
						daimyo.getPosition().setY(trainingCamp.getPosition().getY());
						List<Tile> l = new ArrayList<Tile>();
						l.add(trainingCamp);
						daimyo.setTiles(l);
					SubscreenAtive = 4;

					}
				else if(daimyo.getTiles().size()>0){
					daimyo.setTiles(MinimumPath.createRoute(daimyo.getTiles().get(0),trainingCamp));
					current = trainingCamp;
					SubscreenAtive = 4;

					}
				else{
					daimyo.setTiles(MinimumPath.createRoute(current,trainingCamp));
					current = trainingCamp;
					SubscreenAtive = 4;

					}
		
					} catch (Exception e) {
					e.printStackTrace();
					}

				}
			else if (btTemple!=null && btTemple.colision(xTouch, yTouch))
			{
				try {
					if(current == temple){
						daimyo.getPosition().setX(temple.getPosition().getX());
						daimyo.getPosition().setY(temple.getPosition().getY());
						List<Tile> l = new ArrayList<Tile>();
						l.add(temple);
						daimyo.setTiles(l);
						SubscreenAtive = 5;

					}
				else if(daimyo.getTiles().size()>0){
					btTemple.setSprite(1);
					daimyo.setTiles(MinimumPath.createRoute(daimyo.getTiles().get(0),temple));
					current = temple;
					SubscreenAtive = 5;

					}
				else{
					daimyo.setTiles(MinimumPath.createRoute(current,temple));
					current = temple;
					SubscreenAtive = 5;

					}
		
					} catch (Exception e) {
					e.printStackTrace();
					}

			}
			else if (btCarpenter!=null && btCarpenter.colision(xTouch, yTouch))
			{
				try {
					if(current == carpenter){
						daimyo.getPosition().setX(carpenter.getPosition().getX());
						daimyo.getPosition().setY(carpenter.getPosition().getY());
						List<Tile> l = new ArrayList<Tile>();
						l.add(carpenter);
						daimyo.setTiles(l);
						SubscreenAtive = 6;

					}
				else if(daimyo.getTiles().size()>0){
					daimyo.setTiles(MinimumPath.createRoute(daimyo.getTiles().get(0),carpenter));
					current = carpenter;
					SubscreenAtive = 6;

					}
				else{
					daimyo.setTiles(MinimumPath.createRoute(current,carpenter));
					current = carpenter;
					SubscreenAtive = 6;

					}
		
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			else if (btFishing.colision(xTouch, yTouch))
			{
				try {
					if(current == lake){
						daimyo.getPosition().setX(lake.getPosition().getX());
						daimyo.getPosition().setY(lake.getPosition().getY());
						List<Tile> l = new ArrayList<Tile>();
						l.add(lake);
						daimyo.setTiles(l);
						SubscreenAtive = 7;

					}
				else if(daimyo.getTiles().size()>0){
					daimyo.setTiles(MinimumPath.createRoute(daimyo.getTiles().get(0),lake));
					current = lake;
					SubscreenAtive = 7;

					}
				else{
					daimyo.setTiles(MinimumPath.createRoute(current, lake));
					current = lake;
					SubscreenAtive = 7;

					}
		
					} catch (Exception e) {
					e.printStackTrace();
					}
			}
			else if (btCastle.colision(xTouch, yTouch))
			{
				
				
				try {
					if(current == castle){
						daimyo.getPosition().setX(castle.getPosition().getX());
						daimyo.getPosition().setY(castle.getPosition().getY());
						List<Tile> l = new ArrayList<Tile>();
						l.add(castle);
						daimyo.setTiles(l);
						SubscreenAtive = 8;

					}
				else if(daimyo.getTiles().size()>0){
					daimyo.setTiles(MinimumPath.createRoute(daimyo.getTiles().get(0),castle));
					current = castle;
					SubscreenAtive = 8;

					}
				else{
					daimyo.setTiles(MinimumPath.createRoute(current, castle));
					current = castle;
					SubscreenAtive = 8;

					}
		
					} catch (Exception e) {
					e.printStackTrace();
					}
			}
		}
		return true;
	}
	
	@Override
	public void update(float diff) 
	{
		// open the chosen building's subscreen once the daimyo has finished walking
		if(daimyo.getTiles().size()<1)
			{MediaPlayer.OnCompletionListener on = new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					// When a building sound ends, the listener stops that player and restarts the
					// music that receiveScreen paused.
					Controller.stopSound(mp);
					Controller.startMusic();
				}
			};
			// Each code requests its subscreen and is reset to 0, so later frames with an empty
			// tile list do not request it again.
			if(SubscreenAtive == 1){
				OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenTraps);
				SubscreenAtive = 0;
				Controller.playSound(Controller.soundMarket).setOnCompletionListener(on);
			}
			if(SubscreenAtive == 2){
				OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenStructures);
				SubscreenAtive = 0;
				Controller.playSound(Controller.soundMarket).setOnCompletionListener(on);
			}
			if(SubscreenAtive == 3){
				OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenItens);
				SubscreenAtive = 0;
				Controller.playSound(Controller.soundMarket).setOnCompletionListener(on);
			}
			if(SubscreenAtive == 4){
				OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenTrainingCamp);
				SubscreenAtive = 0;
				Controller.playSound(Controller.soundTraining).setOnCompletionListener(on);
			}
			if(SubscreenAtive == 5){
				OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenTemple);
				SubscreenAtive = 0;
				Controller.playSound(Controller.soundHai6).setOnCompletionListener(on);
				// The temple also swaps in its own music.
				Controller.setMusic(Controller.musicTemple);
			}
			if(SubscreenAtive == 6){
				OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenFloorBuilding);
				SubscreenAtive = 0;
				Controller.playSound(Controller.soundConstructionSite).setOnCompletionListener(on);
			}
			if(SubscreenAtive == 7){
				// The player's fishing flag is set before the fishing screen opens. A second lake
				// visit then gets the message screen with msn instead, and no sound or listener is
				// started.
				if(player.getFishing()==false){
					player.setFishing(true);
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenFishing);
						SubscreenAtive = 0;
						Controller.playSound(Controller.soundRiver).setOnCompletionListener(on);
					}
				else{
					msn = "you can only fish once a day";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						SubscreenAtive = 0;
					}
				}
			// Code 8 is not reset; goBack hands control to the battle screen.
			if(SubscreenAtive == 8){
				goBack();
				}
			}	
		
			super.update(diff);
	}
	@Override
	public void receiveScreen(Screen subscreen) {	
		if(subscreen instanceof MessageScreen){
		
			((MessageScreen) subscreen).setFather(this);
			((MessageScreen)subscreen).setQuestion(msn);
			
		}
		
		Controller.pauseMusic();
		subscreen.setFather(this);
		this.getSubscreens().add(subscreen);

	}
	@Override
	public void goBack() {
		OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenBattle);
		OpenGLTestActivity.getInstance().showAds();
	}
	
}
