/*
 * Starts the app from its splash through GameDriver.launch and checks the way into the main menu,
 * the drawing of the fade, and the step on to the save slots.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalvobex.demodaimyodefenders.GameDriver.read;

import android.media.MediaPlayer;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvobex.demodaimyodefenders.GameDriver;
import zalvobex.demodaimyodefenders.R;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.stubs.NoDrawGL;
import zalvobex.demodaimyodefenders.view.MetagameScreen;
import zalvobex.demodaimyodefenders.view.SplashScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuTest {

	@Test
	public void splashGivesWayToTheMenuOnItsOwn() {
		GameDriver game = GameDriver.launch();
		assertTrue(game.screen() instanceof SplashScreen);
		// Without any input the splash must hand over within 20 s.
		assertTrue(game.status(), game.until(() -> game.screen() instanceof MetagameScreen, 20000));
	}

	@Test
	public void everyFrameOfTheFadeToTheMenuClearsAndDrawsTheScreen() {
		GameDriver game = GameDriver.launch();
		// A dynamic proxy over the no-draw GL counts glClear calls and forwards every call to it,
		// so the frames run as usual.
		GL10 base = NoDrawGL.create();
		int[] clears = { 0 };
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			if (method.getName().equals("glClear"))
				clears[0]++;
			return method.invoke(base, args);
		});
		// The tap at the centre skips the splash; each of the next 60 frames must clear at least
		// once, so no frame of the fade is left undrawn.
		game.tap(240, 160);
		for (int i = 0; i < 60; i++) {
			int before = clears[0];
			game.frame(gl);
			assertTrue("frame " + i + " drew nothing", clears[0] > before);
		}
		assertTrue(game.screen() instanceof MetagameScreen);
	}

	@Test
	public void aTapOnTheSplashOpensTheMenuAndStartShowsThreeSlots() {
		GameDriver game = GameDriver.launch();
		game.tap(240, 160);
		assertTrue(game.reach(MetagameScreen.class, 3000));
		MetagameScreen menu = (MetagameScreen) game.screen();
		// The menu must have at least one component registered under the interface texture.
		assertTrue(menu.getMapTextures().get("/zalvobex/demodaimyodefenders/imgs/interface.png").size() > 0);
		assertEquals(R.raw.music_main_theme, shadowOf((MediaPlayer) read(Controller.getInstance(), "music")).getSourceResId());

		game.tap(380, 40); // Start
		assertTrue(game.status(), game.screen() instanceof SaveGameScreen);
		SaveGameScreen slots = (SaveGameScreen) game.screen();
		// The three slots sit 100 px apart, at x 100, 200 and 300.
		assertEquals(100, slots.slot1.getPosition().getX(), 0);
		assertEquals(200, slots.slot2.getPosition().getX(), 0);
		assertEquals(300, slots.slot3.getPosition().getX(), 0);
		// The third slot is drawn from the personagens2 texture.
		assertTrue(slots.getMapTextures().get("/zalvobex/demodaimyodefenders/imgs/personagens2.png").contains(slots.slot3));
	}
}
