/*
 * Affects only RedDemon, BlueDemon and Ghost enemies within EXPLOSIONRANGE: each is stunned for 5
 * and then either damaged or hit by a zero-amount VORPALDAMAGE attack. Afterwards the seal
 * animation plays, the trap is consumed and a sound plays.
 */
package zalvobex.demodaimyodefenders.beans.trapskills;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;

public class TrapSkillSeal
	extends TrapSkill
{

	@Override
	public boolean activate(Trap trap)
	{
		// Get Targets
		List<Enemy> alvos = trap.getFloor().searchForTargets(trap, EXPLOSIONRANGE);
		
		for(int i = 0; i < alvos.size(); i++)
		{
			Enemy enemy = alvos.get(i);
			
			// Only Demons and Ghosts can get damage
			if (enemy.getType() != Enemy.RedDemon && enemy.getType() != Enemy.BlueDemon && enemy.getType() != Enemy.Ghost) continue;
			
			enemy.setStun(true);
			enemy.setTimerStun(5f);
			
			// Do 10% max life as damage or 50 damage or exorcise
			if (enemy.getLife() < enemy.getMaxlife() * 0.1 || enemy.getLife() < 50)
			{
				enemy.takeDamage(0, Attack.VORPALDAMAGE);
			}
			else
			{
				enemy.takeDamage(Math.max(50, enemy.getMaxlife() / 10), Attack.MAGICDAMAGE);
			}

		}
		
		// Draw Explosion
		Controller.getInstance().getAnimation(trap.getFloor(), Animation.TypeTrapSeal, new Position(trap.getPosition(), -16f, 0)).addMe();
		
		//Destroy Trap
		trap.getFloor().useTrap(trap);
		
		Controller.playSound(Controller.soundTrapSeal);
		
		return true;
	}
	
	@Override
	public String toString() {
		return "Stun Demons and Ghosts in range";
	}

}
