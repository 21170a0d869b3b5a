package zalvobex.demodaimyodefenders.beans;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.view.Screen;

/**
 * 
 * Classe que representa um componente de imagem. Herda Component
 *
 */
public class Letras extends Component{
	
	String img;
	FuckingColor color;

	/**
	 * Construtor do componente
	 * @param _father Tela que será pai
	 * @param _img String contendo o diretorio da imagem
	 * @param imageParam Objeto que contem os dados referente a imagem
	 * @param c Cor usada ao desenhar
	 */
	public Letras(Screen _father, String _img, ImageParam imageParam, FuckingColor c) {
		super(_father);
		img = _img;
		imgParam = imageParam;
		color = c;
	}
	
	/**
	 * Adiciona o componente com o tamanho da imagem multiplicado pela escala
	 */
	public void addMe(float multiplier) {
		// Draw size is texture size times multiplier, truncated: 16x16 at 1.5 gives 24x24.
		addMe(img, imgParam.getXTex(), imgParam.getYTex(), imgParam.getWidthTex(), imgParam.getHeightTex(), (int)(imgParam.getWidthTex()*multiplier), (int)(imgParam.getHeightTex()*multiplier));
	}

	/**
	 * retorna a string do diretorio da imagem
	 * @return diretorio da imagem
	 */
	public String getImg() {
		return img;
	}
	@Override
	public void draw(GL10 g) {
		g.glColor4f(color.red, color.green, color.blue, color.alpha);
		super.draw(g);
		// Reset to opaque white so later draws are not tinted.
		g.glColor4f(1, 1, 1, 1);
	}

}
