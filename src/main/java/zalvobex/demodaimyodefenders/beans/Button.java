/*
 * A touchable sprite strip: one row of nSprites frames, with a hit test that plays a click sound
 * when a touch lands strictly inside its bounds.
 */
package zalvobex.demodaimyodefenders.beans;

import android.media.MediaPlayer;

import zalvobex.demodaimyodefenders.R;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class Button extends Component {
	/**
	 * Raw sound resource played by colision; the four-argument constructor replaces it.
	 */
	int sound = R.raw.click_a;

	public Button(Screen p, Position pos,int nSprites) {
		super(p);
		this.spriteCol = nSprites;
		this.spriteLin = 1;
		this.sprite = 0;
		position = pos;
	}
	
	public Button(Screen p, Position pos,int nSprites,int sound) {
		super(p);
		this.spriteCol = nSprites;
		this.spriteLin = 1;
		this.sprite = 0;
		position = pos;
		this.sound = sound;
	}

	public void setDefaultSprite() {
		this.sprite = 0;
	}
	
	/**
	 * Indexes at or past spriteCol are ignored, which keeps the frame inside the strip.
	 */
	public void setSprite(int numero) {
		if (numero < spriteCol) {
			this.sprite = numero;
		}
	}
	
	public int getSprite() {
		return sprite;
	}

	public boolean colision(int xTouch, int yTouch) {
		if (xTouch > position.getX() && xTouch < position.getX() + width
				&& yTouch > position.getY()
				&& yTouch < position.getY() + height) {
			try {
				MediaPlayer s = MediaPlayer.create(OpenGLView.getInstance()
						.getContext(), sound);
				s.start();
				// When the sound finishes, the player goes to Component.onCompletion, which passes
				// it to Controller.stopSound.
				s.setOnCompletionListener(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The same bounds as Component's check, shifted 2 pixels right and down, and with no sound.
	 */
	@Override
	public boolean colisionNoSound(int xTouch, int yTouch) {
		return xTouch > position.getX() + 2 && xTouch < position.getX() + 2 + width
				&& yTouch > position.getY() + 2
				&& yTouch < position.getY() + 2 + height;
	}

}
