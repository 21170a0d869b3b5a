/*
 * Shows a single text label when built: it takes the word generator from the Controller singleton,
 * asks it for "Loading" at (340,10) on this screen, colours it opaque white and adds it with
 * addMe(2.0f).
 */
package zalvobex.demodaimyodefenders.view;

import zalvobex.demodaimyodefenders.beans.FuckingColor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;

public class LoadingScreen extends Screen{
	
	public LoadingScreen(Screen subscreen){
		super(subscreen);
		GeradorDePalavras wordgen = Controller.getInstance().getWordGen();
		Palavra word = wordgen.generateWord(this, "Loading", new Position(340,10));
		word.setColor(new FuckingColor(1f, 1f, 1f, 1f));
		word.addMe(2.0f);
	}
	
}
