/*
 * Skill that, by chance, applies a zero-amount vorpal hit to an enemy. It requires that the
 * enemy's sub-skill is not SkillArmored and its melee defense is at least 0.5. Copies keep the
 * level.
 */
package zalvobex.demodaimyodefenders.beans.guardskills;

import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.enemyskills.SkillArmored;

public class SkillAssassin extends GuardSkill {
    Random rnd = new Random();

    public void simulate(Guards guard, Enemy enemy){
        int nivel = this.getNivel()+2;
        // The roll is nextInt(100) below (level+2)*0.75. Level 1 gives 2.25, so only 0 to 2 pass
        // (3%); level 10 gives 9 (9%).
        if(!(enemy.getSubSkill() instanceof SkillArmored) && enemy.getMeleeDefense() >= 0.5 && rnd.nextInt(100) < nivel*0.75)
            enemy.takeDamage(0, Attack.VORPALDAMAGE);
    }

    @Override
    public GuardSkill getNewInstance() {
        SkillAssassin s = new SkillAssassin();
        s.setNivel(this.getNivel());
        return s;
    }

    @Override
    public String getName() {
        return "Death ";
    }
}
