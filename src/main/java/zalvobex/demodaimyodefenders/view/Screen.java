/*
 * Base class for screens. It keeps drawables grouped by texture key, shares two growing direct
 * float buffers among them and holds a list of child screens. addComponentTexturePoints registers
 * a drawable: it finds the texture group here or inherits one through the father chain, picks the
 * quad size, and appends the quad corners and texture coordinates only when that size or that
 * region and grid is new. It then stores the float offsets on the drawable. draw binds each
 * group's texture once, points both GL arrays at each drawable's offsets and draws it, then draws
 * the visible child screens. update and onTouchEvent pass the call down to the drawables and
 * children the same way. The constructor reads OpenGLRenderer.gl, so that field must already be
 * set.
 */
package zalvobex.demodaimyodefenders.view;

import android.view.MotionEvent;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.ComponentTextureGroup;
import zalvobex.demodaimyodefenders.beans.Drawable;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.core.TextureDataBase;

public abstract class Screen extends TextureDataBase{
	
	/**
	 * Texture key that addComponentTexturePoints treats as "this is a child screen" instead of a
	 * texture region.
	 */
	public static final String KEY = "Screen";
	
	public boolean isVisible = true;

	/**
	 * The groups that are also stored in getMapTextures(), kept in order of first registration;
	 * draw walks this list, so that order is the draw order.
	 */
	protected List<ComponentTextureGroup> listTextures = new ArrayList<ComponentTextureGroup>();
	
	/**
	 * Maps "T<width>-<height>" to the float offset of that quad in mVertexBufferModels, so each
	 * distinct size is stored once.
	 */
	protected HashMap<String,Integer> mapModels = new HashMap<String,Integer>();
	/**
	 * Maps the normalized region bounds plus the column-by-row grid to the float offset of their
	 * texture coordinates in mVertexBufferSprites.
	 */
	protected HashMap<String,Integer> mapSprites = new HashMap<String,Integer>();
	
	/**
	 * Both buffers are replaced by a larger copy whenever data is appended. Stored offsets count
	 * floats from the start, 8 per quad or per frame.
	 */
	protected FloatBuffer mVertexBufferModels;
	protected FloatBuffer mVertexBufferSprites;
	
	private List<Screen> subscreens = new ArrayList<Screen>();
	
	protected Position position;
	
	/**
	 * Either the parent Screen or, for a top-level screen, the view's texture database; texture
	 * groups, restartGL and reset are looked up through it.
	 */
	protected TextureDataBase father;
	protected GL10 gl;
	
	protected int height;
	protected int width;
	
	public Screen(Screen subscreen) {
		if(subscreen!=null)
			father = subscreen;
		else
			father = OpenGLView.getInstance().getTextureDB();
		// GL state is set here at construction, so a screen must be built on the thread that owns
		// this context.
		gl = OpenGLRenderer.gl;
		
		// register vertex and texture buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// alows textures, filtering and transparency
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glShadeModel(GL10.GL_SMOOTH);
		
		// unbind current texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		position = new Position(0,0);
	}
	
	public void setFather(TextureDataBase textureDB) {
		father = textureDB;
	}
	
	@Override
	public void update(float diff){
		try {
			// The group values are copied into a new list first, so drawables that add or remove
			// groups while updating do not break the iteration.
			Iterator<ComponentTextureGroup> iterator = new ArrayList<ComponentTextureGroup>(getMapTextures().values()).iterator();
			while(iterator.hasNext()){
				ComponentTextureGroup components = iterator.next();
				for (int i = 0; i < components.size(); i++)
					components.get(i).update(diff);
			}
			
			// size() is read on every pass, so a child added during this loop is updated in the
			// same frame. Any exception ends the rest of this frame's update after being printed.
			for (int i = 0; i < subscreens.size(); i++)
					subscreens.get(i).update(diff);
		} catch (Exception e) {e.printStackTrace();}
			
	}
	
