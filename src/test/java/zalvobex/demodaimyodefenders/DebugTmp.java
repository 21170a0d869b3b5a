package zalvobex.demodaimyodefenders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class DebugTmp {
	@Test
	public void run() throws Exception {
		GameDriver g = GameDriver.atLevel(Integer.getInteger("lvl", 20), 50000);
		System.out.println("DBG " + g.status());
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "tap": g.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag": g.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
			case "back": g.back(); break;
			case "wait": g.until(() -> false, Long.parseLong(w[1])); break;
			}
			System.out.println("DBG " + step + ": " + g.status());
		}
	}
}
