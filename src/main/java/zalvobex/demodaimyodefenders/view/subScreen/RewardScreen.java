/*
 * Shows the end-of-chapter reward sheet, then pays the player and moves on to the next chapter.
 * The constructor plays the victory sound and builds the scroll, the paper and seven grade images.
 * After that, update drives a timed state machine: it unrolls the paper, writes the labels, lays
 * out one plate per defeated enemy type, then counts each kill's reward into the money label while
 * sending a star toward the grade. Each star's script, arriveStar, swaps the grade image and bonus
 * label as the star count passes fixed thresholds. Any touch calls goBack, which pays through
 * fastCalcBonus, loads the next level, returns to the parent screen and saves.
 */
package zalvobex.demodaimyodefenders.view.subScreen;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import zalvobex.demodaimyodefenders.R;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.EnemyRotatingPlate;
import zalvobex.demodaimyodefenders.beans.FuckingColor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Palavra;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.RewardStar;
import zalvobex.demodaimyodefenders.beans.Script;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.core.Rewards;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.Screen;

public class RewardScreen extends Screen
{
	private Position positionScroll = new Position(60,80);
	private Position positionPaper = new Position(100,90);
	private FuckingColor red= new FuckingColor(1,0,0,1);
	private FuckingColor yellow= new FuckingColor(0,0,.2f,1);
	/**
	 * Single timer shared by every state; states 2 and 3 reset it to 0, while the change from
	 * state 3 to 4 leaves it as it is.
	 */
	private float cont=0;
	private int totalkillcounter=0;
	/**
	 * Index of the next kill to count within the current enemy type's list in state 4; it goes
	 * back to 0 when a type is finished.
	 */
	private int killcounter=0;
	/**
	 * Stage of the update state machine, 0 to 6; state 6 matches no case, so from then on update
	 * does nothing beyond super.update.
	 */
	private int state=0;

	private int money =0;
	/**
	 * xx is the plate column (0 to 6), yy the row's y offset (90, then 55), and xn the enemy type
	 * index out of 13. States 2 and 4 both walk this same path.
	 */
	int xx=0;
	int yy=90;
	int xn=0;
	int bonus=0;
	private Component coinMoney, coinBonus;
	/**
	 * All seven share one position beside the Grade label, so changing currentGrade swaps the
	 * image in place.
	 */
	Component[] grades = new Component[7];
	Component currentGrade;
	Screen thisScreen=this;
	
