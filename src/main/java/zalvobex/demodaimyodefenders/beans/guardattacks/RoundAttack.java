/*
 * An area attack that flies from the attacker to where the target enemy stood when the attack was
 * created, then bursts. checkHit moves the sprite along that straight line over hitTimer seconds
 * and sets dead on arrival. The next update call sees dead and damages every invader that
 * Utils.insideOf places within range of the landing point. It then plays a slow-trap animation and
 * removes the attack from its floor.
 */
package zalvobex.demodaimyodefenders.beans.guardattacks;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Attack;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.Utils;
import zalvobex.demodaimyodefenders.view.Screen;

public class RoundAttack extends Attack {

    float hitTimer;
    float hitTimerpassed = 0f;
    /**
     * Radius passed to Utils.insideOf around targetPoint when the burst is resolved.
     */
    float range = 40;
    Position targetPoint;
    Position origin;

    public RoundAttack(int imgId, float hitTimer){
        super(imgId);
        this.hitTimer = hitTimer;
    }

    public RoundAttack(Screen window, String img, ImageParam imgParam, int spriteColumns, int spriteLines, Guards attacker, Enemy targetEnemy, Position target, float hitTimer) {
        super(window, img, imgParam, spriteColumns, spriteLines, attacker, targetEnemy, target);
        this.origin = new Position((int)attacker.getPosition().getX(), (int)attacker.getPosition().getY());
        this.hitTimer = hitTimer;
        // The target point is captured once and truncated to whole units, so the shot lands where
        // the enemy was, not where it moves to.
        this.targetPoint = new Position((int)targetEnemy.getPosition().getX(), (int)targetEnemy.getPosition().getY());
    }

    public void checkHit(float time){
        try{
            hitTimerpassed+=time;

            if(hitTimerpassed >= hitTimer)
                this.dead = true;
            this.position.setX(origin.getX() + (((targetPoint.getX() - origin.getX())*hitTimerpassed)/hitTimer));
            this.position.setY(origin.getY() + (((targetPoint.getY() - origin.getY())*hitTimerpassed)/hitTimer));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The call that reaches hitTimer only runs checkHit and sets dead. The burst happens on the
     * following call.
     */
    public void update(float time){
        if(dead){
            List<Enemy> enemies = floor.getInvaders();

            for(int i = 0; i < enemies.size(); ++i){
                Enemy e = enemies.get(i);
                if(Utils.insideOf(targetPoint, e.getPosition(), range)){
                    if(attacker.getMainSkill() != null)
                        attacker.getMainSkill().simulate(attacker, e);
                    if(attacker.getSubSkill() != null)
                        attacker.getSubSkill().simulate(attacker, e);
                    e.takeDamage(attacker.getAttackPower(), attacker.getAttackType());
                    if(e.getLife() <= 0)
                        attacker.gainExp(e.getMaxlife());
                }
            }
            // The animation is placed 16 units left of and above the attack's current position.
            // After that, the attack removes itself from the floor's list.
            Controller.getInstance().getAnimation(attacker.getFloor() ,Animation.TypeTrapSlow, new Position(position.getX() - 16, position.getY() - 16)).addMe();
            floor.removeAttack(this);
        } else
            this.checkHit(time);
    }

    @Override
    public Attack getNewInstance(Screen window, Guards attacker, Enemy targetEnemy, Position target) {
        return new RoundAttack(window, img, imgParam, spriteCol, spriteLin, attacker, targetEnemy, target, hitTimer);
    }
}
