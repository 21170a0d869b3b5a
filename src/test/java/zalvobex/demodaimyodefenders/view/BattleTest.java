/*
 * Plays level 1 battles from a new game's castle screen by driving real taps and drags frame by
 * frame. One test removes the only placed guard and checks that the battle is refused with a
 * message. Another places a guard on the invaders' way, waits for the reward screen and checks the
 * reward, the level-up, the save and a reload. The last places a guard out of reach and waits for
 * the daimyo to fall, then for the game-over screen and the return to the menu. Waits are bounded
 * in game time, and a failure prints the driver's status.
 */
package zalvobex.demodaimyodefenders.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvobex.demodaimyodefenders.GameDriver;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.core.Rewards;
import zalvobex.demodaimyodefenders.view.subScreen.RewardScreen;

/** Level 1 battles from the castle screen: the tutorial rule, victory and defeat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class BattleTest {

	/**
	 * The point (450, 100) on the castle screen is the button that starts the battle.
	 */
	private static void battle(GameDriver game) {
		game.tap(450, 100);
	}

	@Test
	public void levelOneRefusesTheBattleUnlessOneGuardIsPlaced() {
		GameDriver game = GameDriver.newGame();
		game.dragToCell(0, 3, 3);
		// The drag ends the tutorial's wait for the first guard; the rest of the story is skipped,
		// so the castle screen takes input again.
		game.skipScene();
		float[] cell = GameDriver.cell(3, 3);
		game.drag(cell[0], cell[1], 200, 13); // back into the bar
		// After the drag back, no guard is counted as placed, which is the case the refusal
		// depends on.
		assertEquals(0, game.player().getSetGuardsTotal());
		battle(game);
		assertEquals("drag the warrior to position him inside the map!", game.message());
		// A refused battle must leave battle mode off, not just show the message.
		assertFalse(game.player().getCastle().isBattleModeON());
	}

	@Test
	public void aBattleIsWonRewardedAndSaved() {
		GameDriver game = GameDriver.newGame();
		Player player = game.player();
		game.dragToCell(0, 1, 1); // where the invaders' way turns, down the left column and along the bottom
		game.skipScene();
		Guards samurai = player.getCastle().getFirstFloor().getGuards().get(0);
		battle(game);
		assertTrue(player.getCastle().isBattleModeON());
		// The castle screen is kept here because later waits change game.screen() to the reward
		// screen.
		BattleGameScreen screen = (BattleGameScreen) game.screen();
		game.tap(100, 20); // speed
		// One tap on the speed button must raise the speed from 1 to 2, which halves the real
		// waits below.
		assertEquals(2, screen.speed);

		// The three waits come in order: invaders appear on some floor, then the samurai gains
		// experience from a hit, then the battle ends on the reward screen.
		assertTrue(game.status(), game.until(() -> game.invaders().stream().mapToInt(Integer::intValue).sum() > 0, 30000));
		assertTrue(game.status(), game.until(() -> samurai.getExperience() > 0, 30000));
		assertTrue(game.status(), game.until(() -> game.screen() instanceof RewardScreen, 60000));
		Rewards rewards = player.getCastle().getCurrentLevel().getReward();
		int kills = 0;
		// Dead enemies are summed over every type index from 0 to 12, so a kill of any type
		// counts.
		for (int type = 0; type < 13; type++)
			kills += rewards.getDeadEnemies(type).size();
		assertTrue(kills > 0);
		assertTrue(rewards.returnTotalTimeMillies() > 0 && rewards.returnTotalTimeMillies() < 120000);
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // half an hour off the hour
		try {
			// The total time must format as mm:ss with at most one minute, the same range as the
			// check on milliseconds above. The default zone is restored in finally so other tests
			// keep their own.
			assertTrue(rewards.returnTotalTime(), rewards.returnTotalTime().matches("0[01]:[0-5][0-9]"));
		} finally {
			TimeZone.setDefault(zone);
		}

		int money = player.getMyMoney();
		// Tapping the middle of the reward screen must return to the castle screen with the gold
		// paid and the level raised to 2.
		game.tap(240, 160);
		assertTrue(game.screen() instanceof BattleGameScreen);
		assertTrue(player.getMyMoney() > money);
		assertEquals(2, player.getLevelNumber());
		assertTrue(player.getHist().battletime < 120000);
		// The level stored in slot save1.sav shows the game saved itself after the win.
		assertEquals(2, OpenGLView.getInstance().getSlotsLevel("save1.sav"));

		int won = player.getMyMoney();
		// loadFirstSlot clears the game's statics and starts again, so these values come only from
		// the save.
		Player again = GameDriver.loadFirstSlot().player(); // the app started again
		assertEquals(2, again.getLevelNumber());
		assertEquals(won, again.getMyMoney());
		assertEquals(1, again.getCastle().getFirstFloor().getGuards().size());
	}

	@Test
	public void aBattleIsLostWhenTheDaimyoFalls() {
		GameDriver game = GameDriver.newGame();
		Player player = game.player();
		game.dragToCell(0, 3, 3); // out of the invaders' reach
		game.skipScene();
		// With only 4 life, a few invaders reaching the daimyo end the battle quickly.
		player.setMyLife(4);
		battle(game);
		game.tap(100, 20);
		assertTrue(game.status(), game.until(() -> player.getMyLife() < 4, 60000));
		// The game-over screen is checked on the view's top screen, which comes before the
		// controller's current screen turns back to the menu.
		assertTrue(game.status(), game.until(() -> game.view.getScreen() instanceof GameOverScreen, 10000));
		assertTrue(game.status(), game.until(() -> game.screen() instanceof MetagameScreen, 30000));
	}
}
