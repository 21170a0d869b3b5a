/*
 * Runs the game on the GL thread, one frame at a time. Each frame sets a fixed 480 by 320
 * orthographic projection over the view's viewport. It then gives at most one queued touch to the
 * current screen, advances the screen by the elapsed time and draws it. An id from setScreen
 * starts a fade: alpha falls under the old screen, the loading screen is drawn while changeScreen
 * builds the new one, then alpha climbs back to 1. An id from requestSubscreen is served on the
 * next frame by building the sub-screen and handing it to the screen that asked. A static instance
 * holds the newest renderer, and a newer renderer copies this state from it, so a recreated view
 * resumes where the old one stopped.
 */
package zalvobex.demodaimyodefenders.core;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.CityScreen;
import zalvobex.demodaimyodefenders.view.GameOverScreen;
import zalvobex.demodaimyodefenders.view.LoadingScreen;
import zalvobex.demodaimyodefenders.view.MetagameScreen;
import zalvobex.demodaimyodefenders.view.Screen;
import zalvobex.demodaimyodefenders.view.SplashScreen;
import zalvobex.demodaimyodefenders.view.subScreen.CampScreen;
import zalvobex.demodaimyodefenders.view.subScreen.CarpinterScreen;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmCampScreen;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmCarpinterScreen;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmExitScreen;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmMarketScreent;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmMoveStructures;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmStructureScreen;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmTraining;
import zalvobex.demodaimyodefenders.view.subScreen.ConfirmTrapScreen;
import zalvobex.demodaimyodefenders.view.subScreen.CreditsScreen;
import zalvobex.demodaimyodefenders.view.subScreen.FishingScreen;
import zalvobex.demodaimyodefenders.view.subScreen.InfoEnemiesScreen;
import zalvobex.demodaimyodefenders.view.subScreen.InfoWavesScreen;
import zalvobex.demodaimyodefenders.view.subScreen.MarketScreen;
import zalvobex.demodaimyodefenders.view.subScreen.MessageScreen;
import zalvobex.demodaimyodefenders.view.subScreen.RewardScreen;
import zalvobex.demodaimyodefenders.view.subScreen.SaveGameScreen;
import zalvobex.demodaimyodefenders.view.subScreen.StoryEventScreen;
import zalvobex.demodaimyodefenders.view.subScreen.StructureScreen;
import zalvobex.demodaimyodefenders.view.subScreen.TempleScreen;
import zalvobex.demodaimyodefenders.view.subScreen.TrapsScreen;

public class OpenGLRenderer implements GLSurfaceView.Renderer {

	/**
	 * Starting size only. Each drawn frame overwrites these with the view's current size, while
	 * drawing coordinates stay 480 by 320 through the projection.
	 */
	protected int width 	= 480;
	protected int height 	= 320;
	
	protected OpenGLView view;

	/**
	 * Pending screen or sub-screen id, -1 when none. The two id sets overlap (3 is the battle
	 * screen but also the structures sub-screen), so whether pendingFather is set decides which
	 * table applies.
	 */
	private int newscreen = -1;	
	
	/**
	 * Ids accepted by setScreen and resolved in changeScreen.
	 */
	public final static int ScreenSplash 		= 0;
	public final static int ScreenMetaGame 		= 1;
	public final static int ScreenCredits 		= 2;
	public final static int ScreenBattle 		= 3;
	public final static int ScreenCity 			= 4;
	public final static int ScreenGameOver 		= 5;
	
	/**
	 * Ids accepted by requestSubscreen and resolved in sendNewSubScreen. They are not declared in
	 * numeric order and reuse the numbers of the screen ids above.
	 */
	public final static int SubScreenFloor = 6;
	public final static int SubScreenStructures = 3;
	public final static int SubScreenReward = 9;
	public final static int SubScreenTrainingCamp = 0;
	public final static int SubScreenTemple = 1;
	public final static int SubScreenEvent = 8;
	public final static int SubScreenItens = 5;
	public final static int SubScreenFishing = 7;
	public final static int SubScreenMessage = 13;
	public final static int SubScreenFloorBuilding = 2;
	public final static int SubScreenConfirmStructures = 10;
	public final static int SubScreenConfirmCamp = 11;
	public final static int SubScreenConfirmTrap = 12;
	public final static int SubScreenTraps = 4;
	public final static int SubScreenConfirmCarpinter = 14;
	public final static int SubScreenConfirmMarket = 15;
	public final static int SubScreenConfirmExit = 16;
	public final static int SubScreenConfirmTraining = 17;
	public final static int SubScreenSaveGame = 18;
	public final static int SubScreenInfoEnemies = 19;
	public final static int SubScreeninfoWaves = 20;
	public final static int SubScreenConfirmMoveStructures = 21;
	public final static int SubScreenCredits = 22;
	
