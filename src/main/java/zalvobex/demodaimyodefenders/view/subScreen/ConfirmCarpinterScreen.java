/*
 * Shows the details of one castle floor type chosen on a Carpinter screen and lets the player buy
 * it, preview its map or cancel. The constructor builds the background and a zoom subscreen, then
 * setInformation builds the buttons, stat labels, cost and picture for the chosen index, so it has
 * to run before touches reach the button checks. onTouchEvent converts touches to a 480x320 space
 * and then does one of three things. A tap on the picture toggles the map preview through the zoom
 * flag it shares with the zoom subscreen. Yes charges the player, adds a Floor built from
 * maps[index] and returns to the parent. A failed buy stores a message in msn, which receiveScreen
 * hands to a MessageScreen.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * 
 * Tela de compra de items do Carpinter.
 *
 */
public class ConfirmCarpinterScreen extends Screen{

	
	/**
	 * Anchor for the whole panel; the model position and both buttons are built from it.
	 */
	private Position positionbackground = new Position (120, 60);
	/**
	 * Built from positionbackground with 40, 80; every stat label, the cost line, the title and
	 * the picture in setInformation are positioned from this one.
	 */
	private Position positionModel = new Position(positionbackground, 40, 80);
	private Component model;
	private Button BtNo, btYes;
	private GeradorDePalavras palavras;
	/**
	 * Field initializers run after super(screen) and before the constructor body, in textual
	 * order, so the Controller must already hold a player when this screen is created, and player
	 * is set before numberFloor reads it.
	 */
	private Player player = Controller.getInstance().getPlayer();
	
	private String msn;
	private int xTouch = 0, yTouch = 0, index;
	/**
	 * Fixed at construction to the castle's floor count minus 2, the same value as imposto.
	 * Purchases are allowed while it is below 7, so a castle with 8 floors (8 - 2 = 6) can still
	 * buy one, while one with 9 floors (9 - 2 = 7) gets the height message.
	 */
	private int numberFloor = player.getCastle().totalFloors()-2;
	/**
	 * Base prices per floor type, each multiplied by imposto for both display and charging; by
	 * index: 0 tea room 3000, 1 kitchen 2500, 2 unfinished room 3000, 3 meditation 4000, 4 storage
	 * 2500, 5 office 4000, 6 guards 3000.
	 */
	int cozinha = 2500, cha = 3000, struturas = 3000, meditacao = 4000, porao = 2500, salag = 4000, guards = 3000;
	/**
	 * Map files in the same order as setInformation's index; an entry is loaded for the zoom
	 * preview and used to build the purchased Floor, so a new floor type needs an entry at the
	 * matching position.
	 */
	private String[] maps = {"mp_fancy.tmd","mp_kitchen.tmd","mp_empty.tmd","mp_meditation.tmd","mp_storage.tmd","mp_big.tmd","mp_guards.tmd"};
	/**
	 * True while the map preview is shown; set by onTouchEvent here and cleared by the zoom
	 * subscreen's handler, which reads the same field.
	 */
	boolean zoom = false;
	/**
	 * Price multiplier: floor count minus 2 at construction. With 4 floors it is 2, so the kitchen
	 * shows and charges 2500 * 2 = 5000.
	 */
	int imposto;
	private Component img;
	private Palavra p,pcost;
	private Component background;
	EventScriptsScreen zoomScreen;

