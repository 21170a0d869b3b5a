/*
 * Shows a confirmation panel for training a guard. The constructor draws the background.
 * setInformation fills the panel with the guard's name, stats, contract bonuses, skill levels,
 * portrait and cost, and onTouchEvent handles the yes and no buttons. setInformation must run
 * before any touch reaches onTouchEvent, because the buttons and the guard are assigned only
 * there. Confirming with enough money spends the cost, upgrades the guard and makes the father
 * BattleGameScreen reset its info; with too little money a message subscreen is requested, which
 * receiveScreen labels. Both exits set the father's inTraining flag, so the father must be a
 * BattleGameScreen or the casts throw.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.view.MotionEvent;

import java.util.List;

import zalvobex.demodaimyodefenders.beans.Button;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Contract;
import zalvobex.demodaimyodefenders.beans.FuckingColor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.Screen;

public class ConfirmTraining extends Screen{
	Button BtNo;
	Button btYes;
	Component img;
	/**
	 * The player is fetched once when the screen is built, and the yes button charges this same
	 * object.
	 */
	Player player =Controller.getInstance().getPlayer();
	Position positionbackground=new Position(120, 60);	
	Position positionModel		=new Position(positionbackground,  10,   5);
	GeradorDePalavras palavras=new GeradorDePalavras();
	Palavra p				;
	Palavra patk			;
	Palavra  pspd			;
	Palavra  prng			;
	Palavra pcost			;
	/**
	 * Holds the last touch in a 480 by 320 virtual space with y counting up from the bottom.
	 */
	int xTouch=0,yTouch=0;
