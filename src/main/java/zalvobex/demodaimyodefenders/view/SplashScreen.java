/*
 * An intro scene that runs before the title screen. It shows a logo and queues script steps
 * inherited from EventScriptsScreen: it loads fourteen units, places sam and en1 left of the
 * screen and the rest to its right, and has sam and en1 walk in while sam jumps twice. It then has
 * all fourteen walk off to the left. When the queue is done, scriptNext calls goBack, which
 * switches to the title screen and the theme music only once. A touch empties the queue and
 * deactivates it.
 */
package zalvobex.demodaimyodefenders.view;

import android.view.MotionEvent;

import java.util.ArrayList;

import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.subScreen.EventScriptsScreen;

public class SplashScreen extends EventScriptsScreen{
	boolean changeNow = true;
	/**
	 * Field initializers run after super(null) returns, so the logo is attached to an already
	 * initialized screen.
	 */
	Component logo = new Component(this);	
	public SplashScreen(Screen subscreen) {
		// The subscreen argument is ignored; passing null makes the view's texture database the
		// father.
		super(null);

		logo.setPosition(new Position(70,140));
		logo.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",150,288,360,91);
		Controller.actualScreen = this;
		
		
		scene.add(srcSync(8));
		scene.add(srcLoadUnit("sam",20));
		scene.add(srcLoadUnit("en1",8));
		scene.add(srcLoadUnit("en2",9));
		scene.add(srcLoadUnit("en3",10));
		scene.add(srcLoadUnit("en4",0));
		scene.add(srcLoadUnit("en5",1));
		scene.add(srcLoadUnit("en6",2));
		scene.add(srcLoadUnit("en7",3));
		scene.add(srcLoadUnit("en8",4));
		scene.add(srcLoadUnit("en9",5));
		scene.add(srcLoadUnit("en10",6));
		scene.add(srcLoadUnit("en11",7));
		scene.add(srcLoadUnit("en12",11));
		scene.add(srcLoadUnit("en13",12));
		// sam and en1 start just left of x = 0, and en2 to en13 start at x = 490 to 600 in steps
		// of 10, past the right edge of the 480-wide view.
		scene.add(srcMove("sam", -70, 30));
		scene.add(srcMove("en1", -30, 30));
		scene.add(srcMove("en2", 490, 30));
		scene.add(srcMove("en3", 500, 30));
		scene.add(srcMove("en4", 510, 30));
		scene.add(srcMove("en5", 520, 30));
		scene.add(srcMove("en6", 530, 30));
		scene.add(srcMove("en7", 540, 30));
		scene.add(srcMove("en8", 550, 30));
		scene.add(srcMove("en9", 560, 30));
		scene.add(srcMove("en10",570, 30));
		scene.add(srcMove("en11",580, 30));
		scene.add(srcMove("en12",590, 30));
		scene.add(srcMove("en13",600, 30));
		scene.add(srcSync(2));
		// sam and en1 walk in to x = 440 and 480 before the jumps.
		scene.add(srcWalk("sam",440, 30, 160));
		scene.add(srcWalk("en1",480, 30, 160));
		scene.add(srcWait(0.2f));
		scene.add(srcJumpUp("sam",16,0.2f));
		scene.add(srcWait(0.1f));
		scene.add(srcJumpUp("sam",16,0.2f));
		scene.add(srcWait(1.2f));
		scene.add(srcSync(14));
		// Every unit walks to a negative x, off the left edge of the screen.
		scene.add(srcWalk("sam",-80,30,160));
		scene.add(srcWalk("en1",-40,30,160));
		scene.add(srcWalk("en2",-30,30,160));
		scene.add(srcWalk("en3",-20,30,160));
		scene.add(srcWalk("en4",-20,30,160));
		scene.add(srcWalk("en5",-20,30,160));
		scene.add(srcWalk("en6",-20,30,160));
		scene.add(srcWalk("en7",-20,30,160));
		scene.add(srcWalk("en8",-20,30,160));
		scene.add(srcWalk("en9",-20,30,160));
		scene.add(srcWalk("en10",-20,30,160));
		scene.add(srcWalk("en11",-20,30,160));
		scene.add(srcWalk("en12",-20,30,160));
		scene.add(srcWalk("en13",-20,30,160));
		// Running goBack from here ends the scene by opening the title screen.
		scriptNext = new Script(){

			@Override
			public void execute() {SplashScreen.this.goBack();
			}
		};
		changeNow = true;	
		Controller.setMusic(Controller.musicBattle);
	}
	
	/**
	 * Replacing both lists and clearing active drops every queued and running step; the touch is
	 * reported as not handled.
	 */
	public boolean onTouchEvent (MotionEvent event){
		scene = new ArrayList<Script>();
		activeScripts  = new ArrayList<Script>();
		active = false;
		return false;
	}
	
	public void goBack(){
		// This guard makes the switch to the menu and the music change happen only once, even if
		// goBack is called again.
		if(changeNow){
			changeNow = false;
			OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenMetaGame);
			Controller.setMusic(Controller.musicTheme);
		}
	}
}
