/*
 * Tests rooms, traps, items, training and the inventory bar on the castle screen of a saved game
 * at a chosen level and gold. Each object is built from a copy of an entry in the controller's
 * shop boxes and stored with the player. It is then dropped on a floor cell by dragging its
 * inventory slot, found by identity. Results are read from the floor's map grid, indexed
 * [row][column], and from the player, the messages and the decoded save. The window helpers open
 * the training and removal dialogs through the castle screen's buttons, so the buttons and their
 * dialogs are tested together.
 */
package zalvobex.demodaimyodefenders.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zalvobex.demodaimyodefenders.GameDriver.read;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvobex.demodaimyodefenders.GameDriver;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Castle;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.Item;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Room;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmExitScreen;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmMoveStructures;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmTraining;

/** Rooms, traps, items and training on the castle screen of a saved game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class CastleItemsTest {

	/**
	 * Indices into the controller's structures, traps and items boxes; the three boxes number
	 * their entries separately, so the same index can appear twice.
	 */
	private static final int WEAPON_SMITHERY = 0, BEDROOM = 9, PORTAL = 2, BOMB = 3, SAKE = 4, LIFE_POTION = 0, IMPROVED_WEAPON = 1;

	private static Room room(int kind) {
		// Each call goes through the box entry's save string, so two calls for the same kind give
		// two objects that slot() can tell apart.
		return Room.generate(Controller.getInstance().getPointsStructuresBox().get(kind).saveString());
	}

	private static Trap trap(int kind) {
		return Trap.generate(Controller.getInstance().getPointsTrapsBox().get(kind).saveString());
	}

	private static Item item(int kind) {
		return Item.generate(Controller.getInstance().getPointsItensBox().get(kind).saveString());
	}

	/** What the player's save holds. */
	private static String saved(Player player) {
		// The bytes of savePlayer are decoded with MapsArray.DeCripNet into the text that the
		// tests split on '#'.
		return new String(MapsArray.DeCripNet(new ByteArrayInputStream(player.savePlayer()), 8));
	}

	/** The inventory slot that holds this object. */
	private static int slot(GameDriver game, Object stored) {
		// The slot is matched with ==, not equals, so two rooms of the same kind stay separate; a
		// missing object fails the test at once.
		for (int i = 0; i < game.inventory().size(); i++)
			if (game.inventory().get(i).getStored() == stored)
				return i;
		throw new AssertionError("not in the inventory");
	}

	private static void drop(GameDriver game, Object stored, int column, int row) {
		// The slot is looked up at every drop because placing objects moves the others along the
		// bar.
		game.dragToCell(slot(game, stored), column, row);
	}

	/** Selects the guard on the cell with a press that moves in place, as a finger does, and opens his training window. */
	private static ConfirmTraining openTraining(GameDriver game, int column, int row) {
		float[] cell = GameDriver.cell(column, row);
		game.drag(cell[0], cell[1], cell[0], cell[1]); // picks the guard up and puts him back
		// btTrainig is named as the castle screen declares it.
		game.tapOn(((BattleGameScreen) game.screen()).btTrainig);
		return game.find(ConfirmTraining.class);
	}

	/** Selects the room on the cell and opens its removal window. */
	private static ConfirmMoveStructures openRemoval(GameDriver game, int column, int row) {
		float[] cell = GameDriver.cell(column, row);
		// A plain tap selects the room; its removal button is then tapped through the screen's
		// field.
		game.tap(cell[0], cell[1]);
		game.tapOn(((BattleGameScreen) game.screen()).btMoveRoom);
		return game.find(ConfirmMoveStructures.class);
	}

	@Test
	public void roomsRaiseTheirFloorAndAreRefusedWhereTheyDoNotFit() {
		GameDriver game = GameDriver.atLevel(9, 1000);
		Player player = game.player();
		Castle castle = player.getCastle();
		Floor garden = castle.getCurrentFloor();
		Room smithery = room(WEAPON_SMITHERY), second = room(WEAPON_SMITHERY), bedroom = room(BEDROOM);
		player.storeRoom(smithery);
		player.storeRoom(second);
		player.storeRoom(bedroom);

		// Both refused drops leave the smithery in the inventory, so the room count stays 3 and
		// the target cell keeps -1.
		drop(game, smithery, 2, 2); // a wall in its way
		assertEquals("this space is occupied.", game.message());
		drop(game, smithery, 0, 4); // would close the only way from the spawn
		assertEquals("you may not seal all routes to daimyo.", game.message());
		assertEquals(3, player.getRooms());
		assertEquals(-1, garden.getMap()[4][0]);

		drop(game, smithery, 2, 4);
		// A room dropped on column 2, row 4 also fills map[5][3], one row up and one column right;
		// its cells read 100000.
		assertEquals(100000, garden.getMap()[5][3]);
		// Placing the smithery must raise the floor's attack attribute to 113; the refused second
		// one leaves it unchanged.
		assertEquals(113, garden.getAtributoAtk(), 0);
		assertEquals(2, player.getRooms());
		drop(game, second, 6, 4);
		assertEquals("you can't have two weapon smitheries in the same floor.", game.message());
		assertEquals(113, garden.getAtributoAtk(), 0);

		int troops = castle.getMaxTroops();
		drop(game, bedroom, 6, 4);
		// A bedroom raises the castle's troop limit by 6 and uses up the last stored room.
		assertEquals(troops + 6, castle.getMaxTroops());
		assertEquals(1, player.getRooms());
	}

	@Test
	public void aRemovedRoomGoesBackToTheInventoryAndTheSaveForAThirdOfItsCost() {
		GameDriver game = GameDriver.atLevel(9, 1000);
		Player player = game.player();
		Floor garden = player.getCastle().getCurrentFloor();
		Room smithery = room(WEAPON_SMITHERY);
		player.storeRoom(smithery);
		drop(game, smithery, 2, 4);

		// Before Yes is tried, No must close the window and keep the room on its floor.
		ConfirmMoveStructures window = openRemoval(game, 2, 4);
		assertSame(smithery, ((BattleGameScreen) game.screen()).lastSelected);
		assertNotNull(game.status(), window);
		game.tapOn((Button) read(window, "btNo"));
		assertNull(game.find(ConfirmMoveStructures.class));
		assertEquals(1, garden.getRooms().size());

		game.tapOn((Button) read(openRemoval(game, 2, 4), "btYes"));
		assertEquals(0, garden.getRooms().size());
		assertEquals(-1, garden.getMap()[4][2]);
		// The removal costs 30% of 500: 1000 - 150 leaves 850 gold.
		assertEquals(1000 - 500 * 30 / 100, player.getMyMoney());
		assertEquals(1, player.getRooms());
		assertTrue(game.inventory().stream().anyMatch(s -> s.getStored() instanceof Room));
		// The fifth '#' field of the save must read exactly this once the room is back in the
		// inventory.
		assertEquals("10;0;0;0", saved(player).split("#")[4]);
	}

	@Test
	public void anOccupiedBedroomCannotBeRemoved() {
		GameDriver game = GameDriver.atLevel(9, 1000);
		Player player = game.player();
		Castle castle = player.getCastle();
		Room bedroom = room(BEDROOM);
		player.storeRoom(bedroom);
		drop(game, bedroom, 2, 4);
		// Seven copies of the first guard, built through its save string, give eight guards to
		// place.
		for (int i = 0; i < 7; i++)
			player.storeGuard(Guards.generate(player.getAllGuards().get(0).saveString()));
		int[][] cells = { { 3, 1 }, { 5, 2 }, { 6, 2 }, { 7, 2 }, { 5, 4 }, { 6, 4 }, { 7, 4 }, { 2, 0 } };
		for (int[] c : cells)
			game.dragToCell(0, c[0], c[1]);
		// More guards are placed than the castle could hold without the bedroom's 6, so removing
		// the bedroom must be refused.
		assertTrue(player.getSetGuardsTotal() > castle.getMaxTroops() - 6);

		game.tapOn((Button) read(openRemoval(game, 2, 4), "btYes"));
		assertEquals("occupied bedroom can't be removed. remove the guards before removing the bedroom !", game.message());
		assertEquals(1, castle.getCurrentFloor().getRooms().size());
	}

	@Test
	public void aTrapIsPlacedPickedUpAndFiredInBattle() {
		GameDriver game = GameDriver.atLevel(16, 1000);
		Player player = game.player();
		Floor garden = player.getCastle().getCurrentFloor();
		Trap bomb = trap(BOMB), portal = trap(PORTAL);
		player.storeTrap(bomb);
		player.storeTrap(portal);

		drop(game, portal, 3, 3);
		assertEquals("you can't put vortex traps on the first floor.", game.message());
		// Traps mark their cells with -100000 in the map, unlike rooms.
		drop(game, bomb, 2, 5);
		assertEquals(-100000, garden.getMap()[5][2]);
		float[] from = GameDriver.cell(2, 5), to = GameDriver.cell(0, 3);
		// Dragging a placed trap moves it: the old cell goes back to -1 and the new cell takes the
		// mark.
		game.drag(from[0], from[1], to[0], to[1]);
		assertEquals(-1, garden.getMap()[5][2]);
		assertEquals(-100000, garden.getMap()[3][0]);

		game.tap(450, 100); // battle
		assertTrue(player.getCastle().isBattleModeON());
		// The wait lasts until an enemy comes within the bomb skill's explosion range of the trap.
		assertTrue(game.status(), game.until(() -> garden.searchForTargets(bomb, bomb.getSkill().getEXPLOSIONRANGE()).size() > 0, 40000));
		Enemy target = garden.searchForTargets(bomb, bomb.getSkill().getEXPLOSIONRANGE()).get(0);
		float life = target.getLife();
		// Tapping the trap's cell during battle sets it off; damage must follow within 3 s and the
		// trap must leave the floor within 5 s.
		game.tap(to[0], to[1]);
		assertTrue(game.until(() -> target.getLife() < life, 3000));
		assertTrue(game.until(() -> !garden.getTraps().contains(bomb), 5000));
		assertEquals(-1, garden.getMap()[3][0]);
		// The save must not list the fired trap's skill.
		assertFalse(saved(player).contains("TrapSkillFire"));
	}

	@Test
	public void aSavedSakeTrapKeepsTheNameTheInfoPanelKnows() {
		GameDriver.atLevel(11, 1000);
		assertEquals("Sake", trap(SAKE).getName());
	}

	@Test
	public void itemsHealTheDaimyoOrStrengthenAGuard() {
		GameDriver game = GameDriver.atLevel(16, 1000);
		Player player = game.player();
		Guards samurai = player.getAllGuards().get(0);
		game.dragToCell(0, 3, 3);
		Item potion = item(LIFE_POTION), weapon = item(IMPROVED_WEAPON);
		player.storeItem(potion);
		player.storeItem(weapon);

		// The first drop is refused while life is full; at 50 the potion raises it to 70, 20
		// points.
		drop(game, potion, 5, 5);
		assertEquals("your life is already full.", game.message());
		player.setMyLife(50);
		drop(game, potion, 5, 5);
		assertEquals(70, player.getMyLife());
		int attack = samurai.getAttackPower();
		// The improved weapon is dropped on the samurai's cell and must raise his attack power.
		drop(game, weapon, 3, 3);
		assertTrue(samurai.getAttackPower() > attack);
		// Both items are used up, so the bar holds no Item slots.
		assertEquals(0, game.inventory().stream().filter(s -> s.getStored() instanceof Item).count());
	}

	@Test
	public void trainingRaisesAPlacedGuardsLevelForItsCost() {
		GameDriver game = GameDriver.atLevel(16, 100000);
		Player player = game.player();
		Guards samurai = player.getAllGuards().get(0);
		game.dragToCell(0, 3, 3);
		// After BtNo the window must close before Yes is tried on a newly opened one.
		ConfirmTraining window = openTraining(game, 3, 3);
		assertSame(samurai, ((BattleGameScreen) game.screen()).lastSelected);
		assertNotNull(game.status(), window);
		// The No button is read by its field name as the window declares it, BtNo, unlike the
		// removal window's btNo.
		game.tapOn((Button) read(window, "BtNo"));
		assertNull(game.find(ConfirmTraining.class));

		// The cost is read before training, since the expected gold is 100000 minus that cost.
		int level = samurai.getLevel(), cost = samurai.getCost();
		game.tapOn((Button) read(openTraining(game, 3, 3), "btYes"));
		assertEquals(level + 1, samurai.getLevel());
		assertEquals(100000 - cost, player.getMyMoney());

		// With no gold, Yes is refused and the level stays as it was after the first training.
		player.setMyMoney(0);
		game.tapOn((Button) read(openTraining(game, 3, 3), "btYes"));
		assertEquals("not enough money", game.message());
		assertEquals(level + 1, samurai.getLevel());
	}

	@Test
	public void backStillOpensTheExitConfirmationAfterARefusedTrainingOrRemoval() {
		GameDriver game = GameDriver.atLevel(16, 0);
		game.dragToCell(0, 3, 3);
		// The gold is 0, so Yes is always refused here.
		refuseThenBack(game, openTraining(game, 3, 3), "btYes", "BtNo");
		// Back is pressed again on the exit confirmation before the room steps begin.
		game.back();

		Room smithery = room(WEAPON_SMITHERY);
		game.player().storeRoom(smithery);
		drop(game, smithery, 2, 4);
		refuseThenBack(game, openRemoval(game, 2, 4), "btYes", "btNo");
	}

	/** Yes is refused for want of gold; once the message closes, No, then Back opens the exit confirmation. */
	private static void refuseThenBack(GameDriver game, Screen window, String yes, String no) {
		game.tapOn((Button) read(window, yes));
		assertEquals("not enough money", game.message());
		// The window's No can only be tapped once the message has closed, within 5 s of game time.
		assertTrue(game.until(() -> game.message() == null, 5000));
		game.tapOn((Button) read(window, no));
		game.back();
		// After the refusal and No, Back must still reach the castle screen's own handling and
		// open the exit confirmation.
		assertTrue(game.status(), game.screen() instanceof ConfirmExitScreen);
	}

	@Test
	public void theInventoryArrowsPageTheBar() {
		GameDriver game = GameDriver.atLevel(9, 1000);
		Player player = game.player();
		for (int i = 0; i < 9; i++)
			player.storeRoom(room(WEAPON_SMITHERY));
		// The nine rooms join the one slot already in the bar, 10 in all.
		assertEquals(10, game.inventory().size());
		// The arrow at x 456 pages forward; 50 frames let the sliding finish before startPoint is
		// read.
		game.tap(456, 13); // next
		game.frames(50);
		// Paging forward moves startPoint from 45 to -130, a shift of 175, which brings slot 5
		// left of x 200.
		assertEquals(-130, (int) (Integer) read(player.getInventory(), "startPoint"));
		assertTrue(game.inventory().get(5).getPosition().getX() < 200);
		game.tap(136, 13); // prev
		game.frames(50);
		// The arrow at x 136 pages back, and startPoint returns to 45.
		assertEquals(45, (int) (Integer) read(player.getInventory(), "startPoint"));
	}
}
