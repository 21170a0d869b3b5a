/*
 * Shows a short-lived text box. setQuestion wraps the message into lines, sizes a background to
 * fit them and gives every line one shared color object. update then counts a four-second timer
 * down, fades that color's alpha during the last second and closes the screen once the alpha drops
 * below zero. Touches are consumed without effect while the box is shown.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.FuckingColor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.view.Screen;

public class MessageScreen extends Screen{
	
	private Component background;
	private Palavra word;
	private GeradorDePalavras wordGen = Controller.getInstance().getWordGen();
	private Position positionBackground = new Position(100f, 140f);
	String temp;
	float timer = 4f;
	/**
	 * Maximum number of characters per line before wrapping.
	 */
	int fraseLimit = 30;
	List<Palavra> frases = new ArrayList<Palavra>();
	FuckingColor color = new FuckingColor(0,0,0,1);
	
	public MessageScreen(Screen father) {
		super(father);
	}
	
	public void setQuestion(String pergunta){
		background = new Component(this);
		background.setPosition(positionBackground);
		String p = pergunta;
		
		height = 10;
		width = 0;
		
		// Wraps at the last space within the limit and drops that space; for example, the
		// 43-character "the quick brown fox jumps over the lazy dog" yields "the quick brown fox
		// jumps", then "over the lazy dog".
		while(p.length()>fraseLimit){
			temp = p.substring(0, fraseLimit);
			int cut = temp.lastIndexOf(" ");
			if(cut >= 0){
				temp = temp.substring(0,cut);
				p = p.substring(temp.length()+1);
			}
			else{
				// no space to break at: cut the line at the limit
				p = p.substring(fraseLimit);
			}
			
			word = wordGen.generateWord(this, temp, new Position(positionBackground,10f,height));
			word.addMe();
			frases.add(word);
			if(width < word.getWidth())
				width = word.getWidth();
			
			height += word.getHeight()+3;
		}
		
		word = wordGen.generateWord(this, p.trim(), new Position(positionBackground,10f,height));
		word.addMe();
		frases.add(word);
		if(width < word.getWidth())
			width = word.getWidth();
		
		height += word.getHeight()+3;
		
		for(int i=0; i<frases.size(); i++){
			// Lines were placed with growing y; this flips them against the final height so that
			// the first line ends up on top.
			frases.get(i).getPosition().setY(height - frases.get(i).getPosition().getRawY()+10f);
			frases.get(i).setColor(color);
		}
		// Pads the box by 20 horizontally and 30 vertically around the text.
		width += 20;
		height += 30;
		background.setImageParam(new ImageParam(336, 246, 47, 29));
		background.setSize(width, height);
		
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png");
		
		for(int i=0; i<frases.size(); i++){
			frases.get(i).addMe();
		}
	}
	@Override
	public void update(float delta){
		timer-= delta;
		if(timer<1f){
			color.alpha = timer;
			if(color.alpha < 0f)
				goBack();
		}
		super.update(delta);
	}

	@Override
	public void draw(GL10 gl){
		// Tints everything this screen draws with the fading alpha, then resets the color so later
		// drawing is unaffected.
		gl.glColor4f(1, 1, 1, color.alpha);
		super.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void goBack() {
		Controller.actualScreen = (Screen)father;
		removeMe();
	}

}
