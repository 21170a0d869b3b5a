/*
 * Hosts the game's GL surface. It creates the renderer, forwards screen and sub-screen requests to
 * it, and queues touch-down events for the render loop to consume. Save, load and slot queries
 * pass through to the SaveLoadSystem given to the second constructor. A static instance tracks the
 * newest view; a view that replaces an earlier one keeps its texture store and flags the renderer
 * to reset the screen's textures on the next frame.
 */
package zalvobex.demodaimyodefenders.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.OpenGLTestActivity;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.view.Screen;

public class OpenGLView extends GLSurfaceView implements SaveLoadSystem {
	
	private TextureDataBase textureDB = new TextureDataBase();
	SaveLoadSystem saveLoad;
	private final OpenGLRenderer renderer;
	
	private static OpenGLView instance;

	@Override
	public int getSlotsLevel(String slot) {
		return saveLoad.getSlotsLevel(slot);
	}
	
	private final boolean debug = false;
    public OpenGLView(Context context, AttributeSet attrs) {        
        super(context, attrs);
        
        // The renderer is built before the instance check, and its own constructor already takes
        // over the previous renderer's screen and timing.
        renderer = new OpenGLRenderer(this);
    	setRenderer(renderer);
        
    	if (instance == null)
        	instance = this;
    	else {
    		// Reusing the earlier texture store keeps the textures already loaded. The reset flag
    		// makes the next frame pass the new GL handle to the screen's reset.
    		textureDB = instance.textureDB;
    		instance = this;
    		renderer.reset = true;
    	}
    }
	public OpenGLView(Context context, SaveLoadSystem saveLoad) {
	        super(context);
	    	this.saveLoad = saveLoad;
	        
	        renderer = new OpenGLRenderer(this);
	    	setRenderer(renderer);
	        
	    	if (instance == null)
	        	instance = this;
	    	else {
	    		// Same takeover as in the other constructor.
	    		textureDB = instance.textureDB;
	    		instance = this;
	    		
	    		renderer.reset = true;
	    	}
	    }
    
    
    public void setScreen(int screen) {
		renderer.setScreen(screen);
    }

    public void requestSubScreen(Screen screen, int subscreen) {
		renderer.requestSubscreen(screen, subscreen);
    }
    
    
    public Screen getScreen() {
    	return renderer.getScreen();
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	// Back and home both leave through the activity, and the key is reported as unhandled.
    	if (keyCode==KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)  {
    		OpenGLTestActivity.goBack();
    		return false;
    	}
    	else {
    		return super.onKeyDown(keyCode, event);
    	}

	}
    

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	 // Only touch-downs are queued; moves and releases go to the base class alone. The contains
	 // check stops the same event object from being queued twice.
	 if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!renderer.pendingMotionEvents.contains(event))
				renderer.pendingMotionEvents.add(event);
	 }
	 return super.onTouchEvent(event);
    }



	@Override
	public void save(Player player, String slot) {
		saveLoad.save(player, slot);
	}
	
	@Override
	public Player load(Screen screen, String slot) {
		Player p = saveLoad.load(screen, slot);
		return p;
	}
	public TextureDataBase getTextureDB() {
		return textureDB;
	}
	public OpenGLRenderer getRenderer() {
		return renderer;
	}

	public static OpenGLView getInstance() {
		return instance;
	}
	
	
}
