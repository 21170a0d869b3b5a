/*
 * Central game singleton that holds the shop catalogs, level loading and audio playback. Its
 * constructor fills lists of buyable rooms, items, guards and traps, plus animation templates and
 * enemy sprite rectangles, and screens read them through getters or take per-use copies through
 * getAnimation. loadLevel reads the bundled tutorial.csv, waves.wd and enemies.ed text resources,
 * in that order, and builds a Level whose waves hold freshly made enemies. Audio is static:
 * setContext must run before setMusic or playSound, one looping MediaPlayer plays the background
 * track, and each sound effect gets its own player that onCompletion stops and releases.
 */
package zalvobex.demodaimyodefenders.core;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalvobex.demodaimyodefenders.R;
import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.BattlePhase;
import zalvobex.demodaimyodefenders.beans.CustomAnimation;
import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.GeradorDePalavras;
import zalvobex.demodaimyodefenders.beans.Guards;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Item;
import zalvobex.demodaimyodefenders.beans.Letras;
import zalvobex.demodaimyodefenders.beans.Level;
import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Room;
import zalvobex.demodaimyodefenders.beans.Trap;
import zalvobex.demodaimyodefenders.beans.Wave;
import zalvobex.demodaimyodefenders.beans.enemyskills.EnemySkill;
import zalvobex.demodaimyodefenders.beans.enemyskills.SkillArmored;
import zalvobex.demodaimyodefenders.beans.enemyskills.SkillClimber;
import zalvobex.demodaimyodefenders.beans.enemyskills.SkillCursingAura;
import zalvobex.demodaimyodefenders.beans.enemyskills.SkillHealingAura;
import zalvobex.demodaimyodefenders.beans.enemyskills.SkillNoLegs;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackArcher;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackBomb;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackMiko;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackMonge;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackNinja;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackSamurai;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackSummon;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillAssassin;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillHoly;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillPoisoner;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillSlow;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillStunner;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapAnimation;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillBlizzard;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillFire;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillSake;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillSeal;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillSlowCloud;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillVortex;
import zalvobex.demodaimyodefenders.view.BattleGameScreen;
import zalvobex.demodaimyodefenders.view.Screen;

//Classe controller central do jogo: dados estaticos, carga de fases e audio
public class Controller implements MediaPlayer.OnCompletionListener{
	/**
	 * Music IDs handled by setMusic and stored in currentMusic; they must stay distinct
	 * compile-time constants because they are used as switch case labels.
	 */
	public static final int musicCity=0;
	public static final int musicCastle=1;
	public static final int musicBattle=2;
	public static final int musicTemple=3;
	public static final int musicCredits=4;
	public static final int musicTheme=5;
	private String imgBuy;
	private String imgTraining;
	/**
	 * Sound IDs accepted by playSound; like the music IDs they are switch case labels, so they
	 * must stay distinct compile-time constants, and a value with no matching case is not a valid
	 * argument.
	 */
	public 	static final int soundClickA=0;
	public 	static final int soundClickB=1;
	public static final  int soundClickC=2;
	public static final int soundCoinsA=3;
	public static final int soundCoinsB=4;
	public static final  int soundConstructionSite=5;
	public static final int soundDefeat=6;
	public static final int soundHai1=7;
	public static final int soundHai2=8;
	public static final int soundHai3=9;
	public static final int soundHai4=10;
	public static final int soundHai5=11;
	public static final int soundHai6=12;
	public static final int soundHai7=13;
	public static final int soundHai8=14;
	public static final int soundUpgrade=15;
	public static final int soundMarket=16;
	public static final int soundRiver=17;
	public static final int soundTraining=18;
	public static final int soundTrapBomb=19;
	public static final int soundTrapSake=21;
	public static final int soundTrapIce=22;
	public static final int soundTrapSeal=23;
	public static final int soundTrapSmokeBomb=24;
	public static final int soundTrapVortex=25;
	public static final int soundVictory=26;
	public static final int soundStab=27;


	public static boolean itemMode=false;

	/**
	 * Static, so every part of the game shares this one current screen, whichever Controller
	 * instance is in use; it is read and written through getActualScreen and setActualScreen.
	 */
	public static Screen actualScreen;
	public static String slot;

