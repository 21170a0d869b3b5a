/*
 * A straight beam attack. On its first update it aims from the attacker toward the target enemy
 * and stretches a segment out to the attacker's attack range. It then damages every invader on the
 * floor that lies near that segment and within range. checkHit adds up elapsed time and marks the
 * attack dead once more than 0.2 has passed. getNewInstance turns a configured prototype into a
 * live attack for a given attacker and target.
 */
package zalvobex.demodaimyodefenders.beans.guardattacks;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Utils;
import zalvobex.demodaimyodefenders.view.Screen;

public class LinearAttack extends Attack {

    float steps = 0f;
    float passed = 0f;
    /**
     * Far end of the beam. It starts as a new copy, so the setX/setY calls below never move the
     * position passed to the constructor.
     */
    Position finalPosition;

    public LinearAttack(int imgId){
        super(imgId);
    }

    public LinearAttack(Screen window, String img, ImageParam imgParam, int spriteColumns, int spriteLines, Guards attacker, Enemy targetEnemy, Position position) {
        super(window, img, imgParam, spriteColumns, spriteLines, attacker, targetEnemy, position);
        this.finalPosition = new Position(position.getX(), position.getY());
    }

    public void checkHit(float time){
        passed += time;
        if(passed > 0.2f){
            this.dead = true;
        }else{
            // In this branch passed is at most 0.2, so passed/50 never exceeds 0.004. The sweep
            // therefore runs only on the call where steps is still 0, given non-negative time.
            if(steps <= passed / 50){
                steps++;
                this.rotation = Utils.getAngulo(attacker.getPosition().getX(), attacker.getPosition().getY(),
                        targetEnemy.getPosition().toPoint().x, targetEnemy.getPosition().toPoint().y);
                // The angle goes through cos/sin, so it is in radians. For example, angle 0 and
                // range 100 from an attacker at (20,30) puts the end at (120,30).
                finalPosition.setX((float) Math.cos(rotation) * attacker.getAttackRange() + attacker.getPosition().getX());
                finalPosition.setY((float) Math.sin(rotation) * attacker.getAttackRange() + attacker.getPosition().getY() );

                List<Enemy> enemies = floor.getInvaders();
                for(int i = 0; i < enemies.size(); ++i){
                    Enemy e = enemies.get(i);
                    double pt = Utils.ptLineDist(position.getX(), position.getY(),
                            finalPosition.getX(), finalPosition.getY(), e.getPosition().getX(), e.getPosition().getY());
                    double dist = Utils.distance(attacker.getPosition().getX(),
                            attacker.getPosition().getY(), e.getPosition().getX(),
                            e.getPosition().getY());
                    // An enemy is hit only when its ptLineDist value to the beam is strictly
                    // between -8 and 8 and its distance from the attacker is within attack range.
                    if(pt < 8 & pt > -8 && dist <= attacker.getAttackRange()){
                        // The main skill fires only for melee, range or magic attacks, and only when the
                        // enemy's matching defense exceeds 50.
                        if(attacker.getMainSkill() != null && ((attacker.getAttackType() == Attack.MELEEDAMAGE && e.getMeleeDefense() > 50f)
                                || (attacker.getAttackType() == Attack.RANGEDAMAGE && e.getRangeDefense() > 50f)
                                || (attacker.getAttackType() == Attack.MAGICDAMAGE && e.getMagicDefense() > 50f)))
                            attacker.getMainSkill().simulate(attacker, e);
                        if(attacker.getSubSkill() != null)
                            attacker.getSubSkill().simulate(attacker, e);
                        // Skills run before the normal damage. Experience equal to max life is
                        // granted when this hit leaves life at or below zero.
                        e.takeDamage(attacker.getAttackPower(), attacker.getAttackType());
                        if(e.getLife() <= 0)
                            attacker.gainExp(e.getMaxlife());
                    }
                }
            }
        }
    }

    @Override
    public Attack getNewInstance(Screen window, Guards attacker, Enemy targetEnemy, Position target) {
        return new LinearAttack(window, img, imgParam, spriteCol, spriteLin, attacker, targetEnemy, target);
    }
}
