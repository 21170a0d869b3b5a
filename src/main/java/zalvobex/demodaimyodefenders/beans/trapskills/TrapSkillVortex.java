/*
 * Moves each enemy within a quarter of the default range from the trap's floor to the floor the
 * castle reports as before it. It then consumes the trap and plays a sound.
 */
package zalvobex.demodaimyodefenders.beans.trapskills;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;

public class TrapSkillVortex
	extends TrapSkill
{

	public TrapSkillVortex()
	{
		// Each instance shrinks its own range: 96 / 4 = 24.
		EXPLOSIONRANGE /= 4;
	}
	
	@Override
	public boolean activate(Trap trap)
	{
		// Get Targets
		List<Enemy> alvos = trap.getFloor().searchForTargets(trap, EXPLOSIONRANGE);
		
		// Get Last Floor
		Floor last = Controller.getInstance().getPlayer().getCastle().getFloorBefore(trap.getFloor());
		
		// Draw Explosion
		Controller.getInstance().getAnimation(trap.getFloor(), Animation.TypeTrapVortex, new Position(trap.getPosition(), -16f, -16f)).addMe();
		
		for(int i = 0; i < alvos.size(); i++)
		{
			Enemy enemy = alvos.get(i);
			// The enemy is removed from the floor it reports as its own, then added to the earlier
			// floor.
			enemy.getFloor().removeInvader(enemy);
			last.addInvader(enemy);
		}
		
		//Destroy Trap
		trap.getFloor().useTrap(trap);
		
		Controller.playSound(Controller.soundTrapVortex);
		
		return true;
	}
	
	@Override
	public String toString() {
		return "Takes the enemy to lower level";
	}
	
}