	protected Screen screen;
	/**
	 * Drawn in place of the screen on the frames between fade-out and fade-in. It is created once,
	 * in onSurfaceCreated.
	 */
	public Screen loadingScreen;
	
	/**
	 * The screen that asked for a sub-screen. It is non-null only while a sub-screen request is
	 * waiting for the next frame.
	 */
	private Screen pendingFather;
	
	/**
	 * The most recently constructed renderer. A new renderer takes over its state in the
	 * constructor.
	 */
	private static OpenGLRenderer instance;

	/**
	 * GL handle from the latest surface creation or view reset. TextureDataBase reads it when it
	 * uploads or re-uploads textures.
	 */
	public static GL10 gl;
	
    public OpenGLRenderer (OpenGLView view) {    
    	this.view = view;
    	// Both timestamps start at the same instant, so the first frame's step is zero.
    	old = newtime = System.currentTimeMillis();
    	if (instance == null) { // первая инициализация игры
        	instance = this;
    	} else {
    		// переопределение
    		this.width 				= instance.width;
    		this.height 			= instance.height;
    		this.screen 			= instance.screen;
    		this.old    			= instance.old;
    		this.newtime 			= instance.newtime;
    		this.newscreen 			= instance.newscreen;
    		this.pendingFather 		= instance.pendingFather;
    		this.pendingMotionEvents = instance.pendingMotionEvents;
    		this.loadingScreen 		= instance.loadingScreen;
    		this.alpha 				= instance.alpha;
    		this.fading 			= instance.fading;
    		this.instanced 			= instance.instanced;
    		this.diff 				= instance.diff;
    		
    		// Registered only after the copies, so that every field above is read from the
    		// previous renderer and not from this one.
    		instance = this;

    	}
    }

    /**
     * Timestamps of the last two frames. Their gap, in seconds, is the step passed to update.
     */
    long old = 0;
    long newtime;
    
	/**
	 * Touch-down events queued by OpenGLView and consumed one per frame, oldest first, by
	 * whichever screen is being drawn.
	 */
	List<MotionEvent> pendingMotionEvents = new ArrayList<MotionEvent>();


	/**
	 * Fade state. alpha is the tint applied while drawing, and fading true means fading out or
	 * idle. instanced false marks the single frame on which the new screen must still be built.
	 * diff is the last frame step in seconds.
	 */
	private float alpha = 1.0f;
	private boolean fading = true;
	private boolean instanced = true;
	private float diff = 1;
	
