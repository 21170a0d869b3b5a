/*
 * Doubles the melee, range and magic defense of each enemy within EXPLOSIONRANGE that is not yet
 * drunk, then shows the drunk animation, consumes the trap and plays a sound.
 */
package zalvobex.demodaimyodefenders.beans.trapskills;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;

public class TrapSkillSake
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
			
			// Get drunk once: defense values are doubled
			
			if(!enemy.isDrunk())
			{
				enemy.setDrunk(true);
				enemy.setMeleeDefense(enemy.getMeleeDefense() * 2f);
				enemy.setRangeDefense(enemy.getRangeDefense() * 2f);
				enemy.setMagicDefense(enemy.getMagicDefense() * 2f);
			}
			
		}
		
		// Draw Explosion
		Controller.getInstance().getAnimation(trap.getFloor(), Animation.TypeTrapDrunk, new Position(trap.getPosition(), -16f, -16f)).addMe();
		
		//Destroy Trap
		trap.getFloor().useTrap(trap);
		
		Controller.playSound(Controller.soundTrapSake);
		
		return true;
	}
	
	@Override
	public String toString() {
		return "Reduces enemy's defenses";
	}
	
}
