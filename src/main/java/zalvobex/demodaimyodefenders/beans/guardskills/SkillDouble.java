/*
 * On a leveled random roll, repeats the guard's attack power and type on the enemy and sets a
 * stun. Copies keep the level.
 */
package zalvobex.demodaimyodefenders.beans.guardskills;

import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;

public class SkillDouble extends GuardSkill {

    Random rnd = new Random();

    public void simulate(Guards guard, Enemy enemy){
        int nivel = this.getNivel() + 1;
        // With nivel = level+1, level 5 gives a 12% chance and a stun timer of 0.05*9 = 0.45.
        if(rnd.nextFloat() * 100 < nivel*2){
            enemy.takeDamage(guard.getAttackPower(), guard.getAttackType());
            enemy.setTimerStun(0.05f*(nivel+3));
            enemy.setStun(true);
        }
    }

    public GuardSkill getNewInstance(){
        SkillDouble s = new SkillDouble();
        s.setNivel(this.getNivel());
        return s;
    }

    @Override
    public String getName() {
        return "Stun ";
    }
}
