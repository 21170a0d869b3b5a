/*
 * Runs one battle through numbered stages. Stages below imgPath.size() show story images one at a
 * time; stage size turns the scene flag off; size+1 runs the battle phase every frame; size+2 asks
 * for the reward screen once. Scripts from the event screen only set plus, and simulate applies it
 * on its next call, so stage changes happen in the update loop rather than inside the script.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.core.Rewards;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.subScreen.StoryEventScreen;

public class Level {


	/**
	 * Static, so it is shared by all levels. Only the first Level built starts at stage 0 and
	 * shows the images; later ones start at imgPath.size().
	 */
	public static boolean showTutorial = true;
	BattlePhase battlePhase;

	List<RewardEnemyCounter> defeatedEnemies = new ArrayList<RewardEnemyCounter>();

	List<Trap> traps;

	int money, stage = 0, plus = 0;
	long time, timerequest;
	
	List<String> imgPath;
	boolean requestIncomplete = true;
	BattleGameScreen battleGameScreen;

	List<Integer> mortosDaFase = new ArrayList<Integer>();

	private Rewards reward = new Rewards();

	public Level(BattleGameScreen _battleGameScreen, BattlePhase _battlePhase, List<String> _image)
	{
		battlePhase = _battlePhase;
		imgPath = _image;
		battleGameScreen = _battleGameScreen;
		if(showTutorial) {
			stage = 0;
			showTutorial = false;
		}
		else stage = imgPath.size();
		for (int i = 0; i < battlePhase.waves.size(); i++) {
			// Adds the enemy count of every wave to the reward total. For example, waves of 3 and
			// 5 enemies add 8.
			reward.totalEnemies += battlePhase.waves.get(i).enemies.size();
		}
	}




	public void simulate (float diffTime)
	{
		if (plus != 0){
			stage += plus;
			plus = 0;
		}
		if (stage < imgPath.size()) {
			// Asks for the event subscreen at most once every 100 ms, and only until
			// inicializeEventScreen clears requestIncomplete.
			if (System.currentTimeMillis() - timerequest > 100 && requestIncomplete) {
				timerequest = System.currentTimeMillis();
				BattleGameScreen.sceneOn = true;
				OpenGLView.getInstance().requestSubScreen(battleGameScreen, OpenGLRenderer.SubScreenEvent);
			}
		} else if (stage == imgPath.size()) {
			BattleGameScreen.sceneOn = false;
		}else if (stage == imgPath.size()+1) {
			battlePhase.simulate(diffTime);
		}else if (stage == imgPath.size()+2){
			OpenGLView.getInstance().requestSubScreen(battleGameScreen, OpenGLRenderer.SubScreenReward);
			// Moving past size+2 keeps the reward screen from being requested again.
			stage++;
		}
	}
	public void enemyDefeated (Enemy en)
	{
		// Finds the counter through indexOf, that is, through equals. An enemy with no matching
		// counter is not counted.
		int index = defeatedEnemies.indexOf(en);
		if (index > -1) {
			defeatedEnemies.get(index).total++;
		}
	}

	public List<RewardEnemyCounter> getEnemiesdeads()
	{
		return defeatedEnemies;
	}



	public Rewards getReward()
	{
		return reward;
	}
	public BattlePhase getBattlePhase()
	{
		return battlePhase;
	}

	public void resetBonus()
	{
		reward.bonus = 20;

	}

	public void minusBonus(int n)
	{
		reward.bonus -= n;
	}

	public void inicializeEventScreen(StoryEventScreen eventScreen) {
		// Clearing the flag stops simulate from asking again while the image is shown.
		requestIncomplete = false;
		BattleGameScreen.sceneOn = false;
		eventScreen.inicialize(imgPath.get(stage), createBackScript(), createNextScript());
	}

	public Script createBackScript() {
		// The first image has no back script, so this returns null at stage 0.
		return (stage == 0 ? null : new Script(){

			@Override
			public void execute() {
				// A step of -1 goes back one image, and requestIncomplete lets simulate ask for
				// that image's screen.
				plus = -1;
				requestIncomplete = true;
				Controller.actualScreen = battleGameScreen;
			}
			
		});
	}




	public Script createNextScript() {
		return new Script(){

			@Override
			public void execute() {
				// Moving past the last image lands on stage size, which turns the scene flag off
				// before the battle stage.
				plus = 1;
				requestIncomplete = true;
				Controller.actualScreen = battleGameScreen;
			}
			
		};
	}
}
