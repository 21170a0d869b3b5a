/*
 * A title screen with a background, a start button, an about button and a logo that slides in from
 * the left. The constructor hides ads, makes itself Controller.actualScreen, switches to the theme
 * music and registers every image as a region of a texture atlas. Each touch goes to the child
 * screens first through Screen.onTouchEvent. Only if they all accept it is the touch mapped to the
 * 480x320 virtual screen and tested against the two buttons, which ask the view to open the
 * save-game or credits child screen. The back action asks for the exit-confirmation child screen.
 */
package zalvobex.demodaimyodefenders.view;

import android.view.MotionEvent;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.OpenGLTestActivity;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Level;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;

public class MetagameScreen extends Screen{
	
	/**
	 * Bottom-left corner of the start button in virtual 480x320 coordinates, with y pointing up.
	 */
	Position positionBtStart = new Position(320,10);
	/**
	 * Resting point of the logo slide; update compares only its x against the logo's current x.
	 */
	Position positionLogo = new Position(130,180);
	
	Random rand;
	/**
	 * Receives a value from 0 to 2, but setLogo is called with 0 regardless.
	 */
	int index;
	
	Component logo;
	Component background;
	Button btStart;
	Button btAbout;
	
	int xTouch = 0;
	int yTouch = 0;

	/**
	 * While true, update moves the logo 5 units to the right on each call.
	 */
	boolean animacao1 = false;

	
	public MetagameScreen(Screen subscreen){
		super(subscreen);
		OpenGLTestActivity.getInstance().hideAds();
		Controller.actualScreen = this;
		Controller.setMusic(Controller.musicTheme);
		rand = new Random();
		index = rand.nextInt(3);
		
		logo = new Component(this);
		background = new Component(this);
		background.addMe("/zalvobex/demodaimyodefenders/imgs/background.png", 0,0, 480,320);
		
		btStart = new Button(this, positionBtStart,1);
		btStart.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",287,426,160,65);
		
		btAbout = new Button(this, new Position(10,15),1);
		btAbout.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",5,334,81,42);
		
		// Puts the logo at x = -216, fully left of the screen, and starts the slide.
		setLogo(0);
	}
	
	public boolean onTouchEvent (MotionEvent event){
		// The base class returns the AND of every child screen's result, and true when there are
		// none, so an open child that rejects the touch stops the buttons here from reacting.
		if(super.onTouchEvent(event)){
			// map the touch point to the 480x320 virtual screen, y axis pointing up
			xTouch = ((int)event.getX() * 480) / OpenGLView.getInstance().getWidth();
			yTouch = 320-(((int)event.getY() * 320) / OpenGLView.getInstance().getHeight());
			
			// Example: a touch at x=400 on an 800-pixel-wide view maps to 400*480/800 = 240.
			if(btStart.colision(xTouch,yTouch)){
				// Showing the tutorial flag is set together with the request for the save-game
				// screen.
				OpenGLView.getInstance().requestSubScreen(this,OpenGLRenderer.SubScreenSaveGame);	
				Level.showTutorial = true;
			}
			
			if(btAbout.colision(xTouch,yTouch)){
				OpenGLView.getInstance().requestSubScreen(this,OpenGLRenderer.SubScreenCredits);	
				Controller.setMusic(Controller.musicCredits);
			}
		}
		// The touch is reported as handled even when no button was hit.
		return true;
	}
	
	public void update(float diff){
		super.update(diff);
		if(animacao1){
			// Starting from -216 in steps of 5, x reaches 129 and then 134; 134 > 130 ends the
			// slide on the next call, so the logo rests at 134, not exactly at 130.
			if(logo.getPosition().getX() > positionLogo.getX())
				animacao1 = false;
			else
				logo.getPosition().setX(logo.getPosition().getX()+5);
		}
	}
	
	public void draw(GL10 gl){
		super.draw(gl);
		
	}
	void setLogo(int index){
		if(index == 0){
			logo.setPosition(new Position(-216,180));
			logo.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",0,387,216,125);
			animacao1 = true;
		}	
	}
	
	public void receiveScreen(Screen subscreen) {
		// Making this screen the father lets the child inherit this screen's texture groups and
		// unlink itself from this screen in removeMe.
		subscreen.setFather(this);
		getSubscreens().add(subscreen);
	}
	
	/**
	 * Back does not leave directly; it opens the exit-confirmation child screen.
	 */
	public void goBack(){
		OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenConfirmExit);
	}
}
