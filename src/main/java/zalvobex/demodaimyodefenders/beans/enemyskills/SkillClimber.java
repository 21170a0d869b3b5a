/*
 * Enemy skill that stores only a level; its guard-and-enemy simulate overload has an empty body.
 */
package zalvobex.demodaimyodefenders.beans.enemyskills;

import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;

public class SkillClimber extends EnemySkill {

	public SkillClimber(int nivel) {
		super(nivel);
	}
	
	/**
	 * A new overload, not an override of either inherited simulate.
	 */
	public void simulate(Guards guard, Enemy enemy) {
	}

}
