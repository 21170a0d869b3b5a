/*
 * Builds the temple screen from the Temple.tmd tile map and places back, monk and spy buttons and
 * some scenery. It also stacks event-script subscreens: an optional wandering bebado unit, a boss
 * unit whose question menu plays scripted answers, and, at one castle stage, a hiroshi unit whose
 * talk adds a castle floor. The constructor queues each subscreen's opening steps and wires their
 * scriptNext callbacks, which fill the boss and hiroshi fields that onTouchEvent later reads.
 * update rolls random bebado lines every ten time units. onTouchEvent maps touches into a 480 by
 * 320 space and dispatches them, receiveScreen attaches the info screens it requests, and goBack
 * restores the parent screen.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.FloorObject;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.RotableComponent;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.beans.TileMap;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class TempleScreen extends Screen {
	
	/**
	 * Last touch converted by onTouchEvent into the 480 by 320 virtual space, with y counted
	 * upward from the bottom edge.
	 */
	private int xTouch = 0;
	private int yTouch = 0;
	
	/**
	 * path1 to path4 each queue one srcWalk leg for the bebado unit and hand the next leg to
	 * scriptNext, with path4 pointing back to path1. The legs visit (320,160), (320,100),
	 * (160,100) and (160,160) in turn, closing a rectangle that starts where the constructor moves
	 * the unit. They dereference bebadoScreen, which exists only when the constructor's 3-in-10
	 * roll succeeds.
	 */
	private Script path1 = new Script(){
		@Override
		public void execute(){
			
			bebadoScreen.getScene().add(bebadoScreen.srcWalk("bebado", 320, 160, 20f));	
			bebadoScreen.scriptNext = path2;
			
		}	
	};
	
	private Script path2 = new Script(){
		@Override
		public void execute(){
			
			bebadoScreen.getScene().add(bebadoScreen.srcWalk("bebado", 320, 100, 20f));	
			bebadoScreen.scriptNext = path3;
			
		}	
	};
	
	private Script path3 = new Script(){
		@Override
		public void execute(){
			
			bebadoScreen.getScene().add(bebadoScreen.srcWalk("bebado", 160, 100, 20f));	
			bebadoScreen.scriptNext = path4;
			
		}	
	};
	
	private Script path4 = new Script(){
		@Override
		public void execute(){
			
			bebadoScreen.getScene().add(bebadoScreen.srcWalk("bebado", 160, 160, 20f));	
			bebadoScreen.scriptNext = path1;
			
		}	
	};
	
	/**
	 * Inside the anonymous Script and EventScriptsScreen classes, this names the anonymous object,
	 * so code there uses this field to pass the temple screen itself, for example to new Floor.
	 */
	private Screen thisScreen = this;
	/**
	 * In the same 480 by 320 touch space that btback.colision is tested against.
	 */
	private Position positionBtBack = new Position(438f,280f);
	private Button btback;
	private Button btSpyHiroshi;
	private Button btMonge;
	
	/**
	 * Set only when bebadoScreen is built; update reads it so the bebado dialog code never touches
	 * a null bebadoScreen.
	 */
	private boolean bebadoVivo = false;
	/**
	 * Null unless the random roll in the constructor succeeds.
	 */
	EventScriptsScreen bebadoScreen;
	
	/**
	 * Looked up by name through getSceneVariable; each stays null until the matching scene step
	 * has loaded the unit and the lookup has run.
	 */
	RotableComponent bebado;
	RotableComponent boss;
    RotableComponent hiroshi;
	
	private Screen layer2;
	
	List<Component> extraComponents = new ArrayList<Component>();
	private Component ico;
	
	private Component arvoreMenor,arvoreMenor2;
	private Component arvoreMaior;
	private Component arvoreSakura;
	
	private Component portal;
	
	/**
	 * Countdown, in difftime units, until the next bebado dialog roll; update resets it to 10
	 * after each roll.
	 */
	private float secuds = 10f;
	private Random rand = new Random();
	/**
	 * Last bebado dialog roll. 100 is above every branch in update, so it means nothing to say.
	 * Each branch resets it to 100 so a dialog is queued once per roll, not on every frame.
	 */
	private int result = 100;
	
	/**
	 * Added as the last subscreen. The trap animations in the second answer are created on it.
	 */
	private Screen layer3;
	
	/**
	 * Holds the boss unit, the helpBook and the whole question and answer flow; its queue is
	 * appended to from the constructor, the answer scripts and onTouchEvent.
	 */
	EventScriptsScreen tutorialScreen;
	
	/**
	 * Built only at the castle stage tested in the constructor; null otherwise, and removed from
	 * the subscreens once its floor has been added.
	 */
	EventScriptsScreen ninjaScreen;
	
	/**
	 * Index i of answers is the script played when question i is picked, so both lists must keep
	 * the same order and length.
	 */
	List<String> questions;
	List<Script> answers;
	
	MediaPlayer templeSond;
		
	/**
	 * Registers itself as Controller.actualScreen before building anything; goBack puts the father
	 * back.
	 */
	public TempleScreen(Screen father){
		super(father);
		Controller.actualScreen = this;
		
		ico = new Component(this);
		
		TileMap mapa = MapsArray.getMap("Temple.tmd");
		
		// spritesFloor is indexed [row][column], so the width is taken from row 0 and the height
		// from the row count.
		int tamX = mapa.spritesFloor[0].length;
		int tamY = mapa.spritesFloor.length;
		
		// Each tile is placed at column times 32 and row times 32 by the shifts, relative to this
		// screen's position; for example column 3, row 2 lands at (96, 64). The component is kept
		// only by the screen it was built with.
		for (int i = 0; i < tamX; i++) {
			for (int j = 0; j < tamY; j++) {
				Component comp = new Component(this,16,16);
				
				comp.setSprite(mapa.spritesFloor[j][i]);	
				comp.addMe(mapa.tilesets.get(mapa.imagesSprite[j][i]));		
				
				comp.setPosition(new Position(position,i << 5,(j << 5)));
			}
		}
		
				
		// hh is the map's pixel height, used to flip object y: with 10 rows hh is 320, so an
		// object with raw y 64 ends up at 256.
		int sz = mapa.objects.size();
		int hh = tamY * 32;		
		for (int i = 0; i < sz; i++) {
			
			FloorObject tmp = mapa.objects.get(i);			
			tmp.setPosition(new Position(getPosition(),tmp.getPosition().getRawX(),hh - tmp.getPosition().getRawY()));
			
			tmp.setScreen(this);
			// Each map object is moved onto this screen and given the tileset image its
			// getImageNumber selects.
			tmp.addMe(mapa.tilesets.get(tmp.getImageNumber()));
		}
		
		// The four numbers after the image path pick a sub-rectangle of the sheet: x, y, width and
		// height.
		btback = new Button(this,positionBtBack,1);		
		btback.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",419,417,41,38);
		
		// Sits at (378,215). The ninja and tutorial scripts hide it with removeMe and restore the
		// same sprite with addMe while a hiroshi unit stands in its place.
		btSpyHiroshi = new Button(this,new Position(378f,215f),1);		
		btSpyHiroshi.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",458,192,22,32);		
		
		// At (97,212); the tutorial's first pair of arrows is placed 30 units either side of it,
		// at 67 and 127.
		btMonge = new Button(this,new Position(97f,212f),1);		
		btMonge.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",310,64,22,32);		
		
		// nextInt(10) returns 0 to 9, so only 0, 1 and 2 pass: the bebado appears in 3 of 10
		// visits.
		if (rand.nextInt(10) < 3){
			
			// Any touch that reaches this subscreen looks up the bebado unit and moves ico to an
			// offset of (13,20) from it, then reports the touch as handled by returning true.
			bebadoScreen = new EventScriptsScreen(this){
				@Override
				public boolean onTouchEvent(MotionEvent event){	
					
					bebado = bebadoScreen.getSceneVariable("bebado");
					
					ico.setPosition(new Position(bebado.getPosition(),13f,20f));
					ico.addMe("/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",424,261,30,25);
									
					return true;
				}
				
			};		
			
							
			// Opening steps: load unit 11 under the name bebado and move it to (160,160), the
			// corner where path4 ends, so the first leg path1 walks straight to (320,160).
			bebadoScreen.getScene().add(bebadoScreen.srcLoadUnit("bebado", 11));
		
			bebadoScreen.getScene().add(bebadoScreen.srcMove("bebado", 160, 160));
			
			bebadoScreen.scriptNext = path1;
			
			getSubscreens().add(bebadoScreen);
			bebadoVivo = true;	
			
		}
		
		// Empty anonymous Screen used only as a layer; the trees and portal below are built on it
		// instead of on this screen.
		layer2 = new Screen(this){};
		getSubscreens().add(layer2);
		
						
		arvoreMenor = new Component(layer2);
		arvoreMenor.setPosition(new Position(201f,93f));		
		arvoreMenor.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",384,0,64,32);
		
		arvoreMenor2 = new Component(layer2);
		arvoreMenor2.setPosition(new Position(430f,94f));		
		arvoreMenor2.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",384,0,64,32);
		
		arvoreMaior = new Component(layer2);
		arvoreMaior.setPosition(new Position(274f,95f));		
		arvoreMaior.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",96,160,32,32);
		
		arvoreSakura = new Component(layer2);
		arvoreSakura.setPosition(new Position(315f,95f));		
		arvoreSakura.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",160,192,64,32);
		
		portal = new Component(layer2);
		portal.setPosition(new Position(64f,64f));		
		portal.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",320,160,64,64);
		
		
		// The true result is only given when the queue has run dry and no question menu is open,
		// so the caller sees the tutorial as busy during dialog and menus.
		tutorialScreen = new EventScriptsScreen(this){
			@Override
			public boolean onTouchEvent(MotionEvent event){
				super.onTouchEvent(event);
				
				//só executa os scripts se já estiver terminado...
				return  (scene.isEmpty() && !tutorialScreen.questionTime);
			}
		};
		
		//carregando imagem do professor
		tutorialScreen.getScene().add(tutorialScreen.srcLoadUnitSL("boss", 0));
		// The boss is loaded and moved to (32,160), the spot both answer scripts walk it back to.
		tutorialScreen.getScene().add(tutorialScreen.srcMove("boss", 32, 160));
				
		//carregando imagem animada do livro
		tutorialScreen.getScene().add(tutorialScreen.srcLoadBook("helpBook", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 34, 256, 48, 64, 12, 16));
		// The helpBook starts at (38,194); answers three and four return it there after
		// onTouchEvent has moved it off to (-25,-25).
		tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
		
		tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));			
				
		// Runs once the opening steps have been consumed. It stores the boss unit, which
		// onTouchEvent needs for its hit test, then clears scriptNext so the lookup happens only
		// once.
		tutorialScreen.scriptNext = new Script(){
			@Override
			public void execute(){
				boss = tutorialScreen.getSceneVariable("boss");		
				tutorialScreen.scriptNext = null;
			}
		};	
				
		getSubscreens().add(tutorialScreen);
		
		// Only when the player's castle has exactly 2 floors and the level number is 4; the talk
		// below adds a third floor, so the event cannot repeat for that castle.
		if (Controller.getInstance().getPlayer().getCastle().totalFloors() == 2 && Controller.getInstance().getPlayer().getLevelNumber() == 4){
		
			ninjaScreen = new EventScriptsScreen(thisScreen){	
				@Override
				public boolean onTouchEvent(MotionEvent event){
					
					super.onTouchEvent(event);
					
					//só executa os scripts se já estiver terminado...
					return scene.isEmpty();
				}
			};	
			
			// srcSync is given the number of steps queued right after it (2 here, 3 and 4
			// elsewhere); keep that number equal to the group size when adding or removing steps
			// in a group.
			ninjaScreen.getScene().add(ninjaScreen.srcSync(2));
			
			ninjaScreen.getScene().add(ninjaScreen.srcLoadUnitSL("hiroshi", 16));
		
			// Moved to (374,215), next to btSpyHiroshi at (378,215); scriptNext then removes that
			// button so only the unit shows.
			ninjaScreen.getScene().add(ninjaScreen.srcMove("hiroshi", 374, 215));
			
			ninjaScreen.getScene().add(ninjaScreen.srcDirectionChange("hiroshi", 2));				 
			ninjaScreen.getScene().add(ninjaScreen.srcSpriteChange("hiroshi", 1));
			
			//carregando imagem animada do livro
			ninjaScreen.getScene().add(ninjaScreen.srcLoadBook("helpBook", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 98, 288, 24, 32, 12, 16));
			ninjaScreen.getScene().add(ninjaScreen.srcMove("helpBook", 380, 249));
			
			// Stores the hiroshi unit. A non-null hiroshi switches onTouchEvent from the
			// waves-info button to the ninja talk.
			ninjaScreen.scriptNext = new Script(){
				@Override
				public void execute(){				
					
					btSpyHiroshi.removeMe();
					
					hiroshi = ninjaScreen.getSceneVariable("hiroshi");	
					ninjaScreen.scriptNext = null;
				}
			};	

			getSubscreens().add(ninjaScreen);
		}
			
		// Added after every other subscreen, including the optional ones.
		layer3 = new Screen(this){};
		getSubscreens().add(layer3);
				
		//dados de diálogo do monge					
		questions = new ArrayList<String>();
		
		questions.add("Tell me about this temple.");
		questions.add("I heard enemies also have skills.");
		questions.add("Is Hiroshi really a ninja? Can I hire him?");
		questions.add("No questions for now, bye.");
		
		// Each answer script appends steps to tutorialScreen's queue when picked. Answers 1 and 2
		// end by reopening the menu with srcQuestion, while answers 3 and 4 close the dialog and
		// return the helpBook.
		answers = new ArrayList<Script>();
		
		//Scripts para o professor							
		answers.add( new Script(){
			@Override
			public void execute(){	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("This temple was built in....when was it?"));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("By the look in your face, you didn't mean the temple's history."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7f));		
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("I got it. Well, In this temple we archive information from all enemies we know."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));		
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("as well as information about the troops heading our way."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));		
				
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 130, 130, 160f));
				
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("To consult the archieve, talk to the guy in the front door."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));	
				
				//fazendo a seta apontar para o monge
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				
				tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
				
				// 67 and 127 are the monk button's x of 97 minus and plus 30, at its y of 212.
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 67, 212));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 127, 212));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5f));
				
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));		
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));		
				
				tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				
				tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
				
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 67, 212));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 127, 212));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5f));
				//removendo a seta
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));		
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Without a word he will show you all archived enemies you fought against or will fight today."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(11f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Then you may click on the shown enemy to know more about him."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Hiroshi is....hidden is not the right word....but he is near the temple's bell."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));
				
				//fazendo a seta apontar para o ninja
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				
				tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
				
				// 348 and 408 bracket the spy button at (378,215) by 30 on each side.
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 348, 215));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 408, 215));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(2));
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));		
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));		
								
				tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcSync(4));
				
				tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrowLeft", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32, 0, 0));
				tutorialScreen.getScene().add(tutorialScreen.srcLoadObj("arrowRight", "/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32, 0, 0));
				
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowRight", 348, 215));
				tutorialScreen.getScene().add(tutorialScreen.srcMove("arrowLeft", 408, 215));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5f));
				//removendo a seta			
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowLeft"));		
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("arrowRight"));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWait(0.5f));
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("In any case, talk to him to know more about the upcoming waves of enemies."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("He should have information about the next two or three waves...."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The other guy who sometimes wonder the temple is just a drunk."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("It's better if you don't talk too much to him."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Or he will ask you to pay him a few drinks."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));
						
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160f));							
					
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));	
				
				// Opens the question box before srcQuestion shows the same questions list again,
				// so the player can pick another answer.
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));		
						
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));	
				
			}	
		});					
		
		// Second answer: hides the spy button, then shows three different enemy units in turn at
		// (378,215), each announced by a trap animation at (354,199). It removes the last unit,
		// restores the button, walks the boss home and reopens the menu.
		answers.add( new Script(){
			@Override
			public void execute(){		
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Oh, you heard that? You heard right!"));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("There are a few skillful enemies out there."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));					
								
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Ninja enemies can climb the castle by outside!"));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));	
				
				// One-shot step: execute() is empty, and execute(float) plays the animation on
				// layer3 and then removes itself from activeScripts so the effect is not repeated.
				tutorialScreen.getScene().add(new Script(){								 
					@Override
					public void execute(){}
					
					@Override
					public void execute(float diffTime){					
						Controller.getInstance().getAnimation(layer3, Animation.TypeTrapSlow, new Position(354f, 199f)).addMe();
						tutorialScreen.activeScripts.remove(this);
					}										
				});
					
				tutorialScreen.getScene().add(new Script(){								 
					@Override
					public void execute(){}
					
					@Override
					public void execute(float diffTime){				
						// Hides the spy button so the demo units loaded next stand alone in its
						// place.
						btSpyHiroshi.removeMe();
						tutorialScreen.activeScripts.remove(this);
					}										
				});
					
				// Same sync-3 group as before: load, move and direction change of the next demo
				// unit, which reuses the name hiroshi after the previous one is removed.
				tutorialScreen.getScene().add(tutorialScreen.srcSync(3));							
				tutorialScreen.getScene().add(tutorialScreen.srcLoadUnit("hiroshi", 2));
								
				tutorialScreen.getScene().add(tutorialScreen.srcMove("hiroshi", 378, 215));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("hiroshi", 2));
												
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The funny thing is, I don't know why, but, they refuse to enter the last floor through the window."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(11f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("So, no matter how skilled a ninja is at climbing, he will never get directly to your daimyo room."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(11f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Some shinto priests spread a curse wave around all his allies when he dies."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));	
						
				tutorialScreen.getScene().add(new Script(){								 
					@Override
					public void execute(){}
					
					@Override
					public void execute(float diffTime){					
						Controller.getInstance().getAnimation(layer3, Animation.TypeTrapSlow, new Position(354f, 199f)).addMe();
						tutorialScreen.activeScripts.remove(this);
					}										
				});
					
					
				// The name hiroshi has to be freed with srcRemove before the next srcLoadUnit
				// reuses it.
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("hiroshi"));	
				
				//trocando o ninja por outro
				tutorialScreen.getScene().add(tutorialScreen.srcSync(3));			
				tutorialScreen.getScene().add(tutorialScreen.srcLoadUnit("hiroshi", 5));
								
				tutorialScreen.getScene().add(tutorialScreen.srcMove("hiroshi", 378, 215));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("hiroshi", 2));
												
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Cursed enemies turn into ghosts once killed."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("But there is a way to dispell the curse! use a shrine maiden's arrow!"));		
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Speaking of shrine maidens..."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("The enemy has some as well! They will slowly regenerate the life of nearby allies."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));	
				
				tutorialScreen.getScene().add(new Script(){								 
					@Override
					public void execute(){}
					
					@Override
					public void execute(float diffTime){					
						Controller.getInstance().getAnimation(layer3, Animation.TypeTrapSlow, new Position(354f, 199f)).addMe();
						tutorialScreen.activeScripts.remove(this);
					}										
				});
				tutorialScreen.getScene().add(tutorialScreen.srcRemove("hiroshi"));	
								
				tutorialScreen.getScene().add(tutorialScreen.srcSync(3));							
				tutorialScreen.getScene().add(tutorialScreen.srcLoadUnit("hiroshi", 3));
								
				tutorialScreen.getScene().add(tutorialScreen.srcMove("hiroshi", 378, 215));
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("hiroshi", 2));
												
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("So try to finish them fast or separate them from the other enemies."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("I hear about shinto priests who also heal and shrine maidens who curse!"));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("And even a rumor about enemies who turn into ninja when half their life is taken."));
				tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("But such cases are really rare, so don't worry too much."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(7f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Nice job Hiroshi, you may stop now..."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));	
				
				tutorialScreen.getScene().add(new Script(){								 
					@Override
					public void execute(){}
					
					@Override
					public void execute(float diffTime){					
						Controller.getInstance().getAnimation(layer3, Animation.TypeTrapSlow, new Position(354f, 199f)).addMe();
						tutorialScreen.activeScripts.remove(this);
					}										
				});
					

				tutorialScreen.getScene().add(tutorialScreen.srcRemove("hiroshi"));		
					
				// Puts back the exact sprite rectangle used in the constructor once the last demo
				// unit has gone.
				tutorialScreen.getScene().add(new Script(){								 
					@Override
					public void execute(){}
					
					@Override
					public void execute(float diffTime){									
						btSpyHiroshi.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",458,192,22,32);	
						tutorialScreen.activeScripts.remove(this);		
					}										
				});
							
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("One last hint. The game's story has some hidden hints inside."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("It will say if anything out of ordinary is going to happend."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));	
										
				// Return walk to the boss's starting spot, followed by a direction change to 2 to
				// face the same way as at start-up.
				tutorialScreen.getScene().add(tutorialScreen.srcWalk("boss", 32, 160, 160f));	
												
				tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));							
					
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any more questions, my Lord?"));	
				
				tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));		
						
				tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));	
				
			}	
		});					
		
		answers.add( new Script(){
			@Override
			public void execute(){		
				
				// A fresh Random draws 0 to 3 on each pick; cases 0, 1 and 2 are listed, and
				// default covers 3.
				switch (new Random().nextInt(4)) {
				case 0:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Er....well.....you know....."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));	
								
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Don't hire him! Have a nice day!"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));							
					
					break;
				case 1:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Even if he was a ninja, I don't advise you to hire him."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("I can remember more than a few times when his ninja skill were than what is expected..."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(10f));
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("And if you were to hire him as a warrior, there would be no one to watch the enemy."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));	
										
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Don't hire him! Have a nice day!"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));							
					
					break;
					
				case 2:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("A ninja? Him?"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3f));	
				
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("One day he was going to teach us to disappear with smoke bombs,"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("and exploded the whole room."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));	
					
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Another he was going to run through the roof of the houses,"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("And ended up making a huge hole on it."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("There was also the time he tried to fly with the kite trick."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7f));	
					
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("But a storm hit and he was stroke by a lightning."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(6f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Well, I will let you form your own ideias...."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("But don't hire him! Have a nice day!"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));	
										
					break;
					
				default:
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("A ninja? Him?"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3f));	
				
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("One day he was going to spy the enemy's daimyo."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("and was found out before leaving the town..."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(7f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("our town!"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(3f));	
									
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Another day he was using a small stick breath while hidden inside a lake,"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("While taking air, he took a deep breath and inhaled a bee who was passing by."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));	
					
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("There was also the time we were playing hide and seek."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("He used a towel to cover himself and hide along a wall."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("The towel was black, the wall, white."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Well, I will let you form your own ideias...."));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("But don't hire him! Have a nice day!"));	
					tutorialScreen.getScene().add(tutorialScreen.srcWait(5f));		
					
					break;
				}
				
				// Unlike answers 1 and 2, this one ends the conversation: the dialog is removed
				// and the helpBook returns from (-25,-25) to (38,194).
				tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);		
				tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
			}	
		});	
		
		// Fourth answer ends the talk the same way as the third.
		answers.add( new Script(){
			@Override
			public void execute(){		
								
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Thank you, my lord."));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(4f));			
				
				tutorialScreen.getScene().add(tutorialScreen.srcWrite("Have a nice day!"));	
				tutorialScreen.getScene().add(tutorialScreen.srcWait(3f));		
				tutorialScreen.getScene().add(tutorialScreen.srcRemoveDialog);
				tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", 38, 194));
			}			
		});					
	}
					
	/**
	 * Runs the base update, then, only when the bebado is present, draws a random line every ten
	 * time units.
	 */
	@Override
	public void update(float difftime){
		super.update(difftime);
		
		//==================================================================================		
		//trecho que anima o bebado
		if(bebadoVivo){
			
			secuds -= difftime;	
				
			if(secuds <= 0){
				// result ranges 0 to 29: 0 to 3 greets (4 in 30), 4 and 5 mumble dots (2 in 30),
				// 6, 7 and 8 each give one line (1 in 30 each), and 9 to 29 say nothing. A silent
				// value stays in result until the next roll, which is harmless because it matches
				// no branch.
				result = rand.nextInt(30);
				secuds = 10f;
			}	
			
			// Every branch first queues srcSync(2) with srcLoadDialog and the first srcWrite, then
			// removes the dialog at the end.
			if(result <= 3){
				//bebado esta dizendo Bom Dia!								
				bebadoScreen.getScene().add(bebadoScreen.srcSync(2));
				bebadoScreen.getScene().add(bebadoScreen.srcLoadDialog("bebado", 1));													
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("Good Day guys"));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(2f));		
				bebadoScreen.getScene().add(bebadoScreen.srcRemoveDialog);								
				result = 100;										
			}else if (result > 3 && result < 6) {
				bebadoScreen.getScene().add(bebadoScreen.srcSync(2));
				
				bebadoScreen.getScene().add(bebadoScreen.srcLoadDialog("bebado", 1));	
				bebadoScreen.getScene().add(bebadoScreen.srcWrite(".  "));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite(".."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("..."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));										
				
				bebadoScreen.getScene().add(bebadoScreen.srcWrite(".  "));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite(".."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("..."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));	
				
				bebadoScreen.getScene().add(bebadoScreen.srcRemoveDialog);	
				result = 100;	
			}else if (result == 6) {				
				bebadoScreen.getScene().add(bebadoScreen.srcSync(2));
				bebadoScreen.getScene().add(bebadoScreen.srcLoadDialog("bebado", 1));	
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("I.."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(2f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("want.."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(2f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("another drink..."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(3f));	
				bebadoScreen.getScene().add(bebadoScreen.srcRemoveDialog);	
				result = 100;	
			}else if (result == 7) {				
				bebadoScreen.getScene().add(bebadoScreen.srcSync(2));
				bebadoScreen.getScene().add(bebadoScreen.srcLoadDialog("bebado", 1));	
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("I.."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(2f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("am.."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(2f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite(". "));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));	
				bebadoScreen.getScene().add(bebadoScreen.srcWrite(".."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));	
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("another drink!"));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(3f));	
				bebadoScreen.getScene().add(bebadoScreen.srcRemoveDialog);	
				result = 100;	
			}else if (result == 8) {				
				bebadoScreen.getScene().add(bebadoScreen.srcSync(2));
				
				bebadoScreen.getScene().add(bebadoScreen.srcLoadDialog("bebado", 1));	
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("Hey!"));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(2f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("you three!"));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(2f));										
				
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite(".."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));
				bebadoScreen.getScene().add(bebadoScreen.srcWrite("..."));	
				bebadoScreen.getScene().add(bebadoScreen.srcWait(1f));	
				
				bebadoScreen.getScene().add(bebadoScreen.srcRemoveDialog);	
				
				result = 100;	
			}			
		}
		
	}
	
	/**
	 * Reacts only when the base handler returns true. Every path returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		if (super.onTouchEvent(event)){		
			// Scales real pixels to the 480 by 320 virtual space and flips y to count upward. On a
			// 960 by 640 view, a touch at (480,160) gives xTouch 240 and yTouch 320 minus 80,
			// which is 240. Integer division truncates.
			xTouch = ((int)event.getX()) * 480 / OpenGLView.getInstance().getWidth();
			yTouch = 320 - (((int)event.getY()) * 320 / OpenGLView.getInstance().getHeight());
							
			// The back button wins outright; the other hit tests run only when it was not touched.
			if (btback.colision(xTouch,yTouch)){	
				goBack();					
			}else{
				
				if (btMonge.colision(xTouch,yTouch)){	
				
					// The resulting InfoEnemiesScreen is expected back in receiveScreen.
					OpenGLView.getInstance().requestSubScreen(this,OpenGLRenderer.SubScreenInfoEnemies);					
				}	
				
				// The boss hit test runs on every touch that misses the back button, even after a
				// monk-button hit. Each boss touch appends another greeting and menu to the
				// tutorial queue.
				if (boss.colisionNoSound(xTouch,yTouch)){								
					
					tutorialScreen.getScene().add(tutorialScreen.srcLoadDialog("boss", 1));	
					
					// Parks the helpBook at (-25,-25) during the talk; the closing answers move it
					// back to (38,194).
					tutorialScreen.getScene().add(tutorialScreen.srcMove("helpBook", -25, -25));						
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Welcome, My Lord!"));					
					tutorialScreen.getScene().add(tutorialScreen.srcWait(4f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("I would love to talk about the wonders the life has to offer..."));					
					tutorialScreen.getScene().add(tutorialScreen.srcWait(9f));		
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("But before that, I think you may have some questions..."));					
					tutorialScreen.getScene().add(tutorialScreen.srcWait(8f));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcWrite("Any questions, my Lord?"));	
					
					tutorialScreen.getScene().add(tutorialScreen.srcLoadQuestion(250, 0, 1));		
							
					tutorialScreen.getScene().add(tutorialScreen.srcQuestion(questions, answers));	
				}							
				
				// While hiroshi is set, his unit answers touches; once the ninja talk has finished
				// and cleared hiroshi, touches go to the spy button instead.
				if (hiroshi != null){
					
					if (hiroshi.colisionNoSound(xTouch,yTouch)){										
									
						ninjaScreen.getScene().add(ninjaScreen.srcRemove("helpBook"));	
						
						ninjaScreen.getScene().add(ninjaScreen.srcLoadDialog("hiroshi", 0));	
						
						ninjaScreen.getScene().add(ninjaScreen.srcWrite("Oh! You are finally here!"));	
						
						// Two srcJumpUp steps with the same arguments give two hops in a row.
						ninjaScreen.getScene().add(ninjaScreen.srcJumpUp("hiroshi", 16f, 0.3f));	
						ninjaScreen.getScene().add(ninjaScreen.srcJumpUp("hiroshi", 16f, 0.3f));	
												
						ninjaScreen.getScene().add(ninjaScreen.srcWalk("hiroshi", 374, 185, 90f));		
						
						ninjaScreen.getScene().add(ninjaScreen.srcWait(2f));	
									
						ninjaScreen.getScene().add(ninjaScreen.srcWrite("You are late!"));	
						
						ninjaScreen.getScene().add(ninjaScreen.srcWalk("hiroshi", 340, 185, 90f));						
						ninjaScreen.getScene().add(ninjaScreen.srcDirectionChange("hiroshi", 2));	
					
						ninjaScreen.getScene().add(ninjaScreen.srcWait(2f));	
						
						ninjaScreen.getScene().add(ninjaScreen.srcWrite("I don't have the equipament with me anymore."));	
						ninjaScreen.getScene().add(ninjaScreen.srcWait(6f));	
						
						ninjaScreen.getScene().add(ninjaScreen.srcWrite("While I was waiting you Tanaka passed by..."));	
						ninjaScreen.getScene().add(ninjaScreen.srcWait(6f));	
						
						ninjaScreen.getScene().add(ninjaScreen.srcWrite("Then I asked him to build the floor,"));	
						ninjaScreen.getScene().add(ninjaScreen.srcWait(5f));	
						
						ninjaScreen.getScene().add(ninjaScreen.srcWrite("He accepted and left an hour ago!"));	
						
						// Queued on tutorialScreen, not ninjaScreen, so it runs on the tutorial's
						// own queue at once rather than after the ninja lines.
						tutorialScreen.getScene().add(tutorialScreen.srcDirectionChange("boss", 2));							
						ninjaScreen.getScene().add(ninjaScreen.srcWait(5f));	
						
						ninjaScreen.getScene().add(ninjaScreen.srcWrite("By the time you arrive back, the floor should be complete."));	
						ninjaScreen.getScene().add(ninjaScreen.srcWait(8f));
										
						ninjaScreen.getScene().add(ninjaScreen.srcWalk("hiroshi", 374, 215, 90f));	
						
						// Last ninja step, run through execute(float) like the other one-shot
						// scripts. It builds and adds the new castle floor, retires the ninja
						// subscreen and brings back the spy button.
						ninjaScreen.getScene().add(new Script(){
							@Override
							public void execute(){} 
								
							@Override
							public void execute(float difftime){
								
								try {			
									
									// Cleared first, so later touches reach btSpyHiroshi instead
									// of replaying the talk.
									hiroshi = null;
									
									Floor newFloor = new Floor(thisScreen);
									// An 8 by 8 floor from the mp_empty.tmd map at (90,40),
									// attached to the player's castle, which lifts its floor count
									// above the 2 the event requires.
									newFloor.inicializaFloor(Controller.getInstance().getPlayer().getCastle(),"mp_empty.tmd",8,8,new Position(90f, 40f));
									Controller.getInstance().getPlayer().getCastle().addFloor(newFloor);
									
									// Removal runs only after the floor is added. Any exception
									// thrown earlier is printed and swallowed, skipping both
									// removals and the button restore.
									ninjaScreen.activeScripts.remove(this);
									getSubscreens().remove(ninjaScreen);							
									
									btSpyHiroshi.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png",458,192,22,32);
									
								} catch (Exception e) {							
									e.printStackTrace();
								}										 
							}	
							
						});
						
						
					}		
				}else{
					// Reached only while hiroshi is null; the InfoWavesScreen that follows arrives
					// in receiveScreen.
					if (btSpyHiroshi.colision(xTouch,yTouch)){		
							
						OpenGLView.getInstance().requestSubScreen(this,OpenGLRenderer.SubScreeninfoWaves);					
					}	
				}
			}	
			
			
						
		}
		
		return false;
	}

	//usada para receber uma subtela enviada pela superclasse
	@Override
	public void receiveScreen(Screen subscreen){
		
		// Each accepted info screen is re-parented to this screen and appended to the subscreens,
		// after every layer built in the constructor. Other screen types are ignored.
		if(subscreen instanceof InfoEnemiesScreen){
			InfoEnemiesScreen confirm = (InfoEnemiesScreen) subscreen;
			confirm.setFather(this);
			getSubscreens().add(confirm);	
		}
		
		if(subscreen instanceof InfoWavesScreen){
			InfoWavesScreen confirm = (InfoWavesScreen) subscreen;
			confirm.setFather(this);
			getSubscreens().add(confirm);	
		}
		
	}
	
	/**
	 * Reverses the constructor's registration, detaches this screen and switches the music back to
	 * Controller.musicCity.
	 */
	@Override
	public void goBack(){
		Controller.actualScreen = (Screen) father;
		removeMe();
		Controller.setMusic(Controller.musicCity);
	}
	
}
