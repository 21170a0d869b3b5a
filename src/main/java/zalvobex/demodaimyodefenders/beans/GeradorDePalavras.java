package zalvobex.demodaimyodefenders.beans;

import java.util.HashMap;

import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * Classe Usada para gerar imagens de texto.
 */
public class GeradorDePalavras {
	/**
	 * Shared by every instance; the first constructor call fills it, and later calls reuse it.
	 */
	private static HashMap<Character, Letras> hashAlfabeto;

	/**
	 * construtor
	 */
	public GeradorDePalavras(){
		if(hashAlfabeto == null) hashAlfabeto = Controller.getInstance().loadAlfabet();
	}

	/**
	 * Metodo de busca do imgParam
	 * @param name geralmente é um caractere apenas
	 * @return imgParam da imagem
	 */
	public static ImageParam getImgParamOf(String name){
		// Needs a constructor to have run first. Only the first character is used, and it must be
		// in the alphabet map.
		return hashAlfabeto.get(name.toLowerCase().charAt(0)).getImgParam();
	}

	/**
	 * Método que gera uma palavra para ser desenhada quando necessario.
	 * @param screen Tela em que a imagem será desenhada
	 * @param text Texto que será desenhado
	 * @param positionOnTheScreen Posição em que a palavra será desenhada
	 * @return Palavra Objeto que possui o texto desenhado
	 */
	public Palavra generateWord(Screen screen, String text, Position positionOnTheScreen) {
		Palavra palavraParaDesenho = new Palavra(screen);
		// remove o prefixo e a extensão de nomes de mapa
		char[] auxChar = text.replace("mp_", "").replace(".tmd", "").toLowerCase().toCharArray();

		for (int i = 0;i < auxChar.length;i++) {
			// Letters come from the shared map, so a repeated letter adds the same object. Setting
			// its screen also changes every word that uses it.
			hashAlfabeto.get(auxChar[i]).setScreen(screen);
			palavraParaDesenho.setLetras(hashAlfabeto.get(auxChar[i]));
		}
		palavraParaDesenho.position = positionOnTheScreen;
		return  palavraParaDesenho;
	}
}
