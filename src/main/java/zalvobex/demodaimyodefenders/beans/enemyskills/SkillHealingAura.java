/*
 * Enemy skill that heals nearby invaders, including any that share the owner's spot, in pulses
 * about one time unit apart, scaled by its level.
 */
package zalvobex.demodaimyodefenders.beans.enemyskills;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.core.Utils;

public class SkillHealingAura extends EnemySkill {
	
	float cooldown;

	public SkillHealingAura(int nivel) {
		super(nivel);
		cooldown = 1;
	}
	
	@Override
	public void simulate(float diffTime, Floor floor, Enemy enemy) {
		cooldown -= diffTime;
		if (cooldown < 0) {
			// Adding 1 instead of resetting keeps the overshoot, so pulses stay evenly spaced: a
			// cooldown of -0.1 becomes 0.9.
			cooldown += 1;
			List<Enemy> enemies = floor.getInvaders();
			Enemy en;
			for (int i = 0; i < enemies.size(); i++) {
				en = enemies.get(i);
				// The radius is level times 24, for example 48 at level 2.
				if (Utils.insideOf(enemy.getPosition(), en.getPosition(), getNivel() * 24)) {
					// Healing goes through takeDamage with the healing type; level 2 on an enemy
					// with a max life of 50 passes 1.0.
					en.takeDamage(en.getMaxlife() * getNivel() / 100.0f, Attack.HEALINGDAMAGE);
				}
			}
		}
	}

}
