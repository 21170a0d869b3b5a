/*
 * Holds the castle: an ordered list of floors, one side icon per floor above the first, the level
 * being fought and the enemies still walking in. addFloor builds the floor list, addMe lays out
 * the icons and hands the floors to the battle screen, and click switches which single floor is
 * visible. During play, update runs the level simulation and checkEnd. A battle ends once no
 * waves, no advancing enemies and no floor invaders remain, and guards are then reset on a
 * background thread.
 */
package zalvobex.demodaimyodefenders.beans;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.R;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.Screen;

public class Castle extends Component{
	BattleGameScreen battleScreen;
	Level currentLevel;
	List<Floor> floors = new ArrayList<Floor>();
	List<Component> floorIcons = new ArrayList<Component>();
	Floor currentFloor = null;
	boolean battleMode = false;
	int maxTroops = 0;
	boolean fish = true;
	boolean foundLast = false;
	/**
	 * Time in ms when every floor was first seen free of invaders, or -1 while no count is
	 * running.
	 */
	private long lastTime = -1;

	List<MiniEnemy> advancingEnemies = new ArrayList<MiniEnemy>();
	String smallEnemy = "/imgs/invaders/archerASmall.png";
	String tex = "/imgs/telas/texturaAlpha.png";
	// Hides the inherited position; getPosition() still returns the inherited one
	Position position = new Position(20, 510);

	MediaPlayer stab;


	public Castle(Screen screen) {
		super(screen);
		try {
			this.stab = MediaPlayer.create(OpenGLView.getInstance()
					.getContext(), R.raw.stab_mike_koenig);
			stab.setOnCompletionListener(this);
		} catch (IllegalArgumentException | IllegalStateException e) {
			e.printStackTrace();
		}
	}
	public boolean hasFish() {
		return fish;
	}

	public void setFish(boolean fish) {
		this.fish = fish;
	}
	
	public Level getCurrentLevel() {
		return currentLevel;
	}
	
	public int totalFloors() {
		return floors.size();
	}

	public boolean isBattleModeON() {
		return battleMode;
	}

	public void setBattleMode(boolean battleMode) {
		this.battleMode = battleMode;
	}

	@Override
	public void setScreen(Screen screen) {
		if(screen instanceof BattleGameScreen){
			this.battleScreen = (BattleGameScreen) screen;
		}
		else{
			this.battleScreen = null;
		}
		super.setScreen(screen);
	}
	
	public void addMe() {
		position.setY(0);
		setSpriteLin(3);
		// Icon positions step down from the top index. With 3 icons the top one sits at 2*28+42 =
		// 98, the next 30 lower at 68, then 28 lower at 40. The get call needs at least one icon,
		// which means at least two floors.
		int auxHeight = floorIcons.size()-1;
		auxHeight = auxHeight * 28 + 42;
	    Component fI = floorIcons.get(floorIcons.size()-1);
	    	fI.setScreen(getScreen());
			fI.setSpriteLin(3);
			fI.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 0,164,62,90);
			fI.getPosition().setY(auxHeight);
		
