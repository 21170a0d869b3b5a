/*
 * Point attack for the ninja that draws a 32 by 32 effect spinning quickly. The no-argument
 * template holds the image and the super values. getNewInstance copies the image, the sprite cell
 * and hitTimer into a live attack for each attacker, target and position, and each live attack
 * grants 1 attack experience. draw pivots 16 units from position and centers the quad on that
 * pivot.
 */
package zalvobex.demodaimyodefenders.beans.guardattacks;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.view.Screen;

public class AttackNinja extends PointAttack {

	public AttackNinja() {
		super(1, 0.15f);
		imgParam = new ImageParam(480,160,32,32);
		img = "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png";
	}

	public AttackNinja(Screen screen, String img, ImageParam imgp, int col, int lin, Guards attacker, Enemy target, Position position, float hitTimer) {
		super(screen, img, imgp, col, lin, attacker, target, position, hitTimer);
		attacker.gainExpAtk(1);
	}

	@Override
	public Attack getNewInstance(Screen screen, Guards attacker, Enemy target, Position position) {
		return new AttackNinja(screen, img, imgParam, spriteCol, spriteLin, attacker, target, position, hitTimer);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(position.getX() + 16, position.getY() + 16, 0);
		// At 10 radians per time unit this spins twice as fast as the bomb; after 0.1 units it has
		// turned 1 radian.
		gl.glRotatef((float) Math.toDegrees(hitTimerpassed * 10), 0, 0, 1);
		gl.glTranslatef(- (getWidth() / 2), - (getHeight() / 2), 0);
		
        // If the four-vertex strip throws, a three-vertex strip is tried, and both failures are
        // only printed.
        try {
        	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        } catch (Exception e) {
        	e.printStackTrace();
        	try {
        		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
        	} catch (Exception e2) {
        		e2.printStackTrace();
        	}
        }
        
        // Popping the matrix undoes the translations and the spin for later draws.
        gl.glPopMatrix();
	}

}
