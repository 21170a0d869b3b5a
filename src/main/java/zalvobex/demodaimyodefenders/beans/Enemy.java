/*
 * Models one invading enemy on a Floor: its stats, status effects, path-following movement and the
 * damage rules that decide when it dies. dispach places it on the first tile of a route and
 * attaches a life bar. update then runs each frame to tick skills and the poison, stun and slow
 * timers, and to step the enemy toward nextTarget; reached tiles lose their guard to the player,
 * and the end of the route hands the enemy to the next floor. Other code applies effects through
 * the setters and damage through takeDamage, which scales hits by the defense percentages. On
 * death takeDamage removes the enemy, records it for the level reward and, if it is cursed, raises
 * a ghost. Each status effect has an effects-plane animation that is created on first use, ended
 * when the effect expires and rebuilt by readdAnimations after a floor change.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.beans.enemyskills.EnemyDeath;
import zalvobex.demodaimyodefenders.beans.enemyskills.EnemySkill;
import zalvobex.demodaimyodefenders.beans.enemyskills.SkillNoLegs;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.view.Screen;

public class Enemy extends Component{

	
	//Tipos de inimigo
	public static final int General = 0;
	public static final int NinjaMaster = 1;
	public static final int Ninja = 2;
	public static final int ShrineMaiden = 3;
	public static final int MasterSamurai = 4;
	public static final int ShintoPriest = 5;
	public static final int ArcherMaster = 6;
	public static final int YoungSamurai = 7;
	public static final int RedDemon = 8;
	public static final int BlueDemon = 9;
	public static final int Ghost = 10;
	public static final int Samurai = 11;
	public static final int Archer = 12;

	//direcao em qual o inimigo está andando
	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_RIGHT = 1;
	public static final int DIRECTION_DOWN = 2;
	public static final int DIRECTION_LEFT= 3;
	
	/**
	 * Life bar created in dispach; it follows position and reads this enemy's life each frame.
	 */
	EnemyLifeBar bar;
	
	/**
	 * Null until dispach and again after death; takeDamage ignores every hit while it is null.
	 */
	Floor floor = null;
	
	//informacao do inimigo em questão
	int maxlife;
	/**
	 * Float so that per-frame poison loss, usually a fraction of a point, adds up.
	 */
	float life;
	
	//velocidade de movimento
	float speed;
	int type;
	int damage;
	int reward;
	
	/**
	 * Percent of incoming damage actually taken: 100 is neutral, 150 takes one and a half times, 0
	 * is immune.
	 */
	float meleeDefense;
	float rangeDefense;
	float magicDefense;
	
	boolean drunk = false;
	/**
	 * Percent of current life lost per second while timerPoison runs; all timers here count down
	 * in seconds.
	 */
	int poison;
	float timerPoison;
	
	boolean stun;
	float timerStun;
	
	/**
	 * Percent cut to movement speed, kept below 95 by setSlow and cleared when timerSlow runs out.
	 */
	int slow;
	float timerSlow;
	
	boolean cursed;
	

	/**
	 * Optional skills, ticked in update and told of death in takeDamage; a SkillNoLegs sub skill
	 * makes the enemy immune to slow.
	 */
	EnemySkill mainSkill;
	EnemySkill subSkill;
	//rota de acesso
	List<Tile> route;
	//ponto em que o inimigo está indo
	Tile nextTarget;
	
	//Controle de sprites
	float spriteTimer = 0.2f;
	/**
	 * Sprite row, one of the DIRECTION constants; getSprite adds three frames per row.
	 */
	int direction = 0;
	
	//Animacoes
	Animation curseAnimation = null;
	Animation drunkAnimation = null;
	Animation slowAnimation = null;
	Animation poisonAnimation = null;
	Animation stunAnimation = null;
	/**
	 * Only one healing and one death animation exist at a time; their scripts null these fields
	 * once the animation is dead.
	 */
	Animation healingAnimation = null;
	Animation deathAnimation = null;

	/**
	 * Only read when this enemy is a spawned ghost, as the page its addMe is shown with.
	 */
	String img;
	
	/**
	 * Life starts full; a skill's level is applied only when that skill is non-null, so a null
	 * skill ignores its level argument.
	 */
	public Enemy(Screen screen, ImageParam img, int maxlife, int speed, int type, int damage, int reward, float meleeDefense, float rangeDefense, float magicDefense, EnemySkill mainSkill, int mainSkillLevel, EnemySkill subSkill, int subSkillLevel) {
		super(screen);
		imgParam = img;
		this.img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
		//as imagens dos inimigos começam a termina em lugares especificos
		spriteCol = 3;
		spriteLin = 4;
		this.maxlife = maxlife;
		this.life = maxlife;
		this.speed = speed;
		this.type = type;
		this.damage = damage;
		this.reward = reward;
		this.meleeDefense = meleeDefense;
		this.rangeDefense = rangeDefense;
		this.magicDefense = magicDefense;
		this.mainSkill = mainSkill;
		if (mainSkill != null)mainSkill.setNivel(mainSkillLevel);
		this.subSkill = subSkill;
		if (subSkill != null)subSkill.setNivel(subSkillLevel);
		

	}
	
	/**
	 * rota must be non-empty; its first tile is the spawn point. The old bar is removed first, so
	 * a re-dispatched enemy never keeps a bar on its previous floor, and readdAnimations runs last
	 * because the rebuilt animations are anchored to the new position.
	 */
	public void dispach(List<Tile> rota, Floor floor){

		if (bar != null) bar.removeMe();
		
		this.floor = floor;
		route = rota;
		nextTarget = rota.get(0);
		// Position is relative to the floor, offset 14, 15 into the first tile.
		position = new Position(floor.getPosition(), nextTarget.getPosition().getRawX()+14f , nextTarget.getPosition().getRawY()+15f);
		bar = new EnemyLifeBar(floor.effectsPlane, 24, 5, "/zalvobex/demodaimyodefenders/imgs/interface.png", new ImageParam(497, 507, 3, 5), new ImageParam(500, 507, 3, 5), new ImageParam(491, 507, 3, 5), position, this);
		bar.addMe();
		readdAnimations();
	}
	
	/**
	 * The first entry is the raw melee/range/magic triple, then one line per defense. Bands: above
	 * 130 very weak, above 100 weak, exactly 100 normal, 60 up to 100 strong, below 60 very
	 * strong, 0 immune; a negative value also lands on very strong. Example: rangeDefense 120
	 * gives "Weak against range", while 45 gives "Very strong range resistence".
	 */
	public List<String> getWeakness(){
		List<String> strings = new ArrayList<String>();
		
		strings.add(meleeDefense+"/"+rangeDefense+"/"+magicDefense);
		if (meleeDefense > 100){
			if (meleeDefense > 130){
				strings.add("Very weak melee resistence");
			}else{
				strings.add("Weak melee resistence");
			}
		}else if (meleeDefense <100){
			if (meleeDefense < 60){
				if ( meleeDefense == 0){
					strings.add("melee Immunity");
				}else{
					strings.add("Very strong melee resistence");
				}
			}else{
				strings.add("Strong melee resistence");
			}
		}else{
			strings.add("Normal melee resistence");
		}
		
		if (rangeDefense > 100){
			if (rangeDefense > 130){
				strings.add("Very weak against range");
			}else{
				strings.add("Weak against range");
			}
		}else if (rangeDefense <100){
			if (rangeDefense < 60){
				if ( rangeDefense == 0){
					strings.add("Range Immunity");
				}else{
					strings.add("Very strong range resistence");
				}
			}else{
				strings.add("Strong range resistence");
			}
		}else{
			strings.add("Normal range resistence");
		}

		if (magicDefense > 100){
			if (magicDefense > 130){
				strings.add("Very weak against magic");
			}else{
				strings.add("Weak against magic");
			}
		}else if (magicDefense <100){
			if (magicDefense < 60){
				if ( magicDefense == 0){
					strings.add("Magic Immunity");
				}else{
					strings.add("Very strong magic resistence");
				}
			}else{
				strings.add("Strong magic resistence");
			}
		}else{
			strings.add("Normal magic resistence");
		}

		return strings;
	}
	
	@Override
	public void update(float diffTime) {
		// This time-only tick runs every frame, even while stunned; the tick that also receives
		// the floor and the enemy runs only when not stunned.
		if (mainSkill != null)mainSkill.simulate(diffTime);
		if (subSkill != null)subSkill.simulate(diffTime);
		
		// Poison removes poison percent of current life per second: poison 10, life 200 and 0.5 s
		// take 10. Poison damage keeps it from killing.
		if (timerPoison > 0){
			timerPoison -= diffTime;
			// This branch is only reached after setTimerPoison, which creates the animation ended
			// here.
			if (timerPoison <= 0){
				poison = 0;
				poisonAnimation.end();
				poisonAnimation = null;
			}else{
				takeDamage(poison*life*diffTime/100, Attack.POISONDAMAGE);
			}
			
		}
		// A stunned enemy does not move, does not count down its slow and does not run floor-aware
		// skills; only its sprite frames keep advancing. update ends stunAnimation on expiry, so
		// setTimerStun, which creates it, has to accompany setStun(true).
		if (stun){
			timerStun -= diffTime;
			if (timerStun <= 0){
				stun = false;
				stunAnimation.end();
				stunAnimation = null;
			}
		}else{
			
			if (timerSlow > 0){
				timerSlow -= diffTime;
				if (timerSlow <= 0){
					slow = 0;
					slowAnimation.end();
					slowAnimation = null;
				}
			}
			
			if (mainSkill != null)mainSkill.simulate(diffTime, floor, this);
			if (subSkill != null)subSkill.simulate(diffTime, floor, this);
		
			// Moves along one axis per frame, X first. Dead zones of 2 to 10 on X and -6 to 2 on Y
			// count as reaching the tile. The step is speed*diffTime*(100-slow)/100, so speed 40,
			// slow 50 and diffTime 0.1 move 2 units.
			float distanciaX = nextTarget.getPosition().getX() - position.getX() + 16;
			float distanciaY = nextTarget.getPosition().getY() - position.getY() + 16;
			if(distanciaX > 10){
				// direita
				position.setX( position.getRawX() + speed*diffTime*(100-slow)/100);
				direction = DIRECTION_RIGHT;
			}else if(distanciaX < 2){
				// esquerda
				position.setX(position.getRawX() + -speed*diffTime*(100-slow)/100);
				direction = DIRECTION_LEFT;
			}else if(distanciaY > 2){
				// baixo
				position.setY( position.getRawY() + speed*diffTime*(100-slow)/100);
				direction = DIRECTION_UP;
			}else if(distanciaY < -6){
				// cima
				position.setY( position.getRawY() + -speed*diffTime*(100-slow)/100);
				direction = DIRECTION_DOWN;
			}else{
				//encontrou outro alvo
				int proximo =route.indexOf(nextTarget);

				//alvo encontrado
				if (getFloor().getMap()[(int) nextTarget.getMapPosition().getY()][(int) nextTarget.getMapPosition().getX()] <= 99999 && getFloor().getMap()[(int) nextTarget.getMapPosition().getY()][(int) nextTarget.getMapPosition().getX()] > 4){
					//tirar o aliado do campo de batalha e guardar o aliado
					Guards g = getFloor().guards.get(getFloor().getMap()[(int) nextTarget.getMapPosition().getY()][(int) nextTarget.getMapPosition().getX()] - 5);
					getFloor().getMap()[(int) nextTarget.getMapPosition().getY()][(int) nextTarget.getMapPosition().getX()] = -1;
					getFloor().guards.remove(g);
					Controller.getInstance().getPlayer().storeGuard(g);
					g.floor = null;
				}
				
				// At the last tile the enemy has reached the castle and is passed to
				// SendToNextFloor; otherwise the next tile becomes the target.
				if (proximo +1 != route.size()){
					nextTarget = route.get(proximo +1);
				}else{
					//entrou no castelo
					floor.SendToNextFloor(this);
				}
				
				
				// A second step toward the new target in the same frame, with offsets +18 on X and
				// none on Y, so the enemy does not stand still on the frame it reaches a tile.
				distanciaX = nextTarget.getPosition().getX() - position.getX() + 18;
				distanciaY = nextTarget.getPosition().getY() - position.getY();
				if(distanciaX > 10){
					// direita
					position.setX( position.getRawX() + speed*diffTime*(100-slow)/100);
					direction = DIRECTION_RIGHT;
				}else if(distanciaX < 2){
					// esquerda
					position.setX(position.getRawX() + -speed*diffTime*(100-slow)/100);
					direction = DIRECTION_LEFT;
				}else if(distanciaY > 2){
					// baixo
					position.setY( position.getRawY() + speed*diffTime*(100-slow)/100);
					direction = DIRECTION_UP;
				}else if(distanciaY < -6){
					// cima
					position.setY( position.getRawY() + -speed*diffTime*(100-slow)/100);
					direction = DIRECTION_DOWN;
				}
			}
		
			
		}
		
		spriteTimer -= diffTime;
		if (spriteTimer < 0){
			// The frame delay shrinks as speed grows: speed 40 waits 0.21 s, and a speed of 250 or
			// more advances a frame on every update. Frames cycle 0, 1, 2.
			spriteTimer = (250-speed)/1000f;
			sprite ++;
			if (sprite > 2) sprite = 0;
		}
		
	}

	//############## Informacao sobre o inimigo
	
	public int getMaxlife() {
		return maxlife;
	}

	public void setMaxlife(int maxlife) {
		this.maxlife = maxlife;
	}

	public float getLife() {
		return life;
	}

	public void setLife(float life) {
		this.life = life;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}
	
	public float getTimerSlow() {
		return timerSlow;
	}

	/**
	 * Does nothing when the sub skill is SkillNoLegs. It sets only the duration, while the percent
	 * comes from setSlow. The first call creates the animation; later calls just reset its timer,
	 * so a smaller value can shorten a running slow.
	 */
	public void setTimerSlow(float timer) {
		if (subSkill == null || !(subSkill instanceof SkillNoLegs)){
			this.timerSlow = timer;
			if (slowAnimation == null){
				slowAnimation = Controller.getInstance().getAnimation(((Floor)getScreen()).effectsPlane, Animation.TypeSlow, new Position(position, -10, 0));
				slowAnimation.setTimer(timerSlow);
				// The script flips direction every 0.3 s, moving the animation's Y from 3 to 9 and
				// back over 0.6 s. An anonymous class has no constructor, so setValues hands in
				// the animation and returns the script.
				slowAnimation.setAnimationScript(new Script(){
					Animation father;
					float timer = 0;
					boolean up = true;

					@Override
					public void execute() {
					}

					@Override
					public void execute(float difftime) {
						timer += difftime;
						if (timer >0.3){
							up = !up;
							timer -= 0.3;
						}
						if (up){
							father.getPosition().setY(3+timer*20);
						}else{
							father.getPosition().setY(9-timer*20);
						}
					}
					
					
					public Script setValues(Animation father){
						this.father = father;
						return this;
					}
					
				}.setValues(slowAnimation));
				slowAnimation.addMe();
			}else{
				slowAnimation.setTimer(timerSlow);
			}
		}
	}

	public float getTimerPoison() {
		return timerPoison;
	}

	/**
	 * Always replaces the timer, even with a shorter one, while setPoison only ever raises the
	 * percent.
	 */
	public void setTimerPoison(float timer) {
		this.timerPoison = timer;
		if (poisonAnimation == null){
			poisonAnimation = Controller.getInstance().getAnimation(((Floor)getScreen()).effectsPlane, Animation.TypePoison, new Position(position, -4, 0));
			poisonAnimation.setTimer(timerPoison);
			poisonAnimation.addMe();
		}else{
			poisonAnimation.setTimer(timerPoison);
		}
	}
	
	public float getTimerStun() {
		return timerStun;
	}

	public void setTimerStun(float timer) {
		this.timerStun = timer;
		if (stunAnimation == null){
			stunAnimation = Controller.getInstance().getAnimation(((Floor)getScreen()).effectsPlane, Animation.TypeStun, new Position(position, 2, 0));
			stunAnimation.setTimer(timerStun);
			stunAnimation.addMe();
		}else{
			stunAnimation.setTimer(timerStun);
		}
	}

	public int getSlow() {
		return slow;
	}

	public void setSlow(int slow) {
		// Keeps the strongest slow: a lower value, a value of 95 or more, or a SkillNoLegs sub
		// skill leaves slow unchanged. With slow at 30, setSlow(20) is ignored and setSlow(60)
		// applies.
		if ( (subSkill == null || !(subSkill instanceof SkillNoLegs)) && slow > this.slow && slow <95){
			this.slow = slow;
		}
	}

	public boolean isDrunk() {
		return drunk;
	}

	/**
	 * Shows a looping animation while drunk; false ends and drops it, and setting true twice still
	 * keeps only one.
	 */
	public void setDrunk(boolean drunk) {
		this.drunk = drunk;
		if (drunk){
			if (drunkAnimation == null){
				drunkAnimation = Controller.getInstance().getAnimation(((Floor)getScreen()).effectsPlane, Animation.TypeDrunk, new Position(position, 8, 0));
				drunkAnimation.setLoop(true);
				drunkAnimation.addMe();
			}
		}else{
			if (drunkAnimation != null) drunkAnimation.end();
			drunkAnimation = null;
			
		}
	}

	public int getPoison() {
		return poison;
	}

	public void setPoison(int poison) {
		if (poison > this.poison){
			this.poison = poison;
		}
	}

	public boolean isStun() {
		return stun;
	}

	public void setStun(boolean stun) {
		this.stun = stun;
	}

	public boolean isCursed() {
		return cursed;
	}

	/**
	 * Same pattern as setDrunk; the flag also decides in takeDamage whether death raises a ghost.
	 */
	public void setCursed(boolean cursed) {
		this.cursed = cursed;
		if (cursed){
			if (curseAnimation == null){
				curseAnimation = Controller.getInstance().getAnimation(((Floor)getScreen()).effectsPlane, Animation.TypeCurse, new Position(position, 14, 0));
				curseAnimation.setLoop(true);
				curseAnimation.addMe();
			}
		}else{
			if (curseAnimation != null) curseAnimation.end();
			curseAnimation = null;
			
		}
	}

	public float getMeleeDefense() {
		return meleeDefense;
	}

	public void setMeleeDefense(float meleeDefense) {
		this.meleeDefense = meleeDefense;
	}

	public float getRangeDefense() {
		return rangeDefense;
	}

	public void setRangeDefense(float rangeDefense) {
		this.rangeDefense = rangeDefense;
	}

	public float getMagicDefense() {
		return magicDefense;
	}

	public void setMagicDefense(float magicDefense) {
		this.magicDefense = magicDefense;
	}
	
	public EnemySkill getMainSkill() {
		return mainSkill;
	}

	public void setMainSkill(EnemySkill mainSkill) {
		this.mainSkill = mainSkill;
	}

	public EnemySkill getSubSkill() {
		return subSkill;
	}

	public void setSubSkill(EnemySkill subSkill) {
		this.subSkill = subSkill;
	}

	public List<Tile> getRoute() {
		return route;
	}

	public void setRoute(List<Tile> route) {
		this.route = route;
		this.nextTarget = route.get(0);
	}

	public Tile getNextTarget() {
		return nextTarget;
	}

	public void setNextTarget(Tile nextTarget) {
		this.nextTarget = nextTarget;
	}

	public Floor getFloor() {
		return floor;
	}

	public void setFloor(Floor floor) {
		this.floor = floor;
	}
	
	//################ Informacao sobre a imagem
	
	@Override
	public int getSprite() {
		// Three frames per direction row: direction 1 (DIRECTION_RIGHT) at frame 2 gives sprite 5.
		return sprite + direction*3;
	}
	
	@Override
	public void setSprite(int sprite) {
		this.sprite = sprite;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	@Override
	public void removeMe() {
		// Status animations are created on the floor's effects plane, not under this component, so
		// they are removed separately first.
		removeStatusAni();
		super.removeMe();
	}
	
	/**
	 * Each field keeps its reference after removal, which is how readdAnimations later tells which
	 * effects were active.
	 */
	public void removeStatusAni(){

		if (curseAnimation != null){
			curseAnimation.setTimer(0.00001f);
			curseAnimation.removeMe();
		}
		if (drunkAnimation != null){
			drunkAnimation.setTimer(0.00001f);
			drunkAnimation.removeMe();
		}
		if (slowAnimation != null){
			slowAnimation.setTimer(0.00001f);
			slowAnimation.removeMe();
		}
		if (poisonAnimation != null){
			poisonAnimation.setTimer(0.00001f);
			poisonAnimation.removeMe();
		}
		if (stunAnimation != null){
			stunAnimation.setTimer(0.00001f);
			stunAnimation.removeMe();
		}
	}
	
	@Override
	public void addMe(String page) {
		super.addMe(page);
	}
	
	@Override
	public void addMe(String page, int width, int height) {
		super.addMe(page, width, height);
	}
	
	@Override
	public void addMe(String key, int xInicial, int yInicial, int textureWidth, int textureHeight) {
		super.addMe(key, xInicial, yInicial, textureWidth, textureHeight);
	}
	
	@Override
	public void addMe(String page, int xInicial, int yInicial, int textureWidth, int textureHeight,
			int sizeColumns, int sizeRows) {
		super.addMe(page, xInicial, yInicial, textureWidth, textureHeight, sizeColumns, sizeRows);
	}
	
	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
	}
	
	/**
	 * Rebuilds status animations on the current screen. Curse and drunk are toggled off and on;
	 * slow and poison are recreated with their animation's pointer value as the new timer. Stun
	 * and healing animations are not rebuilt.
	 */
	private void readdAnimations() {
		if (curseAnimation != null){
			setCursed(false);
			setCursed(true);
		}
		
		if (drunkAnimation != null){
			setDrunk(false);
			setDrunk(true);
		}
		
		if (slowAnimation != null){
			float pointer = slowAnimation.pointer;
			slowAnimation.removeMe();
			slowAnimation = null;
			setTimerSlow(pointer);
		}
		
		if (poisonAnimation != null){
			float pointer = poisonAnimation.pointer;
			poisonAnimation.removeMe();
			poisonAnimation = null;
			
			setTimerPoison(pointer);
		}
	}
	
	
	
	/**
	 * retorna true caso o inimigo tenha sucumbido
	 */
	public boolean takeDamage(float damagetaken, int typeofdamage){
		// Hits while floor is null, before dispach or after death, change nothing. Negative
		// amounts skip the defenses and raise life. Scaled types apply the defense percent, so
		// magicDefense 150 turns 20 damage into 30.
		if (floor != null){
			if (damagetaken < 0){
				life -= damagetaken;
			}else if (typeofdamage == Attack.MAGICDAMAGE){
				life -= magicDefense*damagetaken/100;
			}else if (typeofdamage == Attack.MELEEDAMAGE){
				life -= meleeDefense*damagetaken/100;
			}else if (typeofdamage == Attack.RANGEDAMAGE){
				life -= rangeDefense*damagetaken/100;
			}else if (typeofdamage == Attack.NODEFENSEDAMAGE){
				// Defense-ignoring damage still skips melee-immune enemies: a meleeDefense of 0.5
				// or less, such as the ghost's 0, takes nothing.
				if (meleeDefense > 0.5){
					life -= damagetaken;
				}
			}else if (typeofdamage == Attack.HEALINGDAMAGE){
				life += damagetaken;
				if (life > maxlife) life = maxlife;
				
				if (healingAnimation == null){
					healingAnimation = Controller.getInstance().getAnimation(((Floor)getScreen()).effectsPlane, Animation.TypeHealing, new Position(position, -4, 0));
					
					healingAnimation.setAnimationScript(new Script() {
						
						@Override
						public void execute() {
						}
						
						@Override
						public void execute(float difftime) {
							if (healingAnimation.isDead()){
								healingAnimation = null;
							}
						}
					});
					
					healingAnimation.addMe();
				}
				
			}else if (typeofdamage == Attack.POISONDAMAGE){
				life -= damagetaken;
				if (life <= 0) life = 1;
			}else if (typeofdamage == Attack.VORPALDAMAGE){
				
				// Vorpal kills outright whatever the defenses, setting life to -1 after starting
				// the death animation.
				deathAnimation = Controller.getInstance().getAnimation(((Floor)getScreen()).effectsPlane, Animation.TypeDeath, new Position(position, -4, 0));
				deathAnimation.setSize(32, 32);
				
				deathAnimation.setAnimationScript(new Script() {
					
					@Override
					public void execute() {
					}
					
					@Override
					public void execute(float difftime) {
						if (deathAnimation.isDead()){
							deathAnimation = null;
						}
					}
				});
				
				deathAnimation.addMe();
				
				life = -1;
			}
			
			if(life <= 0){
				// A cursed death raises a ghost. setE builds it right away, while floor is still
				// set (it is nulled below), copying the route, target, floor, direction and a copy
				// of the position. execute shows the ghost and adds it to the invaders and to the
				// level's enemy count.
				if (cursed){
					//cria uma alma desse inimigo
					new EnemyDeath(this, new Script() {
						Enemy e;
						
						@Override
						public void execute() {
							e.addMe(e.img);
							e.bar.addMe();
							e.floor.invaders.add(e);
							e.floor.castle.currentLevel.getReward().totalEnemies++;
						}
						
						public Script setE(Enemy thisE){
							// Ghost stats come from the dying enemy: maxlife 200, damage 10 and
							// reward 50 give 100, 5 and 5, with speed 40, no skills and defenses
							// of 0 melee, 50 range and 300 magic.
							e = new Enemy(getScreen(), Controller.getInstance().getEnemySpriteImgs().get(Enemy.Ghost), maxlife/2, 40, Enemy.Ghost, damage/2, reward/10, 0, 50, 300, null, 0, null, 0);

							e.route = route;
							e.nextTarget = nextTarget;
							e.floor = floor;
							e.direction = direction;
							e.img = thisE.key;
							e.position = new Position(thisE.position.getRelative(), thisE.position.getRawX(), thisE.position.getRawY());
							e.bar = new EnemyLifeBar(floor.effectsPlane, 24, 5, "/zalvobex/demodaimyodefenders/imgs/interface.png", new ImageParam(497, 507, 3, 5), new ImageParam(500, 507, 3, 5), new ImageParam(491, 507, 3, 5), e.position, e);
							return this;
						}
						
					}.setE(this));
				}else{
					new EnemyDeath(this, null);
				}
				
				// Skills get a final call with time -1 while floor is still set.
				if (mainSkill != null)mainSkill.simulate(-1, floor, this);
				if (subSkill != null)subSkill.simulate(-1, floor, this);
				
				removeStatusAni();
				
				floor.removeInvader(this);
				// life is reset to 0 so a vorpal -1 reads as plain dead, and the null floor turns
				// further hits into no-ops.
				floor = null;
				life = 0;
				Controller.getInstance().getPlayer().getCastle().currentLevel.getReward().setDeadEnemies(this);
			}
		}
		// Runs on every path, so healing and negative damage never push life past maxlife. An
		// already dead enemy (floor null, life 0) returns true again.
		if (maxlife < life) life =maxlife;
		
		return (life <=0);
	}
}
