package zalvobex.demodaimyodefenders.beans.guardskills;

import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;

public class SkillHoly extends GuardSkill {
    Random rnd = new Random();

    public void simulate(Guards guard, Enemy enemy){
        int nivel = this.getNivel() + 2;
        // Types 8, 9 and 10 take attackPower*0.1*(level+2) as type 2 damage, which is 30% at level
        // 1. Other types only lose their curse.
        if(enemy.getType() == 8 || enemy.getType() == 9 || enemy.getType() == 10){
            enemy.takeDamage(guard.getAttackPower()*0.1f*nivel, 2);
        }else
            enemy.setCursed(false);
    }

    @Override
    public String getName() {
        return "Holy ";
    }

    @Override
    public GuardSkill getNewInstance() {
        SkillHoly s = new SkillHoly();
        s.setNivel(this.getNivel());
        return s;
    }
}
