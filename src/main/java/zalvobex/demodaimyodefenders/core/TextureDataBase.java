/*
 * Uploads bitmaps from classpath resources into GL textures and keeps them in 32 numbered slots,
 * so they can be re-uploaded later. addComponent loads persistent textures once per path into
 * slots counted by starter. checkFathers loads unmapped textures into the slots after them through
 * itx, which restartGL rewinds so that later loads overwrite them. reset re-uploads every filled
 * slot, and every loading method takes the renderer's static GL handle, so onSurfaceCreated must
 * have stored it first.
 */
package zalvobex.demodaimyodefenders.core;

import android.graphics.BitmapFactory;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.ComponentTextureGroup;
import zalvobex.demodaimyodefenders.beans.Drawable;
import zalvobex.demodaimyodefenders.view.Screen;

public class TextureDataBase {

	/*
	 * Esta classe adiciona componentes e coloca-os dentro do map. Por default, o map não tem nenhum valor quando é instanciado. Este tem o nome da textura (string) e a textura em si. Depois de adicionar a textura, são dados os comandos do opengl na textura.
	 */
	
	private HashMap<String, ComponentTextureGroup> mapTextures = new HashMap<String, ComponentTextureGroup>();
	/**
	 * Slot i holds the texture whose id is i plus GL_TEXTURE0. reset walks this array, not the
	 * map.
	 */
	private ComponentTextureGroup[] mapTexturesList = new ComponentTextureGroup[32];
	/**
	 * Next slot for checkFathers. addComponent and restartGL both set it back to starter.
	 */
	protected int itx = 0;
	GL10 gl;
	/**
	 * Next slot for addComponent, which wraps back to 0 after 31.
	 */
	private int starter = 0;

	
	public void draw(GL10 gl) {}
	public void update(float dt) {}
	void addComponent(String tex) {
		if (!this.getMapTextures().containsKey(tex)) {
			if (gl == null)
				gl = OpenGLRenderer.gl;
			System.out.println("key is " + tex);
			// The slot number plus GL_TEXTURE0 serves both as the group's id and as the texture
			// name bound below.
			ComponentTextureGroup newgroup = new ComponentTextureGroup(BitmapFactory.decodeStream(getClass().getResourceAsStream(tex)), starter +GL10.GL_TEXTURE0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, starter + GL10.GL_TEXTURE0);
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, newgroup.getTexWidth(), newgroup.getTexHeight(), 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, newgroup.getTexture());
			gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, gl.GL_NEAREST);
			gl.glEnable(GL10.GL_BLEND);
	        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	        mapTexturesList[starter] = newgroup;
	        starter++;
	        // The eighth path loaded in onSurfaceCreated fills slot 7 and leaves both starter and
	        // itx at 8.
	        if (starter > 31) starter = 0;
	        itx = starter;
	        this.getMapTextures().put(tex, newgroup);
		}
		
	}
	protected void resetComponent(ComponentTextureGroup tex) {
			// Re-read on every call so the upload goes to the handle the renderer stored most
			// recently.
			gl = OpenGLRenderer.gl;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, tex.getId());
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, tex.getTexWidth(), tex.getTexHeight(), 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, tex.getTexture());
			gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, gl.GL_NEAREST);
			gl.glEnable(GL10.GL_BLEND);
	        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
	}
	public void removeMe() {}
	public void addMe(String tex) {}
	public void removeComponent(Screen tex) {}
	public void removeComponent(Drawable toRemove) {
		// Only the map entry is removed. The slot array keeps the texture, so reset still
		// re-uploads it.
		getMapTextures().remove(toRemove.getKey());
	}
	public void setMapTextures(HashMap<String, ComponentTextureGroup> mapTextures) {
		this.mapTextures = mapTextures;
	}
	public HashMap<String, ComponentTextureGroup> getMapTextures() {
		return mapTextures;
	}
	
	public int getWidth() {
		return 0;
	}
	public int getHeight() {
		return 0;
	}
	public void setSize(int width, int height) {}

	/*
	 * Carrega a textura e a coloca no próximo slot de itx, sem guardá-la no map.
	 */
	public ComponentTextureGroup checkFathers(String tex) {
		// Every call decodes and uploads again, even for a path loaded before. Unlike
		// addComponent, it also sets the magnification filter.
		if (gl == null)
			gl = OpenGLRenderer.gl;
		ComponentTextureGroup newgroup = new ComponentTextureGroup(BitmapFactory.decodeStream(getClass().getResourceAsStream(tex)), itx +GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, itx +GL10.GL_TEXTURE0);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, newgroup.getTexWidth(), newgroup.getTexHeight(), 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, newgroup.getTexture());
		gl.glTexParameterx(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MAG_FILTER, gl.GL_NEAREST);
		gl.glTexParameterx(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, gl.GL_NEAREST);
		gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mapTexturesList[itx] = newgroup;
        
        itx++;
        // Past slot 31 it wraps to slot 0, which can overwrite a texture placed by addComponent.
        if (itx > 31) itx = 0;
        return newgroup;
	}

	/*
	 * Volta o índice itx para o primeiro slot após as texturas fixas.
	 */
	public void restartGL(){
		itx = starter;
	}
	public void reset() {
		gl = OpenGLRenderer.gl;		
		for (int i = 0; i < this.mapTexturesList.length; i++) {
			// Empty slots are skipped. Filled ones are rebound and re-uploaded from the pixel data
			// each group holds.
			if (mapTexturesList[i] == null) continue;
			this.resetComponent(mapTexturesList[i]);
		}
	}

}
