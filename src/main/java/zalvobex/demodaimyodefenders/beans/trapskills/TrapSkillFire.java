/*
 * Hits every enemy within EXPLOSIONRANGE three times with different attack types, then shows the
 * fire animation, consumes the trap and plays the bomb sound.
 */
package zalvobex.demodaimyodefenders.beans.trapskills;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;

public class TrapSkillFire
	extends TrapSkill
{

	@Override
	public boolean activate(Trap trap)
	{
		// Get Targets
		List<Enemy> alvos = trap.getFloor().searchForTargets(trap, EXPLOSIONRANGE);

		for(int i = 0; i < alvos.size(); i++)
		{
			// Each hit is a share of max life with a fixed floor: at 2000 max life this deals 140,
			// then 80 and 80; below 1000 max life the floors 80, 40 and 40 apply.
			alvos.get(i).takeDamage(Math.max(alvos.get(i).getMaxlife() * 0.07f, 80), Attack.NODEFENSEDAMAGE);
			alvos.get(i).takeDamage(Math.max(alvos.get(i).getMaxlife() * 0.04f, 40), Attack.MAGICDAMAGE);
			alvos.get(i).takeDamage(Math.max(alvos.get(i).getMaxlife() * 0.04f, 40), Attack.MELEEDAMAGE);
		}
		
		// Draw Explosion
		Controller.getInstance().getAnimation(trap.getFloor(), Animation.TypeTrapFire, new Position(trap.getPosition(), -16f, -16f)).addMe();
		
		//Destroy Trap
		trap.getFloor().useTrap(trap);
		
		Controller.playSound(Controller.soundTrapBomb);
		
		return true;
	}
	
	@Override
	public String toString() {
		return "Causes damage to enemies around";
	}

}
