/*
 * Plays a scripted scene as a queue of Script steps. The scene list holds pending steps;
 * loadScript moves them into activeScripts, and runScript calls each one's execute(diff) every
 * frame until the step removes itself from that list. Steps normally run one after another, and
 * several that finish at once chain within a single frame; srcSync makes the next load take
 * several steps to run together. The src* factories build the steps, which share named objects
 * through sceneVariables, three layers and three bubble slots. A touch either answers the open
 * question or asks for a skip, which timed steps read through skipActSt2 to jump to their end
 * state.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.ComponentTextureGroup;
import zalvobex.demodaimyodefenders.beans.DialogBubble;
import zalvobex.demodaimyodefenders.beans.Drawable;
import zalvobex.demodaimyodefenders.beans.FloorObject;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.QuestionBubble;
import zalvobex.demodaimyodefenders.beans.RotableComponent;
import zalvobex.demodaimyodefenders.beans.SceneUnit;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.beans.TileMap;
import zalvobex.demodaimyodefenders.beans.TutBookAn;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * The scene list, returned live by getScene, is filled with steps built by the src* factories.
 * Each step does its work in execute(float) and removes itself from activeScripts when finished;
 * that removal is the signal that lets the next step load.
 */
public abstract class EventScriptsScreen extends Screen {
	
	/**
	 * Static, so it is shared by every instance; while false, srcWait steps stop counting down and
	 * end only on a skip.
	 */
	public static boolean autopass = true;
	
	/**
	 * Two dialog bubbles and one question bubble can be shown at once; load steps replace the
	 * bubble in their slot, remove steps take it down and set the slot to null.
	 */
	protected DialogBubble bubble;
	protected DialogBubble bubble2;
	protected QuestionBubble bubble3;
	
	/**
	 * Executed on every update in which scene and activeScripts are both empty, and by goBack.
	 */
	protected Script scriptNext;
	protected String sceneDescription;
	
	/**
	 * Steps running now; a step leaves this list by removing itself, and runScript loads more only
	 * once it is empty.
	 */
	protected List<Script> activeScripts = new ArrayList<Script>();
	
	/**
	 * Named scene objects keyed by String.hashCode of the name, so two names with equal hash codes
	 * share one slot.
	 */
	protected HashMap<Integer, RotableComponent> sceneVariables = new HashMap<Integer, RotableComponent>(); 
	
	/**
	 * How many steps the next loadScript pulls at once; only srcSync raises it, and loadScript
	 * resets it to 1 after every load.
	 */
	protected int loadNumber = 1;
	protected int currentLine = 0;
	protected boolean touch = true;
	
	/**
	 * Inside the anonymous Script classes this refers to the script, so they use this field to
	 * pass the screen as a parent.
	 */
	protected Screen thisScreen=this;
	
	/**
	 * Cleared by loadScript when it asks for a step and scene is empty; while false, runScript
	 * stops chaining into loadScript.
	 */
	protected boolean active = true;
	
	/**
	 * skipAct records a raw touch; update turns it into skipActSt2, which lasts for one runScript
	 * pass. skipTimer starts far above 0.2 so the first touch is accepted at once.
	 */
	protected boolean skipAct = false;
	protected boolean skipActSt2 = false;
	protected float skipTimer = 200f;
	
	/**
	 * True while a question bubble waits for an answer; onTouchEvent then passes touches to
	 * bubble3 and srcQuestion keeps blocking.
	 */
	boolean questionTime = false;
	
	
	/**
	 * Pending steps in play order; loadScript always takes from the front.
	 */
	protected List<Script> scene = new ArrayList<Script>(); 
	
	/**
	 * Field initializers run before this body, so firstLayer is already built here even though it
	 * is declared further down. bgLayer is never added to the subscreen list, so update and draw
	 * handle it explicitly.
	 */
	public EventScriptsScreen(Screen father) {
		super(father);
		getSubscreens().add(firstLayer);
		
		{
			secondLayer = new Screen(this){};
			getSubscreens().add(secondLayer);
		}
	}	
	
	/**
	 * Returns the list itself, so callers append steps to it directly.
	 */
	public List<Script> getScene() {
		return scene;
	}
		
	/**
	 * Replaced wholesale by srcLoadBg and srcRemoveBg rather than cleared.
	 */
	protected Screen bgLayer = (new Screen(this){});
	protected Screen firstLayer = (new Screen(this){});
	protected Screen secondLayer;

	@Override
	public void update(float diff) {
		// bgLayer is updated explicitly because it is not in the subscreen list.
		bgLayer.update(diff);
		super.update(diff);
		
		// Debounce: after a skip is accepted skipTimer restarts at 0, and touches are thrown away
		// until it reaches 0.2; with diff 0.05 that is four updates.
		if (skipTimer < 0.2f) {
			skipTimer += diff;
			skipAct = false;
		}
		else if (skipAct) {
			// The skip becomes skipActSt2 before runScript runs in this same update, so every step
			// already active sees it on this pass.
			skipActSt2 = true;
			skipAct = false;
			skipTimer = 0f;
		}
		
		// Running steps take priority; scene is only read when nothing is active, and runScript
		// itself loads more once the list drains.
		if (!activeScripts.isEmpty()) {
			runScript(diff);
		} else if (!scene.isEmpty()) {
			loadScript(diff);
		}	
		
		// Not a one-shot: this fires on each update while both lists stay empty.
		if (scene.isEmpty() && activeScripts.isEmpty() && scriptNext != null) {
			scriptNext.execute();
		}
	}
	
	/**
	 * A run of steps that finish instantly all execute in one frame, because an empty list leads
	 * to loadScript, which calls back here. This continues until a step needs more time or scene
	 * runs out.
	 */
	protected void runScript(float diff) {
		int sz = activeScripts.size();
		for (int i = 0 ; i < sz ; i++) {
			activeScripts.get(i).execute(diff);
			if (sz != activeScripts.size()) {
				// O script demandou a sua remoção da lista no mesmo quadro em que executado :B
				sz--;
				// Example: with [A, B, C], A removes itself at i=0; sz drops to 2 and i goes back
				// to -1, so the next pass runs B, which now sits at index 0.
				i--;
			}
		}
		// Cleared before chaining into loadScript, so steps loaded later in this frame do not see
		// the skip; only steps that were active when the touch was accepted jump to their end.
		skipActSt2 = false;
		// Once active is false this no longer chains; update still loads from scene whenever the
		// active list is empty.
		if (activeScripts.isEmpty() && active) {
			loadScript(diff);
		}
	}
	
	protected void loadScript(float diff) {
		// If scene runs out partway, active is cleared: loadNumber 3 with one step left moves that
		// step and sets active to false.
		for (int i = 0 ; i < loadNumber ; i++) {
			if (!scene.isEmpty()) {
				activeScripts.add(scene.remove(0));
			}
			else {
				active = false;
			}
		}
		// Reset so that only a new srcSync can make the next load parallel.
		loadNumber = 1;
		runScript(diff);
	}
	