	/**
	 * Construtor da classe.
	 */
	public ConfirmCarpinterScreen(Screen screen) {
		super(screen);
		// Makes this the current screen; goBack hands that role back to father.
		Controller.actualScreen = this;
		palavras = Controller.getInstance().getWordGen();
		imposto = Controller.getInstance().getPlayer().getCastle().totalFloors()-2;
        

		img = new Component(this);
		p = new Palavra(this);
		pcost = new Palavra(this);
		
		background = new Component(this);
		background.setPosition(positionbackground);
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",54, 191, 76, 203, 210,260);
		
		//Criando a tela de zoom do mapa
		try {
			// The anonymous subclass reads the outer zoom flag. On a touch while the preview is up
			// it clears zoom, adds srcRemoveBg to its scene and returns false; otherwise zoom is
			// already false at the return, so the ternary yields true.
			zoomScreen = new EventScriptsScreen(this){
				@Override
				public boolean onTouchEvent(MotionEvent event) {
					super.onTouchEvent(event);
					boolean z = false;
					if (zoom==true){
						zoom = !zoom;
						zoomScreen.getScene().add(zoomScreen.srcRemoveBg);
						return false;
					}
					//desativa a action se nao tiver sido efetuada
					return zoom==false?true:z;
				}
			};		
			// Registered as a subscreen of this screen; if building it throws, the stack trace is
			// printed and zoomScreen stays null.
			getSubscreens().add(zoomScreen);	
		} 
		catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Muda a o indice e atualiza a tela
	 * @param object indice que indica o botao clicado
	 */
	public void setInformation(int object) {
		// Kept for onTouchEvent, which uses it to pick the price, the maps entry and the preview;
		// values 0 to 6 match the seven entries of maps.
		index = object;
		
		model = new Component(this);
		model.setPosition(positionModel);
		model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",219, 0, 120, 136);
		
		// The Yes and No buttons exist only after this call, and onTouchEvent calls colision on
		// both, so touches must not be handled before setInformation runs.
		BtNo = new Button(this,new Position(positionbackground,150,5),1);
		BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 267, 140, 50, 48,32, 32);
		
		btYes = new Button(this,new Position(positionbackground,25,5),1);
		btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 324, 140, 45, 46,32,32);
		
		//Mudando o modelo de acordo com o botao selecionado da tela anterior
		if(index == 0){
			
			// Each stat line reuses p, so only the last generated word stays referenced; the rows
			// step down by 12 from y 60 to 0, the cost sits at -24 and the title at 25 + 112 =
			// 137.
			p = palavras.generateWord(this, "Floor Bonus :", new Position(positionModel,10,60));
			p.addMe(0.8f);
			p = palavras.generateWord(this, "Unt + 1", new Position(positionModel,30,48));
			p.addMe(0.8f);
			p = palavras.generateWord(this, "ATK + 0% ", new Position(positionModel,30,36));
			p.addMe(0.8f);
			p = palavras.generateWord(this, "SPD + 5% ", new Position(positionModel,30,24));
			p.addMe(0.8f);
			p = palavras.generateWord(this, "RNG + 2%", new Position(positionModel,30,12));
			p.addMe(0.8f);
			p = palavras.generateWord(this, "Size 7x6", new Position(positionModel,30,0));
			p.addMe(0.8f);
			
			// The figure shown is the same product onTouchEvent compares with the player's money
			// and then charges.
			pcost = palavras.generateWord(this, "cost "+(cha*imposto), new Position(positionModel,18,-24));
			pcost.addMe();
			
			// img is created once in the constructor and only positioned and given its picture
			// here; onTouchEvent tests taps on it to open the map preview.
			img.setPosition(new Position(positionModel,40,72));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 464, 414, 50, 50);
		
