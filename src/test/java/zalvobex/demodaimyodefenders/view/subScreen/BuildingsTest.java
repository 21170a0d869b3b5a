/*
 * Exercises each town building of a saved game: the temple's monk, spy and Hiroshi, the
 * carpenter's floors, the three shops, the lake and every building's helper talk. Each test enters
 * the town through CityTest.town, walks to a building with visit and waits with settle until its
 * helper stops moving, then taps buttons read from the screens' private fields by name. Purchases
 * are checked by comparing gold, the player's lists and the inventory size before and after. The
 * fixed tap points assume the 480 by 320 landscape qualifiers set on the class.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zalvobex.demodaimyodefenders.GameDriver.read;
import static zalvobex.demodaimyodefenders.view.subScreen.CityTest.settle;
import static zalvobex.demodaimyodefenders.view.subScreen.CityTest.town;
import static zalvobex.demodaimyodefenders.view.subScreen.CityTest.visit;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvobex.demodaimyodefenders.GameDriver;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Castle;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Item;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.QuestionBubble;
import zalvobex.demodaimyodefenders.view.CityScreen;
import zalvobex.demodaimyodefenders.view.Screen;

/** Each building's job, from the town of a saved game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class BuildingsTest {

	/**
	 * Reads a private list by field name; the cast is unchecked, so a wrong element type only
	 * fails once an element is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Object owner, String name) {
		return (List<T>) read(owner, name);
	}

	private static Button button(Object owner, String name) {
		return (Button) read(owner, name);
	}

	/** Taps an article of a shop, then + the given number of times, then Yes. */
	private static <T extends Screen> T order(GameDriver game, Button article, Class<T> window, int plus) {
		game.tapOn(article);
		T confirm = game.find(window);
		assertNotNull(game.status(), confirm);
		// With plus at 0 one article is ordered; each + adds one, so plus 1 buys two.
		for (int i = 0; i < plus; i++)
			game.tapOn(button(confirm, "btAdd"));
		game.tapOn(button(confirm, "btYes"));
		return confirm;
	}

	@Test
	public void theTempleMonkAndSpyOpenTheArchiveAndTheForecast() {
		GameDriver game = town(3, 1000);
		TempleScreen temple = visit(game, CityTest.TEMPLE, TempleScreen.class);
		settle(game, temple);
		game.tapOn(button(temple, "btMonge"));
		assertNotNull(game.status(), game.find(InfoEnemiesScreen.class));
		game.back();
		assertNull(game.find(InfoEnemiesScreen.class));
		game.tapOn(button(temple, "btSpyHiroshi"));
		InfoWavesScreen forecast = game.find(InfoWavesScreen.class);
		assertNotNull(game.status(), forecast);
	}

	private static String floorName(Castle castle, int index) {
		List<zalvobex.demodaimyodefenders.beans.Floor> floors = list(castle, "floors");
		// A negative index counts from the end: with three floors, -1 reads index 2 and -2 reads
		// index 1.
		return floors.get(index < 0 ? floors.size() + index : index).getName();
	}

	@Test
	public void hiroshiAddsTheEmptyFloorOnLevelFour() {
		GameDriver game = town(4, 1000);
		Castle castle = game.player().getCastle();
		TempleScreen temple = visit(game, CityTest.TEMPLE, TempleScreen.class);
		settle(game, temple);
		EventScriptsScreen ninja = (EventScriptsScreen) read(temple, "ninjaScreen");
		// Waits up to 10 s until the ninja's scene has emptied and the temple holds a Hiroshi to
		// tap.
		assertTrue(game.until(() -> ninja.getScene().isEmpty() && read(temple, "hiroshi") != null, 10000));
		game.tapOn((Component) read(temple, "hiroshi"));
		// Taps through his talk up to 40 times, each time waiting a second for the third floor,
		// and stops as soon as it appears.
		for (int i = 0; i < 40 && castle.totalFloors() == 2; i++) {
			game.tap(240, 300); // skips the current act of his talk
			game.until(() -> castle.totalFloors() == 3, 1000);
		}
		assertEquals(3, castle.totalFloors());
		// The new floor goes in below the daimyo's floor, which stays last.
		assertEquals("mp_empty.tmd", floorName(castle, -2));
		assertEquals("mp_daimyo.tmd", floorName(castle, -1));
	}

	@Test
	public void theCarpenterBuildsFloorsBelowTheDaimyoUpToTheLimitForTheirPrice() {
		GameDriver game = town(9, 100000);
		Player player = game.player();
		Castle castle = player.getCastle();
		CarpinterScreen carpenter = visit(game, CityTest.CARPENTER, CarpinterScreen.class);
		settle(game, carpenter);
		Button kitchen = BuildingsTest.<Button>list(carpenter, "btBuildem").get(1);

		game.tapOn(kitchen);
		ConfirmCarpinterScreen confirm = game.find(ConfirmCarpinterScreen.class);
		// Tapping the picture zooms it; while zoomed, Yes only closes the zoom, so building takes
		// a second Yes.
		game.tapOn((Component) read(confirm, "img"));
		assertTrue((Boolean) read(confirm, "zoom"));
		game.tapOn(button(confirm, "btYes")); // closes the zoom only
		assertFalse((Boolean) read(confirm, "zoom"));
		assertEquals(2, castle.totalFloors());
		game.tapOn(button(confirm, "btYes")); // free while the castle has two floors
		assertEquals(3, castle.totalFloors());
		assertEquals(100000, player.getMyMoney());
		assertEquals("mp_kitchen.tmd", floorName(castle, -2));
		assertEquals("mp_daimyo.tmd", floorName(castle, -1));
		assertSame(carpenter, game.screen());
		game.back();
		assertNull(game.find(CarpinterScreen.class));
		assertTrue(game.screen() instanceof CityScreen);

		carpenter = visit(game, CityTest.CARPENTER, CarpinterScreen.class);
		settle(game, carpenter);
		kitchen = BuildingsTest.<Button>list(carpenter, "btBuildem").get(1);
		// 2499 is one short of the 2500 that a fourth floor costs, so the purchase is refused.
		player.setMyMoney(2499);
		game.tapOn(kitchen);
		game.tapOn(button(game.find(ConfirmCarpinterScreen.class), "btYes"));
		assertEquals("not enough money", game.message());
		assertEquals(3, castle.totalFloors());
		game.tapOn(button(game.find(ConfirmCarpinterScreen.class), "BtNo"));
		// Waits up to 6 s for the message window to go before the next purchases.
		assertTrue(game.until(() -> game.find(MessageScreen.class) == null, 6000));

		player.setMyMoney(100000);
		for (int floors = 4; floors <= 9; floors++) {
			int money = player.getMyMoney();
			game.tapOn(kitchen);
			game.tapOn(button(game.find(ConfirmCarpinterScreen.class), "btYes"));
			assertEquals(floors, castle.totalFloors());
			// Each floor costs 2500 times the number of floors above three: 2500 for the fourth,
			// up to 15000 for the ninth, 52500 in all out of 100000.
			assertEquals(money - 2500 * (floors - 3), player.getMyMoney());
		}
		game.tapOn(kitchen);
		game.tapOn(button(game.find(ConfirmCarpinterScreen.class), "btYes"));
		// At nine floors a tenth is refused.
		assertEquals("maximum height reached.you can not build any more floors", game.message());
		assertEquals(9, castle.totalFloors());
	}

	/** Buys two of a shop's first article; at 10 "+" wraps the count to 1 and shows it. */
	private static void assertShopSells(int level, float[] building, Class<? extends Screen> shopType, String articles,
			Class<? extends Screen> windowType, String article, String playerList) {
		GameDriver game = town(level, 100000);
		Player player = game.player();
		Screen shop = visit(game, building, shopType);
		settle(game, shop);
		Button first = BuildingsTest.<Button>list(shop, articles).get(0);
		int owned = list(player, playerList).size(), slots = game.inventory().size();

		Screen window = order(game, first, windowType, 1);
		// The unit price is read through getCost on the window's article field, so one helper
		// serves rooms, traps and items whatever their class.
		int cost = (Integer) invoke(read(window, article), "getCost");
		assertNull(game.find(windowType));
		// Two articles cost twice the unit price and add two entries both to the player's list and
		// to the inventory.
		assertEquals(100000 - 2 * cost, player.getMyMoney());
		assertEquals(owned + 2, list(player, playerList).size());
		assertEquals(slots + 2, game.inventory().size());

		game.tapOn(first);
		window = game.find(windowType);
		for (int i = 0; i < 10; i++)
			game.tapOn(button(window, "btAdd"));
		assertEquals("1", GameDriver.text((Palavra) read(window, "pnuberx")));
		// The cost label follows the count, so after the wrap it shows the price of a single
		// article.
		assertEquals("cost " + cost, GameDriver.text((Palavra) read(window, "pcost")));
		// One gold short of a single article, so Yes is refused and nothing is added.
		player.setMyMoney(cost - 1);
		game.tapOn(button(window, "btYes"));
		assertEquals("not enough money", game.message());
		assertEquals(owned + 2, list(player, playerList).size());
		game.tapOn(button(window, "BtNo"));
		assertNull(game.find(windowType));
	}

	/**
	 * Calls a public no-argument method by name; any reflective failure becomes an
	 * IllegalStateException carrying the cause, which fails the test.
	 */
	private static Object invoke(Object target, String method) {
		try {
			return target.getClass().getMethod(method).invoke(target);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void theStructureShopSellsRooms() {
		assertShopSells(9, CityTest.STRUCTURES, StructureScreen.class, "btStructures", ConfirmStructureScreen.class, "room", "rooms");
	}

	@Test
	public void theTrapStoreSellsTraps() {
		assertShopSells(11, CityTest.TRAPS, TrapsScreen.class, "btListTraps", ConfirmTrapScreen.class, "trap", "traps");
	}

	@Test
	public void theMarketSellsItems() {
		assertShopSells(19, CityTest.MARKET, MarketScreen.class, "btItens", ConfirmMarketScreent.class, "item", "itens");
	}

	@Test
	public void fishingCatchesSomethingOnceBetweenBattles() {
		GameDriver game = town(2, 1000);
		Player player = game.player();
		int items = list(player, "itens").size();
		visit(game, CityTest.LAKE, FishingScreen.class);
		// Reaching the lake fishes at once: at most one item is caught, and a catch leaves the
		// gold at exactly 1000.
		int caught = list(player, "itens").size() - items;
		assertTrue(caught == 0 || caught == 1);
		assertTrue(player.getMyMoney() >= 1000);
		assertTrue(caught == 0 || player.getMyMoney() == 1000);
		// A tap in the middle of the screen closes the fishing screen.
		game.tap(240, 160);
		assertNull(game.find(FishingScreen.class));

		game.tap(CityTest.LAKE[0], CityTest.LAKE[1]);
		game.frames(40);
		// A second try the same day only shows a message.
		assertEquals("you can only fish once a day", game.message());
		List<MessageScreen> windows = new java.util.ArrayList<MessageScreen>();
		// Collects every MessageScreen in the screen tree; exactly one exists and the city lists
		// it once, so the 40 frames after the tap did not open it twice.
		GameDriver.collect(game.view.getScreen(), MessageScreen.class, windows);
		assertEquals(1, windows.size());
		assertEquals(1, Collections.frequency(game.find(CityScreen.class).getSubscreens(), windows.get(0)));
		assertNull(game.find(FishingScreen.class));
		assertEquals(items + caught, list(player, "itens").size());
	}

	@Test
	public void theFishThatBuysArmourGivesImprovedArmour() {
		GameDriver game = town(2, 1000);
		Set<String> caught = new HashSet<String>();
		// Each constructed FishingScreen fishes once; 200 tries are taken as enough for all three
		// catches to appear, and no other item name may appear.
		for (int i = 0; i < 200; i++)
			new FishingScreen(game.find(CityScreen.class));
		for (Item item : BuildingsTest.<Item>list(game.player(), "itens"))
			caught.add(item.getName());
		assertEquals(new HashSet<String>(Arrays.asList("Improved Weapon", "Improved Armor", "Improved Shoes")), caught);
	}

	@Test
	public void eachHelperTalkOpensItsQuestionsAndCloses() {
		GameDriver game = town(19, 1000);
		// Each row pairs a building's tap point with the screen it opens.
		Object[][] buildings = { { CityTest.CAMP, CampScreen.class }, { CityTest.TEMPLE, TempleScreen.class },
				{ CityTest.CARPENTER, CarpinterScreen.class }, { CityTest.STRUCTURES, StructureScreen.class },
				{ CityTest.TRAPS, TrapsScreen.class }, { CityTest.MARKET, MarketScreen.class } };
		for (Object[] b : buildings) {
			@SuppressWarnings("unchecked")
			Screen building = visit(game, (float[]) b[0], (Class<? extends Screen>) b[1]);
			settle(game, building);
			EventScriptsScreen helper = (EventScriptsScreen) read(building, "tutorialScreen");
			// Tapping the boss starts the helper's talk; taps at (240, 300) skip acts until its
			// question time, for at most 40 tries.
			game.tapOn((Component) read(building, "boss"));
			for (int i = 0; i < 40 && !(Boolean) read(helper, "questionTime"); i++) {
				game.tap(240, 300); // skips the current act of the talk
				game.until(() -> (Boolean) read(helper, "questionTime"), 500);
			}
			assertTrue(b[1].toString(), (Boolean) read(helper, "questionTime"));
			QuestionBubble questions = (QuestionBubble) read(helper, "bubble3");
			List<Component> bullets = list(questions, "questionBullets");
			// The last bullet ends the questions: question time turns off and the bubble leaves
			// the helper's subscreens within 2 s.
			game.tapOn(bullets.get(bullets.size() - 1));
			assertFalse((Boolean) read(helper, "questionTime"));
			assertTrue(game.until(() -> !helper.getSubscreens().contains(questions), 2000));
			game.back();
			// Back must close the building within 15 s before the next one is visited from the
			// town.
			assertTrue(game.until(() -> game.find((Class<? extends Screen>) b[1]) == null, 15000));
		}
	}
}
