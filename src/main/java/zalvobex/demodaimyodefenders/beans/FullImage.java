package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.view.Screen;

/**
 * Classe para imagens que possuem apenas uma imagem para ser posta inteira na tela.
 */
public class FullImage extends Component {
    /**
     * posição no eixo X definida por último em setPosition
     */
    public float posX;
    /**
     * posição no eixo Y definida por último em setPosition
     */
    public float posY;

    public FullImage(Screen screen) {
        super(screen);
        // A 1x1 grid makes the only frame cover the whole image.
        spriteCol = 1;
        spriteLin = 1;
    }

    /**
     * posX and posY follow only this method; writing them directly does not move the object.
     */
    public void setPosition(float x, float y) {
        position.setX(posX = x);
        position.setY(posY = y);
    }
}
