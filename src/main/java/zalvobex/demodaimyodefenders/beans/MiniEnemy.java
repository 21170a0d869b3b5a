/*
 * Walks an enemy's marker along a list of points and then hands the enemy to a castle floor. Each
 * update moves the three-frame walk cycle on and steps toward the current point on both axes.
 * After the last point, the marker leaves the castle's advancing list and the screen. The enemy
 * then becomes an invader on a floor chosen from its climbing skill.
 */
package zalvobex.demodaimyodefenders.beans;

import android.graphics.Point;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.enemyskills.SkillClimber;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;

public class MiniEnemy extends Component {

	float spriteTimer = 0;

	int current = 0;
	int direction = 0;

	Castle castle;
	Enemy trueForm;

	List<Point> path;

	public MiniEnemy (BattleGameScreen screen, Enemy _trueForm, Position p, List<Point> _path, Castle input) {
		super(screen);
		trueForm = _trueForm;
		position = p;
		path = _path;
		castle = input;
		// A 3x4 sheet: getSprite takes the column from the frame and the row from direction.
		spriteCol = 3;
		spriteLin = 4;
	}

	@Override
	public void removeMe()
	{
		castle.advancingEnemies.remove(this);
		super.removeMe();
	}

	@Override
	public int getSprite()
	{
		return sprite+direction*3;
	}

	@Override
	public void update (float diffTime)
	{
		spriteTimer -= diffTime;
		if(spriteTimer < 0)
		{
			// Faster enemies switch frames sooner. For example, speed 100 gives 0.25-0.1 = 0.15.
			spriteTimer = (0.25f - trueForm.speed/1000f);
			sprite ++;
			if (sprite > 2) sprite = 0;
		}
		// The +6 shifts the x target. An x distance from 1 to 3 and a y distance from -1 to 1
		// count as reached.
		float distanciaX = (path.get(current).x -  position.getX() + 6 );
		float distanciaY = (path.get(current).y - position.getY());
		int ok = 0;
		if (distanciaX > 3) {
			// Each update moves speed*diffTime/10 on each axis that has not arrived.
			position.setX(position.getX() + trueForm.speed*diffTime/10);
			direction = 1;
		}
		else if(distanciaX < 1) {
			position.setX(position.getX() - trueForm.speed*diffTime/10);
			direction = 3;
		}
		else ok++;
		if (distanciaY > 1) {
			position.setY(position.getY() + trueForm.speed*diffTime/10);
			direction = 0;
		}
		else if (distanciaY < -1) {
			position.setY(position.getY() - trueForm.speed*diffTime/10);
			direction = 2;
		}
		else ok++;
		if (ok == 2) {
			current++;
			if (current >= path.size()) {
				castle.advancingEnemies.remove(this);
				removeMe();
				// o invasor entra no andar indicado pela habilidade de escalada, ou no térreo
				List<Floor> floors = Controller.getInstance().getPlayer().getCastle().floors;
				if (trueForm.mainSkill instanceof SkillClimber) {
					if(floors.size() - 1 > trueForm.mainSkill.getNivel()) floors.get(trueForm.mainSkill.getNivel()).addInvader(trueForm);
					else floors.get(floors.size()-2).addInvader(trueForm);
				} else if (trueForm.subSkill instanceof SkillClimber) {
					if(floors.size() - 1 > trueForm.subSkill.getNivel()) floors.get(trueForm.subSkill.getNivel()).addInvader(trueForm);
					else floors.get(floors.size()-2).addInvader(trueForm);
				} else {
					floors.get(0).addInvader(trueForm);
				}
			}
		}
	}
}
