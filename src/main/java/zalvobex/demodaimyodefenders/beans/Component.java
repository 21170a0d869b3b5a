/*
 * Base drawable: a sprite sheet region, a size and a position, registered with a Screen under a
 * texture key. A non-null key marks a registered component. Each addMe variant removes the old
 * registration and re-adds when a key is already set. setScreen drops the registration on the old
 * screen before switching.
 */
package zalvobex.demodaimyodefenders.beans;

import android.media.MediaPlayer;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.view.Screen;

public class Component implements  Drawable, MediaPlayer.OnCompletionListener {
	// Debe tener una Referencia al Modelo.
	protected int indexModel = -1, indexSprite= -1;
	/**
	 * Sheet region that the one-argument addMe registers; the region variants store their own
	 * region only after a successful registration.
	 */
	protected ImageParam imgParam =new ImageParam(0, 0, 0, 0);
	protected int width;
	protected int height;
	protected Position position= new Position(0, 0);
	private Screen screen;
	/**
	 * Columns and rows of frames in the sheet region; their product is getSpriteMax.
	 */
	protected int spriteCol = 1, spriteLin = 1;

	protected int sprite = 0;
	
	protected String key;

	public Component(Screen p) {
		super();
		setScreen(p);
	}
	
	public Component(Screen p,int s) {
		super();
		setScreen(p);
		sprite = s;
	}

	public Component(Screen p,int sprites, int spritsTotal) {
		super();
		setScreen(p);
		spriteCol = sprites;
		spriteLin = spritsTotal;
	}

	public int getIndexModel() {
		return indexModel;
	}
	
	public void setSpriteCol(int sprites) {
		spriteCol = sprites;
	}
	
	public void setSpriteLin(int sprites) {
		spriteLin = sprites;
	}
	
	public int getSpriteMax() {
		return spriteCol*spriteLin;
	}

	public void setIndexModel(int indexModel) {
		this.indexModel = indexModel;
	}

	public void addMe(String img) {
		// With a key already set, removes the registration first and recurses once with the key
		// now null.
		if (key==null) {
			key = img;
			getScreen().addComponentTexturePoints(this,key, imgParam.getXTex(), imgParam.getYTex(), imgParam.getWidthTex(),
					imgParam.getHeightTex(), spriteCol,spriteLin,width,height);
		}
		else {
			removeMe();
			addMe(img);
		}
	}

	public void addMe(String img, int xInicial,int yInicial,int fromXInicial,int fromYInicial) {
		if (key==null) {
			key = img;
			try{
				getScreen().addComponentTexturePoints(this,key, xInicial, yInicial, fromXInicial,
						fromYInicial, spriteCol,spriteLin,width,height);
				imgParam = new ImageParam(xInicial, yInicial, fromXInicial, fromYInicial);
			}
			catch (Exception e) {
				// On failure, the same registration is tried once more. A second failure is only
				// printed, and imgParam keeps its old value.
				try {
					e.printStackTrace();
					getScreen().addComponentTexturePoints(this,key, xInicial, yInicial, fromXInicial,
							fromYInicial, spriteCol,spriteLin,width,height);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		else {
			removeMe();
			addMe(img,xInicial,yInicial,fromXInicial,fromYInicial);
		}
	}
	
	public void addMe(String img,  int xInicial,int yInicial,int fromXInicial,int fromYInicial,int fromXFinal, int fromYFinal) {
		if (key==null) {
			key = img;
			try{
				getScreen().addComponentTexturePoints(this,key, xInicial, yInicial, fromXInicial,
						fromYInicial, spriteCol,spriteLin,fromXFinal,fromYFinal);
				imgParam = new ImageParam(xInicial, yInicial, fromXInicial, fromYInicial);
			}
			catch (Exception e) {
				getScreen().addComponentTexturePoints(this,key, xInicial, yInicial, fromXInicial,
						fromYInicial, spriteCol,spriteLin,fromXFinal,fromYFinal);
			}
		}
		else {
			removeMe();
			addMe(img,xInicial,yInicial,fromXInicial,fromYInicial,fromXFinal,fromYFinal);
		}
	}

	/**
	 * Registers a zero sheet region, passing xTela and yTela where the other variants pass width
	 * and height.
	 */
	public void addMe(String img, int xTela, int yTela) {
		if (key==null) {
			key = img;
			getScreen().addComponentTexturePoints(this,key, 0, 0, 0, 0, spriteCol,spriteLin,xTela,yTela);
		}
		else {
			removeMe();
			addMe(img,xTela,yTela);
		}
	}

	public void removeMe() {
		if (key!=null) {
			getScreen().removeComponent(this);
			key = null;
			// Back to -1, the same value as a new, unregistered component.
			indexModel = -1;
		}
	}

	public String getKey() {
		return key;
	}
	@Override
	public void draw(GL10 gl) {
		// Moves to the position and draws the four-vertex strip as a quad; if that throws, a
		// three-vertex strip is tried.
		gl.glTranslatef(position.getX(), position.getY(), 0.0f);
		try{
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		}catch (Exception e) {
			e.printStackTrace();
			try {
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);	
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

	

	@Override
	public void update(float currentTime) {

	}



	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
	
	public void setSize(int width,int height) {
		this.width=width;
		this.height=height;
	}
	
	public void setImageParam(ImageParam j){
		this.imgParam=j;
	}
	
	public ImageParam getImgParam() {
		return imgParam;
	}
	
	public int getCurrentSprite() {
		// Eight slots per sprite: sprite 2 with indexSprite 3 gives 19.
		return (getSprite()*8) + indexSprite;
	}
	
	public void setIndexSprite(int index){
		this.indexSprite=index;
	}
	

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public void setScreen(Screen screen) {
		// Leaves the old screen first; the first call from a constructor has no screen yet and
		// skips this step.
		if (this.screen!=null) {
			removeMe();
		}
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public int getSprite() {
		return sprite;
	}

	public void setSprite(int sprite) {
		this.sprite = sprite;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		Controller.stopSound(mp);
	}

	/**
	 * Strict bounds: a touch exactly on an edge misses.
	 */
	public boolean colisionNoSound(int xTouch, int yTouch) {
		return xTouch > position.getX()  && xTouch <position.getX()  + width
				&& yTouch > position.getY()
				&& yTouch < position.getY()  + height;
	}
	
}
