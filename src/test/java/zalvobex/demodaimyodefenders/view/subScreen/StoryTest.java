/*
 * Robolectric tests that drive the game through GameDriver: each test reaches a level or a new
 * game, waits for the StoryEventScreen, then taps, drags or skips and checks the scene's private
 * fields, read by name, and the player's state. The helpers story and line wait for the scene and
 * read its current line. A drag to a cell while a scene is up must place no guard, and the same
 * drag places one once the scene has closed.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.DialogBubble;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.QuestionBubble;
import zalvobex.demodaimyodefenders.beans.Room;
import zalvobex.demodaimyodefenders.view.MetagameScreen;

/** The story scenes that tutorial.csv plays when a level is first shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class StoryTest {

	/**
	 * Fails with game.status() as the message if no scene appears within the 3000 budget, so later
	 * steps never work on a null screen.
	 */
	private static StoryEventScreen story(GameDriver game) {
		assertTrue(game.status(), game.until(() -> game.find(StoryEventScreen.class) != null, 3000));
		return game.find(StoryEventScreen.class);
	}

	private static int line(StoryEventScreen story) {
		return (Integer) read(story, "currentLine");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aBubbleCutsAWordLongerThanALineAndTheNoTailTypeShowsText() {
		GameDriver game = GameDriver.loadFirstSlot();
		for (int type : new int[] { 0, 2, 3, 6 }) {
			DialogBubble bubble = new DialogBubble(game.screen(), type);
			bubble.addMe("unbelievablyoverlongword and more");
			List<Palavra> lines = (List<Palavra>) read(bubble, "frases");
			assertEquals("unbelievablyoverlong", GameDriver.text(lines.get(0)));
			assertEquals("word and more", GameDriver.text(lines.get(1)));
		}
	}

	@Test
	public void aLevelsSceneRunsToItsEndThenTheCastleTakesTouchesAgain() {
		GameDriver game = GameDriver.atLevel(8, 1000);
		StoryEventScreen story = story(game);
		assertEquals("bedroom", read(story, "sceneDescription"));
		// The scene takes the touch, so the guard total stays 0.
		game.dragToCell(0, 3, 3);
		assertEquals(0, game.player().getSetGuardsTotal());
		// The scene plays unaided; the closed screen object keeps its last line, 7.
		assertTrue(game.until(() -> game.find(StoryEventScreen.class) == null, 30000));
		assertEquals(7, line(story));
		game.dragToCell(0, 3, 3);
		assertEquals(1, game.player().getSetGuardsTotal());
	}

	@Test
	public void aTapSkipsAnActPauseHoldsTheSceneAndNextSkipsIt() {
		GameDriver game = GameDriver.atLevel(8, 1000);
		StoryEventScreen story = story(game);
		assertTrue(game.until(() -> line(story) == 3, 2000)); // waiting 4 s after the first line
		game.tap(300, 200);
		assertTrue(game.until(() -> line(story) > 3, 1000));

		game.tapOn(story.btPausePlay);
		assertTrue(story.pause);
		int paused = line(story);
		// A condition that is never true only lets the 6000 budget pass, and the paused line must
		// not move in that time.
		game.until(() -> false, 6000);
		assertEquals(paused, line(story));
		game.tapOn(story.btPausePlay);
		assertFalse(story.pause);

		game.tapOn(story.btNext);
		assertNull(game.find(StoryEventScreen.class));
		game.dragToCell(0, 3, 3);
		assertEquals(1, game.player().getSetGuardsTotal());
	}

	@Test
	public void theTutorialWaitsForTheFirstGuardThenLetsTheBattleStart() {
		GameDriver game = GameDriver.newGame();
		StoryEventScreen story = game.find(StoryEventScreen.class);
		// tmp counts rounds of the loop that waits for a guard, so the scene is still open and its
		// line stays within TUTORIAL_LOOP + 17.
		game.skipUntil(() -> (Integer) read(story, "tmp") >= 2); // round the waiting loop twice
		assertTrue(line(story) <= GameDriver.TUTORIAL_LOOP + 17);
		assertNotNull(game.find(StoryEventScreen.class));

		// Placing the guard ends the wait; once the scene is skipped, the tap at (450, 100) starts
		// the battle.
		game.dragToCell(0, 3, 3);
		game.skipScene();
		game.tap(450, 100);
		assertTrue(game.player().getCastle().isBattleModeON());
	}

	@Test
	public void aContractAnswerSignsItAndTheSceneGoesOn() {
		GameDriver game = GameDriver.atLevel(23, 1000);
		Player player = game.player();
		Guards samurai = player.getAllGuards().get(0);
		int attack = samurai.getAttackPower();
		StoryEventScreen story = story(game);
		// Skips lines until the scene shows its question bubble.
		game.skipUntil(() -> (Boolean) read(story, "questionTime"));
		@SuppressWarnings("unchecked")
		List<Component> answers = (List<Component>) read((QuestionBubble) read(story, "bubble3"), "questionBullets");
		game.tapOn(answers.get(0));
		assertEquals(1, ((List<?>) read(player, "contracts")).size());
		// Signing raises attack by 20% in integer math, e.g. 15 * 120 / 100 = 18.
		assertEquals(attack * 120 / 100, samurai.getAttackPower());
		assertNotNull(game.find(StoryEventScreen.class));
		// Skipping the rest of the scene must not sign a second contract.
		game.skipScene();
		assertEquals(1, ((List<?>) read(player, "contracts")).size());
	}

	@Test
	public void theBedroomSceneGivesTheFirstBedroom() {
		GameDriver game = GameDriver.atLevel(8, 1000);
		story(game);
		game.skipScene();
		assertEquals(1, game.player().getRooms());
		assertTrue(game.inventory().stream().anyMatch(s -> s.getStored() instanceof Room
				&& ((Room) s.getStored()).getName().equals("Bedroom")));
	}

	@Test
	public void theClosingSceneEndsInTheCreditsAndTheMenu() {
		GameDriver game = GameDriver.atLevel(50, 1000);
		story(game);
		// The level 50 scene leads to the credits, which then give way to the menu within 120000.
		game.skipUntil(() -> game.view.getScreen() instanceof CreditsScreen);
		assertTrue(game.status(), game.until(() -> game.view.getScreen() instanceof MetagameScreen, 120000));
	}
}
