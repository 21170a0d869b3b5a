/*
 * Base guard skill with a no-op simulate, a level capped at 10, a stored position and an empty
 * name. Subclasses override simulate, getNewInstance and getName; this base getNewInstance returns
 * level 1.
 */
package zalvobex.demodaimyodefenders.beans.guardskills;

import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.Position;

public class GuardSkill {
    private int nivel = 1;

    private Position position;

    public void simulate(Guards guard, Enemy enemy){}

    public int getNivel(){
        return this.nivel;
    }

    public void setNivel(int nivel){
        // Values above 10 clamp to 10. Lower values, including zero or negatives, are stored as
        // given.
        if(nivel < 10)
            this.nivel = nivel;
        else
            this.nivel = 10;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public GuardSkill getNewInstance(){
        return new GuardSkill();
    }

    public String getName(){return "";}
}