	public void draw(GL10 gl) {
		Drawable c = null;
		try{
			for (Iterator<ComponentTextureGroup> iterator = listTextures.iterator(); iterator.hasNext();){
				ComponentTextureGroup components = iterator.next();
				// Empty groups are skipped, so their texture is never bound.
				if (components.size() > 0){
					gl.glBindTexture(GL10.GL_TEXTURE_2D, components.getId());
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
					for (int i = 0, sz = components.size(); i < sz; i++){
						c = components.get(i);
						// glVertexPointer and glTexCoordPointer read from each buffer's current
						// position, so moving the positions to the drawable's offsets selects its
						// quad and its frame.
						int sprite = c.getCurrentSprite();
						((Buffer) mVertexBufferModels).position(c.getIndexModel());
						gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertexBufferModels);	
						// If the sprite offset lies past the buffer's limit, position throws, the
						// exception is ignored and the previous position stays in effect.
						try {
							((Buffer) mVertexBufferSprites).position(sprite);
						} catch (Exception e) {}
						gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mVertexBufferSprites);
						// The push and pop keep any transform applied in c.draw from carrying over
						// to the next drawable.
						gl.glPushMatrix();
						c.draw(gl);
						gl.glPopMatrix();
					}	
				}
			}
			
			for(Screen subscreen:getSubscreens()){
				// A hidden child is skipped together with all of its own children.
				if(subscreen.isVisible){
					gl.glPushMatrix();
					subscreen.draw(gl);
					gl.glPopMatrix();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The drawable that was being drawn when the failure happened is removed and
			// registered again on this screen under its own key. Drawables after it are not drawn
			// this frame.
			if(c != null){
				String key = c.getKey();
				c.removeMe();
				((Component)c).setScreen(this);
				c.addMe(key);
			}
		}
	}
	
	/**
	 * Throws NullPointerException if no group exists for the component's key.
	 */
	public void removeComponent(Drawable component){
		getMapTextures().get(component.getKey()).remove(component);
	}
	public void removeComponent(Screen component){
		getSubscreens().remove(component);
	}
	
	/**
	 * Returns null when there is no father; otherwise wraps the father's group for the key in a
	 * new group, or recurses up the chain through father.checkFathers.
	 */
	public ComponentTextureGroup checkFathers(String key){
		return father != null ? father.getMapTextures().containsKey(key) ?
								new ComponentTextureGroup(father.getMapTextures().get(key))
								 : new ComponentTextureGroup(father.checkFathers(key))
								 : null;
	}
	
