/*
 * A purchase confirmation dialog for guards. The constructor draws the background and starts a
 * thread that, after 50 ms, shows a capacity message if the player's guard count already meets the
 * castle's troop limit. setInformation must be called next with the template guard: it creates the
 * four buttons and the name, stat, sprite, quantity and cost labels, so touches before it find
 * null buttons. onTouchEvent maps touches into a 480x320 space, changes the quantity, buys copies
 * or closes. Messages are stored in msn and handed to the MessageScreen that receiveScreen gets
 * back.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class ConfirmCampScreen  extends Screen
{
	private Component background;
	private Guards guards; // parametro
	private Component model;
	private Button btRemove; // +-
	private Button btAdd; // +-
	private Button btYes;// confirm
	private Button BtNo; // cancelar
	private Player player=Controller.getInstance().getPlayer(); // por el dinero
	/**
	 * Text for the next message sub-screen; it is set just before every requestSubScreen call and
	 * read in receiveScreen.
	 */
	String msn="";
	/**
	 * Lets the anonymous thread pass this screen, since inside it "this" is the thread.
	 */
	Screen thisScreen=this;
	private Position positionbackground=new Position(120f,60f);
	/**
	 * Anchor 10,5 past the background's origin; the labels and the +/- buttons are placed relative
	 * to it.
	 */
	private Position positionModel=new Position(positionbackground,10f,5f);
	private Palavra p; // nombre
	private Component img;
	private GeradorDePalavras palavras=Controller.getInstance().getWordGen();
	private int xTouch=0, yTouch=0;
	/**
	 * Quantity to buy, kept between 1 and 10 by the add and remove handlers.
	 */
	private int nunberBay=1;
	private Palavra pnuberx;
	private Palavra pcost;
	/**
	 * While this is 1 the add button may show the capacity warning; both warning paths set it to
	 * 2, so the add button warns no more after that.
	 */
	private int click=1;
	public ConfirmCampScreen(Screen father) {
        super(father);
        // Makes this the active screen; goBack hands that role back to father.
        Controller.actualScreen=this;
        img=new Component(this);
        nunberBay=1;
        p=new Palavra(this);
        pnuberx=new Palavra(this);
        pcost=new Palavra(this);
        background=new Component(this);
        background.setPosition(positionbackground);
        background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54, 191, 76, 203,160,260);
        click=1;
        // checks the castle capacity shortly after the screen opens
        new Thread()
        {
        	public void run()
        	{
        		try
        		{
        			sleep(50);
        			// Example: with 10 guards owned and a limit of 10, 10>=10 shows the message.
        			// Any exception, including an interrupted sleep, is dropped silently.
        			if(Controller.getInstance().getPlayer().getAllGuards().size()>=Controller.getInstance().getPlayer().getCastle().getMaxTroops())
        			{	
        				msn="the castle's capacity has already reached it's limit";
        				OpenGLView.getInstance().requestSubScreen(thisScreen, OpenGLRenderer.SubScreenMessage);
        				click=2;
        			}
        		}catch(Exception e){};
        	}
        }.start();
        
        
    }
	public void setInformation(Guards guard)
	{
		guards=guard;
		model=new Component(this);
		model.setPosition(new Position(positionbackground,20f,120f));
		model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 97, 93, 121, 92);
        BtNo=new Button(this, new Position(positionbackground,120f,5f),1);
        BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48, 32, 32);
        btYes=new Button(this, new Position(positionbackground,15f,5f),1);
        btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46, 32, 32);
        btAdd=new Button(this, new Position(positionModel,40f,70f),2);
        btAdd.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 160, 240, 71, 33, 20, 20);
        btRemove=new Button(this, new Position(positionModel,80f,70f),2);
        btRemove.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 228, 240, 73, 33, 20, 20);
    	// The x offset of the name label depends on the name: 10 for shinto priest and shrine
    	// maiden, 25 for samurai, alchemist and archer, 40 for every other name.
    	if(!guards.getName().equals("shinto priest") && !guards.getName().equals("shrine maiden"))
    	{
    		if(!guards.getName().equals("samurai") && !guards.getName().equals("alchemist") && !guards.getName().equals("archer"))
	 	    {
	 	    	String name=guards.getName();
	    		p=palavras.generateWord(this,""+name,new Position(positionModel,40f,205f));
	   		    p.addMe();
	 	    }else
	 	    {
	 	    	String name=guards.getName();
	    		p=palavras.generateWord(this,""+name,new Position(positionModel,25f,205f));
	   		    p.addMe();
	 	    }
    	}else
    	{
    		String name=guards.getName();
    		p=palavras.generateWord(this,""+name,new Position(positionModel,10f,205f));
   		    p.addMe();
    	}
    	// p is reassigned for each label, and this method removes none of the words it added
    	// before.
    	p=palavras.generateWord(this,""+guards.getAttackPower(),new Position(positionModel,50f,178f));
		p.addMe();
		p=palavras.generateWord(this,""+guards.getAttackSpeed(),new Position(positionModel,50f,160f));
		p.addMe();
		p=palavras.generateWord(this,""+guards.getAttackRange(),new Position(positionModel,50f,140f));
		p.addMe();
		if(guards.getMainSkill()!=null)
		{
			p=palavras.generateWord(this, guards.getMainSkill().getName(), new Position(positionModel,17f,108f));
		    p.addMe();
		}
		if(guards.getSubSkill()!=null)
		{
		    p=palavras.generateWord(this, guards.getSubSkill().getName(), new Position(positionModel,17f,98f));
		    p.addMe();
		}
		// Both branches use a 4x4 sprite grid at frame 11; samurai and monk sit at x 95, all
		// others at 108.
		if(guards.getName().equals("samurai") || guards.getName().equals("monk"))
		{
			   img.setSpriteCol(4);
			   img.setSpriteLin(4);
			   img.setSprite(11);
			   img.setPosition(new Position(positionbackground,95f,152f));
			   img.addMe(guards.getImage(),guards.getImgParam().getXTex(), guards.getImgParam().getYTex(), guards.getImgParam().getWidthTex(), guards.getImgParam().getHeightTex());
		}else
		{
			   img.setSpriteCol(4);
			   img.setSpriteLin(4);
			   img.setSprite(11);
			   img.setPosition(new Position(positionbackground,108f,152f));
			   img.addMe(guards.getImage(),guards.getImgParam().getXTex(), guards.getImgParam().getYTex(), guards.getImgParam().getWidthTex(), guards.getImgParam().getHeightTex());
		}
		// The label shows unit cost times quantity, e.g. cost 50 with quantity 1 gives "cost 50".
		pcost=palavras.generateWord(this,"cost "+guards.getCost()*nunberBay,new Position(positionModel,28f,55f));
		pcost.addMe();
		//nuber
		pnuberx=palavras.generateWord(this, ""+nunberBay,new Position(positionModel,64f,75f));
		pnuberx.addMe();
	}
	@Override
	public void update(float elapseTempo) 
	{
		super.update(elapseTempo);
	}
	@Override
    public boolean onTouchEvent(MotionEvent event) 
	{
        if(super.onTouchEvent(event)) // so so captura toques para la ultima pantalla
        {
        	// The cast applies to the raw coordinate before the integer scaling, and y is flipped
        	// so 0 is at the bottom. On a 960x640 view a touch at (480,160) gives x=240 and
        	// y=320-80=240.
        	xTouch=(int) event.getX()*480/OpenGLView.getInstance().getWidth();
			yTouch=320-(int) event.getY()*320/OpenGLView.getInstance().getHeight();
		    
			if(btAdd.colision(xTouch, yTouch))
		     {
		     	// Add counts up to 10, then wraps: at 10 a press sets the quantity back to 1.
		     	if(nunberBay<10)
		     	{
		     		// Uses the quantity before the increment: 7 guards plus 3 against a limit of
		     		// 10 gives 10>=10 and warns. The increment still happens afterwards.
		     		if((Controller.getInstance().getPlayer().getAllGuards().size()+nunberBay)>=Controller.getInstance().getPlayer().getCastle().getMaxTroops() && click==1)
		     		{
		     			msn="the castle's capacity has already reached it's limit";
		     			OpenGLView.getInstance().requestSubScreen(thisScreen, OpenGLRenderer.SubScreenMessage);
		     			click=2;
		     		}
		     		nunberBay++;
		     		// Words are built from fixed text, so the old quantity and cost labels are
		     		// removed and new ones generated.
		     		pnuberx.removeMe();
		     		pnuberx=palavras.generateWord(this, ""+nunberBay,new Position(positionModel,64f,75f));
		    		pnuberx.addMe();
		    		pcost.removeMe();
		    		pcost=palavras.generateWord(this,"cost "+guards.getCost()*nunberBay,new Position(positionModel,28f,55f));
		    		pcost.addMe();
		     	}else
		     	{
		     		nunberBay=1;
		     		pnuberx.removeMe();
		     		pnuberx=palavras.generateWord(this, ""+nunberBay,new Position(positionModel,64f,75f));
		    		pnuberx.addMe();
		    		pcost.removeMe();
		    		pcost=palavras.generateWord(this,"cost "+guards.getCost()*nunberBay,new Position(positionModel,28f,55f));
		    		pcost.addMe();
		     	}
		     }
		    if(btRemove.colision(xTouch, yTouch))
			{
		    	// Remove stops at 1 and does not wrap.
		    	if(nunberBay>1)
		    	{    	   
			    	nunberBay--; 
			    	pnuberx.removeMe();
		    		pnuberx=palavras.generateWord(this, ""+nunberBay,new Position(positionModel,64f,75f));
		    		pnuberx.addMe();
		    		pcost.removeMe();
		    		pcost=palavras.generateWord(this,"cost "+guards.getCost()*nunberBay,new Position(positionModel,28f,55f));
		    		pcost.addMe();
		    	}
			}
			if(btYes.colision(xTouch, yTouch))
			{
				// The whole order is paid at once, e.g. cost 30 times 4 needs at least 120 money.
				// Each copy is a new Guards built from the template's fields, with its own
				// ImageParam made from the template's.
				if(player.getMyMoney()>=(guards.getCost()*nunberBay))
				{
					player.useMoney(guards.getCost()*nunberBay);
					for(int i=0; i<nunberBay;i++)
					player.buyGuard(new Guards(this, guards.getName(), guards.getLevel(),guards.getCost(),guards.getAttackPower(), guards.getAttackSpeed(), guards.getAttackRange(),guards.getMainSkill(), guards.getSubSkill(), guards.getAttackArea(),  guards.getFloor(), guards.getPosition(),new ImageParam(guards.getImgParam()), guards.getAttackType()));
					((CampScreen)father).setmoney();
					// The father is cast to CampScreen to refresh its money display, so this
					// screen must be opened from a CampScreen.
					goBack();
				}else
		    	{
		    		msn="not enough money";
		    		// When money is short, the dialog stays open.
		    		OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
		    	}
			}
			if(BtNo.colision(xTouch, yTouch))
			{
    			// Cancel closes the dialog without buying.
    			goBack();
			}
        }
        // Always returns false, whether or not a touch was handled.
        return false;
    }
	@Override
    public void receiveScreen(Screen subscreen)
	{
		((MessageScreen)subscreen).setFather(this);
		((MessageScreen)subscreen).setQuestion(msn);
		// The sub-screen is cast to MessageScreen, gets this screen as its father and msn as its
		// text, and is then attached.
		getSubscreens().add(subscreen);
	}
	@Override
	public void goBack() 
	{
		// Reactivates the father before removing this dialog.
		Controller.actualScreen=(Screen)father;
		removeMe();
	}
	

}
