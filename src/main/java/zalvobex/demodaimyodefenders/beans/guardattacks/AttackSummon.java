/*
 * Point attack for the summoner whose 64 by 32 image is split into two columns, one per facing.
 * The no-argument template sets that two-column, one-row layout along with the image and the super
 * values. getNewInstance copies them and hitTimer into a live attack that grants 3 attack
 * experience. Before each hit check, checkHit picks the column by whether the target lies to the
 * right. draw only centers the quad on a pivot 16 units from position and does not rotate it.
 */
package zalvobex.demodaimyodefenders.beans.guardattacks;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.view.Screen;

public class AttackSummon extends PointAttack {

	public AttackSummon() {
		super(2, 0.55f);
		imgParam = new ImageParam(352,96,64,32);
		spriteCol = 2;
		spriteLin = 1;
		img = "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png";
	}

	public AttackSummon(Screen screen, String img, ImageParam imgp, int col, int lin, Guards attacker, Enemy target, Position position, float hitTimer) {
		super(screen, img, imgp, col, lin, attacker, target, position, hitTimer);
		attacker.gainExpAtk(3);
	}

	@Override
	public Attack getNewInstance(Screen screen, Guards attacker, Enemy target, Position position) {
		return new AttackSummon(screen, img, imgParam, spriteCol, spriteLin, attacker, target, position, hitTimer);
	}

	/**
	 * The target point takes precedence when set; otherwise the target enemy's position is used.
	 * Column 0 is chosen when the target's x is greater, and column 1 otherwise, including when
	 * the x values are equal. The base check runs only after the sprite is set.
	 */
	@Override
	public void checkHit(float diffTime) {
		if (targetPoint == null) {
			if (targetEnemy.getPosition().getX() > position.getX()) {
				setSprite(0);
			} else {
				setSprite(1);
			}
		} else {
			if (targetPoint.x > position.getX()) {
				setSprite(0);
			} else {
				setSprite(1);
			}
		}
		super.checkHit(diffTime);
	}

	@Override
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(position.getX() + 16, position.getY() + 16, 0);
		// With no rotation, the facing comes only from the sprite column chosen in checkHit.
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
        
        // Popping the matrix undoes both translations for later draws.
        gl.glPopMatrix();
	}

}