	/**
	 * xImage, yImage, widthImage and heightImage are a pixel region of the texture; spriteC and
	 * spriteL are its frame columns and rows; widthModel and heightModel set the quad size
	 * directly. spriteC and spriteL must be non-zero because they are divisors.
	 */
	public void addComponentTexturePoints(
			Drawable component,
			String key,
			int xImage,
			int yImage,
			int widthImage,
			int heightImage,
			int spriteC,
			int spriteL,
			int widthModel,
			int heightModel) {
		// A child screen is only added to the list; no buffers are touched.
		if(key.equals(Screen.KEY)){
			getSubscreens().add((Screen)component);
		}else{
			int fullWidth = 0;
			int fullHeight = 0;
	
			// fullWidth and fullHeight are the texture's pixel size as reported by the group.
			if (getMapTextures().containsKey(key)){
				ComponentTextureGroup group = getMapTextures().get(key);
				group.add(component);
				fullWidth = group.getTexWidth();
				fullHeight = group.getTexHeight();
			}else {			
				// The key must be resolvable through the father chain, since a null result fails
				// on add. The new group is recorded in both the map and the draw list.
				ComponentTextureGroup newgroup = checkFathers(key);
				newgroup.add(component);
				getMapTextures().put(key,newgroup);
				listTextures.add(newgroup);
				fullWidth = newgroup.getTexWidth();
				fullHeight = newgroup.getTexHeight();
			}
	
			// With nothing sized, the quad is one frame of the whole texture. Example: 512x256
			// with 4 columns and 2 rows gives 128x128.
			if(widthImage <= 0 && heightImage <= 0 && widthModel <= 0 && heightModel <= 0){
				widthModel = fullWidth/spriteC;
				heightModel = fullHeight/spriteL;
			}
			
			// An explicit model size takes precedence over the image region.
			if (widthModel > 0 && heightModel > 0){
				component.setSize(widthModel, heightModel);
				String modelKey = "T"+widthModel+"-"+heightModel;
				if(mapModels.containsKey(modelKey))
					component.setIndexModel(mapModels.get(modelKey));
				else{
					float vertices[] = { 0f, 0f, widthModel, 0f, 0f, heightModel, widthModel, heightModel };
					
					// The new quad's offset is the old capacity in floats (0, then 8, then 16).
					// The old data is copied from position 0, the corners (0,0), (w,0), (0,h),
					// (w,h) are appended after it, and flip leaves the position at 0.
					if (mVertexBufferModels != null) {
						component.setIndexModel(mVertexBufferModels.capacity());
						ByteBuffer vbb = ByteBuffer.allocateDirect((4 * mVertexBufferModels.capacity()) + (4 * vertices.length ));
						vbb.order(ByteOrder.nativeOrder());
						((Buffer) mVertexBufferModels).position(0);
						mVertexBufferModels = vbb.asFloatBuffer().put(mVertexBufferModels).put(vertices);
						((Buffer) mVertexBufferModels).flip();
					} else {
						component.setIndexModel(0);
						ByteBuffer vbb = ByteBuffer.allocateDirect(4 * vertices.length);
						vbb.order(ByteOrder.nativeOrder());
						mVertexBufferModels = vbb.asFloatBuffer().put(vertices);
						((Buffer) mVertexBufferModels).flip();
					}
					mapModels.put(modelKey,component.getIndexModel());
				}
			}else if (widthImage > 0 && heightImage > 0){
				widthImage /= spriteC;
				heightImage /= spriteL;
				
				component.setSize(widthImage, heightImage);
				String modelKey = "T"+widthImage+"-"+heightImage;
				if(mapModels.containsKey(modelKey))
					component.setIndexModel(mapModels.get(modelKey));
				else{
					float vertices[] = { 0f, 0f, widthImage, 0f, 0f, heightImage, widthImage, heightImage };
					
					if (mVertexBufferModels != null) {
						component.setIndexModel(mVertexBufferModels.capacity());
						ByteBuffer vbb = ByteBuffer.allocateDirect((4 * mVertexBufferModels.capacity()) + (4 * vertices.length ));
						vbb.order(ByteOrder.nativeOrder());
						((Buffer) mVertexBufferModels).position(0);
						mVertexBufferModels = vbb.asFloatBuffer().put(mVertexBufferModels).put(vertices);
						((Buffer) mVertexBufferModels).flip();
					} else {
						component.setIndexModel(0);
						ByteBuffer vbb = ByteBuffer.allocateDirect(4 * vertices.length);
						vbb.order(ByteOrder.nativeOrder());
						mVertexBufferModels = vbb.asFloatBuffer().put(vertices);
						((Buffer) mVertexBufferModels).flip();
					}
					mapModels.put(modelKey,component.getIndexModel());
				}
				// The full region size is restored because the texture-coordinate math below spans
				// all frames.
				widthImage *= spriteC;
				heightImage *= spriteL;
			}else{
				component.setSize(fullWidth, fullHeight);
				String modelKey = "T"+fullWidth+"-"+fullHeight;
				if(mapModels.containsKey(modelKey))
					component.setIndexModel(mapModels.get(modelKey));
				else{
					float vertices[] = { 0f, 0f, fullWidth, 0f, 0f, fullHeight, fullWidth, fullHeight };
					
					if (mVertexBufferModels != null) {
						component.setIndexModel(mVertexBufferModels.capacity());
						ByteBuffer vbb = ByteBuffer.allocateDirect((4 * mVertexBufferModels.capacity()) + (4 * vertices.length ));
						vbb.order(ByteOrder.nativeOrder());
						((Buffer) mVertexBufferModels).position(0);
						mVertexBufferModels = vbb.asFloatBuffer().put(mVertexBufferModels).put(vertices);
						((Buffer) mVertexBufferModels).flip();
					} else {
						component.setIndexModel(0);
						ByteBuffer vbb = ByteBuffer.allocateDirect(4 * vertices.length);
						vbb.order(ByteOrder.nativeOrder());
						mVertexBufferModels = vbb.asFloatBuffer().put(vertices);
						((Buffer) mVertexBufferModels).flip();
					}
					mapModels.put(modelKey,component.getIndexModel());
				}
			}
			
			// The region is converted to 0..1 texture coordinates; a size of 0 or less means the
			// full texture extent. Example: xImage 128 and width 256 on a 512-wide texture give
			// 0.25 to 0.75.
			float xInicial = (float) xImage/fullWidth;
			float xFinal = (float) (xImage + (widthImage > 0 ? widthImage : fullWidth))/fullWidth;
			float yInicial = (float) yImage/fullHeight;
			float yFinal = (float) (yImage + (heightImage > 0 ? heightImage : fullHeight))/fullHeight;
			
			String texKey = xInicial+","+xFinal+","+yInicial+","+yFinal+" "+spriteC+"x"+spriteL;
			
			// Each frame, row i and column j, gets 8 floats in row-major order. Row i+1 comes
			// first, so the texture's lower edge pairs with the model's y = 0 corners. Example: 2
			// columns over 0..1 give u 0..0.5 for frame 0 and u 0.5..1 for frame 1.
			if(!mapSprites.containsKey(texKey)){			
				// sprite controls
				int index = 0;
				float vertices[] = new float[spriteL * spriteC * 8];
				float stepL = (yFinal - yInicial) / (float) spriteL;
				float stepC = (xFinal - xInicial) / (float) spriteC;
				for (int i = 0; i < spriteL; i++)
					for (int j = 0; j < spriteC; j++){
						vertices[index] = j * stepC + xInicial;
						index++;
						vertices[index] = (i + 1) * stepL + yInicial;
						index++;
						vertices[index] = (j + 1) * stepC + xInicial;
						index++;
						vertices[index] = (i + 1) * stepL + yInicial;
						index++;
						vertices[index] = j * stepC + xInicial;
						index++;
						vertices[index] = i * stepL + yInicial;
						index++;
						vertices[index] = (j + 1) * stepC + xInicial;
						index++;
						vertices[index] = i * stepL + yInicial;
						index++;
					}
				// The offset is saved both on the component and in mapSprites, so later components
				// with the same region and grid reuse it.
				if (mVertexBufferSprites != null) {
					component.setIndexSprite(mVertexBufferSprites.capacity());
					mapSprites.put(texKey,mVertexBufferSprites.capacity());
					ByteBuffer vbb = ByteBuffer.allocateDirect((4 * mVertexBufferSprites.capacity()) + (4 * vertices.length ));
					vbb.order(ByteOrder.nativeOrder());
					((Buffer) mVertexBufferSprites).position(0);
					mVertexBufferSprites = vbb.asFloatBuffer().put(mVertexBufferSprites).put(vertices);
					((Buffer) mVertexBufferSprites).flip();
				} else {
					component.setIndexSprite(0);
					mapSprites.put(texKey,0);
					ByteBuffer vbb = ByteBuffer.allocateDirect(4 * vertices.length);
					vbb.order(ByteOrder.nativeOrder());
					mVertexBufferSprites = vbb.asFloatBuffer().put(vertices);
					((Buffer) mVertexBufferSprites).flip();
				}	
			}else
				component.setIndexSprite(mapSprites.get(texKey));	
		}
	}
	
