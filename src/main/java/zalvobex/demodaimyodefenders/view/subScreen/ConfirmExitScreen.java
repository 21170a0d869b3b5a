package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.OpenGLTestActivity;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * 
 * Tela que aborda a opcao de saida do jogo.
 *
 */
public class ConfirmExitScreen extends Screen{

	/**
	 * The background, buttons and question text are all placed relative to this point.
	 */
	private Position positionbackground = new Position (50,150);
	private GeradorDePalavras palavras;

	private Button BtNo;
	private Button btYes;

	private int xTouch = 0, yTouch = 0;

	private Component background;
	private Palavra p;

	/**
	 * Construtor da classe
	 * @param screen
	 */
	public ConfirmExitScreen(Screen screen) {
		super(screen);
		Controller.actualScreen = this;
		palavras = Controller.getInstance().getWordGen();
		p = new Palavra(this);
		background = new Component(this);
		background.setPosition(positionbackground);
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",336, 246, 47, 29, 400, 80);
		BtNo = new Button(this,new Position(positionbackground,250,0),1);
		BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48);
		btYes = new Button(this,new Position(positionbackground,100,0),1);
		btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46);

		p = palavras.generateWord(this, "Are you sure you want to exit the game?", new Position(positionbackground,10,60));
		p.addMe();

	}

	/**
	 * Metodo receiveScreen, usado para receber uma tela do tipo MessageScreen (Tela de aviso).
	 */
	public void receiveScreen(Screen subscreen) {
		((MessageScreen) subscreen).setFather(this);
		((MessageScreen) subscreen).setQuestion("not enough money");
		// The question is always "not enough money", whatever requested it; only a MessageScreen
		// may be passed.
		getSubscreens().add(subscreen);
	}
	
	/**
	 * Metodo responsavel por receber as coordenadas do toque. Na existencia de uma intersecao, a saida e realizada.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		if (super.onTouchEvent(event))
		{			
			// Same 480x320 conversion as the carpenter confirm screen, with y counted from the
			// bottom.
			xTouch = (int) event.getX()* 480/OpenGLView.getInstance().getWidth();
			yTouch = 320 - (int) event.getY()* 320/OpenGLView.getInstance().getHeight();

			// Yes ends the application directly; No is checked below.
			if (btYes.colision(xTouch, yTouch))
			{
				//Finalizando aplication
				OpenGLTestActivity.exit();

			}
		}
		// Runs even when super.onTouchEvent returns false, using the last converted coordinates.
		if (BtNo.colision(xTouch, yTouch)) goBack();	

		return false;
	}	
	
	/**
	 * Metodo goBack, responsavel por voltar para a tela anterior.
	 */
	public void goBack() {
		Controller.actualScreen = (Screen) father;
		removeMe();
	}
}
