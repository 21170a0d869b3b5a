/*
 * On a leveled random roll, briefly stuns the enemy and poisons it, with poison time and amount
 * scaling with level. Copies keep the level.
 */
package zalvobex.demodaimyodefenders.beans.guardskills;

import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;

public class SkillPoisoner extends GuardSkill {
    Random rnd = new Random();

    public void simulate(Guards guard, Enemy enemy){
        int nivel = this.getNivel() + 2;
        // With nivel = level+2, level 1 gives a 7.5% chance, a poison timer of 1.2 and an amount
        // of 15. Level 10 gives 30%, 4.8 and 60.
        if(rnd.nextFloat() * 100 < nivel*2.5){
            enemy.setTimerStun(0.1f);
            enemy.setStun(true);
            enemy.setTimerPoison(0.4f * nivel);
            enemy.setPoison(nivel*5);
        }
    }

    @Override
    public GuardSkill getNewInstance() {
        SkillPoisoner s = new SkillPoisoner();
        s.setNivel(this.getNivel());
        return s;
    }

    @Override
    public String getName() {
        return "Poison ";
    }
}
