/*
 * Checks that a guard earns more experience when its attack kills than it earns just by attacking.
 * Each case starts a new game and puts a one-life enemy on the first floor. It builds a guard
 * standing on that enemy and adds the attack straight to the floor. Frames then run until the
 * attack has landed.
 */
package zalvobex.demodaimyodefenders.beans.guardattacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvobex.demodaimyodefenders.GameDriver;
import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;

/** A guard's point or round attack that kills its target earns the kill's experience. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class KillExperienceTest {

	/**
	 * The experience check is done twice: right after the attack is added, and again after the
	 * kill.
	 */
	private static void assertKillEarns(Attack kind, int attackExperience) {
		GameDriver game = GameDriver.newGame();
		Floor garden = game.player().getCastle().getFirstFloor();
		Enemy enemy = new Enemy(garden, new ImageParam(0, 0, 72, 128), 600, 0, 0, 5, 10, 100, 100, 100, null, 0, null, 0);
		garden.addInvader(enemy);
		// With one life left, any hit is enough to kill, so the test doesn't depend on the
		// attack's power.
		enemy.setLife(1);
		Guards guard = new Guards(null, "guard", 1, 200, 50, 100, 300, null, null, kind, null,
				new Position(0, 0), new ImageParam(0, 256, 96, 128), 1);
		guard.setFloor(garden);
		// The guard stands on the enemy's own point, a fresh copy, so the attack's range and
		// travel can't keep it from landing.
		guard.setPosition(new Position(enemy.getPosition().getX(), enemy.getPosition().getY()));
		garden.addAttack(kind.getNewInstance(garden, guard, enemy, guard.getPosition()));
		// Adding the attack alone must already give its own experience, 2 for the archer and 3 for
		// the bomb; the kill has to add more on top.
		assertEquals(attackExperience, guard.getExperience());
		// 40 frames of 25 ms give about one second of game time for the attack to reach and hit.
		game.frames(40);
		assertEquals(0, enemy.getLife(), 0);
		assertTrue("experience " + guard.getExperience(), guard.getExperience() > attackExperience);
	}

	@Test
	public void aPointAttackKillEarnsExperience() {
		assertKillEarns(new AttackArcher(), 2);
	}

	@Test
	public void aRoundAttackKillEarnsExperience() {
		assertKillEarns(new AttackBomb(), 3);
	}
}
