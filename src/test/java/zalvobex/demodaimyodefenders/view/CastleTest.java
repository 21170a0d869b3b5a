/*
 * Drives a fresh game through GameDriver and checks the castle screen by reading player, castle
 * and floor state after each tap or drag. Every test starts its own game with GameDriver.newGame,
 * so no state carries from one test to the next. The fixed tap points assume the 480 by 320 mdpi
 * landscape screen set on the class.
 */
package zalvobex.demodaimyodefenders.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalvobex.demodaimyodefenders.GameDriver.read;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvobex.demodaimyodefenders.GameDriver;
import zalvobex.demodaimyodefenders.R;
import zalvobex.demodaimyodefenders.beans.Castle;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmExitScreen;

/** The castle screen of a new game: placing guards, floors, the info panel and Back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class CastleTest {

	/**
	 * Returns the floor the castle shows at call time, so a test that switches floors must call it
	 * again.
	 */
	private static Floor floor(GameDriver game) {
		return game.player().getCastle().getCurrentFloor();
	}

	@Test
	public void anEmptySlotStartsANewGame() {
		GameDriver game = GameDriver.newGame();
		Player player = game.player();
		assertTrue(game.screen() instanceof BattleGameScreen);
		assertEquals(220, player.getMyMoney());
		assertEquals(100, player.getMyLife());
		assertEquals(1, player.getLevelNumber());
		assertEquals(2, player.getCastle().totalFloors());
		assertEquals(1, player.getAllGuards().size());
		assertEquals("samurai", player.getAllGuards().get(0).getName());
		assertEquals(0, player.getSetGuardsTotal());
		// Robolectric's MediaPlayer shadow reports which raw resource the controller's music
		// player was loaded from, and that identifies the castle theme.
		assertEquals(R.raw.music_castle, shadowOf((MediaPlayer) read(Controller.getInstance(), "music")).getSourceResId());
		assertEquals(1, game.inventory().size());
		// The single inventory slot must hold the very guard object the player owns, not just an
		// equal one.
		assertSame(player.getAllGuards().get(0), game.inventory().get(0).getStored());
	}

	@Test
	public void aGuardIsPlacedOnAFreeCellAndRefusedElsewhere() {
		GameDriver game = GameDriver.newGame();
		Floor garden = floor(game);

		game.dragToCell(0, 2, 3); // a wall
		// A refused drop opens a message window and leaves the guard count at zero.
		assertEquals("this space is occupied.", game.message());
		assertTrue(game.subscreens().contains("MessageScreen"));
		assertEquals(0, game.player().getSetGuardsTotal());

		game.dragToCell(0, 0, 6); // the only way out of the spawn
		assertEquals("you may not seal all routes to daimyo.", game.message());
		// The refused cell still reads -1. The map is indexed row first, so cell x 0, y 6 is
		// map[6][0].
		assertEquals(-1, garden.getMap()[6][0]);
		assertEquals(0, game.player().getSetGuardsTotal());

		game.dragToCell(0, 3, 3);
		Guards samurai = garden.getGuards().get(0);
		// The accepted drop writes 5 into the cell and ties the guard to the garden floor.
		assertEquals(5, garden.getMap()[3][3]);
		assertEquals(1, game.player().getSetGuardsTotal());
		assertSame(garden, samurai.getFloor());
	}

	@Test
	public void aPlacedGuardIsPickedUpAndPlacedElsewhere() {
		GameDriver game = GameDriver.newGame();
		Floor garden = floor(game);
		game.dragToCell(0, 3, 3);
		float[] from = GameDriver.cell(3, 3), to = GameDriver.cell(5, 2);
		// Dragging from the placed guard's cell moves it: the old cell returns to -1, the new one
		// reads 5, and both counts stay at one.
		game.drag(from[0], from[1], to[0], to[1]);
		assertEquals(-1, garden.getMap()[3][3]);
		assertEquals(5, garden.getMap()[2][5]);
		assertEquals(1, garden.getGuards().size());
		assertEquals(1, game.player().getSetGuardsTotal());
	}

	@Test
	public void floorIconsSwitchFloorsAndTheInfoPanelDrags() {
		GameDriver game = GameDriver.newGame();
		Castle castle = game.player().getCastle();
		Floor garden = castle.getFirstFloor();
		// The tap at (30, 57) selects the daimyo floor and (30, 20) the garden again; only the
		// shown floor is flagged visible.
		game.tap(30, 57);
		assertEquals("mp_daimyo.tmd", castle.getCurrentFloor().getName());
		assertTrue(castle.getCurrentFloor().isVisible);
		assertFalse(garden.isVisible);
		game.tap(30, 20);
		assertSame(garden, castle.getCurrentFloor());

		BattleGameScreen screen = (BattleGameScreen) game.screen();
		// Both drags span 90 px, so the box's X differs by 90 between them: 440 after the
		// rightward drag and 350 after the leftward one.
		game.drag(380, 250, 470, 250);
		assertEquals(440, screen.positionInfoBox.getX(), 0);
		game.drag(450, 250, 360, 250);
		assertEquals(350, screen.positionInfoBox.getX(), 0);
	}

	@Test
	public void backOpensTheExitConfirmation() {
		GameDriver game = GameDriver.newGame();
		game.back();
		assertTrue(game.status(), game.screen() instanceof ConfirmExitScreen);
	}
}
