/*
 * Groups drawables that share one texture: the bitmap's pixel bytes, its width and height, and an
 * id. The copy constructor shares the same byte buffer and metadata but starts with an empty list.
 */
package zalvobex.demodaimyodefenders.beans;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import zalvobex.demodaimyodefenders.core.Utils;

public class ComponentTextureGroup  extends ArrayList<Drawable>{

	private static final long serialVersionUID = 553003790846380834L;
	private  ByteBuffer texture;
	private int texWidth, texHeight;
	private int id;
	
	public ComponentTextureGroup(Bitmap textura, int i) {
		super();
		this.texture = Utils.extractTextureBytes(textura);
		this.texWidth = textura.getWidth();
		this.texHeight = textura.getHeight();
		id = i;
	}
	
	public ComponentTextureGroup(ComponentTextureGroup componentTextureGroup) {
		super();
		this.texture= componentTextureGroup.texture;
		this.texWidth=componentTextureGroup.texWidth;
		this.texHeight=componentTextureGroup.texHeight;
		this.id=componentTextureGroup.id;
	}

	/**
	 * Rewinds the shared buffer to 0 before returning it, so each reader gets the whole texture
	 * from the start.
	 */
	public ByteBuffer getTexture() {
		((Buffer) texture).position(0);
		return texture;
	}

	public int getTexWidth() {
		return texWidth;
	}

	public int getTexHeight() {
		return texHeight;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	
	
}
