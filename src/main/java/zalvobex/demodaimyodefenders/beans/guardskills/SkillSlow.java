/*
 * Slows each enemy it is applied to, with no chance roll. Duration and strength grow with level.
 */
package zalvobex.demodaimyodefenders.beans.guardskills;

import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;

public class SkillSlow extends GuardSkill {

    public SkillSlow(){
        super();
    }

    public void simulate(Guards guard, Enemy enemy){
        int nivel = this.getNivel() + 3;
        // With nivel = level+3, level 1 sets a slow timer of 4 and slow 20. Level 10 sets 13 and
        // 65.
        enemy.setTimerSlow(nivel);
        enemy.setSlow(nivel*5);
    }

    @Override
    public GuardSkill getNewInstance() {
        SkillSlow s = new SkillSlow();
        s.setNivel(this.getNivel());
        return s;
    }

    @Override
    public String getName() {
        return "Slow ";
    }
}
