/*
 * A random extra hit at the guard's attack power and type, followed by a stun, with odds and stun
 * time growing with level. Copies keep the level.
 */
package zalvobex.demodaimyodefenders.beans.guardskills;

import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;

public class SkillExplosive extends GuardSkill {

    Random rnd = new Random();

    public void simulate(Guards guard, Enemy enemy){
        int nivel = this.getNivel() + 1;
        // With nivel = level+1, level 3 gives an 8% chance and a stun timer of 0.05*7 = 0.35.
        if(rnd.nextFloat() * 100 < nivel*2){
            enemy.takeDamage(guard.getAttackPower(), guard.getAttackType());
            enemy.setTimerStun(0.05f*(nivel+3));
            enemy.setStun(true);
        }
    }

    public GuardSkill getNewInstance(){
        SkillExplosive s = new SkillExplosive();
        s.setNivel(this.getNivel());
        return s;
    }

    @Override
    public String getName() {
        return "Stun ";
    }
}
