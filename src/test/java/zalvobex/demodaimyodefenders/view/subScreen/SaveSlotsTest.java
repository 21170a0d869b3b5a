/*
 * Saves a game to the first slot file, then starts a fresh launch and checks the slot screen,
 * loading, delete mode, the credits and the exit confirmation. saveAGame writes save1.sav through
 * the OpenGLView instance and the later launch reads it back, so in each test that loads it must
 * run before the launch. assertTheSavedGame checks every value saveAGame set, from gold and life
 * to the guard's skills, the room, trap, item, contract and history.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zalvobex.demodaimyodefenders.GameDriver.read;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvobex.demodaimyodefenders.GameDriver;
import zalvobex.demodaimyodefenders.beans.Contract;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.Item;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Room;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillDouble;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillHoly;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.GameOverScreen;
import zalvobex.demodaimyodefenders.view.MetagameScreen;

/** The menu's save slots: saving, loading, deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class SaveSlotsTest {

	/**
	 * A level 12 game with a guard (holy main skill, double sub-skill) and a room on the garden, a
	 * trap, an item and a contract, saved in the first slot.
	 */
	private static void saveAGame() {
		GameDriver game = GameDriver.atLevel(12, 4321);
		Player player = game.player();
		Controller boxes = Controller.getInstance();
		player.setMyLife(77);
		// Room, trap and item are rebuilt with generate from the save strings of box entries 0, 3
		// and 1.
		player.storeRoom(Room.generate(boxes.getPointsStructuresBox().get(0).saveString()));
		player.storeTrap(Trap.generate(boxes.getPointsTrapsBox().get(3).saveString()));
		player.storeItem(Item.generate(boxes.getPointsItensBox().get(1).saveString()));
		player.addContract(new Contract(1));
		player.getAllGuards().get(0).setMainSkill(new SkillHoly());
		player.getAllGuards().get(0).setSubSkill(new SkillDouble());
		player.getHist().enemies[4] = 9;
		player.getHist().totalmoney = 600;
		game.dragToCell(0, 3, 3);
		game.dragToCell(0, 2, 4); // the room
		assertEquals(1, player.getCastle().getFirstFloor().getRooms().size());
		OpenGLView.getInstance().save(player, "save1.sav");
	}

	/**
	 * Opens the slot screen and returns it; the cast fails if another screen is shown.
	 */
	private static SaveGameScreen slots(GameDriver game) {
		game.openSlots();
		return (SaveGameScreen) game.screen();
	}

	@SuppressWarnings("unchecked")
	private static void assertTheSavedGame(Player player) {
		assertEquals(4321, player.getMyMoney());
		assertEquals(12, player.getLevelNumber());
		assertEquals(77, player.getMyLife());
		Floor garden = player.getCastle().getFirstFloor();
		assertEquals(2, player.getCastle().totalFloors());
		assertEquals(1, garden.getGuards().size());
		// A placed guard reads 5 at map[3][3] and the room 100000 at map[4][2], the row-first form
		// of cells (3, 3) and (2, 4).
		assertEquals(5, garden.getMap()[3][3]);
		Guards guard = garden.getGuards().get(0);
		assertTrue(guard.getMainSkill() instanceof SkillHoly && guard.getSubSkill() instanceof SkillDouble);
		assertEquals(1, garden.getRooms().size());
		assertEquals(100000, garden.getMap()[4][2]);
		assertEquals(1, ((List<?>) read(player, "traps")).size());
		// Item box entry 1 comes back as Improved Weapon.
		assertEquals("Improved Weapon", ((List<Item>) read(player, "itens")).get(0).getName());
		assertEquals(1, ((List<?>) read(player, "contracts")).size());
		assertEquals(9, player.getHist().enemies[4]);
		assertEquals(600, player.getHist().totalmoney);
	}

	@Test
	public void aSavedSlotShowsItsLevelAndLoadsTheGameAgainEvenTwice() {
		saveAGame();
		GameDriver game = GameDriver.launch();
		SaveGameScreen slots = slots(game);
		// The slot screen reads the level in each file: 12 for the first slot and -1 for the empty
		// second one.
		assertEquals(12, slots.levelA);
		assertEquals("12", GameDriver.text(slots.lvlSlot1));
		assertEquals(-1, slots.levelB);

		game.tapOn(slots.slot1);
		assertTrue(game.reach(BattleGameScreen.class, 3000));
		Player player = game.player();
		assertTheSavedGame(player);
		assertEquals(2, game.inventory().size()); // the trap and the item

		player.setMyLife(1); // lose a battle, back to the menu, and load again in the same run
		game.tap(450, 100);
		// Losing the battle can take long, so up to 90 s are allowed for the game over screen,
		// then 30 s back to the menu.
		assertTrue(game.status(), game.until(() -> game.view.getScreen() instanceof GameOverScreen, 90000));
		assertTrue(game.reach(MetagameScreen.class, 30000));
		// This is the same Start point as in the menu tests; loading again in the same run must
		// give the same saved values.
		game.tap(380, 40);
		game.tapOn(((SaveGameScreen) game.screen()).slot1);
		assertTrue(game.reach(BattleGameScreen.class, 3000));
		assertTheSavedGame(game.player());
	}

	@Test
	public void deleteModeOverwritesASlotWithANewGame() {
		saveAGame();
		GameDriver game = GameDriver.launch();
		SaveGameScreen slots = slots(game);
		// The delete button toggles the mode: the title reads deleting and load turns false.
		game.tapOn(slots.slotDelete);
		assertEquals("deleting", GameDriver.text(slots.title));
		assertFalse(slots.load);
		// In delete mode a slot tap overwrites the file with a new level 1 game and stays on the
		// slot screen.
		game.tapOn(slots.slot1);
		assertEquals(1, slots.levelA);
		assertSame(slots, game.screen());
		assertEquals(1, OpenGLView.getInstance().getSlotsLevel("save1.sav"));
		game.tapOn(slots.slotDelete);
		assertEquals("loading", GameDriver.text(slots.title));
		assertTrue(slots.load);
		game.back();
		assertTrue(game.screen() instanceof MetagameScreen);
		assertNull(game.find(SaveGameScreen.class));
	}

	@Test
	public void theMenuAboutShowsTheCreditsUntilATapOrTheirEnd() {
		GameDriver game = GameDriver.launch();
		game.tap(240, 160);
		game.reach(MetagameScreen.class, 3000);
		game.tap(50, 36);
		CreditsScreen credits = game.find(CreditsScreen.class);
		assertNotNull(credits);
		// The music index reads 4 while the credits show and 5 once they close, whether by a tap
		// or on their own.
		assertEquals(4, Controller.currentMusic);
		float start = ((zalvobex.demodaimyodefenders.beans.Position) read(credits, "positionWrite")).getY();
		// After 20 frames the text's Y must have grown, so the credits scroll.
		game.frames(20);
		assertTrue(((zalvobex.demodaimyodefenders.beans.Position) read(credits, "positionWrite")).getY() > start);
		game.tap(240, 160);
		assertNull(game.find(CreditsScreen.class));
		assertEquals(5, Controller.currentMusic);

		game.tap(50, 36);
		assertNotNull(game.find(CreditsScreen.class));
		// Without a tap they close by themselves within 40 s.
		assertTrue(game.until(() -> game.find(CreditsScreen.class) == null, 40000));
		assertEquals(5, Controller.currentMusic);
		assertTrue(game.screen() instanceof MetagameScreen);
	}

	@Test
	public void backOnTheMenuAsksBeforeLeaving() {
		GameDriver game = GameDriver.launch();
		game.tap(240, 160);
		game.reach(MetagameScreen.class, 3000);
		game.back();
		ConfirmExitScreen confirm = game.find(ConfirmExitScreen.class);
		assertNotNull(confirm);
		game.tapOn((zalvobex.demodaimyodefenders.beans.Button) read(confirm, "BtNo"));
		assertNull(game.find(ConfirmExitScreen.class));
		// No closes the confirmation and leaves the activity running; Yes finishes it.
		assertFalse(game.activity.isFinishing());
		game.back();
		game.tapOn((zalvobex.demodaimyodefenders.beans.Button) read(game.find(ConfirmExitScreen.class), "btYes"));
		assertTrue(game.activity.isFinishing());
	}
}