		auxHeight = auxHeight - 30 ;
		for(int i = floorIcons.size()-2; i>-1; i--){
	    	 fI = floorIcons.get(i);
				fI.setScreen(getScreen());
				fI.setSpriteLin(3);
				fI.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 0,254,62,96);
				fI.getPosition().setY(auxHeight);
	         auxHeight = auxHeight - 28;
	    }
		
		addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 0,350,62,96);
		
		if (battleScreen != null) {
			// Replaces the screen's floor list with this castle's floors and shows only the first
			// one.
			battleScreen.getFloors().removeAll(battleScreen.getFloors());
			currentFloor = floors.get(0);
			for (Floor floor : floors) {
				floor.setFather(getScreen());
				battleScreen.getFloors().add(floor);
				floor.isVisible = (floor == currentFloor);
				
			}
		}
	}
	@Override
	public void removeMe() {
		super.removeMe();
		for (Component component : floorIcons) {
			component.removeMe();
		}
	}

	public void stab() {
		try {
			stab.seekTo(0);
			stab.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Once the floor named mp_daimyo.tmd is added, it stays last and later floors go just before
	 * it. Example: start with [A], add that floor, then add B, giving [A, B, mp_daimyo.tmd]. One
	 * icon is added for each floor after the first.
	 */
	public void addFloor(Floor f) {
		if (foundLast) {
			Floor aux = floors.get(floors.size() - 1);
			floors.set(floors.size() - 1, f);
			floors.add(aux);
			floorIcons.add(new Component(null));
		} else {
			floors.add(f);
			if (floors.size() > 1) {
				floorIcons.add(new Component(null));
			}
			if (f.getName().equals("mp_daimyo.tmd")) {
				foundLast = true;
			}
		}
		recalculateTroops();
	}
	
	
	public int getMaxTroops() {
		return maxTroops;
	}

	public void addMaxTroops(int n) {
		maxTroops += n;
	}

	public void recalculateTroops() {
		maxTroops = 0;
		for (int i = 0; i < floors.size(); i++) {
			Floor f = floors.get(i);
			for (int j = 0; j < f.rooms.size(); j++) {
				maxTroops += f.rooms.get(j).getAtributoUnit();
			}
			maxTroops += f.bonusUnits;
		}
	}
	
	/**
	 * Adds 150 times each floor number: 3 floors give 150+300+450 = 900.
	 */
	public int getTotalPrice() {
		int total = 0;
		for (int i = 1; i < floors.size()+1; i++) {
			total+=i*150;
		}
		return total;
	}
	
	/**
	 * For the first floor, or a floor not in the list, returns the floor itself.
	 */
	public Floor getFloorBefore(Floor f){
		int index= floors.indexOf(f) - 1;
		if(index>=0){
			return floors.get(index);
		}
		else{
			return f;
		}
	}
	
	public Floor getCurrentFloor() {
		return currentFloor;
	}
	
	@Override
	public void update(float diff) {
		if (currentLevel!=null) {			
			currentLevel.simulate(diff);
		}
		
		if (battleMode&&lastTime!=-1) {
			checkEnd();
		}
	}

	public Component getMyFloorIcon(Floor f) {
		// The first floor has no icon and maps to the castle itself; floor i uses icon i-1.
		int index = floors.indexOf(f)-1;
		return  index!=-1?floorIcons.get(index):this;
	}
	public void click(int x, int y) {
		// Icon i selects floor i+1, and a touch within 50 px of the castle's own Y selects floor
		// 0. Both the old and the new floor are set back to (90, 40).
		for (int i = floorIcons.size()-1; i >-1; i--) {
			if (floorIcons.get(i).getPosition().getY() < y
					&& floorIcons.get(i).getPosition().getY()
							+ floorIcons.get(i).getHeight() > y) {
				currentFloor.isVisible = false;
				currentFloor.getPosition().setX(90);
				currentFloor.getPosition().setY(40);
				currentFloor = floors.get(i+1);
				currentFloor.getPosition().setX(90);
				currentFloor.getPosition().setY(40);
				currentFloor.isVisible = true;
				return;
			}
		}
		if (getPosition().getY() < y && getPosition().getY() + 50 > y) {
			currentFloor.isVisible = false;
			currentFloor.getPosition().setX(90);
			currentFloor.getPosition().setY(40);
			currentFloor = floors.get(0);
			currentFloor.getPosition().setX(90);
			currentFloor.getPosition().setY(40);
			currentFloor.isVisible = true;
		}
		
	}

	public Floor getFirstFloor() {
		return floors.get(0);
	}
	public void setBattle(Level level) {
		if (level != null) {
			this.currentLevel = level;
		}
	}
	/**
	 * The guard stops a second call from recording the starting gold and time again or raising the
	 * stage twice.
	 */
	public void startBattle() {
		if (!battleMode) {
			battleMode = true; 
			currentLevel.getReward().initialGold = Controller.getInstance().getPlayer().getMyMoney();
			currentLevel.getReward().setInitialTime();
			currentLevel.stage ++;
		}
	}
	
	public void checkEnd() {
		// The checks short-circuit, so the invader timer only runs once waves and advancing
		// enemies are gone.
		if (checkNoWaves()&&checkNoAdvEn()&&checkNoEnemiesFloors()) {
			Level.showTutorial = true;
			endBattle();
			battleMode= false;
			lastTime=-1;
		}
	}

	public void endBattle() {
		advancingEnemies = new ArrayList<MiniEnemy>();
		// After a 200 ms pause, the thread raises the stage again and restores fish. It sends each
		// guard back with move(false) and five update steps, then clears each floor's invaders.
		new Thread(){ 
			@Override
			public void run() {
				try {
					sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				currentLevel.stage ++;
				fish = true;
				for(int i=0;i<floors.size();i++){
					Floor floor = floors.get(i);
					for (int j=0;j<floor.guards.size();j++) {
						Guards g = floor.guards.get(j);
						g.move(false);
						g.update(1);
						g.update(1);
						g.update(1);
						g.update(1);
						g.update(1);
						
					}
					floor.cleanInvaders();
				}
			}
		}.start();
		
	}
	public boolean checkNoAdvEn() {
		return advancingEnemies.isEmpty();
	}
	
	public boolean checkNoEnemiesFloors() {
		for(int i=0;i<floors.size();i++){
			if (!floors.get(i).invaders.isEmpty()) {
				lastTime = -1;
				return false;
			}
		}
		// The first empty check starts the clock and returns false. The result is true only after
		// the floors stay empty for 3000 ms, and any invader resets the clock.
		if(lastTime==-1){
			lastTime = System.currentTimeMillis();
			return false;
		}
		else{
			return lastTime+3000<System.currentTimeMillis();
		}
	}
	
	public boolean checkNoWaves() {
		return currentLevel.battlePhase.waves.isEmpty();
	}
	
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Pauses instead of stopping, so stab can seek back to 0 and replay the same player.
		mp.pause();
	}
	
	
}