	private Palavra  wrd_reward, wrd_enemies, wrd_kills, wrd_time, wrd_time_number, wrd_score, wrd_enemy_numV, wrd_money, wrd_money_value, wrd_bonus,wrd_bonus_value;
	private Script arriveStar = new Script()
	{
		
		@Override
		public void execute()
		{
			// This script is given to every RewardStar made in state 4, and each run adds one to
			// totalkillcounter. The checks are separate ifs. With totalEnemies 20, the grade steps
			// at 10, 13, 15, 17, 19 and 20 runs and shows bonus 10, 25, 50, 85, 135 and 200. A
			// threshold at or below zero is never hit, because the counter is at least 1.
			totalkillcounter++;
			
			// The shown values match the tiers in fastCalcBonus. When the count ends equal to the
			// kills, the last bonus shown is the one goBack pays. Each step removes the old label
			// before generating a new one at the same spot.
			if(totalkillcounter == resultados.totalEnemies-10){
				currentGrade.removeMe();
				currentGrade=grades[1];
				grades[1].addMe("/zalvobex/demodaimyodefenders/imgs/interface.png");
				bonus=10;
				wrd_bonus_value.removeMe();
				wrd_bonus_value=escrita.generateWord(thisScreen, ""+bonus, new Position(positionPaper,105,20));
				wrd_bonus_value.setColor(yellow);
				wrd_bonus_value.addMe(.8f);
			}
			if(totalkillcounter == resultados.totalEnemies-7){
				currentGrade.removeMe();
				currentGrade=grades[2];
				grades[2].addMe("/zalvobex/demodaimyodefenders/imgs/interface.png");
				bonus=25;
				wrd_bonus_value.removeMe();
				wrd_bonus_value=escrita.generateWord(thisScreen, ""+bonus, new Position(positionPaper,105,20));
				wrd_bonus_value.setColor(yellow);
				wrd_bonus_value.addMe(.8f);
			}
			if(totalkillcounter == resultados.totalEnemies-5){
				currentGrade.removeMe();
				currentGrade=grades[3];
				grades[3].addMe("/zalvobex/demodaimyodefenders/imgs/interface.png");
				bonus=50;
				wrd_bonus_value.removeMe();
				wrd_bonus_value=escrita.generateWord(thisScreen, ""+bonus, new Position(positionPaper,105,20));
				wrd_bonus_value.setColor(yellow);
				wrd_bonus_value.addMe(.8f);
			}if(totalkillcounter == resultados.totalEnemies-3){
				currentGrade.removeMe();
				currentGrade=grades[4];
				grades[4].addMe("/zalvobex/demodaimyodefenders/imgs/interface.png");
				bonus=85;
				wrd_bonus_value.removeMe();
				wrd_bonus_value=escrita.generateWord(thisScreen, ""+bonus, new Position(positionPaper,105,20));
				wrd_bonus_value.setColor(yellow);
				wrd_bonus_value.addMe(.8f);
			}if(totalkillcounter == resultados.totalEnemies-1){
				currentGrade.removeMe();
				currentGrade=grades[5];
				grades[5].addMe("/zalvobex/demodaimyodefenders/imgs/interface.png");
				bonus=135;
				wrd_bonus_value.removeMe();
				wrd_bonus_value=escrita.generateWord(thisScreen, ""+bonus, new Position(positionPaper,105,20));
				wrd_bonus_value.setColor(yellow);
				wrd_bonus_value.addMe(.8f);
			}if(totalkillcounter == resultados.totalEnemies){
				currentGrade.removeMe();
				currentGrade=grades[6];
				grades[6].addMe("/zalvobex/demodaimyodefenders/imgs/interface.png");
				bonus=200;
				wrd_bonus_value.removeMe();
				wrd_bonus_value=escrita.generateWord(thisScreen, ""+bonus, new Position(positionPaper,105,20));
				wrd_bonus_value.setColor(yellow);
				wrd_bonus_value.addMe(.8f);
			}
		}
	};
	/**
	 * Read while the screen is being constructed, from the castle's current level.
	 */
	private Rewards resultados = Controller.getInstance().getPlayer().getCastle().getCurrentLevel().getReward();
	private Player player= Controller.getInstance().getPlayer();
	private Screen sub;
	private GeradorDePalavras escrita;
	private Component paper,done,scroll;
	MediaPlayer moneysound, moneysound2;
	public RewardScreen(Screen pai)
	{
		super(pai);
		Controller.actualScreen=this;
		// The grades, count labels and stars go on this child screen rather than on the reward
		// screen itself.
		sub = new Screen(this) {};
		getSubscreens().add(sub);
		Controller.stopMusic();
		final MediaPlayer victorysound=Controller.playSound(Controller.soundVictory);
        
		// Once the victory sound ends it is released and the castle music resumes. Each step is guarded
		// separately so a failed stop does not skip the rest.
		victorysound.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				try
				{
					mp.stop();
				}
				catch (Exception e)
				{
					//already stopped
				}
				try
				{
					mp.release();
				}
				catch (Exception e)
				{
					//already released
				}
				try
				{
					Controller.setMusic(Controller.musicCastle);
				}
				catch (Exception e)
				{
					//already freed
				}
			}
		});
		victorysound.start();
		// Sets the final time before state 1 reads the total time for its label.
		resultados.setFinalTime();
		escrita= Controller.getInstance().getWordGen();
		
		paper=new Component(this);
		paper.setPosition(positionPaper);
			
		done = new Component(this);
		done.setPosition(new Position(positionPaper, -18, -15));
		
		scroll = new Component(this);
		scroll.setPosition(positionScroll);
		
		scroll.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",1,177, 52, 216);
		done.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",131,185, 20, 213);
		// Only grades[0] is shown, and only in state 1; the others are added by arriveStar.
		grades[0] = new Component(sub);
		grades[0].setImageParam(new ImageParam(292, 277, 13, 18));
		currentGrade=grades[0];
		grades[1] = new Component(sub);
		grades[1].setImageParam(new ImageParam(308, 277, 13, 18));
		grades[2] = new Component(sub);
		grades[2].setImageParam(new ImageParam(324, 277, 16, 18));
		grades[3] = new Component(sub);
		grades[3].setImageParam(new ImageParam(343, 277, 14, 18));
		grades[4] = new Component(sub);
		grades[4].setImageParam(new ImageParam(360, 277, 14, 18));
		grades[5] = new Component(sub);
		grades[5].setImageParam(new ImageParam(376, 277, 16, 18));
		grades[6] = new Component(sub);
		grades[6].setImageParam(new ImageParam(394, 277, 15, 18));
	}
	@Override
	public void update(float t)
	{
		super.update(t);
		switch(state)
		{
		case 0:
				// State 0: while cont is under 0.5, the paper is redrawn with a size argument of
				// cont*500 and done moves to x = cont*498. For example, cont 0.25 gives 125 and
				// 124.5.
				if(cont<.5)
				{
					cont+=t;
					paper.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",54, 188, 74, 206,(int) (cont*500), 180);
					done.getPosition().setX(cont*498f);
				}
				else
				{
					state++;
				}
			break;
		case 1:
			// State 1 runs for one frame and builds every label. money starts as the player's
			// current money minus resultados.initialGold.
			money = player.getMyMoney()-resultados.initialGold;
			wrd_reward = escrita.generateWord(this, "Chapter "+player.getLevelNumber()+" Complete!", new Position(positionPaper, 45, 150));
			wrd_reward.addMe(1f);
			wrd_time = escrita.generateWord(this, "Total Time:", new Position(positionPaper, 15, 138));
			wrd_time.addMe(.8f);
			wrd_time_number = escrita.generateWord(this, resultados.returnTotalTime()+"", new Position(wrd_time.getPosition(),wrd_time.getWidth()+10, 0));
			wrd_time_number.setColor(new FuckingColor(0,.1f,1,1));
			wrd_time_number.addMe(.8f);	
			wrd_score = escrita.generateWord(this, "Grade: ", new Position(positionPaper, 160, 138));
			wrd_score.addMe(.8f);
			grades[0].addMe("/zalvobex/demodaimyodefenders/imgs/interface.png");
			grades[0].setPosition(new Position(wrd_score.getPosition(),wrd_score.getWidth()+3, -10));
			grades[1].setPosition(new Position(wrd_score.getPosition(),wrd_score.getWidth()+3 ,-10));
			grades[2].setPosition(new Position(wrd_score.getPosition(),wrd_score.getWidth()+3, -10));
			grades[3].setPosition(new Position(wrd_score.getPosition(),wrd_score.getWidth()+3, -10));
			grades[4].setPosition(new Position(wrd_score.getPosition(),wrd_score.getWidth()+3, -10));
			grades[5].setPosition(new Position(wrd_score.getPosition(),wrd_score.getWidth()+3, -10));
			grades[6].setPosition(new Position(wrd_score.getPosition(),wrd_score.getWidth()+3, -10));
			wrd_score.addMe(.8f);
			wrd_enemies = escrita.generateWord(this, "Enemies Defeated:", new Position(positionPaper, 15, 125));
			wrd_enemies.addMe(.8f);
			wrd_money = escrita.generateWord(this, "Total Money Collected:", new Position(positionPaper, 15, 45));
			wrd_money.addMe(.8f);
			wrd_kills = escrita.generateWord(this, "Kills:", new Position(positionPaper, 15, 35));
			wrd_kills.addMe(.8f);
			wrd_money_value = escrita.generateWord(this, "0.00", new Position(positionPaper, 35, 20));
			wrd_money_value.addMe(.8f);
			wrd_bonus = escrita.generateWord(this, "Bonus:", new Position(positionPaper, 80, 35));
			wrd_bonus.addMe(.8f);
			wrd_bonus_value = escrita.generateWord(this, "0.00", new Position(positionPaper, 105, 20));
			wrd_bonus_value.addMe(.8f);
			coinBonus = new Component(this);
			coinBonus.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 264, 398, 22, 16);
			coinBonus.setPosition(new Position(positionPaper,83,17));
			coinMoney = new Component(this);
			coinMoney.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png",264, 398, 22, 16);
			coinMoney.setPosition(new Position(positionPaper,12,17));
			
			state++;
			break;
		case 2:
				// State 2 falls through into state 3's wait, so cont grows by t twice per frame
				// here. With t 0.05, the 0.5 step is reached in 5 frames.
				if(cont<.5)
				{
					cont+=t;
				}
				else
				{
					cont=0;
					// Starts at xn, skips empty types and places at most one plate per step. For
					// example, if types 0 and 1 are empty and type 2 has kills, one step moves xn
					// from 0 to 3 and places type 2's first enemy.
					for(int i=xn; i<13;i++)
					{
						if(resultados.deadEnemies[i].size()<=0)
						{
							xn++;
						}
						else
						{
							//adiciona na tabela o inimigo
							EnemyRotatingPlate n =new EnemyRotatingPlate(this, (Enemy) resultados.deadEnemies[i].get(0));
							n.setPosition(new Position(positionPaper, (xx*30)+7,yy));
							n.addMe();
							xx++;
							xn++;
							// Seven plates fit per row, 30 apart from offset 7, and the eighth
							// starts the lower row. Thirteen types need at most 7 + 6 plates, so
							// two rows are enough.
							if(xx>6)
							{
								xx=0;
								yy=55;
							}
							break;
						}
					}
					if(xn>=13)/*termina quando adiciona todos*/
					{
						state++;
					}
				}
			//continues into the wait of state 3
		case 3:
			// State 3 waits until cont reaches 1.5. It then resets the cursors so state 4 retraces
			// the plates. cont is not reset here, so state 4 counts its first kill on the next
			// frame.
			if(cont<1.5)
			{
				cont+=t;
				break;
			}
			else
			{
				state++;
				xx=0;
				xn=0;
				yy=90;
				moneysound=MediaPlayer.create(OpenGLView.getInstance().getContext(), R.raw.reward_loop);
				moneysound.setLooping(true);
				moneysound2=MediaPlayer.create(OpenGLView.getInstance().getContext(), R.raw.reward_loop);
				moneysound2.setLooping(true);
				//the second loop starts slightly after the first
				new Thread()
				{
					@Override
					public void run()
					{
						// The 150 ms sleep runs on this separate thread, so update does not block
						// while the second loop is delayed.
						moneysound.start();
						try
						{
							sleep(150);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						moneysound2.start();
					}
				}.start();
			}
			break;
		case 4:
			// State 4 counts one kill per step, at 0.2 of cont, which again grows twice per frame
			// because of the fall-through into state 5.
			if(cont<.2)
			{
				cont+=t;
			}
			else
			{
				//reseta o contador
				cont=0;
				//adiciona o dinheiro do inimigo
				for(int i=xn;i<13;i++)
				{
					if(resultados.deadEnemies[i].size()<=0)
					{
						xn++;
					}
					else
					{
						//remove ultimo contador
						if(killcounter!=0)
						{
							// Only the previous count of the same type is removed. killcounter is
							// 0 at each type's start, so the last xN of a finished type stays on
							// the sheet and the null first label is never touched.
							wrd_enemy_numV.removeMe();
						}
						//add money to count 
						money+=((Enemy) resultados.deadEnemies[i].get(killcounter)).getReward();
						killcounter++;
						//remove ultimo numero mostrado
						wrd_money_value.removeMe();
						wrd_money_value = escrita.generateWord(this, money+"", new Position(positionPaper, 35, 20));
						wrd_money_value.setColor(yellow);
						wrd_money_value.addMe(.8f);
						// The count label sits at offset 21 beside its plate at offset 7, and the
						// star that follows flies from it to the grade position.
						wrd_enemy_numV = escrita.generateWord(sub, "x"+killcounter, new Position(positionPaper, (xx*30)+21, yy));
						wrd_enemy_numV.setColor(red);
						wrd_enemy_numV.addMe(.8f);
						//estrelato
						new RewardStar(sub, new Position(wrd_enemy_numV.getPosition().getX(), wrd_enemy_numV.getPosition().getY()), grades[0].getPosition(), arriveStar).addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 299, 240, 32, 32, 8, 8);
						
						
						/*termina quando adiciona todos*/
						if(killcounter==resultados.deadEnemies[i].size())
						{
							// Type finished: advance to the next type and column, and wrap the row
							// as in state 2.
							xn++;
							xx++;
							killcounter=0;
							if(xx>6)
							{
								xx=0;
								yy=55;
							}
						}
						break;
					}
				}
				if(xn>=13)
				{
					state++;
						
					// moneysound stops after its current pass and is then swapped for a one-shot
					// reward_end; moneysound2 simply stops looping.
					moneysound.setLooping(false);
					moneysound.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						
						@Override
						public void onCompletion(MediaPlayer mp)
						{
							try
							{
								mp.stop();
							}
							catch (Exception e)
							{
								//already stopped
							}
							try
							{
								mp.release();
							}
							catch (Exception e)
							{
								//already released
							}
							moneysound=MediaPlayer.create(OpenGLView.getInstance().getContext(), R.raw.reward_end);
							moneysound.setLooping(false);
							moneysound.start();
						}
					});
					moneysound2.setLooping(false);
				}
			}
			//continues into the wait of state 5
		case 5:
			// State 5 waits until cont reaches 1.5 and then enters the idle state 6.
			if(cont<1.5)
			{
				cont+=t;
				break;
			}
			else
			{
				state++;
				xx=0;
				xn=0;
				yy=90;
			}
			break;
		}
	}
	
	
	/**
	 * Credits the battle to the player and returns the bonus tier. For each of the 13 types, it
	 * adds the kill count to the history and pays every dead enemy's reward into money and
	 * totalmoney, then records the battle time.
	 */
	public int fastCalcBonus(){
		int thisbonus=0;
		int enemcount=0; 
		for (int i=0; i < 13; i++) {
			enemcount=enemcount+resultados.deadEnemies[i].size();
			player.getHist().enemies[i]=player.getHist().enemies[i]+resultados.deadEnemies[i].size();
			
			for (int j=0; j < resultados.deadEnemies[i].size(); j ++) {
				int mon = ((Enemy) resultados.deadEnemies[i].get(j)).getReward();
				Controller.getInstance().getPlayer().gainMoney(mon);
				player.getHist().totalmoney=player.getHist().totalmoney+mon;
			}
			
		}
		player.getHist().battletime=resultados.returnTotalTimeMillies();
		
		// Tiers by missed = totalEnemies - enemcount: 0 gives 200, 1 gives 135, 2 to 3 give 85, 4
		// to 5 give 50, 6 to 7 give 25, 8 to 10 give 10, and more give 0 with no grade reduction.
		// For example, with 20 enemies and 16 kills, 16 < 16 fails but 14 < 16 holds, giving bonus
		// 50 and gradeReduction +5.
		if(resultados.totalEnemies == enemcount)
		{
			player.getHist().gradeReduction=player.getHist().gradeReduction+0;
			thisbonus=200;
		}
		else if(resultados.totalEnemies-1 == enemcount)
		{
			player.getHist().gradeReduction++;
			thisbonus=135;
		}
		else if(resultados.totalEnemies-4 < enemcount)
		{
			player.getHist().gradeReduction=player.getHist().gradeReduction+3;
			thisbonus=85;
		}else if(resultados.totalEnemies-6 < enemcount)
		{
			player.getHist().gradeReduction=player.getHist().gradeReduction+5;
			thisbonus=50;
		}else if(resultados.totalEnemies-8 < enemcount)
		{
			player.getHist().gradeReduction=player.getHist().gradeReduction+7;
			thisbonus=25;
		}else if(resultados.totalEnemies-11 < enemcount)
		{
			player.getHist().gradeReduction=player.getHist().gradeReduction+10;
			thisbonus=10;
		}
		
		return thisbonus;
	}
	
	/**
	 * Any touch ends the screen at once, even mid-animation; payment does not depend on the
	 * animation having run.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		goBack();
		return false;
	}
	@Override
	public void goBack()
	{
		// Both loops are null if the touch comes before state 3 ends; otherwise they only stop
		// after their current pass.
		if(moneysound!=null){
			moneysound.setLooping(false);
		}
		if(moneysound2!=null){
			moneysound2.setLooping(false);
		}
		// The bonus is recomputed from the dead-enemy lists rather than taken from the animated
		// value, and it is credited after the enemy rewards.
		bonus=fastCalcBonus();
		player.gainMoney(bonus);
		// The level number is advanced first, so loadLevel builds the battle for the next chapter.
		player.setLevelNumber(player.getLevelNumber()+1);
		player.getCastle().setBattle(Controller.getInstance().loadLevel((BattleGameScreen)player.getCastle().getScreen(), player.getCastle().getFirstFloor(), player.getLevelNumber()));
		
		((BattleGameScreen) player.getCastle().getScreen()).resetBtBattle();
		// The parent must be a BattleGameScreen. The save comes last, so it includes the new money
		// and level.
		Controller.actualScreen=(Screen) father;
		((BattleGameScreen)father).resetInfo();
		removeMe();
		Controller.setMusic(Controller.musicCastle);
		OpenGLView.getInstance().save(player, Controller.slot);
	}
}