	@Override
	public void draw(GL10 gl) {
		// The background is drawn first so everything else paints over it, then this screen's
		// texture groups, then the visible subscreens.
		bgLayer.draw(gl);
		Drawable drawable = null;
		try {
			for (ComponentTextureGroup components: listTextures) {
				if (components.size() > 0) {
					// One texture bind per group; every drawable in the group uses it.
					gl.glBindTexture(GL10.GL_TEXTURE_2D, components.getId());
					int sz = components.size();
					for (int i = 0 ; i < sz ; i++) {
						drawable = components.get(i);
						int sprite = drawable.getCurrentSprite();
						
						// The vertex and texture-coordinate buffers are shared, so moving them to
						// the drawable's model and sprite offsets selects its quad and frame
						// before drawable.draw applies its own transforms inside the push/pop
						// pair.
						mVertexBufferModels.position(drawable.getIndexModel());
						gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertexBufferModels);

						mVertexBufferSprites.position(sprite);
						gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mVertexBufferSprites);
						gl.glPushMatrix();
						drawable.draw(gl);
						gl.glPopMatrix();
					}
				}
			}
			for (Screen screen: getSubscreens()) {
				if (screen.isVisible) {
					gl.glPushMatrix();
					screen.draw(gl);
					gl.glPopMatrix();
				}
			}	
		}
		
		// Em caso de erro, reinsere na lista de texturas o objeto que falhou ao ser desenhado.
		catch (Exception e) { 
			e.printStackTrace();
			// drawable still holds the last item reached in the texture loop, so an exception from
			// the subscreen loop also re-adds that item. The cast needs it to be a Component, and
			// setScreen(this) comes before addMe so it is re-added to this screen under its old
			// key.
			if (drawable != null) {
				String key = drawable.getKey();
				drawable.removeMe();
				((Component) drawable).setScreen(this);
				drawable.addMe(key);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {	
		
		// bubble3's return value becomes questionTime, so the question stays open until the bubble
		// returns false; srcQuestion then finishes. Touches during a question never count as
		// skips.
		if (questionTime) {
			questionTime = bubble3.onTouchEvent(event);
		}
		else {
			// Only a request; update may drop it during the debounce window.
			skipAct = true;
		}
		// Always reports the event as not consumed.
		return false;
	}	
	
	public RotableComponent getSceneVariable(String name) {
		// Returns null for a name that was never stored or has been removed.
		return sceneVariables.get(name.hashCode());
	}
	
	/**
	 * One shared instance. It swaps bgLayer for a new empty screen, dropping every tile and object
	 * of the old background.
	 */
	public Script srcRemoveBg = new Script() {
		@Override
		public void execute() {
		}
		
		public void execute(float difftime) {
			bgLayer = (new Screen(thisScreen){});
			activeScripts.remove(this);
		}
	};
	
	public Script srcLoadBg(String imagePath, int x, int y) {
		// Anonymous classes have no constructors, so setData copies the arguments into fields and
		// returns the script for chaining; every factory below follows this pattern. The map is
		// looked up when the step runs, not when it is built.
		return new Script() {
			String imagePath;
			int x;
			int y;
			
			public Script setData(String tmp, int x, int y) {
				this.imagePath = tmp;
				this.x = x;
				this.y = y;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				
				// A new layer each run, so a second background replaces the first instead of
				// stacking on it.
				bgLayer = (new Screen(thisScreen){});
				bgLayer.getPosition().setX(x);
				bgLayer.getPosition().setY(y);
				TileMap tilemap = MapsArray.getMap(imagePath);
				
				// w comes from row 0 and h is the row count, so spritesFloor is indexed
				// [row][column] and each row is taken to be as long as row 0. Tiles sit on a
				// 32-unit grid: column 3, row 2 lands at (96, 64) from the layer position.
				int w = tilemap.spritesFloor[0].length;
				int h = tilemap.spritesFloor.length;
				for (int i=0; i<w; i++) {
					for (int j=0; j<h; j++) {
						Component tile = new Component(bgLayer, 16, 16);
						tile.setSprite(tilemap.spritesFloor[j][i]);
						tile.addMe(tilemap.tilesets.get(tilemap.imagesSprite[j][i]));
						tile.setPosition(new Position(bgLayer.getPosition(), i * 32, j * 32));
					}
				}
				
				Component tile = new Component(bgLayer, 16, 16);
				tile.setSprite(tilemap.spritesFloor[0][0]);
				tile.addMe(tilemap.tilesets.get(tilemap.imagesSprite[0][0]));
				tile.setPosition(new Position(bgLayer.getPosition(), 0f, 0f ));
				
				int sz = tilemap.objects.size();
				// Object y values are flipped against the map height: with 10 rows hh is 320, so
				// an object stored at raw y 64 is placed at 256.
				int hh = h * 32;
				for (int i=0; i<sz; i++) {
					FloorObject tmp = tilemap.objects.get(i);
					tmp.setPosition(new Position(bgLayer.getPosition(), tmp.getPosition().getRawX(), hh - tmp.getPosition().getRawY() ));
					// The map's objects are given bgLayer as their screen before addMe, with the
					// tileset chosen by their image number.
					tmp.setScreen(bgLayer);
					tmp.addMe(tilemap.tilesets.get(tmp.getImageNumber()));
				}
				activeScripts.remove(this);
			}
		}.setData(imagePath, x, y);
	}
	
	/**
	 * Does nothing when no first bubble exists. After it runs, srcWrite drops its text until a new
	 * bubble is loaded.
	 */
	public Script srcRemoveDialog = new Script() {
		@Override
		public void execute() {
		}
		
		public void execute(float difftime) {
			if (bubble!=null) 
			{
				bubble.removeMe();
				getSubscreens().remove(bubble);
				bubble = null;
			}
			activeScripts.remove(this);
		}
	};
	
	/**
	 * Replaces any first bubble with a new one of the given type, placed at absolute (x, y).
	 */
	public Script srcLoadDialog(int x, int y, int type) {
		return new Script() {
			int x;
			int y;
			int type;
			
			public Script setData(int tmp, int y, int type) {
				this.x = tmp;
				this.y = y;
				this.type = type;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (bubble!=null) 
				{
					bubble.removeMe();
					getSubscreens().remove(bubble);
				}
				bubble = new DialogBubble(thisScreen, type);
				bubble.getPosition().setX(x);
				bubble.getPosition().setY(y);
				activeScripts.remove(this);
			}
		}.setData(x, y, type);
	}
	
	/**
	 * Second-slot version of srcRemoveDialog.
	 */
	public Script srcRemoveDialog2 = new Script() {
		@Override
		public void execute() {
		}
		
		public void execute(float difftime) {
			if (bubble2!=null) 
			{
				bubble2.removeMe();
				getSubscreens().remove(bubble2);
				bubble2 = null;
			}
			activeScripts.remove(this);
		}
	};
	
	/**
	 * Second-slot version of srcLoadDialog(x, y, type); the two bubbles can be shown together.
	 */
	public Script srcLoadDialog2(int x, int y, int type) {
		return new Script() {
			int x;
			int y;
			int type;
			
			public Script setData(int tmp, int y, int type) {
				this.x = tmp;
				this.y = y;
				this.type = type;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (bubble2!=null) 
				{
					bubble2.removeMe();
					getSubscreens().remove(bubble2);
				}
				bubble2 = new DialogBubble(thisScreen, type);
				bubble2.getPosition().setX(x);
				bubble2.getPosition().setY(y);
				activeScripts.remove(this);
			}
		}.setData(x, y, type);
	}
	
	
	/**
	 * Anchored form: the bubble sits at offset (15, 32) relative to the named object's position
	 * through setRelativo. The anchor must already be in sceneVariables when the step runs.
	 */
	public Script srcLoadDialog(String objName, int type) {
		return new Script() {
			String anchor;
			RotableComponent c;
			int type;
			
			public Script setData(String anchor, int type) {
				this.anchor = anchor;
				this.type = type;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				c = sceneVariables.get(anchor.hashCode());
				if (bubble!=null) 
				{
					bubble.removeMe();
					getSubscreens().remove(bubble);
				}
				bubble = new DialogBubble(thisScreen, type);
				bubble.getPosition().setX(15f);
				bubble.getPosition().setY(32f);
				bubble.getPosition().setRelativo(c.getPosition());
				activeScripts.remove(this);
			}
		}.setData(objName, type);
	}
	
	/**
	 * Second-slot version of the anchored dialog, with the same (15, 32) offset from the named
	 * object.
	 */
	public Script srcLoadDialog2(String objName, int type) {
		return new Script() {
			String anchor;
			RotableComponent c;
			int type;
			
			public Script setData(String anchor, int type) {
				this.anchor = anchor;
				this.type = type;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				c = sceneVariables.get(anchor.hashCode());
				if (bubble2!=null) 
				{
					bubble2.removeMe();
					getSubscreens().remove(bubble2);
				}
				bubble2 = new DialogBubble(thisScreen, type);
				bubble2.getPosition().setX(15f);
				bubble2.getPosition().setY(32f);
				bubble2.getPosition().setRelativo(c.getPosition());
				activeScripts.remove(this);
			}
		}.setData(objName, type);
	}
	
	
	/**
	 * Creates the question bubble at absolute (x, y); srcQuestion later fills it with choices.
	 */
	public Script srcLoadQuestion(int x, int y, int type) {
		return new Script() {
			int x;
			int y;
			int type;
			
			public Script setData(int tmp, int y, int type) {
				this.x = tmp;
				this.y = y;
				this.type = type;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (bubble3!=null) 
				{
					bubble3.removeMe();
					getSubscreens().remove(bubble3);
				}
				bubble3 = new QuestionBubble(thisScreen, type);
				bubble3.getPosition().setX(x);
				bubble3.getPosition().setY(y);
				activeScripts.remove(this);
			}
		}.setData(x, y, type);
	}
	
	/**
	 * Question bubble placed at offset (15, 32) from the named object's position.
	 */
	public Script srcLoadQuestion(String objName, int type) {
		return new Script() {
			String anchor;
			RotableComponent c;
			int type;
			
			public Script setData(String anchor, int type) {
				this.anchor = anchor;
				this.type = type;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				c = sceneVariables.get(anchor.hashCode());
				if (bubble3!=null) 
				{
					bubble3.removeMe();
					getSubscreens().remove(bubble3);
				}
				bubble3 = new QuestionBubble(thisScreen, type);
				bubble3.getPosition().setX(15f);
				bubble3.getPosition().setY(32f);
				bubble3.getPosition().setRelativo(c.getPosition());
				activeScripts.remove(this);
			}
		}.setData(objName, type);
	}
	
	/**
	 * Also calls removeMe and sets the slot to null; an answered srcQuestion only takes bubble3
	 * off the subscreen list.
	 */
	public Script srcRemoveQuestion = new Script() {
		@Override
		public void execute() {
		}
		
		public void execute(float difftime) {
			if (bubble3!=null) 
			{
				bubble3.removeMe();
				getSubscreens().remove(bubble3);
				bubble3 = null;
			}
			activeScripts.remove(this);
		}
	};
	
	/**
	 * Sets the sprite index at once; the named object must exist when the step runs.
	 */
	public Script srcSpriteChange(String objName, int sprite) {
		return new Script() {
			String objName;
			int sprite;
			RotableComponent c;
			
			public Script setData(String objName, int sprite) {
				this.objName = objName;
				this.sprite = sprite;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				c = sceneVariables.get(objName.hashCode());
				c.setSprite(sprite);
				activeScripts.remove(this);
			}
		}.setData(objName, sprite);
	}
	
	/**
	 * The cast requires the named object to be a SceneUnit; the sprite argument goes to
	 * setDirection.
	 */
	public Script srcDirectionChange(String objName, int sprite) {
		return new Script() {
			String objName;
			int sprite;
			SceneUnit c;
			
			public Script setData(String objName, int sprite) {
				this.objName = objName;
				this.sprite = sprite;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				c = (SceneUnit) sceneVariables.get(objName.hashCode());
				c.setDirection(sprite);
				activeScripts.remove(this);
			}
		}.setData(objName, sprite);
	}
	
	/**
	 * Creates a RotableComponent on firstLayer under objName, cut from the texture region (texX,
	 * texY, texWidth, texHeight) and drawn at sizeX by sizeY. An object already stored under the
	 * name is removed from drawing first, so reloading a name leaves no stale copy on screen.
	 */
	public Script srcLoadObj(String objName, String imagePath, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY) {
		return new Script() {
			String objName;
			String imagePath;
			int texX;
			int texY;
			int texWidth;
			int texHeight;
			int sizeX;
			int sizeY;
			
			public Script setData(String objName, String imagePath, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY) {
				this.objName = objName;
				this.imagePath = imagePath;
				this.texX = texX;
				this.texY = texY;
				this.texWidth = texWidth;
				this.texHeight = texHeight;
				this.sizeX = sizeX;
				this.sizeY = sizeY;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				RotableComponent c;
				if (sceneVariables.containsKey(objName.hashCode())) {
					c = sceneVariables.get(objName.hashCode());
					c.removeMe();
					sceneVariables.remove(objName.hashCode());
					c = new RotableComponent(firstLayer);
					sceneVariables.put(objName.hashCode(), c);
				} else {
					c = new RotableComponent(firstLayer);
					sceneVariables.put(objName.hashCode(), c);
				}
				c.addMe(imagePath, texX, texY, texWidth, texHeight, sizeX, sizeY);
				activeScripts.remove(this);
			}
		}.setData(objName, imagePath, texX, texY, texWidth, texHeight, sizeX, sizeY);
	}
	
	/**
	 * Same replacement rules as srcLoadObj, but the object is a TutBookAn, still stored as a
	 * RotableComponent.
	 */
	public Script srcLoadBook(String objName, String imagePath, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY) {
		return new Script() {
			String objName;
			String imagePath;
			int texX;
			int texY;
			int texWidth;
			int texHeight;
			int sizeX;
			int sizeY;
			
			public Script setData(String objName, String imagePath, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY) {
				this.objName = objName;
				this.imagePath = imagePath;
				this.texX = texX;
				this.texY = texY;
				this.texWidth = texWidth;
				this.texHeight = texHeight;
				this.sizeX = sizeX;
				this.sizeY = sizeY;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				RotableComponent c;
				if (sceneVariables.containsKey(objName.hashCode())) {
					c = sceneVariables.get(objName.hashCode());
					c.removeMe();
					sceneVariables.remove(objName.hashCode());
					c = new TutBookAn(firstLayer);
					sceneVariables.put(objName.hashCode(), c);
				} else {
					c = new TutBookAn(firstLayer);
					sceneVariables.put(objName.hashCode(), c);
				}
				c.addMe(imagePath, texX, texY, texWidth, texHeight, sizeX, sizeY);
				activeScripts.remove(this);
			}
		}.setData(objName, imagePath, texX, texY, texWidth, texHeight, sizeX, sizeY);
	}
	
	/**
	 * Sprite-grid variant: col and lin are set on the new object before addMe attaches the
	 * texture.
	 */
	public Script srcLoadObj(String objName, String imagePath, int col, int lin, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY) {
		return new Script() {
			String objName;
			String imagePath;
			int texX;
			int texY;
			int col;
			int lin;
			int texWidth;
			int texHeight;
			int sizeX;
			int sizeY;
			
			public Script setData(String objName, String imagePath, int col, int lin, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY) {
				this.objName = objName;
				this.imagePath = imagePath;
				this.texX = texX;
				this.texY = texY;
				this.col = col;
				this.lin = lin;
				this.texWidth = texWidth;
				this.texHeight = texHeight;
				this.sizeX = sizeX;
				this.sizeY = sizeY;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				RotableComponent c;
				if (sceneVariables.containsKey(objName.hashCode())) {
					c = sceneVariables.get(objName.hashCode());
					c.removeMe();
					sceneVariables.remove(objName.hashCode());
					c = new RotableComponent(firstLayer);
					c.setSpriteCol(col);
					c.setSpriteLin(lin);
					sceneVariables.put(objName.hashCode(), c);
				} else {
					c = new RotableComponent(firstLayer);
					c.setSpriteCol(col);
					c.setSpriteLin(lin);
					sceneVariables.put(objName.hashCode(), c);
				}
				c.addMe(imagePath, texX, texY, texWidth, texHeight, sizeX, sizeY);
				activeScripts.remove(this);
			}
		}.setData(objName, imagePath, col, lin, texX, texY, texWidth, texHeight, sizeX, sizeY);
	}
	
	// SL = Second Layer
	public Script srcLoadObjSL(String objName, String imagePath, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY) {
		return new Script() {
			String objName;
			String imagePath;
			int texX;
			int texY;
			int texWidth;
			int texHeight;
			int sizeX;
			int sizeY;
			
			public Script setData(String objName, String imagePath, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY) {
				this.objName = objName;
				this.imagePath = imagePath;
				this.texX = texX;
				this.texY = texY;
				this.texWidth = texWidth;
				this.texHeight = texHeight;
				this.sizeX = sizeX;
				this.sizeY = sizeY;
				return this;
			}
			
			public void execute() {
			}
			
			// Same as srcLoadObj, except the object is parented to secondLayer instead of
			// firstLayer.
			public void execute(float difftime) {
				RotableComponent c;
				if (sceneVariables.containsKey(objName.hashCode())) {
					c = sceneVariables.get(objName.hashCode());
					c.removeMe();
					sceneVariables.remove(objName.hashCode());
					c = new RotableComponent(secondLayer);
					sceneVariables.put(objName.hashCode(), c);
				} else {
					c = new RotableComponent(secondLayer);
					sceneVariables.put(objName.hashCode(), c);
				}
				c.addMe(imagePath, texX, texY, texWidth, texHeight, sizeX, sizeY);
				activeScripts.remove(this);
			}
		}.setData(objName, imagePath, texX, texY, texWidth, texHeight, sizeX, sizeY);
	}
	
	/**
	 * Builds an Animation on firstLayer with a fixed 0.2 frame time, at offset (0, 0) from this
	 * screen's position field. loop equal to 1 passes true to setLoop; any other value passes
	 * false.
	 */
	public Script srcLoadAni(String objName, String imagePath, int col, int lin, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY, int loop) {
		return new Script() {
			String objName;
			String imagePath;
			int texX;
			int texY;
			int col;
			int lin;
			int texWidth;
			int texHeight;
			int sizeX;
			int sizeY;
			int loop;
			
			public Script setData(String objName, String imagePath, int col, int lin, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY, int loop) {
				this.objName = objName;
				this.imagePath = imagePath;
				this.texX = texX;
				this.texY = texY;
				this.texWidth = texWidth;
				this.texHeight = texHeight;
				this.sizeX = sizeX;
				this.sizeY = sizeY;
				this.col = col;
				this.lin = lin;
				this.loop = loop;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				Animation c;
				// An existing entry under this name must be an Animation, since it is cast before
				// removal. The texture region goes both to the constructor and to addMe.
				if (sceneVariables.containsKey(objName.hashCode())) {
					c = (Animation) sceneVariables.get(objName.hashCode());
					c.removeMe();
					sceneVariables.remove(objName.hashCode());
				}
				c = new Animation(firstLayer, new Position(position, 0f, 0f), 0.2f, col, lin, imagePath, new ImageParam(texX, texY, texWidth, texHeight));
				c.setLoop(loop==1);
				sceneVariables.put(objName.hashCode(), c);
				c.addMe(imagePath, texX, texY, texWidth, texHeight, sizeX, sizeY);
				activeScripts.remove(this);
			}
		}.setData(objName, imagePath, col, lin, texX, texY, texWidth, texHeight, sizeX, sizeY, loop);
	}
	
	/** Preset Animation */
	public Script srcLoadAniN(int n, int x, int y) {
		return new Script() {
			int n;
			int x;
			int y;
			
			public Script setData(int n, int x, int y) {
				this.x = x;
				this.y = y;
				this.n = n;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				Animation c;
				// Takes preset animation n from the Controller, on bgLayer at (x, y). It is not
				// stored in sceneVariables, so later steps cannot address it by name.
				c = Controller.getInstance().getAnimation(bgLayer, n, new Position(x, y));
				c.addMe();
				activeScripts.remove(this);
			}
		}.setData(n, x, y);
	}
	
	/**
	 * secondLayer version of srcLoadAniN; also unnamed.
	 */
	public Script srcLoadAniNSL(int n, int x, int y) {
		return new Script() {
			int n;
			int x;
			int y;
			
			public Script setData(int n, int x, int y) {
				this.x = x;
				this.y = y;
				this.n = n;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				Animation c;
				c = Controller.getInstance().getAnimation(secondLayer, n, new Position(x, y));
				c.addMe();
				activeScripts.remove(this);
			}
		}.setData(n, x, y);
	}
	
	// SL = Second Layer
		public Script srcLoadAniSL(String objName, String imagePath, int col, int lin, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY, int loop) {
			return new Script() {
				String objName;
				String imagePath;
				int texX;
				int texY;
				int col;
				int lin;
				int texWidth;
				int texHeight;
				int sizeX;
				int sizeY;
				int loop;
				
				public Script setData(String objName, String imagePath, int col, int lin, int texX, int texY, int texWidth, int texHeight, int sizeX, int sizeY, int loop) {
					this.objName = objName;
					this.imagePath = imagePath;
					this.texX = texX;
					this.texY = texY;
					this.texWidth = texWidth;
					this.texHeight = texHeight;
					this.sizeX = sizeX;
					this.sizeY = sizeY;
					this.col = col;
					this.lin = lin;
					this.loop = loop;
					return this;
				}
				
				public void execute() {
				}
				
				// Same as srcLoadAni, but the animation is parented to secondLayer.
				public void execute(float difftime) {
					Animation c;
					if (sceneVariables.containsKey(objName.hashCode())) {
						c = (Animation) sceneVariables.get(objName.hashCode());
						c.removeMe();
						sceneVariables.remove(objName.hashCode());
					}
					c = new Animation(secondLayer, new Position(position, 0f, 0f), 0.2f, col, lin, imagePath, new ImageParam(texX, texY, texWidth, texHeight));
					c.setLoop(loop==1);
					sceneVariables.put(objName.hashCode(), c);
					c.addMe(imagePath, texX, texY, texWidth, texHeight, sizeX, sizeY);
					activeScripts.remove(this);
				}
			}.setData(objName, imagePath, col, lin, texX, texY, texWidth, texHeight, sizeX, sizeY, loop);
		}
	
	/**
	 * Creates a SceneUnit of objType on firstLayer. Unlike srcLoadObj, an existing entry with the
	 * same name is overwritten without calling removeMe.
	 */
	public Script srcLoadUnit(String objName, int objType) {
		return new Script() {
			String objName;
			int objType;
			
			public Script setData(String objName, int objType) {
				this.objName = objName;
				this.objType = objType;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				SceneUnit unit = new SceneUnit(firstLayer, objType);
				sceneVariables.put(objName.hashCode(), unit);
				unit.addMe();
				activeScripts.remove(this);
			}
		}.setData(objName, objType);
	}
	
	// SL = Second Layer
		public Script srcLoadUnitSL(String objName, int objType) {
			return new Script() {
				String objName;
				int objType;
				
				public Script setData(String objName, int objType) {
					this.objName = objName;
					this.objType = objType;
					return this;
				}
				
				public void execute() {
				}
				
				// secondLayer version of srcLoadUnit.
				public void execute(float difftime) {
					SceneUnit unit = new SceneUnit(secondLayer, objType);
					sceneVariables.put(objName.hashCode(), unit);
					unit.addMe();
					activeScripts.remove(this);
				}
			}.setData(objName, objType);
		}
	
	/**
	 * Removes the named object from drawing and forgets the name; an unknown name is ignored.
	 */
	public Script srcRemove(String objName) {
		return new Script() {
			String objName;
			
			public Script setData(String objName) {
				this.objName = objName;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (sceneVariables.containsKey(objName.hashCode())) {
					RotableComponent c;
					c = sceneVariables.get(objName.hashCode());
					c.removeMe();
					sceneVariables.remove(objName.hashCode());
				}
				activeScripts.remove(this);
			}
		}.setData(objName);
	}
	
	/**
	 * Places the named object at (x, y) within a single frame.
	 */
	public Script srcMove(String objName, int x, int y) {
		return new Script() {
			String objName;
			int x;
			int y;
			RotableComponent c;
			
			public Script setData(String objName, int x, int y) {
				this.objName = objName;
				this.x = x;
				this.y = y;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				c = sceneVariables.get(objName.hashCode());
				c.getPosition().setX(x);
				c.getPosition().setY(y);
				activeScripts.remove(this);
			}
		}.setData(objName, x, y);
	}
	
	/**
	 * Straight-line move at speed units per time unit, its direction fixed at the first run. From
	 * (0, 0) to (30, 40), cos is 0.6 and sin is 0.8, so with speed 50 and diff 0.1 each frame
	 * moves (3, 4).
	 */
	public Script srcSlide(String objName, int x, int y, float speed) {
		return new Script() {
			String objName;
			float x;
			float y;
			RotableComponent c;
			float speed = 96f;
			boolean ntrdy = true;
			float cos;
			float sin;
			
			public Script setData(String objName, int tx, int ty, float tspeed) {
				this.x = tx;
				this.y = ty;
				this.speed = tspeed;
				this.objName = objName;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					// The lookup waits for the first run because the object is only created when
					// an earlier load step executes.
					c = sceneVariables.get(objName.hashCode());
					double angle = Math.atan2(this.y - c.getPosition().getY(), this.x - c.getPosition().getX());
					cos = (float) Math.cos(angle); 
					sin = (float) Math.sin(angle);
					
					ntrdy = false;
				}
				// n counts the axes already on target. An axis that overshoots is clamped to the
				// exact target, and removal happens on the next frame, once both axes compare
				// equal.
				int n = 0;
				if (this.x > c.getPosition().getX()) {
					c.getPosition().addX(cos*difftime*speed);
					if (this.x < c.getPosition().getX()) {
						c.getPosition().setX(this.x);
					}
				} else if (this.x < c.getPosition().getX()) {
					c.getPosition().addX(cos*difftime*speed);
					if (this.x > c.getPosition().getX()) {
						c.getPosition().setX(this.x);
					}
				} else {
					n++;
				}
				
				if (this.y > c.getPosition().getY()) {
					c.getPosition().addY(sin*difftime*speed);
					if (this.y < c.getPosition().getY()) {
						c.getPosition().setY(this.y);
					}
				} else if (this.y < c.getPosition().getY()) {
					c.getPosition().addY(sin*difftime*speed);
					if (this.y > c.getPosition().getY()) {
						c.getPosition().setY(this.y);
					}
				} else {
					n++;
				}
				if (n==2) {
					activeScripts.remove(this);
				}
				// A skip snaps to the target. A second remove of an already-removed step changes
				// nothing, since ArrayList.remove of a missing element just returns false.
				if (skipActSt2) {
					c.getPosition().setX(this.x);
					c.getPosition().setY(this.y);
					activeScripts.remove(this);
				}
			}
		}.setData(objName, x, y, speed);
	}
	
	/**
	 * Horizontal move over a fixed duration rather than at a speed. From x 100 to 200 with time 2,
	 * the object is at 125 after 0.5. A time of 0 or less lands on the target in the first frame.
	 */
	public Script srcSlideH(String objName, int x, float time) {
		return new Script() {
			String objName;
			float x;
			float xoriginal;
			RotableComponent c;
			float time = 96f;
			float curtime = 0f;
			boolean ntrdy = true;
			
			public Script setData(String objName, int tx, float time) {
				this.x = tx;
				this.time = time;
				this.objName = objName;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					xoriginal = c.getPosition().getX();
					ntrdy = false;
				}
				curtime +=  difftime;
				if (curtime < time) {
					c.getPosition().setX(xoriginal + ((this.x - xoriginal) * (curtime/this.time)));
				} else {
					c.getPosition().setX(x);
					activeScripts.remove(this);
				}
				if (skipActSt2) {
					c.getPosition().setX(this.x);
					activeScripts.remove(this);
				}
			}
		}.setData(objName, x, time);
	}
	
	/**
	 * Vertical counterpart of srcSlideH, interpolating y from its value at the first run.
	 */
	public Script srcSlideV(String objName, int y, float time) {
		return new Script() {
			String objName;
			float y;
			float yoriginal;
			RotableComponent c;
			float time = 96f;
			float curtime = 0f;
			boolean ntrdy = true;
			
			public Script setData(String objName, int ty, float time) {
				this.y = ty;
				this.time = time;
				this.objName = objName;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					yoriginal = c.getPosition().getY();
					ntrdy = false;
				}
				curtime +=  difftime;
				if (curtime < time) {
					c.getPosition().setY(yoriginal + ((this.y - yoriginal) * (curtime/this.time)));
				} else {
					c.getPosition().setY(y);
					activeScripts.remove(this);
				}
				if (skipActSt2) {
					c.getPosition().setY(this.y);
					activeScripts.remove(this);
				}
			}
		}.setData(objName, y, time);
	}
	
	/**
	 * Sets the target and speed on the SceneUnit at the first run and zeroes its three angles,
	 * then only waits for isDone. This step does not move the unit except during a skip.
	 */
	public Script srcWalk(String objName, int x, int y, float speed) {
		return new Script() {
			int x;
			int y;
			String objName;
			SceneUnit unit;
			boolean ntrdy = true;
			float speed = 96f;
				
			public Script setData(String objName, int tx, int ty, float tspeed) {
				this.x = tx;
				this.y = ty;
				this.speed = tspeed;
				this.objName = objName;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					unit = (SceneUnit) sceneVariables.get(objName.hashCode());
					unit.setWalkPath(x, y);
					unit.setSpeed(this.speed);
					unit.setAngleX(0f);
					unit.setAngleY(0f);
					unit.setAngleZ(0f);
					ntrdy = false;
				}
				if (unit.isDone()) {
					activeScripts.remove(this);
				}
				// On skip, the unit is advanced in fixed 0.034 steps until isDone, so this loop
				// ends only if the walk can finish.
				if (skipActSt2) {
					float dif = 0.034f;
					while (!unit.isDone()) {
						unit.update(dif);
					}
					activeScripts.remove(this);
				}
			}
			
		}.setData(objName, x, y, speed);
	}
	
	/**
	 * Cycles the object's sprite: each time the accumulated time passes speed, the sprite advances
	 * by one and wraps to 0 at getSpriteMax. At most one frame per update: with speed 0.1 and diff
	 * 0.25, speedC becomes 0.25, one frame advances and 0.15 carries over. The step ends when time
	 * falls below 0.
	 */
	public Script srcDance(String objName, float time, float speed) {
		return new Script() {
			String objName;
			RotableComponent c;	
			float time;
			float speed;
			float speedC;
			
			boolean ntrdy = true;
				
			public Script setData(String objName, float time, float speed) {
				this.objName = objName;
				this.time = time;
				this.speed = speed;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					ntrdy = false;
				}
				
				speedC+=difftime;
				if (speed < speedC) {
					speedC -= speed;
					if (c.getSprite() + 1 < c.getSpriteMax())
						c.setSprite(c.getSprite() + 1);
					else
						c.setSprite(0);
				}
				
				time-=difftime;
				if (time < 0)
					activeScripts.remove(this);
				
				// A skip replays the remaining time in 0.034 steps, so the sprite ends close to
				// where the full dance would have left it.
				if (skipActSt2) {
					float dif = 0.034f;
					while (time>=0) {
						speedC+=dif;
						if (speed < speedC) {
							speedC -= speed;
							if (c.getSprite() + 1 < c.getSpriteMax())
								c.setSprite(c.getSprite() + 1);
							else
								c.setSprite(0);
						}
						
						time-=dif;
					}
					activeScripts.remove(this);
				}
			}
		}.setData(objName, time, speed);
	}
	
	/**
	 * Arc of height jumpheight lasting time T: y = start + sin(pi*t/T)*jumpheight. With height 20
	 * and T 1, the object is about 14.1 up at t 0.25, 20 up at 0.5 and back at the start at 1.
	 */
	public Script srcJumpUp(String objName, float jumpheight, float time) {
		return new Script() {
			String objName;
			float jumpheight;
			float timeJump;
			float time;
			float yOriginal;
			RotableComponent c;
			boolean ntrdy = true;
			
			public Script setData(String objName, float tjumpheight, float ttimeJump) {
				this.objName = objName;
				this.jumpheight = tjumpheight;
				this.timeJump = ttimeJump;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					yOriginal = c.getPosition().getRawY();
					ntrdy = false;
				}
				time+=difftime;
				// A skip moves the clock to the end, so the else branch restores the start y and
				// removes the step.
				if (skipActSt2)
					time = timeJump;
				if (time < timeJump) {
					c.getPosition().setY(yOriginal + (float) (Math.sin(Math.PI*(time/timeJump)) * jumpheight));
				} else {
					c.getPosition().setY(yOriginal);
					activeScripts.remove(this);
				}
			}
		}.setData(objName, jumpheight, time);
	}
	
	/**
	 * Jump with a fixed duration of one time unit: x moves linearly by distance while y follows a
	 * sine arc. With distance 64, the object is 32 to the right and at full height at t 0.5.
	 */
	public Script srcJumpRight(String objName, float jumpheight, float distance) {
		return new Script() {
			String objName;
			RotableComponent c;
			float jumpheight;
			float xOriginal;
			float yOriginal;
			float time;
			float distance;
			boolean ntrdy = true;
			
			public Script setData(String objName, float tjumpheight, float tdist) {
				this.objName = objName;
				this.jumpheight = tjumpheight;
				this.distance = tdist;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					yOriginal = c.getPosition().getRawY();
					xOriginal = c.getPosition().getRawX();
					ntrdy = false;
				}
				
				time+=difftime;
				if (skipActSt2)
					time = 1;
				if (time < 1) {
					c.getPosition().setY(yOriginal + (float) (Math.sin(Math.PI * time) * jumpheight));
					c.getPosition().setX(xOriginal+time*distance);
				} else {
					c.getPosition().setY(yOriginal);
					c.getPosition().setX(xOriginal+distance);
					activeScripts.remove(this);
				}
			}
		}.setData(objName, jumpheight, distance);
	}
	
	/**
	 * The same jump with distance negated.
	 */
	public Script srcJumpLeft(String objName, float jumpheight, float distance) {
		return srcJumpRight(objName, jumpheight, -distance);
	}
	
	/**
	 * Same arc as srcJumpUp over timeLimit, while angleX turns from 0 to 360. For a SceneUnit
	 * facing direction 0 or 2, the facing is swapped between timeLimit/4 and 3*timeLimit/4 and
	 * shown as original otherwise. With timeLimit 1, t 0.3 shows the swapped side and t 0.8 the
	 * original.
	 */
	public Script srcFlipUp(String objName, float jumpheight, float time) {
		return new Script() {
			String objName;
			float jumpheight;
			float timeLimit;
			float time;
			float yOriginal;
			int directionOriginal;
			RotableComponent c;
			SceneUnit u;
			boolean ntrdy = true;
			
			public Script setData(String objName, float tjumpheight, float ttimeJump) {
				this.objName = objName;
				this.jumpheight = tjumpheight;
				this.timeLimit = ttimeJump;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					if (sceneVariables.get(objName.hashCode()) instanceof SceneUnit) {
						u= (SceneUnit) sceneVariables.get(objName.hashCode());
						directionOriginal = u.getDirection();
					}
					yOriginal = c.getPosition().getRawY();
					ntrdy = false;
				}
				time+=difftime;
				
				if (skipActSt2)
					time = timeLimit;
				
				if (time > timeLimit/4 && time < timeLimit*3/4) {
					c.getPosition().setY(yOriginal + (float) (Math.sin(Math.PI * time/timeLimit) * jumpheight));
					c.setAngleX(360 * time/timeLimit);
					if (u!=null) {
						if (directionOriginal == 2)
							u.setDirection(0);
						else if (directionOriginal == 0)
							u.setDirection(2);
					}
				} else if (time < timeLimit) {
					c.getPosition().setY(yOriginal + (float) (Math.sin(Math.PI * time/timeLimit) * jumpheight));
					c.setAngleX(360 * time/timeLimit);
					if (u!=null) {
						if (directionOriginal == 2)
							u.setDirection(2);
						else if (directionOriginal == 0)
							u.setDirection(0);
					}
				} else {
					// At the end y, angleX and the original direction are restored.
					c.getPosition().setY(yOriginal);
					c.setAngleX(0f);
					if (u!=null) {
						if (directionOriginal == 2)
							u.setDirection(2);
						else if (directionOriginal == 0)
							u.setDirection(0);
					}
					activeScripts.remove(this);
				}
			}
		}.setData(objName, jumpheight, time);
	}
	
	/**
	 * Turns angleY linearly by amount over time, starting from its value at the first run;
	 * srcFlipLeft passes amount negated.
	 */
	public Script srcFlipRight(String objName, float amount, float time) {
		return new Script() {
			float amount;
			float timeLimit;
			float time;
			float base;
			RotableComponent c;
			String objName;
			boolean ntrdy = true;
			
			public Script setData(String objName, float amount, float time) {
				this.objName = objName;
				this.amount = amount;
				this.timeLimit = time;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					base = c.getAngleY();
					ntrdy = false;
				}
				time+=difftime;
				
				if (skipActSt2)
					time = timeLimit;
				
				if (time < timeLimit) {
					c.setAngleY(base + amount * time/timeLimit);
				} else {
					c.setAngleY(base + amount);
					activeScripts.remove(this);
				}	
			}
		}.setData(objName, amount, time);
	}
	
	public Script srcFlipLeft(String objName, float amount, float time) {
		return srcFlipRight(objName, -amount, time);
	}
	
	/**
	 * The argument is negated before it is stored, so srcTumbleRight(name, 90, t) moves the
	 * tumble-right angle from its start to start - 90 over t.
	 */
	public Script srcTumbleRight(String objName, float amount, float time) {
		return new Script() {
			float amount;
			float timeLimit;
			float time;
			float base;
			RotableComponent c;
			String objName;
			boolean ntrdy = true;
			
			public Script setData(String objName, float amount, float time) {
				this.objName = objName;
				this.amount = amount;
				this.timeLimit = time;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					base = c.getAngleZTumbleRight();
					ntrdy = false;
				}
				time+=difftime;
				
				if (skipActSt2)
					time = timeLimit;
				
				if (time < timeLimit) {
					c.setAngleZTumbleRight(base + amount * time/timeLimit);
				} else {
					c.setAngleZTumbleRight(base + amount);
					activeScripts.remove(this);
				}	
			}
		}.setData(objName, -amount, time);
	}
	
	/**
	 * Moves the tumble-left angle from its start by amount over time, with amount stored as given.
	 */
	public Script srcTumbleLeft(String objName, float amount, float time) {
		return new Script() {
			float amount;
			float timeLimit;
			float time;
			float base;
			RotableComponent c;
			String objName;
			boolean ntrdy = true;
			
			public Script setData(String objName, float amount, float time) {
				this.objName = objName;
				this.amount = amount;
				this.timeLimit = time;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					base = c.getAngleZTumbleLeft();
					ntrdy = false;
				}
				time+=difftime;
				
				if (skipActSt2)
					time = timeLimit;
				
				if (time < timeLimit) {
					c.setAngleZTumbleLeft(base + amount * time/timeLimit);
				} else {
					c.setAngleZTumbleLeft(base + amount);
					activeScripts.remove(this);
				}	
			}
		}.setData(objName, amount, time);
	}
	
	/**
	 * Rotates angleZ linearly by amount over time, starting from its value at the first run.
	 */
	public Script srcRotate(String objName, float amount, float time) {
		return new Script() {
			float amount;
			float timeLimit;
			float time;
			float base;
			RotableComponent c;
			String objName;
			boolean ntrdy = true;
			
			public Script setData(String objName, float amount, float time) {
				this.objName = objName;
				this.amount = amount;
				this.timeLimit = time;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					base = c.getAngleZ();
					ntrdy = false;
				}
				time+=difftime;
				
				if (skipActSt2)
					time = timeLimit;
				
				if (time < timeLimit) {
					c.setAngleZ(base + amount * time/timeLimit);
				} else {
					c.setAngleZ(base + amount);
					activeScripts.remove(this);
				}	
			}
		}.setData(objName, amount, time);
	}
	
	/**
	 * Fades the color from its values at the first run to (a, r, g, b), linearly. Alpha from 1 to
	 * 0 over time 2 gives 0.75 after 0.5. The Color fields are written in place every frame.
	 */
	public Script srcChangeColor(String objName, float a, float r, float g, float b, float time) {
		return new Script() {
			float newA;
			float newR;
			float newG;
			float newB;
			float oldA;
			float oldR;
			float oldG;
			float oldB;
			float timeLimit;
			float time;
			RotableComponent c;
			String objName;
			boolean ntrdy = true;
			
			public Script setData(String objName, float changedValue, float r, float g, float b, float time) {
				this.objName = objName;
				newA = changedValue;
				newR = r;
				newG = g;
				newB = b;
				this.timeLimit = time;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = sceneVariables.get(objName.hashCode());
					oldA = c.getColor().alpha;
					oldR = c.getColor().red;
					oldG = c.getColor().green;
					oldB = c.getColor().blue;
					ntrdy = false;
				}
				time+=difftime;
				
				if (skipActSt2)
					time = timeLimit;
				
				if (time < timeLimit) {
					c.getColor().alpha = oldA + (newA - oldA) * time/timeLimit;
					c.getColor().red = oldR + (newR - oldR) * time/timeLimit;
					c.getColor().green = oldG + (newG - oldG) * time/timeLimit;
					c.getColor().blue = oldB + (newB - oldB) * time/timeLimit;
				} else {
					c.getColor().alpha = newA;
					c.getColor().red = newR;
					c.getColor().green = newG;
					c.getColor().blue = newB;
					activeScripts.remove(this);
				}	
			}
		}.setData(objName, a, r, g, b, time);
	}
	
	/**
	 * Sets the named Animation's timer at once; the cast requires the object to be an Animation.
	 */
	public Script srcTempo(String objName, float time) {
		return new Script() {
			float time;
			Animation c;
			String objName;
			boolean ntrdy = true;
			
			public Script setData(String objName, float time) {
				this.objName = objName;
				this.time = time;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (ntrdy) {
					c = (Animation) sceneVariables.get(objName.hashCode());
					ntrdy = false;
				}
				c.setTimer(time);
				activeScripts.remove(this);
			}
		}.setData(objName, time);
	}
	
	/**
	 * Puts text into the first bubble, which is taken off the subscreen list and added back around
	 * addMe. With no bubble loaded, the text is dropped.
	 */
	public Script srcWrite(String text) {
		return new Script() {
			String text;
			
			public Script setData(String text) {
				this.text = text;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (bubble != null) {
					getSubscreens().remove(bubble);
					bubble.addMe(text);
					getSubscreens().add(bubble);
				}
				activeScripts.remove(this);
			}
		}.setData(text);
	}
	
	/**
	 * srcWrite for the second bubble slot.
	 */
	public Script srcWrite2(String text) {
		return new Script() {
			String text;
			
			public Script setData(String text) {
				this.text = text;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (bubble2 != null) {
					getSubscreens().remove(bubble2);
					bubble2.addMe(text);
					getSubscreens().add(bubble2);
				}
				activeScripts.remove(this);
			}
		}.setData(text);
	}
	
	/**
	 * Blocking step. On its first run it loads the questions and answer scripts into bubble3 and
	 * sets questionTime. It then stays active until onTouchEvent clears questionTime, and at that
	 * point it removes itself and takes bubble3 off the subscreen list.
	 */
	public Script srcQuestion(List<String> questions, List<Script> answers) {
		return new Script() {
			List<String> questions;
			List<Script> answers;
			boolean preload = true;
			
			public Script setData(List<String> questions, List<Script> answers) {
				this.questions = questions;
				this.answers = answers;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (preload) {
					preload = false;
					if (bubble3 != null) {
						getSubscreens().remove(bubble3);
						bubble3.addMe(questions, answers);
						getSubscreens().add(bubble3);
					}
					questionTime = true;
				}
				if (!questionTime) {
					activeScripts.remove(this);
					getSubscreens().remove(bubble3);
				}
			}
		}.setData(questions, answers);
	}
	
	/**
	 * Pause that counts time down by each frame's diff while autopass is set, ending once time
	 * drops below 0; a skip forces it to -1.
	 */
	public Script srcWait(float time) {
		return new Script() {
			float time;
			
			public Script setData(float time) {
				this.time = time;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (autopass)
					time-=difftime;
				if (skipActSt2) {
					time = -1;
				}
				if (time<0) {
					activeScripts.remove(this);
				}
			}
		}.setData(time);
	}
	
	/**
	 * The next load takes n steps together: srcSync(3) followed by two slides and a wait runs all
	 * three at once, and the scene continues only after the last of them removes itself. n of 0
	 * acts like 1, because loadScript then loads nothing, resets to 1 and runScript loads again
	 * straight away.
	 */
	public Script srcSync(int n) {
		return new Script() {
			int n;
			
			public Script setData(int n) {
				this.n = n;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				EventScriptsScreen.this.loadNumber = n;
				activeScripts.remove(this);
			}
		}.setData(n);
	}
	
	/**
	 * Gives the named object a position at offset (x, y) from an anchor. The literal name
	 * "background" means bgLayer as it is when the step runs; any other anchor must be a stored
	 * object.
	 */
	public Script srcLink(String anchor, String objName, int x, int y) {
		return new Script() {
			String anchor;
			String objName;
			int x;
			int y;
			
			public Script setData(String anchor, String objName, int x, int y) {
				this.anchor = anchor;
				this.objName = objName;
				this.x = x;
				this.y = y;
				return this;
			}
			
			public void execute() {
			}
			
			public void execute(float difftime) {
				if (anchor.equals("background")){
					RotableComponent c2 = sceneVariables.get(objName.hashCode());
					c2.setPosition(new Position(bgLayer.getPosition(), x, y));
					activeScripts.remove(this);
				} else { 
					RotableComponent c = sceneVariables.get(anchor.hashCode());
					RotableComponent c2 = sceneVariables.get(objName.hashCode());
					c2.setPosition(new Position(c.getPosition(), x, y));	
					activeScripts.remove(this);
				}
			}	
		}.setData(anchor, objName, x, y);
	}
	
	/**
	 * Stores an existing component under name and adds it with the given key, first removing any
	 * object already stored there. Its work is in the no-argument execute.
	 */
	public Script srcAddRotableComponent(RotableComponent rc, String name, String key) {
		return new Script() {
			RotableComponent c;
			String objName;
			String key;
			
			public Script setData(RotableComponent rc, String name, String key) {
				c = rc;
				objName = name;
				this.key = key;
				return this;
			}
			
			public void execute() {
				if (sceneVariables.containsKey(objName.hashCode())) {
					RotableComponent cc = sceneVariables.get(objName.hashCode());
					cc.removeMe();
					sceneVariables.remove(objName.hashCode());
					sceneVariables.put(objName.hashCode(), c);
				} else {
					sceneVariables.put(objName.hashCode(), c);
				}
				c.addMe(key);
				activeScripts.remove(this);
			}
			
			public void execute(float difftime) {
			}
		}.setData(rc, name, key);
		
	}
	
	@Override
	public void goBack() {
		// Back only acts when scriptNext is set: control passes to the parent screen, this screen
		// is removed, then scriptNext runs. Otherwise the back request is ignored.
		if (scriptNext!=null) {
			Controller.actualScreen = (Screen) father;
			removeMe();
			scriptNext.execute();
		}
	}
	
}
