package zalvobex.demodaimyodefenders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game under Robolectric and plays the steps given in -Dsteps, separated by ';':
 * "tap X Y", "drag X1 Y1 X2 Y2", "back", "wait MS". Coordinates are the 480x320 logical screen,
 * y pointing up. After each step it prints the current screen and the player's money, level
 * and life. Run: mvn test -Dtest=Play -Dsteps="wait 3000;tap 240 160;tap 400 40"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class Play {

	@Test
	public void play() {
		GameDriver game = GameDriver.launch();
		System.out.println("start: " + game.status());
		for (String step : System.getProperty("steps", "wait 3000").split(";")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "tap": game.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag": game.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
			case "back": game.back(); break;
			case "wait": game.until(() -> false, Long.parseLong(w[1])); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step.trim() + ": " + game.status());
		}
	}
}