	private GeradorDePalavras wordGen;
	private List<Room> pointsStructuresBox = new ArrayList<Room>();//Coleçao no guardar pontos de estruturas a serem compradas
	private List<Guards> pointsUnitsBox = new ArrayList<Guards>();//Coleçao no guardar pontos de unidades a serem compradas
	private List<Item> pointsItensBox = new ArrayList<Item>();
	private List<Trap> pointsTrapsBox = new ArrayList<Trap>();
	/**
	 * Animation templates in insertion order; getAnimation looks them up by position, so inserting
	 * or reordering entries in setStaticPoints shifts every index callers use.
	 */
	private List<Animation> animations = new ArrayList<Animation>();
	/**
	 * Enemy frame rectangles picked by field 1 of each enemies.ed row in loadLevel; that field
	 * must stay within 0..14, the fifteen entries added in setStaticPoints.
	 */
	private List<ImageParam> enemySpriteImgs=new ArrayList<ImageParam>();
	private List<ImageParam> enemySpriteStats=new ArrayList<ImageParam>();
	private List<String> atkImgs=new ArrayList<String>();
	/**
	 * Keeps a reference to every effect player from playSound until stopSound removes it, usually
	 * when the effect finishes and onCompletion fires.
	 */
	private static List<MediaPlayer> sounds=new ArrayList<MediaPlayer>();
	/**
	 * The single background player; setMusic stops and releases the old one before replacing it,
	 * and stopMusic, pauseMusic and releaseMusic use it without a null check.
	 */
	private static MediaPlayer music;
	/**
	 * Used by MediaPlayer.create in setMusic and playSound, so setContext has to be called before
	 * either of them.
	 */
	private static Context context;
	/**
	 * Set only after a track starts without an exception, so startMusic can rebuild the last track
	 * that really played.
	 */
	public static int currentMusic=0;

	private List<Room> roomList = new  ArrayList<Room>(); //Coleçao no guardar as rooms existentes
	private Player player = new Player();
	private static Controller instance; //Padrao singleton, somente um controller por jogo
	
