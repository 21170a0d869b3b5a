/*
 * Plays a scripted game-over animation. The letters of GAME OVER fly in from random screen edges,
 * settle in one row, and then the screen hands off to the meta-game screen. The constructor
 * appends Script steps to the inherited scene list in play order, and scriptNext is set to call
 * goBack.
 */
package zalvobex.demodaimyodefenders.view;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.subScreen.EventScriptsScreen;

public class GameOverScreen extends EventScriptsScreen {

	/**
	 * Makes goBack change screen and music only once, however many times it is called.
	 */
	boolean changeNow = true;
	Random rnd = new Random();
	public GameOverScreen(Screen fatherScreen) {
		super(fatherScreen);
		scriptNext = new Script() {
			@Override
			public void execute()
			{
				GameOverScreen.this.goBack();
			}
		};
		scene.add(srcSync(16));
		ImageParam imgparam;
		// Each letter's texture rectangle in interface.png comes from GeradorDePalavras, and every
		// letter is drawn at 32x32.
		imgparam = GeradorDePalavras.getImgParamOf("g");
		scene.add(srcLoadBook("g","/zalvobex/demodaimyodefenders/imgs/interface.png", imgparam.getXTex(), imgparam.getYTex(), imgparam.getWidthTex(), imgparam.getHeightTex(),32,32));
		imgparam = GeradorDePalavras.getImgParamOf("a");
		scene.add(srcLoadBook("a","/zalvobex/demodaimyodefenders/imgs/interface.png", imgparam.getXTex(), imgparam.getYTex(), imgparam.getWidthTex(), imgparam.getHeightTex(),32,32));
		imgparam = GeradorDePalavras.getImgParamOf("m");
		scene.add(srcLoadBook("m","/zalvobex/demodaimyodefenders/imgs/interface.png", imgparam.getXTex(), imgparam.getYTex(), imgparam.getWidthTex(), imgparam.getHeightTex(),32,32));
		imgparam = GeradorDePalavras.getImgParamOf("e");
		scene.add(srcLoadBook("e","/zalvobex/demodaimyodefenders/imgs/interface.png", imgparam.getXTex(), imgparam.getYTex(), imgparam.getWidthTex(), imgparam.getHeightTex(),32,32));
		imgparam = GeradorDePalavras.getImgParamOf("o");
		scene.add(srcLoadBook("o","/zalvobex/demodaimyodefenders/imgs/interface.png", imgparam.getXTex(), imgparam.getYTex(), imgparam.getWidthTex(), imgparam.getHeightTex(),32,32));
		imgparam = GeradorDePalavras.getImgParamOf("v");
		scene.add(srcLoadBook("v","/zalvobex/demodaimyodefenders/imgs/interface.png", imgparam.getXTex(), imgparam.getYTex(), imgparam.getWidthTex(), imgparam.getHeightTex(),32,32));
		// The second E is loaded again under the key e2, so the two Es are separate sprites that
		// can be moved on their own.
		imgparam = GeradorDePalavras.getImgParamOf("e");
		scene.add(srcLoadBook("e2","/zalvobex/demodaimyodefenders/imgs/interface.png", imgparam.getXTex(), imgparam.getYTex(), imgparam.getWidthTex(), imgparam.getHeightTex(),32,32));
		imgparam = GeradorDePalavras.getImgParamOf("r");
		scene.add(srcLoadBook("r","/zalvobex/demodaimyodefenders/imgs/interface.png", imgparam.getXTex(), imgparam.getYTex(), imgparam.getWidthTex(), imgparam.getHeightTex(),32,32));
		
		// Start points are drawn while the scene is built, so each new GameOverScreen gets a fresh
		// layout.
		scene.add(sorteiaPosicao("g"));
		scene.add(sorteiaPosicao("a"));
		scene.add(sorteiaPosicao("m"));
		scene.add(sorteiaPosicao("e"));
		scene.add(sorteiaPosicao("o"));
		scene.add(sorteiaPosicao("v"));
		scene.add(sorteiaPosicao("e2"));
		scene.add(sorteiaPosicao("r"));
		
		scene.add(srcSync(8));
		
		// Final row at y 144. The letters are 40 apart, with 60 between e (170) and o (230) to
		// leave a gap between the two words.
		scene.add(srcSlide("g",50,144,96));
		scene.add(srcSlide("a",90,144,96));
		scene.add(srcSlide("m",130,144,96));
		scene.add(srcSlide("e",170,144,96));
		scene.add(srcSlide("o",230,144,96));
		scene.add(srcSlide("v",270,144,96));
		scene.add(srcSlide("e2",310,144,96));
		scene.add(srcSlide("r",350,144,96));
		
		scene.add(srcWait(15));
	}
	
	/**
	 * Picks an edge with nextInt(4) and a random point along it: 0 is the top (y 320), 1 the right
	 * (x 480), 2 the bottom (y -32), and anything else the left (x -32). The -32 matches the
	 * 32-pixel letter size, so bottom and left starts lie fully off-screen. For example, 1 then
	 * 200 gives (480,200).
	 */
	private Script sorteiaPosicao (String letra)
	{
		int x,y;
		switch(rnd.nextInt(4))
		{
		case 0:
			x = rnd.nextInt(480);
			y = 320;
			break;
		case 1:
			x = 480;
			y = rnd.nextInt(320);
			break;
		case 2:
			x = rnd.nextInt(480);
			y = -32;
			break;
		default:
			x = -32;
			y = rnd.nextInt(320);
			break;
		}
		return srcMove(letra,x,y);
	}

	public void draw(GL10 gl){
		// Clears to opaque black every frame before the letters are drawn.
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		super.draw(gl);
	}
	
	@Override
	public void goBack() {
		if(changeNow)
			{
			changeNow =false;
			OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenMetaGame);
			Controller.setMusic(Controller.musicCredits);
			}
	}

}
