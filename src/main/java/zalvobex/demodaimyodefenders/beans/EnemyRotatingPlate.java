/*
 * Shows a plate drawn with an enemy's image that spins about the vertical axis and animates
 * through a 3x4 sprite grid. Each update advances the spin angle until it reaches 720 degrees and
 * steps the frame every 0.2 seconds before calling the superclass update. The draw method places
 * the rotation pivot and then draws a four-vertex strip. The addMe method registers the component
 * using the enemy's image.
 */
package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.view.Screen;

/**
 * Plataforma que rotaciona, desenhada com a imagem de um inimigo.
 */
public class EnemyRotatingPlate extends Component {
    float angle = 0f;
    /**
     * Degrees per second: at 480 the two full turns end after 1.5 seconds.
     */
    float step = 480f;
    float sprTimer = 0f;
    boolean x = true;
    Enemy enemy;

    /**
     * Construtor
     * @param screen tela em que o objeto será desenhado
     * @param en instancia do inimigo cuja imagem será usada
     */
    public EnemyRotatingPlate(Screen screen, Enemy en) {
        super(screen);
        enemy = en;
        imgParam = new ImageParam(en.getImgParam());
        spriteCol = 3;
        spriteLin = 4;
    }

    public void addMe() {
        super.addMe(enemy.img);
    }

    @Override
    public void update(float diff) {
        if(angle < 720f) {
            angle += step * diff;
            // Clamps the overshoot so rotation stops at exactly 720.
            if(angle > 720f) angle = 720f;
        }

        if(sprTimer < 0.2) sprTimer += diff;
        else {
            sprTimer = 0f;
            // Starting from 0, frames run 0,1,2,1,3,4,5,4,6,7,8,7,9,10,11,10, then back to 0, with
            // x deciding which branch frames 1, 4, 7 and 10 take.
            switch(sprite) {
                case 1:
                case 4:
                case 7:
                    if(x) {
                        x = false;
                        sprite++;
                    }
                    else {
                        x = true;
                        sprite = sprite + 2;
                    }
                    break;
                case 2:
                case 5:
                case 8:
                case 11:
                    sprite--;
                    break;
                case 10:
                    if(x) {
                        x = false;
                        sprite++;
                    }
                    else {
                        x = true;
                        sprite = 0;
                    }
                    break;
                default:
                    sprite++;
                    break;
            }
        }

        super.update(diff);
    }

    @Override
    public void draw(GL10 gl) {
        // Shifting by +12, rotating, then shifting by -12 puts the pivot 12 units right of
        // position.
        gl.glTranslatef(position.getX() + 12f, position.getY(), 0f);
        gl.glRotatef(angle, 0f, 1f, 0f);
        gl.glTranslatef(-12f, 0f, 0f);
        try {
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        }catch (Exception e){
            e.printStackTrace();
            try {
                gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }

    }
}
