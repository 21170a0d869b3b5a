/*
 * Stuns every enemy the trap's floor finds within EXPLOSIONRANGE and damages it, then shows the
 * ice animation, consumes the trap through its floor and plays a sound.
 */
package zalvobex.demodaimyodefenders.beans.trapskills;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;

public class TrapSkillBlizzard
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
			
			// Stun and do 5% max life as damage, at least 30
			
			enemy.setStun(true);
			enemy.setTimerStun(2);
			// The floor of 30 wins until max life passes 600: an enemy with 1000 max life takes
			// 50, one with 400 takes 30.
			enemy.takeDamage(Math.max(30, enemy.getMaxlife() * 0.05f), Attack.MAGICDAMAGE);
			
		}
		
		// Draw Explosion
		Controller.getInstance().getAnimation(trap.getFloor(), Animation.TypeTrapStun, new Position(trap.getPosition(), -16f, -16f)).addMe();
		
		//Destroy Trap
		trap.getFloor().useTrap(trap);
		
		Controller.playSound(Controller.soundTrapIce);
		
		return true;
	}
	
	@Override
	public String toString() {
		return "Stun any enemy around";
	}

}