    @Override
    public void onDrawFrame(GL10 gl) {          
    	
    	// A sub-screen request skips the fade entirely and is served within this one frame.
    	if (newscreen != -1) {
    		if (pendingFather != null) {
    			// Runs before pendingFather is cleared, because sendNewSubScreen reads it. The
    			// normal frame below then updates and draws the current screen as usual.
    			sendNewSubScreen();
    			pendingFather = null;
    			newscreen = -1;
    		} else {
	    		if (!fading) {
	    			// The new screen is already built, so alpha climbs back up while the normal
	    			// frame below draws it with that tint. Each step is capped at 0.1, so starting
	    			// from 0.01 it takes at least 10 frames to reach 1.
	    			if (instanced){
	    				alpha += Math.min(diff * 2.0f, 0.1f);
	    				// Once the tint is fully opaque the transition ends. fading goes back to
	    				// true so that the next setScreen starts with a fade-out.
	    				if (alpha >= 1) {
	    					alpha = 1;
	    					newscreen = -1;
	    					fading = true;
	    				}
	    				gl.glColor4f(1, 1, 1, alpha);
	    			} else {
	    			// Loading frame after fade-out. The loading screen is drawn at full colour,
	    			// the new screen is built once, and the normal frame is skipped.
	    			gl.glColor4f(1, 1, 1, 1);
	    	        
	    	        gl.glClearColor(0, 0, 0, 1);
	    	        gl.glClear(gl.GL_COLOR_BUFFER_BIT);
	    	        gl.glViewport(0, 0, width = view.getWidth(), height = view.getHeight());
	    	        loadingScreen.setSize(width, height);
	    	        gl.glMatrixMode(GL10.GL_PROJECTION);
	
	    	        gl.glLoadIdentity();
	    	        gl.glOrthof(0,480,0,320, 1,-1);
	
	    	
	    	        diff = ((float)(newtime - old)) / 1000;
	
	  				if (diff > .1) diff = .1f;
	    			
	  		
	  				if (!pendingMotionEvents.isEmpty()) {
	  					loadingScreen.onTouchEvent(pendingMotionEvents.get(0));
	  					pendingMotionEvents.remove(0);
	  				}
	  				loadingScreen.update(diff);
	
	  		
	  				old = newtime;
	  				newtime = System.currentTimeMillis();
		 			 
	  	
	  				loadingScreen.draw(gl);
	    			
	    			// The new screen is built after the loading screen has been drawn, so this
	    			// frame shows the loading screen while the constructor runs. instanced true
	    			// then lets the fade-in begin on the next frame.
	    			changeScreen();
	    			instanced = true;
	    			return;
	    			}
	    		}
	    		else {
	    		// Fade-out. With 50 ms frames diff is 0.05, so alpha drops 0.1 per frame and
	    		// reaches zero after ten frames. Because diff is capped at 0.1, the fade-out never
	    		// takes fewer than five frames.
	    		alpha -= diff * 2.0f;
	    		if (alpha <= 0) {
	    			// Alpha restarts slightly above zero, ready for the fade-in. instanced false
	    			// makes the next frame build the new screen, and this frame draws only the
	    			// loading screen.
	    			alpha = 0.01f;
	    			fading = false;
	    			instanced = false;
	    			gl.glColor4f(1, 1, 1, 1);
	    	        
	    	        gl.glClearColor(0, 0, 0, 1);
	    	        gl.glClear(gl.GL_COLOR_BUFFER_BIT);
	    	        gl.glViewport(0, 0, view.getWidth(), view.getHeight());
	    	        loadingScreen.setSize(width, height);
	    	        gl.glMatrixMode(GL10.GL_PROJECTION);
	
	    	        gl.glLoadIdentity();
	    	        gl.glOrthof(0,480,0,320, 1,-1);
	
	    	
	    	        diff = ((float)(newtime - old)) / 1000;
	
	  				if (diff > .1) diff = .1f;
	    			
	  		
	  				if (!pendingMotionEvents.isEmpty()) {
	  					loadingScreen.onTouchEvent(pendingMotionEvents.get(0));
	  					pendingMotionEvents.remove(0);
	  				}
	  				loadingScreen.update(diff);
	
	  		
	  				old = newtime;
	  				newtime = System.currentTimeMillis();
		 			 
	  	
	  				loadingScreen.draw(gl);
	    			
	    			return;
	    		} else
	    			gl.glColor4f(1, 1, 1, alpha);
	    		}
	    	}
    	}
    	// Normal frame. It also runs while fading out and in (with the tint above) and on the
    	// frame a subscreen is delivered.
    	if (screen != null) {
	        gl.glClearColor(0, 0, 0, 1);
	        gl.glClear(gl.GL_COLOR_BUFFER_BIT);
	        gl.glViewport(0, 0, width = view.getWidth(), height = view.getHeight());
	        screen.setSize(width, height);
	        gl.glMatrixMode(GL10.GL_PROJECTION);
	
	        gl.glLoadIdentity();
	        // The projection is always 480 by 320 whatever the viewport size, so screens draw in
	        // fixed game coordinates that are scaled to fill the view.
	        gl.glOrthof(0,480,0,320, 1,-1);
	
	
	        // newtime is refreshed only after update has run, so diff is the gap between the two
	        // previous frames' timestamps.
	        diff = ((float)(newtime - old)) / 1000;
	
			// Clamped so that a long stall advances the game only a little. A 250 ms pause gives a
			// step of 0.1 s, not 0.25 s.
			if (diff > .1) diff = .1f;
			
	
			// Only one touch is handled per frame, so a quick burst of taps is spread over several
			// frames.
			if (!pendingMotionEvents.isEmpty()) {
				screen.onTouchEvent(pendingMotionEvents.get(0));
				pendingMotionEvents.remove(0);
			}
			screen.update(diff);
	
	
			old = newtime;
			newtime = System.currentTimeMillis();
		 			 
	
			screen.draw(gl);
    	}
		// Set by OpenGLView when it replaces an earlier view. The new GL handle is published
		// before the screen's reset so that texture re-uploads go to it; this happens after the
		// frame has drawn.
		if (reset) {
			OpenGLRenderer.gl = gl;
			reset = false;
			screen.reset();
		}
    }

    public boolean reset = false;
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    	// Stored first, because TextureDataBase.addComponent takes its GL handle from this field
    	// when it has none.
    	OpenGLRenderer.gl = gl;
    	