			p = palavras.generateWord(this, "tea room", new Position(positionModel,20,25+112));
			p.addMe();
		}
		else if(index == 1){
			
			p = palavras.generateWord(this, "Floor Bonus:", new Position(positionModel,10,60));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Unt + 0", new Position(positionModel,30,48));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "ATK + 5% ", new Position(positionModel,30,36));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "SPD + 2% ", new Position(positionModel,30,24));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "RNG + 0%", new Position(positionModel,30,12));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Size 8x7", new Position(positionModel,30,0));
			p.addMe(0.8f);
			
			pcost = palavras.generateWord(this, "cost "+(cozinha*imposto), new Position(positionModel,18,-24));
			pcost.addMe();
			
			img.setPosition(new Position(positionModel,40,72));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 464, 363, 50, 50);
			
			p = palavras.generateWord(this, "kitchen", new Position(positionModel,25,25+112));
			p.addMe();
		}
		else if(index == 2){
			
			p = palavras.generateWord(this, "Floor Bonus :", new Position(positionModel,10,60));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "UNT + 0", new Position(positionModel,30,48));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "ATK + 0% ", new Position(positionModel,30,36));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "SPD + 0% ", new Position(positionModel,30,24));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "RNG + 0%", new Position(positionModel,30,12));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Size 9x8", new Position(positionModel,30,0));
			p.addMe(0.8f);
			
			pcost = palavras.generateWord(this, "cost "+(struturas*imposto), new Position(positionModel,18,-24));
			pcost.addMe();
			
			img.setPosition(new Position(positionModel,40,72));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 361, 363, 50, 50);
			
			p = palavras.generateWord(this, "Unfinished Room", new Position(positionModel,-10,25+112));
			p.addMe();
		}
		else if(index == 3){
			
			p = palavras.generateWord(this, "Floor Bonus :", new Position(positionModel,10,60));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Unt + 0", new Position(positionModel,30,48));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "ATK + 1% ", new Position(positionModel,30,36));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "SPD + 1% ", new Position(positionModel,30,24));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "RNG + 8%", new Position(positionModel,30,12));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Size 7x8", new Position(positionModel,30,0));
			p.addMe(0.8f);
			
			pcost = palavras.generateWord(this, "cost "+(meditacao*imposto), new Position(positionModel,18,-24));
			pcost.addMe();
			
			img.setPosition(new Position(positionModel,40,72));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 361, 311, 50, 50);
	
			p = palavras.generateWord(this, "Meditation Room", new Position(positionModel,-10,25+112));
			p.addMe();
		}		
		else if(index == 4){
			
			p = palavras.generateWord(this, "Floor Bonus :", new Position(positionModel,10,60));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Unt + 0", new Position(positionModel,30,48));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "ATK + 3% ", new Position(positionModel,30,36));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "SPD + 2% ", new Position(positionModel,30,24));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "RNG + 0%", new Position(positionModel,30,12));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Size 4x5", new Position(positionModel,30,0));
			p.addMe(0.8f);
			
			pcost = palavras.generateWord(this, "cost "+(porao*imposto), new Position(positionModel,18,-24));
			pcost.addMe();
			
			img.setPosition(new Position(positionModel,40,72));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 412, 310, 50, 50);
			
			p = palavras.generateWord(this, "storage room", new Position(positionModel,10,25+112));
			p.addMe();
		}		
		else if(index == 5){
			
			p = palavras.generateWord(this, "Floor Bonus :", new Position(positionModel,10,60));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Unt + 2", new Position(positionModel,30,48));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "ATK + 3% ", new Position(positionModel,30,36));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "SPD + 3% ", new Position(positionModel,30,24));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "RNG + 3%", new Position(positionModel,30,12));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Size 8x7", new Position(positionModel,30,0));
			p.addMe(0.8f);
			
			pcost = palavras.generateWord(this, "cost "+(salag*imposto), new Position(positionModel,18,-24));
			pcost.addMe();
			
			img.setPosition(new Position(positionModel,40,72));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 462, 310, 51,51);
			
			p = palavras.generateWord(this, "Office", new Position(positionModel,30,25+112));
			p.addMe();
		}
		else if(index == 6){
			
			p = palavras.generateWord(this, "Floor Bonus :", new Position(positionModel,10,60));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Unt + 5", new Position(positionModel,30,48));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "ATK + 2% ", new Position(positionModel,30,36));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "SPD + 0% ", new Position(positionModel,30,24));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "RNG + 0%", new Position(positionModel,30,12));
			p.addMe(0.8f);
			
			p = palavras.generateWord(this, "Size 10x9", new Position(positionModel,30,0));
			p.addMe(0.8f);
			
			pcost = palavras.generateWord(this, "cost "+(guards*imposto), new Position(positionModel,18,-24));
			pcost.addMe();
			
			img.setPosition(new Position(positionModel,40,72));
			img.addMe("/zalvobex/demodaimyodefenders/imgs/grupo_img1.png", 412, 363, 50, 50);
		
			p = palavras.generateWord(this, "guards room", new Position(positionModel,10,25+112));
			p.addMe();
		}
	}

	/**
	 * Metodo update herdado da classe Screen.
	 */
	public void update(float diff) {
		super.update(diff);
	}
	
	
	/**
	 * Metodo receiveScreen, usado para receber uma tela do tipo MessageScreen (Tela de aviso).
	 */
	public void receiveScreen(Screen subscreen) {
		
		((MessageScreen) subscreen).setFather(this);
		((MessageScreen) subscreen).setQuestion(msn);
		// The subscreen is cast to MessageScreen above, so any other Screen type throws
		// ClassCastException; its question is whatever msn holds when this runs.
		getSubscreens().add(subscreen);
	}
	
	/**
	 * Metodo responsavel por receber as coordenadas do toque. Na existencia de uma intersecao, a compra e realizada.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		if (super.onTouchEvent(event))
		{			
			// Converts the touch to a 480x320 space with y pointing up. The cast applies to getX
			// alone, then integer math follows: on a 960-wide view, x 300.7 gives 300 * 480 / 960
			// = 150; on a 640-high view, y 100 gives 320 - 100 * 320 / 640 = 270.
			xTouch = (int) event.getX()* 480/OpenGLView.getInstance().getWidth();
			yTouch = 320 - (int) event.getY()* 320/OpenGLView.getInstance().getHeight();
			
			
			// The picture is tested first, so a tap on it only toggles the preview and returns
			// without reaching the buttons.
			if(img.colisionNoSound(xTouch,yTouch))
			{
				//Ativando o zoom
				if (zoom == false){
					zoom = !zoom;
					// Loads the current index's map file into the zoom subscreen's scene at 100,
					// 20; that subscreen's handler takes it down with srcRemoveBg on the next
					// touch.
					zoomScreen.getScene().add(zoomScreen.srcLoadBg(maps[index], 100, 20));
				}
				return false;	
			}
			else if (btYes.colision(xTouch, yTouch))
			{
				// One block per index, identical except for the price field and the maps entry;
				// the ifs are separate, but index holds a single value, so at most one block runs.
				if(index == 0)
				{
					// Buys only when the player's money covers the price and numberFloor is below
					// 7; when numberFloor is exactly 7 the height message is chosen, otherwise the
					// money message.
					if (player.getMyMoney() >= cha*imposto && numberFloor < 7)
					{
						//Adicionando o andar
						player.useMoney(cha*imposto);
						// All seven blocks pass 8, 8 and Position(90, 40); only the maps entry
						// changes with the index.
						Floor newFloor = new Floor(this);
						newFloor.inicializaFloor(player.getCastle(), maps[0], 8, 8, new Position(90,40));
						// After the floor is added, the parent is cast to CarpinterScreen to
						// refresh its money display and set confiCompra, so this screen must be
						// opened from one.
						player.getCastle().addFloor(newFloor);
						((CarpinterScreen)father).setmoney();
						((CarpinterScreen)father).confiCompra = true;
						goBack();
					} 
					else if (numberFloor == 7)
					{
						// Requests the message subscreen and sets msn, the text receiveScreen
						// passes on as its question.
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						msn = "Maximum height reached.You can not build any more floors";
					}
					else
					{
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						msn = "not enough money";
					}
				}
				if(index == 1)
				{
					if (player.getMyMoney()>=cozinha*imposto && numberFloor < 7)
					{
						//Adicionando o andar
						player.useMoney(cozinha*imposto);
						Floor newFloor = new Floor(this);
						newFloor.inicializaFloor(player.getCastle(), maps[1], 8, 8, new Position(90,40));
						player.getCastle().addFloor(newFloor);
						((CarpinterScreen)father).setmoney();
						((CarpinterScreen)father).confiCompra = true;
						goBack();
					} 
					else if (numberFloor == 7)
					{
						msn = "Maximum height reached.You can not build any more floors";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
					}
					else
					{
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						msn = "not enough money";
					}
				}
				if(index == 2)
				{
					if (player.getMyMoney()>=struturas*imposto && numberFloor < 7)
					{
						//Adicionando o andar
						player.useMoney(struturas*imposto);
						Floor newFloor = new Floor(this);
						newFloor.inicializaFloor(player.getCastle(), maps[2], 8, 8, new Position(90,40));
						player.getCastle().addFloor(newFloor);
						((CarpinterScreen)father).setmoney();
						((CarpinterScreen)father).confiCompra = true;
						goBack();
					} 
					else if (numberFloor == 7)
					{
						msn = "Maximum height reached.You can not build any more floors";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
					}
					else
					{
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						msn = "not enough money";
					}
				}
				if(index == 3)
				{
					if (player.getMyMoney()>=meditacao*imposto && numberFloor < 7)
					{
						//Adicionando o andar
						player.useMoney(meditacao*imposto);
						Floor newFloor = new Floor(this);
						newFloor.inicializaFloor(player.getCastle(), maps[3], 8, 8, new Position(90,40));
						player.getCastle().addFloor(newFloor);
						((CarpinterScreen)father).setmoney();
						((CarpinterScreen)father).confiCompra = true;
						goBack();
					} 
					else if (numberFloor == 7)
					{
						msn = "Maximum height reached.You can not build any more floors";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
					}
					else
					{
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						msn = "not enough money";
					}
				}
				if(index == 4)
				{
					if (player.getMyMoney()>=porao*imposto && numberFloor < 7)
					{
						//Adicionando o andar
						player.useMoney(porao*imposto);
						Floor newFloor = new Floor(this);
						newFloor.inicializaFloor(player.getCastle(), maps[4], 8, 8, new Position(90,40));
						player.getCastle().addFloor(newFloor);
						((CarpinterScreen)father).setmoney();
						((CarpinterScreen)father).confiCompra = true;
						goBack();
					} 
					else if (numberFloor == 7)
					{
						msn = "Maximum height reached.You can not build any more floors";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
					}
					else
					{
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						msn = "not enough money";
					}
				}
				if(index == 5)
				{
					if (player.getMyMoney()>=salag*imposto && numberFloor < 7)
					{
						//Adicionando o andar
						player.useMoney(salag*imposto);
						Floor newFloor = new Floor(this);
						newFloor.inicializaFloor(player.getCastle(), maps[5], 8, 8, new Position(90,40));
						player.getCastle().addFloor(newFloor);
						((CarpinterScreen)father).setmoney();
						((CarpinterScreen)father).confiCompra = true;
						goBack();
					} 
					else if (numberFloor == 7)
					{
						msn = "Maximum height reached.You can not build any more floors";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
					}
					else
					{
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						msn = "not enough money";
					}
				}
				if(index == 6)
				{
					if (player.getMyMoney()>=guards*imposto && numberFloor < 7)
					{
						//Adicionando o andar
						player.useMoney(guards*imposto);
						Floor newFloor = new Floor(this);
						newFloor.inicializaFloor(player.getCastle(), maps[6], 8, 8, new Position(90,40));
						player.getCastle().addFloor(newFloor);
						((CarpinterScreen)father).setmoney();
						((CarpinterScreen)father).confiCompra = true;
						goBack();
					} 
					else if (numberFloor == 7)
					{
						msn = "Maximum height reached.You can not build any more floors";
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
					}
					else
					{
						OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
						msn = "not enough money";
					}
				}
			}
		}
		// Checked outside the super.onTouchEvent block, against the last converted coordinates,
		// which are 0, 0 before any conversion.
		if (BtNo.colision(xTouch, yTouch)){
			goBack();
		}
		// Returns false whichever branch ran.
		return false;
	}
	
	/**
	 * Metodo goBack, responsavel por ir para a tela do Carpinter e remover esta tela.
	 */
	public void goBack() {
		// Hands the current screen back to the parent before removeMe detaches this one.
		Controller.actualScreen = (Screen) father;
		removeMe();
	}
}
