/*
 * Turns timed enemy waves into enemies walking toward the castle. simulate adds each frame's
 * elapsed time to a running clock. For each wave whose spawn time has passed, it takes the first
 * enemy and builds a climbing path from the enemy's climber skill. It then adds a MiniEnemy to the
 * castle's advancingEnemies. Emptied waves leave the shared list, which Castle.checkNoWaves
 * watches.
 */
package zalvobex.demodaimyodefenders.beans;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.beans.enemyskills.SkillClimber;
import zalvobex.demodaimyodefenders.core.Controller;

public class BattlePhase {
	float time;
	Castle castle;
	
	
	public BattlePhase(Castle p){
		castle = p;
	}
	
	List<Wave> waves = new ArrayList<Wave>();
	
	public BattlePhase(Castle p,List<Wave> w,int peso){
		castle=p;
		waves = w;
	}

	public void simulate(float elapsedTime) {
		try{
		this.time+=elapsedTime;
			for(int i=0,size = waves.size();i<size;i++){
				Wave w = waves.get(i);
				// Pushes the wave's next spawn back by its distance, so one enemy leaves per
				// interval. When a wave empties it is removed, and i and size step back so the
				// following wave is not skipped.
				if (w.time < time) {
					w.time+=w.distance;
					if(w.enemies.size()==0){
						waves.remove(w);
						i--;
						size--;
						continue;
					}
					Enemy enemy= w.enemies.remove(0);
					if(w.enemies.size()==0){
						waves.remove(w);
						i--;
						size--;
					}
					// Height is the number of floors climbed, capped at the floor count minus two,
					// using the player's castle. With 4 floors, a level of 5 gives 2 and a level
					// of 1 gives 1. Enemies without a climber skill stay at 0.
					List<Floor> floors = Controller.getInstance().getPlayer().getCastle().floors;
					int height = 0;
					if(enemy.mainSkill instanceof SkillClimber){
						if(floors.size()-1>enemy.mainSkill.getNivel()){
							height = enemy.mainSkill.getNivel();
						}
						else{
							height = floors.size()-2;
						}
					}
					else if(enemy.subSkill instanceof SkillClimber){
						if(floors.size()-1>enemy.subSkill.getNivel()){
							height = enemy.subSkill.getNivel();
						}
						else{
							height = floors.size()-2;
						}
					}
					// Path points are offsets from getPosition: one start point, then six points
					// per floor climbed that alternate x+34 and x+39, 5 px apart, then an end
					// point at y+4+30*height.
					int xx = (int) castle.getPosition().getX();
					int yy = (int) castle.getPosition().getY()-5;
					List<Point> path = new ArrayList<Point>();
					path.add(new Point(xx + 20,yy - 3));
					for (int j = 0; j < height; j++) {
						path.add(new Point(xx + 34, yy + j*30));
						path.add(new Point(xx + 39, yy + 5 + j*30));
						path.add(new Point(xx + 34, yy + 10 + j*30));
						path.add(new Point(xx + 39, yy + 15 + j*30));
						path.add(new Point(xx + 34, yy + 20 + j*30));
						path.add(new Point(xx + 39, yy + 25 + j*30));
					}
					path.add(new Point(xx + 22, yy + 4 + height*30));
					MiniEnemy e = new MiniEnemy(castle.battleScreen, enemy, new Position(
							castle.position.getX() -50,
							castle.position.getY() -20
							),path,castle);
					e.addMe(enemy.img,enemy.getImgParam().getXTex(),enemy.getImgParam().getYTex(),enemy.getImgParam().getWidthTex(),enemy.getImgParam().getHeightTex(),9,12);
					castle.advancingEnemies.add(e);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Wave> getWaves() {
		return waves;
	}

}
