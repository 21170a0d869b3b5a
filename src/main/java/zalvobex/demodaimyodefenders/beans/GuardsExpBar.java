/*
 * Experience bar for a single guard: each update copies the guard's threshold and current
 * experience into the bar before Bar's own update, so resets and doubled thresholds after
 * level-ups show.
 */
package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.view.Screen;

public class GuardsExpBar extends Bar{
	Guards guard;
	
	public GuardsExpBar(Screen screen, int width, int height, String img,
			ImageParam ipFull, ImageParam ipEmpty, ImageParam ipBorder,
			Position position, Guards guard) {
		super(screen, width, height, guard.getExperienceToNextLevel(), guard.getExperience(), img,
				ipFull, ipEmpty, ipBorder, position);
		this.guard = guard;
	}
	@Override
	public void update(float diff){
		max = guard.getExperienceToNextLevel();
		current = guard.getExperience();
		super.update(diff);
	}

}
