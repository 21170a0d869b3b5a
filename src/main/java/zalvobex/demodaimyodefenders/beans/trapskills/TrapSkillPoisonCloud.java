/*
 * Poisons every enemy within EXPLOSIONRANGE, then shows an animation, consumes the trap and plays
 * a sound; toString is not overridden here or in TrapSkill.
 */
package zalvobex.demodaimyodefenders.beans.trapskills;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;

public class TrapSkillPoisonCloud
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
			
			// Get Poisoned
			enemy.setPoison(10);
			enemy.setTimerPoison(2);
			
		}
		
		// Draw Explosion
		Controller.getInstance().getAnimation(trap.getFloor(), Animation.TypeTrapSlow, new Position(trap.getPosition(), -16f, -16f)).addMe();
		
		//Destroy Trap
		trap.getFloor().useTrap(trap);
		
		Controller.playSound(Controller.soundTrapSmokeBomb);
		
		return true;
	}

}
