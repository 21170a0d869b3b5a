/*
 * Shows a purchase panel for a trap. The constructor draws the background and makes this screen
 * Controller.actualScreen. setInformation lays out the trap's icon, name, description, quantity
 * and cost, and onTouchEvent handles the plus, minus, yes and no buttons. The quantity numberBuy
 * stays between 1 and 10, and every change redraws both the count and the total cost. Confirming
 * with enough money charges the total once, stores that many new Trap objects built from the shown
 * one, then refreshes the father's money display, so the father must be a TrapsScreen.
 * setInformation must be called before touches arrive, since the buttons and the trap are assigned
 * only there.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class ConfirmTrapScreen extends Screen{
	private Button BtNo;
	private Button btYes;
	private  Component img;
	private  Position positionbackground=new Position(120, 60);
	private  Position positionModel		=new Position(positionbackground,  40,  70);
	/**
	 * Uses the word generator taken from Controller instead of creating its own.
	 */
	private  GeradorDePalavras palavras;
	private  Palavra p				;
	private  Palavra pnuberx		;
	private  Palavra  pcost			;
	private int xTouch=0,yTouch=0;
	private Trap trap;
	private Component model;
	private Button btAdd,btRemove;
	/**
	 * Quantity to buy; it starts at 1 and only the plus and minus buttons change it.
	 */
	private int numberBuy;
	
	
	
	private Component background;
	
	public ConfirmTrapScreen(Screen screen) {
		super(screen);	
		palavras=Controller.getInstance().getWordGen();
		// The screen registers itself as the active one when created, and goBack hands that role
		// back to the father.
		Controller.actualScreen=this;
		img=new Component(this);
		numberBuy=1;
		p			=new Palavra(this);
		pnuberx=new Palavra(this);
		pcost       =new Palavra(this);
		background	=new Component(this);
		background.setPosition(positionbackground);
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",54,191,76,203,210,260);
		
	}
	
	public void setInformation(Trap trapInfo)
	{
		this.trap=trapInfo;
		model=new Component(this);
		model.setPosition(positionModel);
		model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",219,0,120,138);
		
		// Plus and minus buttons pass 2 as the third argument and are drawn at 20 by 20, while yes
		// and no pass 1 and are drawn at 32 by 32.
		btAdd=new Button(this,new Position(positionModel, 35, -15),2);
		btAdd.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",160,240,71,33,20,20);
		btRemove=new Button(this,new Position(positionModel, 75, -15),2);
		btRemove.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",228, 240, 73,33,20,20);
		
		BtNo=new Button(this,new Position(positionbackground, 150,  5),1);
		BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",267, 140, 50, 48 ,32,32);
		btYes=new Button(this,new Position(positionbackground, 25,  5),1);
		btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",324, 140, 45, 46,32,32);

		img.setPosition(new Position(positionModel, 49,79));
		img.addMe(trap.getIcon(),trap.getImgParam().getXTex(),trap.getImgParam().getYTex(),trap.getImgParam().getWidthTex() ,trap.getImgParam().getHeightTex());
		

		// The total is unit cost times quantity; the quantity is still 1 here, so the first label
		// shows the unit cost.
		pcost		=palavras.generateWord(this, "cost "+trap.getCost()*numberBuy,new Position(positionModel, 25,  10));
		pcost.addMe();
		
		pnuberx		=palavras.generateWord(this, numberBuy+"",new Position(positionModel, 57,  -10));
		pnuberx.addMe(0.9f);
		
		
		// Title and description lines are chosen by exact, case-sensitive name; a trap with any
		// other name gets only its icon, count and cost.
		if(trap.getName().equals("ice bomb"))
		{
			String name=trap.getName();
			p				=palavras.generateWord(this, ""+name			,new Position(positionModel, 20  ,135));
			p.addMe();
			p				=palavras.generateWord(this, "freezes all enemies inside" ,new Position(positionModel, -22 ,63));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "effect area for 2 seconds "	,new Position(positionModel, -22 ,50));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "and small damages",new Position(positionModel, -22 ,37));
			p.addMe(0.8f);
		}else if(trap.getName().equals("smoke bomb"))
		{
			String name=trap.getName();
			p				=palavras.generateWord(this, ""+name			,new Position(positionModel, 10  ,135));
			p.addMe();
			p				=palavras.generateWord(this, "slows all enemies iside the " ,new Position(positionModel, -22 ,63));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "effect area for 3 seconds"	,new Position(positionModel, -22 ,50));
			p.addMe(0.8f);
		}else if(trap.getName().equals("portal"))
		{
			String name=trap.getName();
			p				=palavras.generateWord(this, ""+name			,new Position(positionModel, 30  ,135));
			p.addMe();
			p				=palavras.generateWord(this, "throw all enemies inside" ,new Position(positionModel, -25 ,63));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "squares to the entrance of" 	,new Position(positionModel, -25 ,50));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "the floor below them "	,new Position(positionModel, -25 ,37));
			p.addMe(0.8f);
		}else if(trap.getName().equals("bomb"))
		{
			String name=trap.getName();
			p				=palavras.generateWord(this, ""+name			,new Position(positionModel, 40  ,135));
			p.addMe();
			p				=palavras.generateWord(this, "deals great damage to the" ,new Position(positionModel, -18 ,63));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "all enemies inside the "	,new Position(positionModel, -15 ,50));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "exposionthe effect area "	,new Position(positionModel, -18 ,37));
			p.addMe(0.8f);
		}else if(trap.getName().equals("Sake"))
		{
			String name=trap.getName();
			p				=palavras.generateWord(this, ""+name			,new Position(positionModel, 40  ,135));
			p.addMe();
			p				=palavras.generateWord(this, "reduces enemies defenses" ,new Position(positionModel, -25 ,63));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, " by 50% inside the effects"	,new Position(positionModel, -25 ,50));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "area"	,new Position(positionModel, -18 ,37));
			p.addMe(0.8f);
		}else if(trap.getName().equals("magic seal"))
		{
			String name=trap.getName();
			p				=palavras.generateWord(this, ""+name			,new Position(positionModel, 10  ,135));
			p.addMe();
			p				=palavras.generateWord(this, "stuns enemy ghost and" ,new Position(positionModel, -15 ,63));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "demons for 5 seconds and"	,new Position(positionModel, -18 ,50));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "deals a small damage"	,new Position(positionModel, -15 ,37));
			p.addMe(0.8f);
			p				=palavras.generateWord(this, "inside effect area"	,new Position(positionModel, -15 ,25));
			p.addMe(0.8f);
		}
	}
	
	@Override
	public void update(float diff) {
		super.update(diff);
	}
	
	
	@Override
	public void receiveScreen(Screen subscreen)
	{
		((MessageScreen)subscreen).setFather(this);
		((MessageScreen)subscreen).setQuestion("not enough money");
		// The subscreen must be a MessageScreen, or the casts above throw ClassCastException. It
		// is then kept in this screen's subscreen list.
		this.getSubscreens().add(subscreen);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(super.onTouchEvent(event)){
			// Pixels are scaled to the 480 by 320 space with integer math and y is flipped so it
			// counts up from the bottom.
			xTouch=(int)event.getX()*480/OpenGLView.getInstance().getWidth();
			yTouch=320-(int)event.getY()*320/OpenGLView.getInstance().getHeight();
			if(btAdd.colision(xTouch, yTouch))
			{
				{
					// Plus wraps from 10 back to 1 instead of stopping, as in 9 -> 10 -> 1.
					numberBuy = numberBuy < 10 ? numberBuy + 1 : 1;
					// The old words are removed before new ones are generated, so the previous
					// count and cost are not left on screen.
					pnuberx.removeMe();
					pnuberx		=palavras.generateWord(this, numberBuy+"",new Position(positionModel, 57,  -10));
					pnuberx.addMe(0.9f);
					pcost.removeMe();
					pcost		=palavras.generateWord(this, "cost "+trap.getCost()*numberBuy,new Position(positionModel, 25,  10));
					pcost.addMe();
				}
			}
			if(btRemove.colision(xTouch, yTouch))
			{
				// Minus stops at 1, so the quantity never reaches 0 and a zero-cost purchase
				// cannot happen.
				if(numberBuy>1)
				{
					numberBuy--;
					pnuberx.removeMe();
					pnuberx		=palavras.generateWord(this, numberBuy+"",new Position(positionModel, 57,  -10));
					pnuberx.addMe(0.9f);
					pcost.removeMe();
					pcost		=palavras.generateWord(this, "cost "+trap.getCost()*numberBuy,new Position(positionModel, 25,  10));
					pcost.addMe();
				}
				
			}
			if(btYes.colision(xTouch, yTouch))
			{
				// Money must cover the whole total; with unit cost 30 and quantity 4 the player
				// needs at least 120, and there is no partial purchase.
				if(Controller.getInstance().getPlayer().getMyMoney()>=trap.getCost()*numberBuy)
				{
					Controller.getInstance().getPlayer().useMoney(trap.getCost()*numberBuy);
					
					// Each stored trap is a separate new Trap built from the template's screen,
					// floor, image, skill, duration, cost and position, not the template object
					// itself.
					for(int i=0;i<numberBuy;i++)
						Controller.getInstance().getPlayer().storeTrap(
							  new Trap(trap.getScreen(), 
									  trap.getFloor(),
									  trap.getIcon(), 
									  trap.getName(), 
									  trap.getImgParam().getXTex()	, 
									  trap.getImgParam().getYTex()	, 
									  trap.getImgParam().getWidthTex()  ,
									  trap.getImgParam().getHeightTex() , 
									  trap.getSkill(), 
									  trap.getDuration(), 
									  trap.getCost(),
									  trap.getPosition()));
					
					
					
					
					((TrapsScreen)father).setmoney();
					// Control returns to the father only after the charge, the stored traps and
					// the money refresh are all done.
					this.goBack();
				}
				else
				{
					
					// With too little money nothing is charged and the quantity is kept, so the
					// player can lower it and confirm again.
					OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
				}
				
			}
			if(BtNo.colision(xTouch, yTouch))
			{
				this.goBack();	
			}
			}
		// Always reports the event as not consumed.
		return false;
	}
	
	@Override
	public void goBack()
	{
		// The father becomes the active screen before this one is removed.
		Controller.actualScreen=(Screen)father;
		removeMe();
	}
}