Guards guards;
	Screen screen;
	Component model;
	
	
	
	
	
	Component background;
	
	public ConfirmTraining(Screen screen) {
		super(screen);
		img=new Component(this);
		p			=new Palavra(this);
		patk		=new Palavra(this);
		pspd		=new Palavra(this);
		prng		=new Palavra(this);
		pcost       =new Palavra(this);
		background	=new Component(this);
		background.setPosition(positionbackground);
		background.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",54,191,76,203,160,260);
	}
	
	public void setInformation(Guards guard)
	{
		this.guards=guard;
		model=new Component(this);
		model.setPosition(new Position(positionbackground,20f,120));
		model.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",97,93,121,92);
		
		
		BtNo=new Button(this,new Position(positionbackground, 100,  5),1);
		BtNo.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",267, 140, 50, 48 ,32,32);
		btYes=new Button(this,new Position(positionbackground, 20,  5),1);
		btYes.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",324, 140, 45, 46,32,32);

		String name=guards.getName();
		// p is reused for every stat word, so only the latest reference is kept, while each word
		// stays shown through its own addMe call.
		p				=palavras.generateWord(this, ""+name			,new Position(positionModel, 30  ,205));
		p.addMe(0.8f);
		p				=palavras.generateWord(this, ""+guards.getAttackPower(),new Position(positionModel, 40  ,178));
		p.addMe();
		p				=palavras.generateWord(this, ""+guards.getAttackSpeed(),new Position(positionModel, 40  ,160));
		p.addMe();
		p				=palavras.generateWord(this, ""+guards.getAttackRange (),new Position(positionModel, 40  ,140));
		p.addMe();
		
		
		//effect of contracts
		int bonusP=0;
		int bonusS=0;
		int bonusR=0;
		
		// Skill bonuses start at 1, and each contract adds one more plus its own skill bonus, so
		// one contract with bonusMainSkillLevel 2 gives 1 + 3 = 4.
		int bonusMS=1;
		int bonusSS=1;
		
		// The base bonus needs an exact, case-sensitive name match; any other name leaves all
		// three bonuses at 0. The int cast truncates fractional factors, so a level 3 samurai gets
		// (int)16.5 = 16 attack.
		if(name.equals("samurai"))
		{
			bonusP=(int)(5.5*guards.getLevel());
			bonusS=15;
			bonusR=5;
			
		}
		else if(name.equals("monk"))
		{
			bonusP=5* guards.getLevel();
			bonusS=15;
			bonusR=8;
		}
		else if(name.equals("archer"))
		{
			
			bonusP=(int)(3.65* guards.getLevel());
			bonusS=15;
			bonusR=15;
			
		}
		else if(name.equals("ninja"))
		{
			bonusP=(int)(3.15* guards.getLevel());
			bonusS=25;
			bonusR=5;
			
		}
		else if(name.equals("shrine maiden"))
		{
			bonusP=(int)(3.45* guards.getLevel());
			bonusS=20;
			bonusR=10;
			
		}
		else if(name.equals("shinto priest"))
		{
			bonusP=4*guards.getLevel();
			bonusS=10;
			bonusR=15;
			
		}
		else if(name.equals("alchemist"))
		{
			bonusP=3*guards.getLevel();
			bonusS=10;
			bonusR=5;
		}
		
		List<Contract> contracts=Controller.getInstance().getPlayer().getGuardsContracts(guards.getName());
		for(Contract contract:contracts)
		{
			// Each contract scales the attack bonus by its percentage with integer division, so 16
			// with bonusAtk 150 becomes 24, and several contracts apply one after another. Speed
			// and range bonuses simply add up.
			bonusP=contract.bonusAtk*bonusP/100;
			bonusS=bonusS+contract.bonusSpd;
			bonusR=bonusR+contract.bonusRng;
			
			bonusMS=bonusMS+(1+contract.bonusMainSkillLevel);
			bonusSS=bonusSS+(1+contract.bonusSubSkillLevel);
		}
		// Bonuses are drawn in blue at x 65, to the right of the base stat on the same row (178
		// attack, 160 speed, 140 range).
		patk		=palavras.generateWord(this, "+"+bonusP			,new Position(positionModel, 65  ,178));
		patk.setColor(new FuckingColor(0f, 0f, 1f, 1f));
		patk.addMe();
		pspd		=palavras.generateWord(this, "+"+bonusS		,new Position(positionModel, 65  ,160));
		pspd.setColor(new FuckingColor(0f, 0f, 1f, 1f));
		pspd.addMe();
		prng		=palavras.generateWord(this, "+"+bonusR		,new Position(positionModel, 65  ,140));
		prng.setColor(new FuckingColor(0f, 0f, 1f, 1f));
		prng.addMe();

		if(guards.getMainSkill()!=null)
		{
		// The shown skill level is the guard's own level plus the contract skill bonus, so level 2
		// with bonusMS 4 shows "(6)".
		p				=palavras.generateWord(this, ""+guards.getMainSkill().getName()+"("+(bonusMS+guards.getMainSkill().getNivel())+")"			,new Position(positionModel, 17  ,108));
		p.addMe();
		}
		if(guards.getSubSkill()!=null){
		p				=palavras.generateWord(this, ""+guards.getSubSkill ().getName()+"("+(bonusSS+guards.getSubSkill ().getNivel())+")"		,new Position(positionModel, 17  ,98));
		p.addMe();
		}
		// Monk and samurai portraits sit further left, at x 95 instead of 108; the sprite settings
		// are the same in both branches.
		if(guards.getName().equals("monk")||guards.getName().equals("samurai"))
		{
			img.setSpriteCol(4);
			img.setSpriteLin(4);
			img.setSprite(11);
			img.setPosition(new Position(positionbackground,95  ,152));
			img.addMe(guards.getImage(),guards.getImgParam().getXTex(),guards.getImgParam().getYTex(),guards.getImgParam().getWidthTex() ,guards.getImgParam().getHeightTex());
		}
		else
		{
			//square from img
			img.setSpriteCol(4);
			img.setSpriteLin(4);
			img.setSprite(11);
			img.setPosition(new Position(positionbackground, 108,152));
			img.addMe(guards.getImage(),guards.getImgParam().getXTex(),guards.getImgParam().getYTex(),guards.getImgParam().getWidthTex() ,guards.getImgParam().getHeightTex());
		}
		
		pcost		=palavras.generateWord(this, "cost "+guards.getCost(),new Position(positionModel, 28  ,55));
		pcost.addMe();
	}
	
	@Override
	public void update(float diff) {
		super.update(diff);
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(super.onTouchEvent(event)){
			// Raw pixels are mapped to the 480 by 320 space with integer math and y is flipped, so
			// a tap at y 0 gives yTouch 320 on any screen height.
			xTouch=(int)event.getX()*480/OpenGLView.getInstance().getWidth();
			yTouch=320-(int)event.getY()*320/OpenGLView.getInstance().getHeight();
			
		if(btYes.colision(xTouch, yTouch))
		{
			// Money is spent only when it covers the full cost; otherwise nothing changes and a
			// message subscreen is requested.
			if(player.getMyMoney()>=guards.getCost())
			{
				player.useMoney(guards.getCost());
				guards.upgrade();
				((BattleGameScreen)father).resetInfo();
				((BattleGameScreen)father).inTraining=true;
				removeMe();	
			}
			else
			{
				OpenGLView.getInstance().requestSubScreen(this, OpenGLRenderer.SubScreenMessage);
			}
			
		}
		if(BtNo.colision(xTouch, yTouch))
		{
			((BattleGameScreen)father).inTraining=true;
			goBack();
		}
		}
		// Returns false no matter what was touched.
		return false;
	}

	
	@Override
	public void goBack() {
		// The father becomes the active screen again before this one is removed.
		Controller.actualScreen = (Screen) father;
		removeMe();
	}

	@Override
	public void receiveScreen(Screen subscreen)
	{
		((MessageScreen)subscreen).setFather(this);
		((MessageScreen)subscreen).setQuestion("not enough money");
		this.getSubscreens().add(subscreen);
	}
}
