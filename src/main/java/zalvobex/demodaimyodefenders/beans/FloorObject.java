package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.view.Screen;

/**
 * Derivada da classe component.
 * Objeto do nível associado a um número de tileSet.
 */
public class FloorObject extends Component{
    /**
     * Index of the tile set holding this object's image; it is stored as given, with no range
     * check.
     */
    private int imageNumber;
    /**
     * Construtor da classe.
     * @param screen tela em que o objeto será desenhado
     * @param imageNumber número do tileSet que tem o objeto
     */
    public FloorObject(Screen screen, int imageNumber) {
        super(screen);
        this.imageNumber = imageNumber;
    }

    /**
     * Construtor da classe com determinação da área da imagem por linha e coluna.
     * @param screen tela em que o objeto será desenhado
     * @param col número de colunas de <i>imageNumber</i>
     * @param lin número de linhas de <i>imageNumber</i>
     * @param imageNumber número do tileSet que tem a tile
     */
    public FloorObject(Screen screen, int col, int lin, int imageNumber) {
        // The image area is chosen by column and line, which go to the base class.
        super(screen, col, lin);
        this.imageNumber = imageNumber;
    }

    /**
     * Construtor da classe com determinação da área da imagem por número da área
     * @param screen tela em que o objeto será desenhado
     * @param sprite número do quadro da área em <i>imageNumber</i>
     * @param imageNumber número do tileSet que tem a tile
     */
    public FloorObject(Screen screen, int sprite,int imageNumber) {
        // The image area is chosen by a single frame number instead of column and line.
        super(screen, sprite);
        this.imageNumber = imageNumber;
    }

    public int getImageNumber() {
        return imageNumber;
    }
}
