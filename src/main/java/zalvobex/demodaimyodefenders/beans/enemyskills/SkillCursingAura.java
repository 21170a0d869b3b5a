/*
 * Enemy skill that marks nearby invaders as cursed, with a radius that grows with its level. It
 * acts only when simulate receives a diffTime of exactly -1 and ignores ordinary frame steps.
 */
package zalvobex.demodaimyodefenders.beans.enemyskills;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.core.Utils;

public class SkillCursingAura extends EnemySkill {

	public SkillCursingAura(int nivel) {
		super(nivel);
	}
	
	@Override
	public void simulate(float diffTime, Floor floor, Enemy enemy) {
		// quando mobs nao precisam ser processados:
		if (diffTime == -1) {
			List<Enemy> enemies = floor.getInvaders();
			Enemy en;
			for (int i = 0; i < enemies.size(); i++) {
				en = enemies.get(i);
				// Demons and ghosts are never cursed.
				if (en.getType() != Enemy.BlueDemon && en.getType() != Enemy.RedDemon && en.getType() != Enemy.Ghost) {
					// The radius is level times 16, so a level 3 aura tests invaders within 48 of
					// the owner. The flag is only ever set here, never cleared.
					if (Utils.insideOf(enemy.getPosition(), en.getPosition(), getNivel() * 16)) {
						en.setCursed(true);
					}
				}
			}
		}
	}

}
