/*
 * Point attack for the miko that draws a 32 by 32 effect turned toward its rotation. The
 * no-argument constructor builds a template holding the image and the super values. getNewInstance
 * copies the image, the sprite cell and hitTimer into a live attack for a given attacker, target
 * and position, and each live attack grants its attacker 2 attack experience. draw pivots around a
 * spot 16 units from position so that the rotation turns the quad about that spot.
 */
package zalvobex.demodaimyodefenders.beans.guardattacks;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.view.Screen;

public class AttackMiko extends PointAttack {

	public AttackMiko() {
		super(2, 0.35f);
		imgParam = new ImageParam(416,96,32,32);
		img = "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png";
	}

	public AttackMiko(Screen screen, String img, ImageParam imgp, int col, int lin, Guards attacker, Enemy target, Position position, float hitTimer) {
		super(screen, img, imgp, col, lin, attacker, target, position, hitTimer);
		attacker.gainExpAtk(2);
	}

	@Override
	public Attack getNewInstance(Screen screen, Guards attacker, Enemy target, Position position) {
		return new AttackMiko(screen, img, imgParam, spriteCol, spriteLin, attacker, target, position, hitTimer);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(position.getX() + 16, position.getY() + 16, 0);
		gl.glRotatef((float) Math.toDegrees(rotation), 0, 0, 1);
		// Moving back by half the width and height centers the quad on the pivot.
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
        
        // Popping the matrix undoes both translations and the rotation for later draws.
        gl.glPopMatrix();
	}

}
