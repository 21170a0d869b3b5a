/*
 * A homing projectile that glides from the attacker's spot toward the target enemy over hitTimer
 * seconds, then applies the attacker's skills and damage to that one enemy. Each checkHit call
 * adds elapsed time and places the sprite at the fraction hitTimerpassed/hitTimer of the way. If
 * the target loses its floor mid-flight, its last position is frozen and the shot finishes there
 * without dealing damage. A target on a different floor from the attacker ends the shot at once.
 */
package zalvobex.demodaimyodefenders.beans.guardattacks;

import android.graphics.Point;

import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.view.Screen;

public class PointAttack extends Attack {

    float hitTimer;
    float hitTimerpassed = 0f;
    Point targetPoint;
    Point origin;
    /**
     * Set once the target has no floor. From then on the shot only flies to targetPoint and dies,
     * never calling takeDamage.
     */
    boolean past = false;

    public PointAttack(int imgId, float hitTimer){
        super(imgId);
        this.hitTimer = hitTimer;
    }

    public PointAttack(Screen window, String img, ImageParam imgParam, int spriteColumns, int spriteLines, Guards attacker, Enemy targetEnemy, Position target, float hitTimer) {
        super(window, img, imgParam, spriteColumns, spriteLines, attacker, targetEnemy, target);
        // The int cast truncates the origin, so an attacker at (12.7, 5.2) starts the shot from
        // (12, 5).
        this.origin = new Point((int)attacker.getPosition().getX(),(int) attacker.getPosition().getY());
        this.hitTimer = hitTimer;
    }

    public void checkHit(float time){
        try{
            hitTimerpassed+=time;

            if(past){
                if(hitTimerpassed >= hitTimer)
                    this.dead = true;
                this.position.setX(origin.x + (((targetPoint.x - origin.x)*hitTimerpassed)/hitTimer));
                this.position.setY(origin.y + (((targetPoint.y - origin.y)*hitTimerpassed)/hitTimer));
            }else{
                if(hitTimerpassed >= hitTimer){
                    this.dead = true;
                    if(attacker.getMainSkill() != null)
                        attacker.getMainSkill().simulate(attacker, targetEnemy);
                    if(attacker.getSubSkill() != null)
                        attacker.getSubSkill().simulate(attacker, targetEnemy);
                    targetEnemy.takeDamage(attacker.getAttackPower(), attacker.getAttackType());
                    if(targetEnemy.getLife() <= 0)
                        attacker.gainExp(targetEnemy.getMaxlife());
                } else{
                    if(targetEnemy.getFloor() == null){
                        targetPoint = new Point((int)targetEnemy.getPosition().getX(), (int)targetEnemy.getPosition().getY());
                        past = true;
                    }else if(targetEnemy.getFloor() != attacker.getFloor())
                        dead = true;
                }
                // Interpolating toward the enemy's current position makes the shot track a moving
                // target. With origin (0,0), the enemy at (100,40), hitTimer 0.5 and 0.25 elapsed,
                // the shot sits at (50,20).
                this.position.setX(origin.x + (((targetEnemy.getPosition().getX() - origin.x)*hitTimerpassed)/hitTimer));
                this.position.setY(origin.y + (((targetEnemy.getPosition().getY() - origin.y)*hitTimerpassed)/hitTimer));
            }


        }catch(Exception ex){
            // Any exception from the step is printed and not rethrown to the caller.
            ex.printStackTrace();
        }
    }

    @Override
    public Attack getNewInstance(Screen window, Guards attacker, Enemy targetEnemy, Position target) {
        return new PointAttack(window, img, imgParam, spriteCol, spriteLin, attacker, targetEnemy, target, hitTimer);
    }
}