	public String getImgBuy(){
		return imgBuy;
	}
	public String getImgTraining(){
		return imgTraining;
	}
	public String getImgAttack(int index){
		return atkImgs.get(index);
	}
	public List<Room> getRoomList(){
		return this.roomList;
	}
	/**
	 * Appends to the catalog lists without clearing them, so running it more than once duplicates
	 * every entry; the constructor calls it exactly once.
	 */
	public void setStaticPoints(){
		///////////////////////////////// SKILLS
		SkillPoisoner envnMon1= new SkillPoisoner(); //Criados personagens para compra
		// Separate SkillSlow, SkillAssassin and SkillStunner objects are made so guards that share
		// a skill type can hold it at different levels.
		SkillSlow envnMon2= new SkillSlow();
		SkillSlow envnMon2v2= new SkillSlow();
		SkillAssassin envnMon3= new SkillAssassin();
		SkillAssassin envnMon3v2= new SkillAssassin();
		SkillStunner envnMon4= new SkillStunner();
		SkillStunner envnMon4v2= new SkillStunner();
		// This one SkillHoly object is passed to both the shinto priest and the shrine maiden
		// below, so the two guards reference the same instance.
		SkillHoly envnMon4v3= new SkillHoly();
		// Raises the level only on the chosen instances; envnMon1, envnMon2v2, envnMon3v2,
		// envnMon4 and envnMon4v3 keep whatever level their constructors set.
		envnMon2.setNivel(2);
		envnMon3.setNivel(2);
		envnMon4v2.setNivel(3);
		
		/////////////////////////////// ROOMS
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Weapon Smithery",new ImageParam(256,12*32,64,64),2,2,10,0,0,0,500,new Position(40+580, 0+190),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(240*2,96*2,32,32))); //imagem, nome, posiçao imagem, size, damage,def,life,food,cost, position
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Weapon Smithery",new ImageParam(160,12*32,96,2*32),3,2,20,0,0,0,1500,new Position(40+660, 0+70),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(224*2,96*2,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Weapon Smithery",new ImageParam(13*32,10*32,3*32,3*32),3,3,30,0,0,0,4000,new Position(40+440, 0+70),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(13*32,6*32,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Armor Smithery",new ImageParam(96,14*32,64,64),2,2,0,10,0,0,500,new Position(40+700, 0+190),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(12*32,7*32,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Armor Smithery",new ImageParam(0,14*32,3*32,2*32),3,2,0,20,0,0,1500,new Position(40+480, 0+190),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(11*32,7*32,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Armor Smithery",new ImageParam(13*32,13*32,3*32,3*32),3,3,0,30,0,0,4000,new Position(40+520, 0+70),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(10*32,7*32,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Altar",new ImageParam(96,12*32,64,64),2,2,0,0,10,0,500,new Position(40+660, 0+190),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(15*32,7*32,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Altar",new ImageParam(0,12*32,3*32,2*32),3,2,0,0,20,0,1500,new Position(40+520, 0+190),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(14*32,7*32,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Altar",new ImageParam(10*32,10*32,3*32,3*32),3,3,0,0,30,0,4000,new Position(40+580, 0+70),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(13*32,7*32,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Bedroom",new ImageParam(224,14*32,64,64),2,2,0,0,0,6,500,new Position(40+480, 0+70),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(12*32,6*32,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Bedroom",new ImageParam(160,14*32,3*32,2*32),3,2,0,0,0,12,1500,new Position(40+440, 0+190),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(11*32,6*32,32,32)));
		pointsStructuresBox.add(new Room(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Bedroom",new ImageParam(10*32,13*32,3*32,3*32),3,3,0,0,0,24,4000,new Position(40+620, 0+190),"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(10*32,6*32,32,32)));
		
		
		// The four items share one sprite sheet at 32-pixel steps. The potion costs 1000 and each
		// improved item 2000, and each item sets a single non-zero stat slot.
		pointsItensBox.add(new Item(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",11*32,5*32,32,32,"Life Potion",0,0,0,20,1000,new Position(40+440, 0+280)));
		pointsItensBox.add(new Item(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",12*32,5*32,32,32,"Improved Weapon",10,0,0,0,2000,new Position(40+580, 0+280)));
		pointsItensBox.add(new Item(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",13*32,5*32,32,32,"Improved Armor",0,0,16,0,2000,new Position(40+480, 0+280)));
		pointsItensBox.add(new Item(null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",14*32,5*32,32,32,"Improved Shoes",0,10,0,0,2000,new Position(40+520, 0+280)));
		
		///////////////////// UNITS 
		pointsUnitsBox.add(new Guards(null,"shinto priest",1,150,19,75,100,envnMon4,envnMon4v3,new AttackSummon(),null,new Position(100+40, 0+70),new ImageParam(192,256,96,128),2)); //nome nivel forca da unidade e suas defesas, habilidades, ataque, position, imagem
		pointsUnitsBox.add(new Guards(null,"alchemist",1,200,14,70,70,envnMon2v2,null,new AttackBomb(),null,new Position(280+40, 0+70),new ImageParam(288,256,96,128),2));
		pointsUnitsBox.add(new Guards(null,"shrine maiden",1,200,15,80,85,envnMon2,envnMon4v3,new AttackMiko(),null,new Position(140+40, 0+70),new ImageParam(96,256,96,128),2));
		pointsUnitsBox.add(new Guards(null,"samurai",1,250,27,90,50,envnMon3,null,new AttackSamurai(),null,new Position(180+40, 0+70),new ImageParam(0,3*32*4,6*32,2*64),0));
		pointsUnitsBox.add(new Guards(null,"monk",1,270,22,90,65,envnMon3v2,null,new AttackMonge(),null,new Position(240+40, 0+70),new ImageParam(192,400-14,6*32,2*64),0));
		pointsUnitsBox.add(new Guards(null,"archer",1,220,16,110,95,envnMon4v2,null,new AttackArcher(),null,new Position(100+40, 0+190),new ImageParam(0,256,96,128),1));
		pointsUnitsBox.add(new Guards(null,"ninja",1,230,15,150,75,envnMon1,null,new AttackNinja(),null,new Position(160*2+40, 0+70),new ImageParam(384,256,96,128),1));

		//unidades inimigas
		enemySpriteImgs.add(new ImageParam(0,0,72,128));
		enemySpriteImgs.add(new ImageParam(72,0,72,128));
		enemySpriteImgs.add(new ImageParam(144,0,72,128));
		enemySpriteImgs.add(new ImageParam(216,0,72,128));
		enemySpriteImgs.add(new ImageParam(288,0,72,128));
		enemySpriteImgs.add(new ImageParam(360,0,72,128));
		enemySpriteImgs.add(new ImageParam(432,0,72,128));
		enemySpriteImgs.add(new ImageParam(0,128,72,128));
		enemySpriteImgs.add(new ImageParam(72,128,72,128));
		enemySpriteImgs.add(new ImageParam(144,128,72,128));
		enemySpriteImgs.add(new ImageParam(216,128,72,128));
		enemySpriteImgs.add(new ImageParam(288,128,72,128));
		enemySpriteImgs.add(new ImageParam(360,128,72,128));
		enemySpriteImgs.add(new ImageParam(432,128,72,128));
		enemySpriteImgs.add(new ImageParam(0,0,72,128));
		
		//////////////////// TRAPS
		pointsTrapsBox.add(new Trap(null,null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","ice bomb",480,128,32,32,new TrapSkillBlizzard(),10f,200,new Position(140, 280)));
		pointsTrapsBox.add(new Trap(null,null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","smoke bomb",448,128,32,32,new TrapSkillSlowCloud(),10f,150,new Position(180, 280)));
		pointsTrapsBox.add(new Trap(null,null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","portal",352,128,32,32,new TrapSkillVortex(),10f,100,new Position(140, 240)));
		pointsTrapsBox.add(new Trap(null,null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","bomb",416,128,32,32,new TrapSkillFire(),10f,200,new Position(180, 240)));
		pointsTrapsBox.add(new Trap(null,null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","Sake",384,128,32,32,new TrapSkillSake(),10f,150,new Position(320, 280)));
		pointsTrapsBox.add(new Trap(null,null,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png","magic seal",320,160,32,32,new TrapSkillSeal(),10f,100,new Position(360, 240)));
		
		///////////////// ANIMATION'S
		
		//TRAP ANIMATIONS
		animations.add(new TrapAnimation(null,null,0.125f,5,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(0,0,320,64)));//Blizzard_trap
		animations.add(new TrapAnimation(null,null,0.125f,5,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(0,64,320,64)));//SlowCloud_trap
		animations.add(new TrapAnimation(null,null,0.125f,5,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(0,128,320,64)));//vortex_trap
		animations.add(new TrapAnimation(null,null,0.125f,5,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(0,192,320,64)));//Fire_Trap
		animations.add(new TrapAnimation(null,null,0.125f,5,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(0,256,320,64)));//Sake_trap
		animations.add(new TrapAnimation(null,null,0.125f,5,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(0,320,320,64)));//Seal_trap
		
		//ROOMS ANIMATIONS
		animations.add(new Animation(null,null,0.125f,6,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(320,1*32,192,32)));
		animations.add(new Animation(null,null,0.125f,6,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(320,0*32,192,32)));
		animations.add(new Animation(null,null,0.125f,6,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(320,2*32,192,32)));
		animations.add(new Animation(null,null,0.125f,1,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(352,256,32,32)));
		animations.add(new Animation(null,null,0.125f,1,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(416,256,32,32)));
		animations.add(new Animation(null,null,0.125f,1,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(384,256,32,32)));
		animations.add(new Animation(null,null,0.125f,1,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(448,256,32,32)));
		animations.add(new Animation(null,null,0.125f,1,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(320,256,32,32)));
		animations.add(new Animation(null,null,0.125f,5,1,"/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png",new ImageParam(320,9*32,160,32)));
		animations.add(new Animation(null,null,0.125f,1,1,"/zalvobex/demodaimyodefenders/imgs/personagens2.png",new ImageParam(192,224,24,32)));
		
		//ANIMATIONS MISC
		animations.add(new CustomAnimation(null,null,0.5f,1,1,"/zalvobex/demodaimyodefenders/imgs/grupo_img1.png",new ImageParam(308,451,115,59)));
		animations.add(new TrapAnimation(null,null,0.125f,4,1,"/zalvobex/demodaimyodefenders/imgs/cityscreen.png",new ImageParam(0,24*16,256,64)));

		
	}		
	/**
	 * Builds a new object from the template at the given index with the caller's screen and
	 * position, keeping its timer, frame counts, image path and ImageParam. The templates
	 * themselves never get a screen or position. For example, index 16 gives a CustomAnimation
	 * with timer 0.5f and one frame; an index outside 0..17 throws IndexOutOfBoundsException.
	 */
	public Animation getAnimation(Screen screen,int index, Position position){
		Animation animation=animations.get(index);
		Animation copy=null;
		// Subclasses are tested before falling back to the base type, since the final branch would
		// otherwise turn a TrapAnimation or CustomAnimation copy into a plain Animation.
		if(animation instanceof TrapAnimation)
			copy=new TrapAnimation(screen,position,animation.getTimer(),animation.getSpriteCol(),animation.getSpriteLin(),animation.getImg(),animation.getImgParam());
		else if(animation instanceof CustomAnimation)
			copy=new CustomAnimation(screen,position,animation.getTimer(),animation.getSpriteCol(),animation.getSpriteLin(),animation.getImg(),animation.getImgParam());
		else
			copy=new Animation(screen,position,animation.getTimer(),animation.getSpriteCol(),animation.getSpriteLin(),animation.getImg(),animation.getImgParam());
		return copy;
	}
	
	
	
	public List<Room> getPointsStructuresBox(){
		return pointsStructuresBox;
	}
	public List<Guards> getPointsUnitsBox(){
		return pointsUnitsBox;
	}
	public List<Item> getPointsItensBox(){
		return pointsItensBox;
	}
	public List<Trap> getPointsTrapsBox(){
		return pointsTrapsBox;
	}
	/**
	 * Reads the letter table resource into one string and maps each record to an image rectangle
	 * on interface.png, keyed by the record's letter.
	 */
	public HashMap<Character,Letras> loadAlfabet(){
		HashMap<Character,Letras> resp=new HashMap< Character,Letras>();
		try{
			InputStreamReader r=new InputStreamReader(getClass().getResourceAsStream("/zalvobex/demodaimyodefenders/database/teste.fd"));
			String result="";
			char[] buffer = new char[1024];
			// Appends 1024-character chunks until read returns -1, so the whole resource ends up
			// in result before any parsing starts.
			for (int n; (n = r.read(buffer)) != -1; ) {
				result+=new String(buffer, 0, n);
			}
			r.close();
			// Lowercasing first makes every key, and the text of every field, lowercase, so an
			// upper and lower copy of a letter share one key and the later record replaces the
			// earlier one. A trailing ';' adds no empty record, because split drops trailing empty
			// strings.
			String[] letras=result.toLowerCase().split(";");
			String aux[];
			for(int cont=0,lengthletras=letras.length;cont<lengthletras;cont++){
				aux=letras[cont].split("_");
				// Each record needs at least five '_' fields: four integers for the ImageParam and
				// a letter whose first character becomes the key. For example, "10_20_8_8_a" maps
				// 'a' to ImageParam(10,20,8,8).
				resp.put(aux[4].charAt(0),new Letras(null,"/zalvobex/demodaimyodefenders/imgs/interface.png", new ImageParam(Integer.parseInt(aux[0]),Integer.parseInt(aux[1]),Integer.parseInt(aux[2]),Integer.parseInt(aux[3])),null));
				
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return resp;
	}
	/**
	 * Lazily creates the singleton on the first call; later calls return the same object unless
	 * the package-private constructor is called again, which replaces it.
	 */
	public static Controller getInstance(){
		if(instance==null){
			instance=new Controller();
		}
		return instance;
		
	}
	public Player getPlayer(){
		return player;
	}
	public void startGame(){
	}
	public void stopGame(){
	}
	/**
	 * The word generator is made on first use and then reused.
	 */
	public GeradorDePalavras getWordGen() {
		if(wordGen == null)
			wordGen = new GeradorDePalavras(); 
		return wordGen;
	}

	/**
	 * Order matters: instance is set first, then the catalogs are filled, then startGame runs.
	 */
	Controller(){
		// Assigned before setStaticPoints runs, so any getInstance call made during construction
		// returns this object instead of building another.
		instance=this;
		setStaticPoints();
		startGame();
	}
	

	/**
	 * Returns the field-4 values of the enemies.ed rows whose id matches a wave id listed for the
	 * level in waves.wd. For example, waves.wd rows "1;3;…" and "1;5;…" give ids [3,5], and an
	 * enemies.ed row "5;…;…;…;2;…" adds 2. Results follow enemies.ed order, and a row is added
	 * once per matching wave id.
	 */
	public List<Integer> loadIfoLevel(int levelNumber){
		BufferedReader dados= new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/zalvobex/demodaimyodefenders/database/waves.wd"),Charset.forName("UTF-8")));//carrega dados do arquivo waves.wd
		String str,parametros[];
		List<Integer> ids=new ArrayList<Integer>();
		List<Integer> enemyType=new ArrayList<Integer>();
		try{
			while((str=dados.readLine())!=null){//carrega ondas inimigas cadastradas
				// Every data line must have at least one character, because the first character is
				// read before the line is split; lines starting with '#' are skipped.
				if(str.charAt(0)!='#'){//verifica se n é comentario
					parametros=str.split(";");//separa os parametros
					// The level is matched as text, so only the exact decimal form counts: "1"
					// matches level 1, but "01" does not.
					if(parametros[0].equals("" + levelNumber)){//se for a fase certa, add ao vector a onda 
						ids.add(Integer.parseInt(parametros[1]));
					}
				}
			}
			dados.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// The second pass can only filter once the first has collected every wave id, which is why
		// the files are read one after the other.
		dados = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/zalvobex/demodaimyodefenders/database/enemies.ed"),Charset.forName("UTF-8")));//carrega dados do arquivo enemies.ed
		
		try{
			while((str=dados.readLine())!=null){//carrega inimigos cadastrados
				if(str.charAt(0)!='#'){//verifica se n é comentario
					parametros=str.split(";");//separa os parametros
					int id=Integer.parseInt(parametros[0]);
					for(int i=0;i<ids.size();i++){
						// ids holds Integer objects; comparing one with the int id unboxes it, so
						// values are compared, not references.
						if(ids.get(i)==id)
						enemyType.add(Integer.parseInt(parametros[4]));
					}
				}
			}
			dados.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return enemyType;
	}
	
	/**
	 * Reads three resources in turn: tutorial images for the level, the level's waves, and then
	 * the enemies for those waves. The waves must be loaded first, because the enemy pass attaches
	 * rows by matching wave ids. Waves stay in waves.wd order.
	 */
	public Level loadLevel(BattleGameScreen bgs,Floor firstFloor,int levelNumber){
		BattlePhase battlePhase=new BattlePhase(getPlayer().getCastle());
		ArrayList<String> imgs=new ArrayList<String>();
		// Field 1 of each matching tutorial.csv row is kept as an image name, in file order; a
		// level with no rows gets an empty list.
		BufferedReader dados= new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/zalvobex/demodaimyodefenders/database/tutorial.csv"),Charset.forName("UTF-8")));//carrega dados do arquivo tutorial
		String str,parametros[];
		try{
			while((str=dados.readLine())!=null){//carrega tutorial caso tenha dados na fase
				if(str.charAt(0)!='#'){//verifica se n é comentario
					parametros=str.split(";");//separa os parametros
					if(parametros[0].equals("" + levelNumber)){//se for a fase certa, add ao vector a imagem
						imgs.add(parametros[1]);
					}
				}
			}
			dados.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// Each matching waves.wd row becomes a Wave with field 1 as its id and fields 2 and 3
		// divided by 1000f.
		dados = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/zalvobex/demodaimyodefenders/database/waves.wd"),Charset.forName("UTF-8")));//carrega dados do arquivo waves.wd
		Wave wave;
		try{
			while((str=dados.readLine())!=null){//carrega ondas inimigas cadastradas
				if(str.charAt(0)!='#'){//verifica se n é comentario
					parametros=str.split(";");//separa os parametros
					if(parametros[0].equals("" + levelNumber)){//se for a fase certa, add ao vector a onda 
						// Float division keeps fractions, for example a stored 2500 becomes 2.5f
						// and 750 becomes 0.75f.
						wave=new Wave(Integer.parseInt(parametros[1]),Integer.parseInt(parametros[2])/1000f,Integer.parseInt(parametros[3])/1000f);
						battlePhase.getWaves().add(wave);
					}
				}
			}
			dados.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// Only IOException is caught around these loops, so a bad number or an out-of-range sprite
		// index propagates to the caller.
		dados = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/zalvobex/demodaimyodefenders/database/enemies.ed"),Charset.forName("UTF-8")));//carrega dados do arquivo enemies.ed
		Enemy enemy;
		try{
			while((str=dados.readLine())!=null){//carrega inimigos cadastrados
				if(str.charAt(0)!='#'){//verifica se n é comentario
					parametros=str.split(";");//separa os parametros
					int id=Integer.parseInt(parametros[0]);
					// Each enemies.ed row is checked against every wave, so a row whose id matches
					// several waves makes a separate Enemy for each.
					for(int i=0;i<battlePhase.getWaves().size();i++){
						if(battlePhase.getWaves().get(i).getId()==id){//se for a onda certa, add ao vector aquele inimigo
							// Field mapping: 1 picks the sprite rectangle, 2–6 are integers, 7–9
							// are floats, 10 and 11 are the first skill number and level, and 12
							// and 13 the second. Each level is passed both to getEnemySkill and
							// straight to Enemy; all enemies start on firstFloor.
							enemy=new Enemy(firstFloor,enemySpriteImgs.get(Integer.parseInt(parametros[1])),Integer.parseInt(parametros[2]),Integer.parseInt(parametros[3]),Integer.parseInt(parametros[4]),Integer.parseInt(parametros[5]),Integer.parseInt(parametros[6]),Float.parseFloat(parametros[7]),Float.parseFloat(parametros[8]),Float.parseFloat(parametros[9]),getEnemySkill(Integer.parseInt(parametros[10]),Integer.parseInt(parametros[11])),Integer.parseInt(parametros[11]),getEnemySkill(Integer.parseInt(parametros[12]),Integer.parseInt(parametros[13])),Integer.parseInt(parametros[13]));
							battlePhase.getWaves().get(i).getEnemies().add(enemy);
						}
						
					}
				}
			}
			dados.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return new Level(bgs,battlePhase,imgs);
		
	}
	/**
	 * Maps skill numbers 1 to 5 to a new skill object built at the given level.
	 */
	public EnemySkill getEnemySkill(int enemySkillNumber,int nivel){
		EnemySkill skill=null;
		
		// Any other number, such as 0, matches no case, so null is returned and loadLevel passes
		// that null on to Enemy.
		switch(enemySkillNumber){
		case 1:{
			skill=new SkillClimber(nivel);
			break;
		}
		case 2:{
			skill=new SkillHealingAura(nivel);
			break;
		}
		case 3:{
			skill=new SkillCursingAura(nivel);
			break;
		}
		case 4:{
			skill=new SkillArmored(nivel);
			break;
		}
		case 5:{
			skill=new SkillNoLegs(nivel);
			break;
		}
		}
		return skill;
		
		
	}

	public static Screen getActualScreen(){ //retorna a tela atual do jogo
		return actualScreen;
	}
	public static void setActualScreen(Screen actualScreen){ //define a tela atual do jogo
		Controller.actualScreen = actualScreen;
	}
	public void goToScreen(Screen screen){
	}
	public List<ImageParam> getEnemySpriteImgs() {
		return enemySpriteImgs;
	}
	public List<ImageParam> getEnemySpriteStats() {
		return enemySpriteStats;
	}
	public static MediaPlayer getMediaPlayer(){
		return music;
	}

	/**
	 * Stops and releases the current player, then creates, loops and starts the requested track.
	 * stop and release are each tried a second time if the first attempt throws, and a second
	 * failure is only printed.
	 */
	public static void setMusic(int musicID) {
		if(music!=null){
			try{
				music.stop();	
			}
			catch(Exception e){
				try{
					music.stop();
				}
				catch(Exception e2){
					e2.printStackTrace();
				}
			}
			try{
				music.release();	
			}
			catch(Exception e){
				try{
					music.release();
				}
				catch(Exception e2){
					e2.printStackTrace();
				}
			}
		}
		// The player built here is started with looping on.
		switch(musicID){
		// MediaPlayer.create uses the static context, so setContext must have been called before
		// this.
		case musicCity:{
			music=MediaPlayer.create(context,R.raw.music_town);break;
		}
		case musicCastle:{
			music=MediaPlayer.create(context,R.raw.music_castle);	
			break;
		}
		case musicBattle:{
			music=MediaPlayer.create(context,R.raw.music_attack);	break;
		}
		case musicTemple:{
			music=MediaPlayer.create(context,R.raw.temple);	break;
		}
		case musicCredits:{
			music=MediaPlayer.create(context,R.raw.music_credits);	break;
		}
		case musicTheme:{
			music=MediaPlayer.create(context,R.raw.music_main_theme);	break;
		}
		}
		// MediaPlayer.create returns null when it cannot build a player; the resulting exception
		// lands here, so currentMusic keeps the last track that did start.
		try{
		music.setLooping(true);
		music.start();
		currentMusic = musicID;
		}
		catch(Exception e){
			e.printStackTrace();
		}
			
	}
	/**
	 * Creates a new player for each call, so effects can overlap; the caller may keep the returned
	 * player to end it early with stopSound. soundID must match one of the cases.
	 */
	public static MediaPlayer playSound(int soundID){
		MediaPlayer sound=null;
		switch (soundID) {
		case soundClickA:{
			sound=MediaPlayer.create(context,R.raw.click_a);break;
		}
		case soundClickB:{
			sound=MediaPlayer.create(context,R.raw.click_b);break;
		}
		case soundClickC:{
			sound=MediaPlayer.create(context,R.raw.click_c);break;
		}
		case soundCoinsA:{
			sound=MediaPlayer.create(context,R.raw.coins_a);break;
		}
		case soundCoinsB:{
			sound=MediaPlayer.create(context,R.raw.coins_b);break;
		}
		case soundConstructionSite:{
			sound=MediaPlayer.create(context,R.raw.construction_site);break;
		}
		case soundDefeat:{
			sound=MediaPlayer.create(context,R.raw.defeat);break;
		}
		case soundHai1:{
			sound=MediaPlayer.create(context,R.raw.hai_01);break;
		}
		case soundHai2:{
			sound=MediaPlayer.create(context,R.raw.hai_02);break;
		}
		case soundHai3:{
			sound=MediaPlayer.create(context,R.raw.hai_03);break;
		}
		case soundHai4:{
			sound=MediaPlayer.create(context,R.raw.hai_04);break;
		}
		case soundHai5:{
			sound=MediaPlayer.create(context,R.raw.hai_05);break;
		}
		case soundHai6:{
			sound=MediaPlayer.create(context,R.raw.hai_06);break;
		}
		case soundHai7:{
			sound=MediaPlayer.create(context,R.raw.hai_07);break;
		}
		case soundHai8:{
			sound=MediaPlayer.create(context,R.raw.hai_08);break;
		}
		case soundUpgrade:{
			sound=MediaPlayer.create(context,R.raw.items_upgrade);break;
		}
		case soundMarket:{
			sound=MediaPlayer.create(context,R.raw.market_walla);break;
		}
		case soundRiver:{
			sound=MediaPlayer.create(context,R.raw.river_flow);break;
		}
		case soundTraining:{
			sound=MediaPlayer.create(context,R.raw.training);break;
		}
		case soundTrapBomb:{
			sound=MediaPlayer.create(context,R.raw.traps_bomb);break;
		}

		case soundTrapSake:{
			sound=MediaPlayer.create(context,R.raw.traps_bottle2);break;
		}
		case soundTrapIce:{
			sound=MediaPlayer.create(context,R.raw.traps_ice);break;
		}
		case soundTrapSeal:{
			sound=MediaPlayer.create(context,R.raw.traps_magic_seal);break;
		}
		case soundTrapSmokeBomb:{
			sound=MediaPlayer.create(context,R.raw.traps_smoke_bomb);break;
		}
		case soundTrapVortex:{
			sound=MediaPlayer.create(context,R.raw.traps_vortex);break;
		}
		case soundVictory:{
			sound=MediaPlayer.create(context,R.raw.victory);break;
		}
		case soundStab:{
			sound=MediaPlayer.create(context,R.raw.stab_mike_koenig);break;
		}
		}
		// The list reference keeps the playing effect reachable until stopSound removes it.
		sounds.add(sound);
		// Uses the singleton as listener, which may construct it here if it does not exist yet; on
		// completion, onCompletion releases the player.
		sound.setOnCompletionListener(Controller.getInstance());
		sound.start();
		return sound;
	}
	/**
	 * Removes the player from sounds before stopping and releasing it, retrying each step once and
	 * only printing a second failure, so cleanup continues past a failed stop.
	 */
	public static void stopSound(MediaPlayer mp) {
		sounds.remove(mp);
		try{
			mp.stop();	
		}
		catch(Exception e){
			try{
				mp.stop();
			}
			catch(Exception e2){
				e2.printStackTrace();
			}
		}
		try{
			mp.release();	
		}
		catch(Exception e){
			try{
				mp.release();
			}
			catch(Exception e2){
				e2.printStackTrace();
			}
		}
		
	}
	/**
	 * Requires setMusic to have created a player first; pauseMusic and releaseMusic have the same
	 * precondition.
	 */
	public static void stopMusic(){
		music.stop();
	}
	public static void pauseMusic(){
		music.pause();
	}
	/**
	 * Resumes the current track and does nothing when no player exists yet.
	 */
	public static void startMusic(){
		if(music!=null){
			try{
				music.start();

			}
			catch (Exception e){
				e.printStackTrace();
				// If resuming throws, for example after releaseMusic, the last successfully
				// started track is built again from scratch through setMusic.
				setMusic(currentMusic);
			}
		}
	}
	public static void releaseMusic(){
		music.release();
	}
	/**
	 * Static and shared by every playback method; it must be set before the first setMusic or
	 * playSound call.
	 */
	public static void setContext(Context context) {
		Controller.context = context;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		stopSound(mp);
	}
}
