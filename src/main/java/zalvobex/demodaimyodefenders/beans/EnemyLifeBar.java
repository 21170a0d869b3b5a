/*
 * Keeps a Bar in step with one Enemy: each update copies the enemy's max and current life into it
 * before Bar's own update runs.
 */
package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.view.Screen;

public class EnemyLifeBar extends Bar{

	Enemy enemy;
	Screen floor;
	
	public EnemyLifeBar(Screen screen, int sizeX, int sizeY, String img, ImageParam imgParam, ImageParam imgParamBack,
			ImageParam imgParamFront, Position position, Enemy enemy) {
		super(screen, sizeX, sizeY, enemy.getMaxlife(), enemy.getLife(), img, imgParam, imgParamBack, imgParamFront, position);
		this.enemy = enemy;
		this.floor = enemy.getScreen();
	}

	@Override
	public void update(float diff) {
		max = enemy.getMaxlife();
		current = enemy.getLife();
		super.update(diff);

		// A dead or keyless enemy drops the bar; when the enemy's screen changes, the bar is
		// re-added on that Floor's effects plane.
		if (enemy.getKey()!=null && !(enemy.getLife() <=0)){
			if (floor != enemy.getScreen()){
				if (enemy.getScreen() != null){
					removeMe();
					floor = enemy.getScreen();
					setScreen(((Floor)floor).effectsPlane );
					addMe();
				}else{
					removeMe();
				}
			}
		}else{
			removeMe();
		}
		
	}
}
