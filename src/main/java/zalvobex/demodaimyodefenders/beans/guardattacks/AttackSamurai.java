/*
 * Linear attack for the samurai that draws a 32 by 32 effect moving outward along its rotation,
 * 1.5 times faster than the monk's formula. The no-argument template holds the image, and
 * getNewInstance copies it with the sprite cell into a live attack that grants 3 attack
 * experience. draw rotates about a pivot 16 units from position, then shifts the quad along the
 * rotated x axis.
 */
package zalvobex.demodaimyodefenders.beans.guardattacks;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.view.Screen;

public class AttackSamurai extends LinearAttack {

	public AttackSamurai() {
		super(0);
		imgParam = new ImageParam(480,96,32,32);
		img = "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png";
	}

	public AttackSamurai(Screen screen, String img, ImageParam imgp, int col, int lin, Guards attacker, Enemy target, Position position) {
		super(screen, img, imgp, col, lin, attacker, target, position);
		attacker.gainExpAtk(3);
	}

	@Override
	public Attack getNewInstance(Screen screen, Guards attacker, Enemy target, Position position) {
		return new AttackSamurai(screen, img, imgParam, spriteCol, spriteLin, attacker, target, position);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		// With an attack range of 40 and passed at 0.5, the distance is 62 times 0.75 plus 10,
		// which is 56.5.
		double range = (attacker.getAttackRange() + 22) * passed * 1.5 + 10;
		gl.glTranslatef(position.getX() + 16, position.getY() + 16, 0);
		gl.glRotatef((float) Math.toDegrees(rotation), 0, 0, 1);
		// If getWidth returns 32, the 56.5 above becomes 40.5 and is cast to 40.
		gl.glTranslatef((int) (range - (getWidth() / 2)), - (getHeight() / 2), 0);
		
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
        
        // Popping the matrix undoes the shifts and the rotation for later draws.
        gl.glPopMatrix();
	}

}
