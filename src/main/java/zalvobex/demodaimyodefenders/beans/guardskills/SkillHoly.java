/*
 * Deals scaled magic damage to demons and ghosts and removes the curse from every other enemy
 * type. simulate always acts, with no random roll.
 */
package zalvobex.demodaimyodefenders.beans.guardskills;

import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;

public class SkillHoly extends GuardSkill {
    Random rnd = new Random();

    public void simulate(Guards guard, Enemy enemy){
        int nivel = this.getNivel() + 2;
        // Demons and ghosts take attackPower*0.1*(level+2) as magic damage, which is 30% at level
        // 1. Other types only lose their curse.
        if(enemy.getType() == Enemy.RedDemon || enemy.getType() == Enemy.BlueDemon || enemy.getType() == Enemy.Ghost){
            // At the level cap of 10, nivel is 12, so the hit deals 1.2 times attack power.
            enemy.takeDamage(guard.getAttackPower()*0.1f*nivel, Attack.MAGICDAMAGE);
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
