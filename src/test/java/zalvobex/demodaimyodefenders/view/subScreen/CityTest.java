/*
 * Provides the town helpers that the building tests share and checks the town's own routes. town
 * starts a saved game at a given level and gold and opens the town, visit taps a building and
 * waits for its screen, and settle waits for that screen's helper to finish its entry scene.
 * Callers use them in that order before tapping a building's buttons.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zalvobex.demodaimyodefenders.GameDriver.read;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvobex.demodaimyodefenders.GameDriver;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.CityScreen;
import zalvobex.demodaimyodefenders.view.Screen;

/** The town and its buildings, reached from the castle screen of a saved game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class CityTest {

	/**
	 * Tap points of each building and of the castle tile, in pixels of the 480 by 320 mdpi
	 * landscape screen that the class config sets.
	 */
	static final float[] CAMP = { 170, 255 }, TEMPLE = { 430, 283 }, CARPENTER = { 257, 261 },
			STRUCTURES = { 215, 122 }, TRAPS = { 152, 122 }, MARKET = { 323, 116 }, LAKE = { 90, 160 },
			CASTLE = { 48, 44 };

	/** From the castle screen of a game at this level and gold into the town. */
	static GameDriver town(int level, int money) {
		GameDriver game = GameDriver.atLevel(level, money);
		// The tap at (395, 90) leads to the town; up to 3 s are allowed for the city screen.
		game.tap(395, 90);
		assertTrue(game.reach(CityScreen.class, 3000));
		return game;
	}

	/** Walks the daimyo to a building and waits for its screen. */
	static <T extends Screen> T visit(GameDriver game, float[] building, Class<T> type) {
		game.tap(building[0], building[1]);
		// Walking there can take long, so up to 20 s are allowed; status() supplies the failure
		// message.
		assertTrue(game.status(), game.until(() -> game.find(type) != null, 20000));
		return game.find(type);
	}

	/** Waits for a building's helper to finish walking in, so its buttons take touches. */
	static void settle(GameDriver game, Screen building) {
		EventScriptsScreen helper = (EventScriptsScreen) read(building, "tutorialScreen");
		assertTrue(game.until(() -> helper.getScene().isEmpty(), 15000));
	}

	@Test
	public void theTownOpensFromTheCastleAndTheCastleTileReturns() {
		GameDriver game = town(2, 1000);
		game.tap(CASTLE[0], CASTLE[1]);
		assertTrue(game.status(), game.reach(BattleGameScreen.class, 5000));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theTrainingCampHiresGuardsForTheirCost() {
		GameDriver game = town(2, 1000);
		Player player = game.player();
		CampScreen camp = visit(game, CAMP, CampScreen.class);
		settle(game, camp);
		Button sohei = ((List<Button>) read(camp, "btGuards")).get(4);

		game.tapOn(sohei);
		ConfirmCampScreen confirm = game.find(ConfirmCampScreen.class);
		assertNotNull(game.status(), confirm);
		int cost = ((zalvobex.demodaimyodefenders.beans.Guards) read(confirm, "guards")).getCost();
		int guards = player.getAllGuards().size();
		// Two + and one − from a start of one leave a count of two.
		game.tapOn((Button) read(confirm, "btAdd"));
		game.tapOn((Button) read(confirm, "btAdd"));
		game.tapOn((Button) read(confirm, "btRemove"));
		game.tapOn((Button) read(confirm, "btYes"));
		assertNull(game.find(ConfirmCampScreen.class));
		// Two guards cost twice the unit price, and each one lands both in the player's list and
		// in the inventory.
		assertEquals(1000 - 2 * cost, player.getMyMoney());
		assertEquals(guards + 2, player.getAllGuards().size());
		assertEquals(guards + 2, game.inventory().size());

		player.setMyMoney(cost - 1);
		game.tapOn(sohei);
		confirm = game.find(ConfirmCampScreen.class);
		game.tapOn((Button) read(confirm, "btYes"));
		assertEquals("not enough money", game.message());
		assertEquals(guards + 2, player.getAllGuards().size());
		// A refused hire leaves both the guards and the gold untouched.
		assertEquals(cost - 1, player.getMyMoney());
		game.tapOn((Button) read(confirm, "BtNo"));
		assertNull(game.find(ConfirmCampScreen.class));
	}
}
