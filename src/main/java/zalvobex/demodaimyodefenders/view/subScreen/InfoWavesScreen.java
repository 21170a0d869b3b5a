/*
 * Shows a panel previewing the enemies of the player's next wave. The constructor builds a
 * background, a back button and two title words, then loads the current level's enemy type list
 * from the controller and hands it to setPersonagens. That method counts how often each type
 * occurs, then places one sprite and one "xN" count label per distinct type into preset slots. The
 * screen makes itself the controller's active screen on creation, and a touch on the back button
 * hands that role back to the parent and removes the screen.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class InfoWavesScreen extends Screen {
	
	private Component background;
	private Position positionbackground = new Position(150, 40);
	/**
	 * Counts per enemy type id, filled by setPersonagens; nothing clears it, so a second call adds
	 * to the earlier counts.
	 */
	private HashMap <Integer,Integer> typeNumberTable = new HashMap<Integer,Integer>();
	/**
	 * Slots relative to the background, filled row by row with four columns per row, starting from
	 * the top row; the n-th distinct type takes the n-th slot.
	 */
	private List<Position> positions = new ArrayList<Position>();
	private Button btback;
	private int xTouch,yTouch;
	private GeradorDePalavras palavras = Controller.getInstance().getWordGen();
	private Palavra p;
	
	public InfoWavesScreen(Screen pai){
		super(pai);
		// Becomes the active screen so it receives input; goBack restores the parent.
		Controller.actualScreen = this;
		
		/*Positions*/
		positions.add(new Position(positionbackground, 20f, 160f));
		positions.add(new Position(positionbackground, 50f, 160f));
		positions.add(new Position(positionbackground, 80f, 160f));
		positions.add(new Position(positionbackground, 110f, 160f));
		positions.add(new Position(positionbackground, 20f, 120f));
		positions.add(new Position(positionbackground, 50f, 120f));
		positions.add(new Position(positionbackground, 80f, 120f));
		positions.add(new Position(positionbackground, 110f, 120f));
		positions.add(new Position(positionbackground, 20f, 80f));
		positions.add(new Position(positionbackground, 50f, 80f));
		positions.add(new Position(positionbackground, 80f, 80f));
		positions.add(new Position(positionbackground, 110f, 80f));
		positions.add(new Position(positionbackground, 20f, 40f));
		
		
		/*Background*/
		background = new Component(this);
		background.setPosition(positionbackground);
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",54,191,76,203,160,260);
		
		/*voltar*/
		btback = new Button(this, new Position(positionbackground, 120f, 5f), 1);
		btback.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",419,417,41,38,22,22);
		
		/*words*/
		p = palavras.generateWord(this, "next attack", new Position(positionbackground,40f,230f));
		p.addMe(0.8f);
		
		p = palavras.generateWord(this, "prediction ", new Position(positionbackground,40f,220f));
		p.addMe(0.8f);
		
		/*Objects on screen*/
		setPersonagens(Controller.getInstance().loadIfoLevel(Controller.getInstance().getPlayer().getLevelNumber()));
	}
	
	/**
	 * Lista que contem os tipos da prox onda
	 * @param list arraylist que contem o tipo
	 */
	public void setPersonagens(List<Integer> list){
		int i;
		List<ImageParam> imgsParanController = Controller.getInstance().getEnemySpriteImgs();
		
		// Example: the list [2, 5, 2] leaves the table as {2=2, 5=1}.
		for(i=0; i<list.size(); i++){
			int c = list.get(i);
			//verifica se ja foi instanciado na table de frequencia de cada objeto por tipo
			if(typeNumberTable.containsKey(c)){
				typeNumberTable.put(c, typeNumberTable.get(c) + 1);
			}
			else{
				typeNumberTable.put(c, 1);
			}
		}
		//carrega table
		Iterator<Integer> keys = typeNumberTable.keySet().iterator();
		i=0;
			while(keys.hasNext()){
				int key = keys.next();
				Component enemie = new Component(this, 3, 4);
				enemie.setPosition(positions.get(i));
				enemie.setSprite(7);
				// The sprite list is indexed directly by the enemy type id.
				ImageParam imgp = imgsParanController.get(key); 
				enemie.addMe("/zalvobex/demodaimyodefenders/imgs/personagens.png", imgp.getXTex(), imgp.getYTex(), imgp.getWidthTex(), imgp.getHeightTex());
				// The label, such as "x2", sits 15 units to the right of its sprite's slot.
				p = palavras.generateWord(this, "x" + String.valueOf(typeNumberTable.get(key)), new Position(positions.get(i),15f,0f));
				p.addMe(0.7f);
				i++;
			}
		}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps device pixels into a 480 by 320 space and flips y so that it grows upward; for
		// example, a touch at x 540 on a 1080-wide view gives 240.
		xTouch = ((int)event.getX()*480)/(OpenGLView.getInstance().getWidth());
		yTouch = 320-(((int)event.getY()*320)/(OpenGLView.getInstance().getHeight()));
		if(btback.colision(xTouch,yTouch)){
			 goBack();
		}
		return false;
	}

	@Override
	public void goBack() {
		Controller.actualScreen = (Screen)father;
		removeMe();
	}

}