	public Position getPosition() {
		return position;
	}

	/**
	 * Clearing father makes a second call do nothing. After this, reset would throw and restartGL
	 * falls back to the base implementation.
	 */
	@Override
	public void removeMe() {
		if(father != null){
			if(father instanceof Screen)
				((Screen)father).getSubscreens().remove(this);
			father.removeComponent(this);
			father = null;
		}
	}
	
	@Override
	public void setSize(int x, int y) {
		width = x;
		height = y;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}


	/**
	 * Returning KEY makes addComponentTexturePoints file a screen under the child-screen list.
	 */
	public String getKey() {
		return Screen.KEY;
	}

	public int getSprite() {
		return 0;
	}

	/**
	 * A screen has no quad of its own, so its model and sprite indices stay 0 and the setters
	 * ignore their argument.
	 */
	public void setIndexModel(int index) {}

	public int getIndexModel() {
		return 0;
	}

	public int getCurrentSprite() {
		return 0;
	}

	public void setIndexSprite(int index) {}
	
	/**
	 * &= evaluates every child's handler even after one returns false. The result is true when
	 * there are no children.
	 */
	public boolean onTouchEvent(MotionEvent event){
		boolean result = true;
		int sz = subscreens.size();
		try {
			// sz is read once, so a child removed during handling makes get(i) throw. That
			// exception is ignored and the result gathered so far is returned.
			for (int i = 0; i < sz; i++) {
				result &= subscreens.get(i).onTouchEvent(event);
			}
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * By default a received child screen is ignored; subclasses override this.
	 */
	public void receiveScreen(Screen subscreen){}

	/**
	 * The call is passed up to the root of the father chain, and only a screen without a father
	 * runs the base restart.
	 */
	public void restartGL() {
		if(father != null)
			father.restartGL();
		else
			super.restartGL();
	}

	public List<Screen> getSubscreens() {
		return subscreens;
	}

	/**
	 * By default, back does nothing.
	 */
	public void goBack(){}

	/**
	 * Requires a father; it throws once removeMe has cleared it.
	 */
	@Override
	public void reset() {
		father.reset();
	}
	
	
}