    	// screen is already set when the surface is recreated or when this renderer took over an
    	// earlier one. Textures, the splash screen and the loading screen are therefore created
    	// only once.
    	if (screen == null) {
	    	// Each path fills the next fixed texture slot in this order, so these eight take slots
	    	// 0 to 7. A path already in the map is skipped.
	    	view.getTextureDB().addComponent("/zalvobex/demodaimyodefenders/imgs/backgroundBambu.png");
			view.getTextureDB().addComponent("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png");
			view.getTextureDB().addComponent("/zalvobex/demodaimyodefenders/imgs/personagens.png");
			view.getTextureDB().addComponent("/zalvobex/demodaimyodefenders/imgs/personagens2.png");
			view.getTextureDB().addComponent("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png");
			view.getTextureDB().addComponent("/zalvobex/demodaimyodefenders/imgs/interface.png");
			view.getTextureDB().addComponent("/zalvobex/demodaimyodefenders/imgs/cityscreen.png");
			view.getTextureDB().addComponent("/zalvobex/demodaimyodefenders/imgs/tilesetConstruction.png");
	        screen = new SplashScreen(null);
	        loadingScreen = new LoadingScreen(null);
    	}
    	 
    }
    
    public Screen getScreen(){
    	return screen	;
    }
    
	/**
	 * Only records the id, replacing any pending one. The fade itself runs over the following
	 * frames in onDrawFrame.
	 */
	public void setScreen(int screen) {
		this.newscreen = screen;
    }

	/**
	 * Ignored while any screen or sub-screen change is pending. A second request in the same
	 * frame, or one made during a fade, is dropped.
	 */
	public void requestSubscreen(Screen father, int screen) {
		if (newscreen == -1) {
			pendingFather = father;
			newscreen = screen;
		}
	}
	
	/**
	 * The outgoing screen's restartGL runs before the replacement is constructed. An id outside 0
	 * to 5 keeps the current screen, which then fades back in.
	 */
	private void changeScreen() {
		screen.restartGL();
		switch (this.newscreen) {
		case ScreenSplash: 		screen = new SplashScreen(null); break;
		case ScreenMetaGame: 	screen = new MetagameScreen(null); break;
		case ScreenCredits: 	screen = new CreditsScreen(null); break;
		case ScreenBattle: 		screen = new BattleGameScreen(null); break;
		case ScreenCity: 		screen = new CityScreen(null); break;
		case ScreenGameOver:	screen = new GameOverScreen(null); break;
		}
		
	}

	/**
	 * Each sub-screen is built with the current top screen as its parent and passed to the
	 * requester through receiveScreen. An unmatched id delivers nothing, but the request is still
	 * cleared by the caller.
	 */
	private void sendNewSubScreen() {
		switch (this.newscreen) {
		case SubScreenTrainingCamp:			pendingFather.receiveScreen(new CampScreen(screen)); break;
		case SubScreenTemple: 				pendingFather.receiveScreen(new TempleScreen(screen));break;
		case SubScreenFloorBuilding: 		pendingFather.receiveScreen(new CarpinterScreen(screen)); break;
		case SubScreenStructures: 			pendingFather.receiveScreen(new StructureScreen(screen));break;
		case SubScreenTraps: 				pendingFather.receiveScreen(new TrapsScreen(screen)); break;
		case SubScreenItens: 				pendingFather.receiveScreen(new MarketScreen(screen));break;
		
		case SubScreenEvent: 				pendingFather.receiveScreen(new StoryEventScreen(screen));break;
		
		case SubScreenReward: 				pendingFather.receiveScreen(new RewardScreen(screen));break;
		case SubScreenConfirmStructures: 	pendingFather.receiveScreen(new ConfirmStructureScreen(screen));break;
		case SubScreenConfirmCamp: 			pendingFather.receiveScreen(new ConfirmCampScreen(screen));break;
		case SubScreenConfirmTrap: 			pendingFather.receiveScreen(new ConfirmTrapScreen(screen));break;
		case SubScreenMessage: 				pendingFather.receiveScreen(new MessageScreen(screen));break;
		case SubScreenFishing: 				pendingFather.receiveScreen(new FishingScreen(screen));break;
		case SubScreenConfirmCarpinter: 	pendingFather.receiveScreen(new ConfirmCarpinterScreen(screen));break;
		case SubScreenConfirmMarket: 		pendingFather.receiveScreen(new ConfirmMarketScreent(screen));break;
		case SubScreenConfirmExit: 			pendingFather.receiveScreen(new ConfirmExitScreen(screen));break;
		case SubScreenConfirmTraining: 		pendingFather.receiveScreen(new ConfirmTraining(screen));break;
		case SubScreenSaveGame: 			pendingFather.receiveScreen(new SaveGameScreen(screen));break;
		case SubScreenInfoEnemies:			pendingFather.receiveScreen(new InfoEnemiesScreen(screen));break;
		case SubScreeninfoWaves:			pendingFather.receiveScreen(new InfoWavesScreen(screen));break;
		case SubScreenConfirmMoveStructures:pendingFather.receiveScreen(new ConfirmMoveStructures(screen));break;
		case SubScreenCredits:				pendingFather.receiveScreen(new CreditsScreen(screen));break;
		}
		
	}
	
	
}
