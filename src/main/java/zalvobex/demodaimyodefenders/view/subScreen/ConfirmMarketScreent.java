/*
 * Shows a dialog for buying a shop item in a chosen quantity and, on confirmation, charges the
 * player and stores one copy of the item per unit. The constructor makes this screen the active
 * one and draws the background. setInformation must run before any touch is handled, because it
 * creates the buttons and labels that onTouchEvent uses. The plus and minus buttons change the
 * quantity and redraw the number and cost labels. The yes button either completes the purchase and
 * returns to the father, or asks for a message sub-screen that receiveScreen fills with the fixed
 * text.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Item;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

public class ConfirmMarketScreent extends Screen {


	private Button BtNo;
	private Button btYes;
	private Button btAdd;
	private Button btRemove;
	private Component model;
	private Item item;
	/**
	 * Fetched once, when the screen is built; each purchase charges and stores into this player.
	 */
	private Player player = Controller.getInstance().getPlayer();
	private Position positionbackground = new Position(120, 60);
	/**
	 * Most widgets in setInformation are placed relative to this position.
	 */
	private Position positionModel = new Position(positionbackground, 40, 70);
	private GeradorDePalavras palavras = Controller.getInstance().getWordGen();
	
	private int xTouch = 0;
	private int yTouch = 0;
	/**
	 * Purchase quantity, kept between 1 and 10 by the touch handler; each cost label shows the
	 * item cost times this value.
	 */
	private int nunberBay = 1;

	private Component img;
	private Component background;
	private Palavra p;
	private Palavra pnuberx;
	private Palavra pcost;
	
	/**
	 * Setting Controller.actualScreen here makes this dialog the active screen as soon as it is
	 * created.
	 */
	public ConfirmMarketScreent(Screen father) {
		super(father);
		Controller.actualScreen = this;
		
		img = new Component(this);
		
		nunberBay = 1;
	
		// Empty placeholders keep these fields non-null until setInformation replaces them with
		// generated words.
		p= new Palavra(this);
		pnuberx = new Palavra(this);
		pcost= new Palavra(this);
		
	    background = new Component (this);
		background.setPosition(positionbackground);
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 54, 191, 76, 203 , 210 , 260);
		
	}

	/**
	 * Builds every widget that depends on the item, so it has to be called once before the first
	 * touch reaches onTouchEvent.
	 */
	public void setInformation(Item item){
		this.item = item;
		model = new Component(this);
		model.setPosition(positionModel);
		model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 219, 0, 120, 136);
		
		btAdd = new Button(this, new Position(positionModel,32,-15),2);
		btAdd.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 160, 240, 71, 33 , 20 , 20);
	
		btRemove = new Button(this, new Position(positionModel,75,-15),2);
		btRemove.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 228, 240, 73, 33 , 20 , 20);
		
		
		BtNo = new Button(this, new Position(positionbackground, 150, 5), 1);
		BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48 , 32 , 32);
		btYes= new Button(this, new Position(positionbackground, 25, 5), 1);
		btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46, 32 , 32);
		
		
		// The label text is the same in both branches; only its x offset differs, -10 for most
		// names and 5 for this one.
		if (item.getName().equals("Life Potion"))
		{
		p= palavras.generateWord(this, " "+item.getName(), new Position(positionModel, 5, 135));
		p.addMe();
		}
		else{
		p= palavras.generateWord(this, " "+item.getName(), new Position(positionModel, -10, 135));
		p.addMe();
		}
		
		
		img.setPosition(new Position(positionModel, 50, 76));
	    img.addMe(item.getIcon(),
				  item.getImgParam().getXTex(),
				  item.getImgParam().getYTex(),
				  item.getImgParam().getWidthTex(),
				  item.getImgParam().getHeightTex());
		
	   // With a quantity of 1 and an item cost of 50, the label reads "cost 50".
	   pcost= palavras.generateWord(this, "cost " +item.getCost()*nunberBay, new Position(positionModel,25, 10));
	   pcost.addMe();
	
	    pnuberx = palavras.generateWord(this,""+nunberBay, new Position(positionModel, 60, -15));
		pnuberx.addMe();
		
		// Two description lines at 0.8 scale are added when the name matches one of four item
		// names, and none are added otherwise; p is reused, so only the last line added stays
		// referenced.
		if(item.getName()=="Life Potion"){ 
			p= palavras.generateWord(this, " heals Daimyo's life in", new Position(positionModel, -10, 53));
			p.addMe(0.8f);
			p= palavras.generateWord(this, "20% of the total life.", new Position(positionModel, 0, 40));
			p.addMe(0.8f);	
		}
		if(item.getName()=="Improved Armor"){
			p= palavras.generateWord(this, "Increase the range of ", new Position(positionModel, -10, 53));
			p.addMe(0.8f);	
			p= palavras.generateWord(this, "a guard by 16", new Position(positionModel, 5, 40));
			p.addMe(0.8f);
			
					}
		if(item.getName()=="Improved Weapon"){ 
			p= palavras.generateWord(this, " Increase the attack power", new Position(positionModel, -25, 53));
			p.addMe(0.8f);	
			p= palavras.generateWord(this, "of a guard by 10%", new Position(positionModel,10, 40));
			p.addMe(0.8f);	
			}
		if(item.getName()=="Improved Shoes"){
			p= palavras.generateWord(this, " Increase the speed", new Position(positionModel,-5, 53));
			p.addMe(0.8f);	
			p= palavras.generateWord(this, " of a guard by 10%", new Position(positionModel, 0, 40));
			p.addMe(0.8f);	
		}
		
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);
	}

	@Override
	public void receiveScreen(Screen subscreen) {
		((MessageScreen) subscreen).setFather(this);
		((MessageScreen) subscreen).setQuestion("not enough money");
		// The requested message sub-screen is taken to be a MessageScreen; this screen becomes its
		// father so it returns here.
		this.getSubscreens().add(subscreen);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(super.onTouchEvent(event)){
			// map the touch to the 480x320 virtual screen, y counted from the bottom
			xTouch = 480*(int)event.getX()/OpenGLView.getInstance().getWidth();
			// Example: on a view 640 pixels high, a touch at y 160 gives 320 - 320*160/640 = 240.
			// The division is integer division, done after the coordinate is cast to int.
			yTouch = 320-(320*(int)event.getY()/OpenGLView.getInstance().getHeight());

			if (btAdd.colision(xTouch, yTouch)) {
				{
					// The plus button wraps around, so pressing it at 10 gives 1.
					nunberBay = nunberBay < 10 ? nunberBay + 1 : 1;
					// The old label is removed before a new one is generated, so the old and new
					// numbers are not drawn on top of each other.
					pnuberx.removeMe();
					pnuberx = palavras.generateWord(this,""+nunberBay, new Position(positionModel, 60, -15));
					pnuberx.addMe();
					pcost.removeMe();
					pcost= palavras.generateWord(this, "cost " +item.getCost()*nunberBay, new Position(positionModel,25, 10));
				    pcost.addMe();
							
				}

			}
			
			if (btRemove.colision(xTouch, yTouch)) {
				// The minus button stops at 1 and does not wrap.
				if (nunberBay > 1) {
					nunberBay--;
					pnuberx.removeMe();
					pnuberx = palavras.generateWord(this,""+nunberBay, new Position(positionModel, 60, -15));
					pnuberx.addMe();
					pcost.removeMe();
					pcost= palavras.generateWord(this, "cost " +item.getCost()*nunberBay, new Position(positionModel,25, 10));
				    pcost.addMe();
				}

			}
			
			if(btYes.colision(xTouch, yTouch)){
				// The whole order is checked up front: a cost of 30 with a quantity of 3 needs at
				// least 90 money.
				if(player.getMyMoney()>= item.getCost()*nunberBay){
					// Each unit is charged on its own and stored as a new Item built from the
					// shown item's fields, with this screen as its screen.
					for(int i=0; i<nunberBay; i++){
						player.useMoney(item.getCost());
						
						player.storeItem(new Item(this, item.getIcon(),
								                       item.getImgParam().getXTex(),
								                       item.getImgParam().getYTex(),
								                       item.getImgParam().getWidthTex(),
								                       item.getImgParam().getHeightTex(),
								                       item.getName(),
								                       item.getAttackPower(),
								                       item.getAttackSpeed(),
								                       item.getAttackRange(),
								                       item.getLife(),
								                       item.getCost(),
								                       item.getPosition()));
						
					}
					((MarketScreen)father).setmoney();
					// The father is taken to be a MarketScreen, and its money display is refreshed
					// before this dialog closes.
					goBack();
				}else{
					// receiveScreen below sets the "not enough money" text on the requested
					// sub-screen.
					OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
				}
				
			}
			
			if(BtNo.colision(xTouch, yTouch)){
				goBack();
				// Returns immediately, so no further button is tested after the dialog closes.
				return false;
			}

		}
		// Every path returns false.
		return false;
	}

	@Override
	public void goBack() {
		// The father becomes the active screen before this dialog removes itself.
		Controller.actualScreen = (Screen) father;
		removeMe();
	}
}
