/*
 * Plays a brief fade-out of a dead enemy and then runs an optional follow-up script. The
 * constructor picks the enemy's sprite cell by its type and calls addMe. update advances a time
 * pointer, and once the frame count is reached it runs the script and calls removeMe. draw reuses
 * that pointer as the alpha, so the sprite turns more transparent as pointer rises, and ghosts are
 * also shifted in proportion to it.
 */
package zalvobex.demodaimyodefenders.beans.enemyskills;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Script;

public class EnemyDeath extends Animation {
	
	Enemy en;

	public EnemyDeath(Enemy en, Script postdeath) {
		super(
				en.getScreen(), 
				en.getPosition(), 
				1.0f, 1, 
				1, 
				"/zalvobex/demodaimyodefenders/imgs/personagens.png", 
				getImageParamFromEnemy(en));
		this.en = en;
		addMe();
		animationScript = postdeath;
	}
	
	@Override
	public void update(float diffTime) {
		pointer += diffTime;
		// Subtracting timer instead of zeroing keeps the overshoot: with a timer of 1, a pointer
		// of 1.2 leaves 0.2 and advances sprite by one.
		if (pointer > timer) {
			pointer -= timer;
			sprite++;
			if (sprite == frames) {
				if (loop) {
					sprite = 0;
				} else {
					// On the non-looping path the script runs before removeMe, and a null script
					// is simply skipped.
					if (animationScript != null) {
						animationScript.execute();
					}
					removeMe();
				}
			}
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		// Alpha is 1 minus pointer, so a pointer of 0.25 draws the sprite at 75% opacity.
		gl.glColor4f(1, 1, 1, 1 - pointer);
		if (en.getType() == Enemy.Ghost) {
			// A ghost is shifted by 16 * pointer, and the shift is undone afterwards so later
			// draws stay in place.
			gl.glTranslatef(0, 16 * pointer, 0);
			super.draw(gl);
			gl.glTranslatef(0, -16 * pointer, 0);
		} else {
			super.draw(gl);
		}
		// Resets the color to opaque white so that later draws are not faded.
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * Static because it is evaluated inside the super(...) call, before the instance exists; an
	 * unlisted type returns null.
	 */
	private static ImageParam getImageParamFromEnemy(Enemy en) {
		ImageParam imp;
		switch (en.getType()) {
		case Enemy.General:
			imp = new ImageParam(408, 416, 24, 32);
			break;
		case Enemy.NinjaMaster:
			imp = new ImageParam(384, 416, 24, 32);
			break;
		case Enemy.Ninja:
			imp = new ImageParam(456, 448, 24, 32);
			break;
		case Enemy.ShrineMaiden:
			imp = new ImageParam(408, 448, 24, 32);
			break;
		case Enemy.MasterSamurai:
			imp = new ImageParam(432, 448, 24, 32);
			break;
		case Enemy.ShintoPriest:
			imp = new ImageParam(456, 416, 24, 32);
			break;
		case Enemy.ArcherMaster:
			imp = new ImageParam(384, 384, 24, 32);
			break;
		case Enemy.YoungSamurai:
			imp = new ImageParam(384, 448, 24, 32);
			break;
		case Enemy.RedDemon:
			imp = new ImageParam(432, 416, 24, 32);
			break;
		case Enemy.BlueDemon:
			imp = new ImageParam(408, 384, 24, 32);
			break;
		case Enemy.Ghost:
			imp = new ImageParam(432, 384, 24, 32);
			break;
		case Enemy.Samurai:
			imp = new ImageParam(456, 384, 24, 32);
			break;
		case Enemy.Archer:
			imp = new ImageParam(384, 480, 24, 32);
			break;
		default:
			imp = null;
		}
		return imp;
	}

}
