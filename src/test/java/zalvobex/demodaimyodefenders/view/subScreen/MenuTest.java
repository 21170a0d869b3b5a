package zalvobex.demodaimyodefenders.view.subScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvobex.demodaimyodefenders.GameDriver;
import zalvobex.demodaimyodefenders.view.MetagameScreen;
import zalvobex.demodaimyodefenders.view.SplashScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuTest {

	@Test
	public void splashGivesWayToTheMenuOnItsOwn() {
		GameDriver game = GameDriver.launch();
		assertTrue(game.screen() instanceof SplashScreen);
		assertTrue(game.status(), game.until(() -> game.screen() instanceof MetagameScreen, 20000));
	}

	@Test
	public void aTapOnTheSplashOpensTheMenuAndStartShowsThreeSlots() {
		GameDriver game = GameDriver.launch();
		game.tap(240, 160);
		assertTrue(game.reach(MetagameScreen.class, 3000));
		MetagameScreen menu = (MetagameScreen) game.screen();
		assertTrue(menu.getMapTextures().get("/zalvobex/demodaimyodefenders/imgs/interface.png").size() > 0);

		game.tap(380, 40); // Start
		assertTrue(game.status(), game.screen() instanceof SaveGameScreen);
		SaveGameScreen slots = (SaveGameScreen) game.screen();
		assertEquals(100, slots.slot1.getPosition().getX(), 0);
		assertEquals(200, slots.slot2.getPosition().getX(), 0);
		assertEquals(300, slots.slot3.getPosition().getX(), 0);
		assertTrue(slots.getMapTextures().get("/zalvobex/demodaimyodefenders/imgs/personagens2.png").contains(slots.slot3));
	}
}
