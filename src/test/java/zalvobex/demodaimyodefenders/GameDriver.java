package zalvobex.demodaimyodefenders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Letras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.InventoryBarSlot;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.stubs.NoDrawGL;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.MetagameScreen;
import zalvobex.demodaimyodefenders.view.Screen;
import zalvobex.demodaimyodefenders.view.subScreen.MessageScreen;
import zalvobex.demodaimyodefenders.view.subScreen.StoryEventScreen;

/**
 * Does the part of a device that Robolectric leaves out: the GL thread's calls to the renderer,
 * frame after frame in real time, and touches and keys as Android delivers them. Coordinates are
 * the game's 480x320 logical screen, y pointing up.
 */
public class GameDriver {
	public static final int FRAME_MS = 25;

	public final ActivityController<OpenGLTestActivity> controller;
	public final OpenGLTestActivity activity;
	public final OpenGLView view;
	private final GL10 gl = NoDrawGL.create();

	/** Starts the app as a new process would: the game's statics are cleared first. */
	public static GameDriver launch() {
		clearStatics();
		return new GameDriver();
	}

	private GameDriver() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(OpenGLTestActivity.class).setup();
		activity = controller.get();
		view = OpenGLView.getInstance();
		view.getRenderer().onSurfaceCreated(gl, null);
		frame();
	}

	private static void clearStatics() {
		set("zalvobex.demodaimyodefenders.core.OpenGLView", "instance", null);
		set("zalvobex.demodaimyodefenders.core.OpenGLRenderer", "instance", null);
		set("zalvobex.demodaimyodefenders.core.Controller", "instance", null);
		set("zalvobex.demodaimyodefenders.core.Controller", "actualScreen", null);
		set("zalvobex.demodaimyodefenders.core.Controller", "itemMode", false);
		set("zalvobex.demodaimyodefenders.core.Controller", "music", null);
		set("zalvobex.demodaimyodefenders.core.Controller", "currentMusic", 0);
		set("zalvobex.demodaimyodefenders.core.Controller", "sounds", new ArrayList<Object>());
		set("zalvobex.demodaimyodefenders.beans.Level", "showTutorial", true);
		set("zalvobex.demodaimyodefenders.beans.Floor", "nunberGuards", 0);
		set("zalvobex.demodaimyodefenders.view.BattleGameScreen", "sceneOn", false);
		set("zalvobex.demodaimyodefenders.view.BattleGameScreen", "limitCastle", 64);
		set("zalvobex.demodaimyodefenders.view.subScreen.EventScriptsScreen", "autopass", true);
	}

	private static void set(String type, String name, Object value) {
		try {
			Field f = Class.forName(type).getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** From the splash, through the menu's Start, to the save-slot screen. */
	public void openSlots() {
		tap(240, 160);
		reach(MetagameScreen.class, 3000);
		tap(380, 40);
	}

	/** Line of database/scenes/tutorial where it starts waiting, looping, for the first guard. */
	public static final int TUTORIAL_LOOP = 17;

	/**
	 * From a new start to the castle screen of a new game in the first (empty) slot, once the
	 * level 1 tutorial has shown the castle and waits for the first guard.
	 */
	public static GameDriver newGame() {
		GameDriver game = loadFirstSlot();
		game.skipUntil(() -> {
			StoryEventScreen story = game.find(StoryEventScreen.class);
			return story != null && (Integer) read(story, "currentLine") > TUTORIAL_LOOP;
		});
		return game;
	}

	/** Taps an empty strip above the floors, which skips a story's current act, until the condition holds. */
	public void skipUntil(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			tap(200, 310);
			until(condition, 250);
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("still waiting: " + status());
	}

	/** Skips through the story on screen until it ends. */
	public void skipScene() {
		skipUntil(() -> find(StoryEventScreen.class) == null);
	}

	/**
	 * A game at the given level and gold: a new game in the first slot is saved by the game at
	 * that level, then the app starts again and loads it onto the castle screen.
	 */
	public static GameDriver atLevel(int level, int money) {
		GameDriver game = loadFirstSlot();
		game.player().setLevelNumber(level);
		game.player().setMyMoney(money);
		OpenGLView.getInstance().save(game.player(), "save1.sav");
		return loadFirstSlot();
	}

	/** A new start that loads the game in the first slot onto the castle screen. */
	public static GameDriver loadFirstSlot() {
		GameDriver game = launch();
		game.openSlots();
		game.tap(150, 177);
		game.reach(BattleGameScreen.class, 3000);
		return game;
	}

	/** The centre of a cell of the current floor, column from the left, row from the bottom. */
	public static float[] cell(int column, int row) {
		return new float[] { 90 + 32 * column + 16, 40 + 32 * row + 16 };
	}

	/** Drags the first slot of the inventory bar onto a cell of the current floor. */
	public void dragToCell(int slot, int column, int row) {
		float[] c = cell(column, row);
		drag(180 + 35 * slot, 13, c[0], c[1]);
	}

	/** One frame: the time between frames passes, the main thread runs, the renderer draws. */
	public void frame() {
		frame(gl);
	}

	/** One frame drawn with the given GL in place of the driver's own. */
	public void frame(GL10 gl) {
		try {
			Thread.sleep(FRAME_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
		view.getRenderer().onDrawFrame(gl);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	/** Runs frames until the condition holds; false if it does not within maxMs of game time. */
	public boolean until(BooleanSupplier condition, long maxMs) {
		for (long t = 0; t <= maxMs; t += FRAME_MS) {
			if (condition.getAsBoolean())
				return true;
			frame();
		}
		return condition.getAsBoolean();
	}

	/** Waits for the screen to become current and its fade-in to end; false if it never does. */
	public boolean reach(Class<? extends Screen> type, long maxMs) {
		boolean reached = until(() -> type.isInstance(screen()), maxMs);
		frames(20);
		return reached;
	}

	private MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, px(x), py(y), 0);
	}

	private float px(float x) {
		return x * view.getWidth() / 480f;
	}

	private float py(float y) {
		return (320 - y) * view.getHeight() / 320f;
	}

	/** A tap: the DOWN is read on the next frame, the UP follows on the same recycled event. */
	public void tap(float x, float y) {
		MotionEvent e = event(MotionEvent.ACTION_DOWN, x, y);
		view.onTouchEvent(e);
		frames(2);
		e.setAction(MotionEvent.ACTION_UP);
		view.onTouchEvent(e);
		frames(3);
	}

	/** A drag on one recycled event: DOWN, MOVE over a few frames to the target, then UP. */
	public void drag(float x1, float y1, float x2, float y2) {
		MotionEvent e = event(MotionEvent.ACTION_DOWN, x1, y1);
		view.onTouchEvent(e);
		frames(2);
		e.setAction(MotionEvent.ACTION_MOVE);
		for (int i = 1; i <= 4; i++) {
			e.setLocation(px(x1 + (x2 - x1) * i / 4), py(y1 + (y2 - y1) * i / 4));
			view.onTouchEvent(e);
			frames(2);
		}
		e.setAction(MotionEvent.ACTION_UP);
		view.onTouchEvent(e);
		frames(3);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(3);
	}

	public Player player() {
		return Controller.getInstance().getPlayer();
	}

	public Screen screen() {
		return Controller.getActualScreen();
	}

	/** The current screen's subscreens, by class name. */
	public List<String> subscreens() {
		List<String> names = new ArrayList<String>();
		Screen top = view.getScreen();
		if (top != null)
			for (Screen s : top.getSubscreens())
				names.add(s.getClass().getName().replaceAll(".*[.$]", ""));
		return names;
	}

	public boolean showing(Class<? extends Screen> type) {
		return subscreens().contains(type.getSimpleName()) || (view.getScreen() != null && type.isInstance(view.getScreen()));
	}

	/** The text of the message window open anywhere on screen, lower-cased as the font draws it, or null. */
	@SuppressWarnings("unchecked")
	public String message() {
		List<MessageScreen> windows = new ArrayList<MessageScreen>();
		collect(view.getScreen(), MessageScreen.class, windows);
		if (windows.isEmpty())
			return null;
		Screen window = windows.get(windows.size() - 1);
		StringBuilder text = new StringBuilder();
		for (Palavra line : (List<Palavra>) read(window, "frases"))
			text.append(text.length() == 0 ? "" : " ").append(text(line));
		return text.toString();
	}

	/** The characters of a word, read back from the font map. */
	public static String text(Palavra word) {
		StringBuilder text = new StringBuilder();
		for (Letras letter : word.getLetras())
			for (char c : "abcdefghijklmnopqrstuvwxyz0123456789 .,-!'%?+:()/*=#<>[]\"&".toCharArray()) {
				ImageParam glyph = GeradorDePalavras.getImgParamOf("" + c);
				if (letter.getImgParam().getXTex() == glyph.getXTex() && letter.getImgParam().getYTex() == glyph.getYTex()) {
					text.append(c);
					break;
				}
			}
		return text.toString();
	}

	/** Every screen of the given type among the screen and its subscreens, depth first. */
	public static <T extends Screen> void collect(Screen screen, Class<T> type, List<T> found) {
		if (type.isInstance(screen))
			found.add(type.cast(screen));
		if (screen != null)
			for (Screen s : new ArrayList<Screen>(screen.getSubscreens()))
				collect(s, type, found);
	}

	/** The first screen of the given type among the screen and its subscreens, depth first. */
	public static <T extends Screen> T find(Screen screen, Class<T> type) {
		if (screen == null)
			return null;
		if (type.isInstance(screen))
			return type.cast(screen);
		for (Screen s : new ArrayList<Screen>(screen.getSubscreens())) {
			T found = find(s, type);
			if (found != null)
				return found;
		}
		return null;
	}

	public <T extends Screen> T find(Class<T> type) {
		return find(view.getScreen(), type);
	}

	/** A field of the object or its superclasses, private ones included. */
	public static Object read(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	/** Taps the middle of a component. */
	public void tapOn(Component c) {
		tap(c.getPosition().getX() + c.getWidth() / 2f, c.getPosition().getY() + c.getHeight() / 2f);
	}

	/** The slots of the player's inventory bar, in order. */
	@SuppressWarnings("unchecked")
	public List<InventoryBarSlot> inventory() {
		return (List<InventoryBarSlot>) read(player().getInventory(), "componentes");
	}

	/** Invaders on each floor of the castle, first floor first. */
	public List<Integer> invaders() {
		List<Integer> counts = new ArrayList<Integer>();
		if (view.getScreen() instanceof BattleGameScreen)
			for (Screen floor : ((BattleGameScreen) view.getScreen()).getFloors())
				counts.add(((Floor) floor).getInvaders().size());
		return counts;
	}

	public String status() {
		Screen top = view.getScreen();
		Player p = player();
		return "screen " + (top == null ? "none" : top.getClass().getSimpleName()) + " " + subscreens()
				+ ", actual " + (screen() == null ? "none" : screen().getClass().getSimpleName())
				+ (message() == null ? "" : " \"" + message() + "\"")
				+ (p == null ? "" : ", money " + p.getMyMoney() + ", level " + p.getLevelNumber() + ", life " + p.getMyLife())
				+ (p == null || p.getCastle() == null ? "" : ", guards placed " + p.getSetGuardsTotal())
				+ (p == null || p.getCastle() == null ? "" : p.getCastle().isBattleModeON() ? ", in battle, invaders " + invaders() : "");
	}
}
