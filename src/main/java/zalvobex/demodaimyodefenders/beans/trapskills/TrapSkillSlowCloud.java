package zalvobex.demodaimyodefenders.beans.trapskills;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;

public class TrapSkillSlowCloud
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
			
			// Slow enemies
			enemy.setTimerSlow(3);
			// Timer 3 and slow 50 are set again on each hit. The animation and the sound are shared
			// with the poison cloud.
			enemy.setSlow(50);
			
		}
		
		// Draw Explosion
		Controller.getInstance().getAnimation(trap.getFloor(), Animation.TypeTrapSlow, new Position(trap.getPosition(), -16f, -16f)).addMe();
		
		//Destroy Trap
		trap.getFloor().useTrap(trap);
		
		Controller.playSound(Controller.soundTrapSmokeBomb);
		
		return true;
	}
	
	@Override
	public String toString() {
		return "Reduces speed of enemies in range";
	}

}
