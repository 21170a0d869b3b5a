/*
 * Represents a defender placed on a floor. While it has no target, each update searches the floor
 * for an enemy in range. Once locked on, it turns to face the target and steps a three-frame
 * attack cycle, spawning attack instances on frame 2. Stats are stored raw and scaled by the
 * floor's percentage attributes in the getters. Experience gains call upgrade, which raises stats
 * and applies the player's contracts. saveString and generate round-trip a 21-field semicolon
 * record; generate passes no floor, so setFloor is needed before update reaches lookForTarget.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.guardattacks.AttackArcher;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackBomb;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackMiko;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackMonge;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackNinja;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackSamurai;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackSummon;
import zalvobex.demodaimyodefenders.beans.guardskills.GuardSkill;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillAssassin;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillDouble;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillHoly;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillMultiple;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillPoisoner;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillSlow;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillStunner;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.Utils;
import zalvobex.demodaimyodefenders.view.Screen;

public class Guards extends Component{
	// Controle de animacao / direção atual
	boolean attacking = false;
	/**
	 * Frame offset added in getCurrentSprite; each facing constant is 32 frames apart from the
	 * next.
	 */
	int direction = 0;
	/**
	 * Seconds left before the next animation frame while attacking; it is refilled by a third of
	 * attackTimer.
	 */
	float spriteTimer = 0.16f;
	public static final int DIRECTION_UP    = 0;
	public static final int DIRECTION_RIGHT = 32;
	public static final int DIRECTION_DOWN  = 64;
	public static final int DIRECTION_LEFT  = 96;
	
	boolean training = false;
	/* Coisinhas a mais */
	boolean moved = false;
	boolean inBattle = false;
	boolean inStock = false;
	/* Coisinhas de experiência*/
	int heightAtk;
	int widthAtk;
	
	int experience = 0;
	int experienceTotal = 0;
	/**
	 * Starts at 200 and doubles on each upgrade: 200, 400, 800.
	 */
	int experienceToNextLevel = 200;
	/* Atributos */
	private int level;
	String name;
	private int cost;
	private int attackPower;
	private int attackSpeed;
	private int attackRange;
	private int attackType; // para ataque magico, ataque fisico, ataque da morte
	
	GuardSkill mainSkill;
	GuardSkill subSkill;
	
	/**
	 * Prototype only: every fired attack is a fresh object from getNewInstance, which lets several
	 * attacks run while the guard keeps attacking.
	 */
	Attack attackArea;
	Enemy target;
	
	Floor floor;
	/**
	 * Length in seconds of one full attack cycle, set to 100 / attack speed in lookForTarget.
	 */
	float attackTimer;
	String image;
	
	int difWidth;
	
	private Animation lvlUP;
	
	public Guards(Screen screen, 
			String name, int level,
			int cost, int attackPower, 
			int attackSpeed,  int attackRange, 
			GuardSkill mainSkill, GuardSkill subSkill, 
			Attack attackArea, Floor floor,
			Position position, ImageParam imgParam, int attackType) {
		super(screen);
		// Atributos
		this.level = level;
		this.name = name;
		this.cost = cost;
		this.attackPower = attackPower;
		this.attackSpeed = attackSpeed;
		this.attackRange = attackRange;
		this.attackType = attackType;
		// HardCopy
		if(mainSkill!=null)
		this.mainSkill = mainSkill.getNewInstance();
		if(subSkill!=null)
		this.subSkill = subSkill.getNewInstance();
		
		this.attackArea = attackArea;
		this.floor = floor;
		this.attackTimer = 0.5f;
		
		this.image = "/zalvobex/demodaimyodefenders/imgs/personagens.png"; //TODO parametrizar
		this.imgParam = imgParam;
		direction = DIRECTION_DOWN;
		spriteCol = 4;
		spriteLin = 4;
		difWidth = (width - widthAtk)/2;
		// The given position is treated as the centre and stored as the top-left corner by
		// subtracting half the width and height; a null position stays null.
		if(position!=null)
		this.position = new Position(position.getX()-width/2 , position.getY()-height/2);
		else
			this.position = position;
	}
	public int getExperienceToNextLevel(){
		return experienceToNextLevel;
	}
	public int getExperience(){
		return experience;
	}
	/**
	 * USA UM ITEM
	 * faz alterações setadas no item
	 */
	public void useItem(Item item){
		// Item power and speed are percentage bonuses and range is a flat bonus; power 40 with
		// item 25 gives 40*125/100 = 50, truncated by integer division.
		setAttackPower((attackPower * (item.attackPower+100))/100);
		setAttackRange(attackRange + item.attackRange);
		setAttackSpeed((attackSpeed * (item.attackSpeed+100))/100);
	}
	
	public GuardSkill getMainSkill(){
		return mainSkill;
	}
	public GuardSkill getSubSkill(){
		return subSkill;
	}
	
	public String getDescription()
	{
		// Compares against exact, case-sensitive names; any other name, including null, falls
		// through to "The Mage".
		return ( "Ronin".equals(name) ? "The Warrior" : "Ninja".equals(name) ? "The Assassin" : "Miko".equals(name) ? "The Shaman Woman" 
				: "Ite".equals(name) ? "The Archer" : "Sohei".equals(name) ? "The Monk" : "Kagakusha".equals(name) ? "The Alchemist" : "Samurai".equals(name) ? "The Loyal Servant" 
						: "Daimiyo".equals(name) ? "The Lord" : "The Mage" );
	}
	
	public void move(boolean moved){
		this.moved = moved;
	}
	public boolean hasMoved(){
		return moved;
	}
	public String getImage(){
		return image;
	}
	public void setTraining(boolean training){
		this.training = training;
	}
	@Override
	public void draw(GL10 gl){
		super.draw(gl);
	}
	public boolean isTraining(){
		return training;
	}
	@Override
	public void update(float diffTime){
		// While attacking, it faces the target and advances frames; otherwise it searches for a
		// new target, so a dropped target is replaced on the following update.
		if(attacking){
			if(target.getFloor() == floor){
				float difX,difY;
				difX = position.getX()-target.getPosition().getX();
				difY = position.getY()-target.getPosition().getY();
				// difX > 0 means the target has a smaller x and difY > 0 a smaller y; the axis
				// with the larger gap wins. Example: difX = 10, difY = 4 gives LEFT, and a tie
				// such as 5, 5 gives DOWN.
				if(difX > 0){
					if(difY > 0){
						if(difX > difY){
							direction = DIRECTION_LEFT; // Esquerda 
						}else{
							direction = DIRECTION_DOWN; // baixo 
						}//fim check mais distante
					}else{
						if(difX > -difY){
							direction = DIRECTION_LEFT; // esquerda
						}else{
							direction = DIRECTION_UP; // cima
						}//fim check mais distante
					}//fim check dif y
				} else{
					if(difY > 0){
						if(-difX > difY){
							direction = DIRECTION_RIGHT; // direita
						}else{
							direction = DIRECTION_DOWN; // baixo
						}//fim check mais distante
					}else{
						// Both differences are at most zero here, so difX < difY means the x gap
						// is larger; for example, -9 < -3 gives RIGHT.
						if(difX < difY){
							direction = DIRECTION_RIGHT; // direita
						}else{
							direction = DIRECTION_UP; // cima
						}//fim check mais distante
					}//fim check dif y
				}//fim check dif x
				// Adding the period instead of resetting keeps leftover time, so frame pacing does
				// not drift with uneven diffTime.
				spriteTimer -= diffTime;
				if(spriteTimer<=0){
					spriteTimer += (attackTimer/3);
					sprite++;
					if(sprite == 2 ){
							try{
							// Multiplicando o ataque
								if(subSkill instanceof SkillMultiple){
									floor.addAttack(attackArea.getNewInstance(floor, this, target, position));
									Enemy t2 = floor.searchForTarget(this, getAttackRange(), target);
									if(t2 != null){
										Enemy t3 =floor.searchForTarget(this, getAttackRange(), target, t2);
										if(t3 != null){
											floor.addAttack(attackArea.getNewInstance(floor, this, t2, position));
											floor.addAttack(attackArea.getNewInstance(floor, this, t3, position));
										}else{
											floor.addAttack(attackArea.getNewInstance(floor, this, target, position));
											floor.addAttack(attackArea.getNewInstance(floor, this, t2, position));
										}
									}else{
										floor.addAttack(attackArea.getNewInstance(floor, this, target, position));
										floor.addAttack(attackArea.getNewInstance(floor, this, target, position));
									}
								}else if( subSkill instanceof SkillDouble){
									floor.addAttack(attackArea.getNewInstance(floor, this, target, position));
									Enemy t2 = floor.searchForTarget(this, getAttackRange(), target);
									if(t2 != null){
										floor.addAttack(attackArea.getNewInstance(floor, this, t2, position));
									}else{
										floor.addAttack(attackArea.getNewInstance(floor, this, target, position)); // ataca dobro do mesmo ao inves de um outro
									}
								}else{
									// Essas chamadas criam novas instancia do ataque para liberar o atacante
									floor.addAttack(attackArea.getNewInstance(floor, this, target, position));
								}
							}catch(Exception e){ 
								e.printStackTrace();
							}
					}else if(sprite==1 && !Utils.insideOf(target.getPosition(), getPosition(), getAttackRange())){
						target=null;
						attacking = false;
					}else if(sprite>2){
						sprite=0;
					}
				} //timer para o attack
			}else{
				// Target is on another floor: the cycle runs on without firing and releases the
				// target when frame 1 comes round.
				spriteTimer -= diffTime;
				if(spriteTimer<=0){
					spriteTimer += (attackTimer/3);
					sprite++;
					if(sprite>2){
						sprite = 0;
					}else if(sprite == 1){
						target=null;
						attacking = false;
					}
				}
			}
			// Se estiver attakcando, o frame não muda para marcar quando pode ataca novamente
		}else{
			lookForTarget();
		}
		
	}
	/**
	 * Example: speed 50 gives attackTimer 2.0 s, so each frame lasts about 0.67 s; with no enemy
	 * in range, the state stays unchanged.
	 */
	public void lookForTarget(){
		target = floor.searchForTarget(this, getAttackRange());
		if(target!=null){
			attackTimer = (100f/getAttackSpeed());
			spriteTimer = attackTimer/3;
			attacking = true;
		}
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getCost() {
		// The hiring cost grows with level and falls as experience nears the next level; cost 100,
		// level 2, exp 50/200 gives 100*2*0.75 = 150.
		return (int)(cost * level *(1f-(float)experience/(float)experienceToNextLevel ));
	}
	/**
	 * Ganha experiência ao atacar
	 * @param exp
	 */
	public void gainExpAtk(int exp){
		// At level 10 and above, only experienceTotal grows; at most one upgrade happens per call,
		// and upgrade resets experience to 0, dropping any excess.
		if(level < 10){
			experience+=exp;
			if(experience >= experienceToNextLevel) upgrade();
		}
		experienceTotal+=exp;
	}
	/**
	 * Ganha experiência ao término de uma batalha
	 * @param exp
	 */
	public void gainExp(int exp){
		// Scaled down by level: 500 exp at level 2 gives 500/101 = 4, with a floor of 1 so every
		// battle counts.
		int i = exp / (getLevel()*50+1);
		if( i < 1 ) i=1;
		if(level < 10){
			experience+=i;
			if(experience >= experienceToNextLevel) upgrade();
		}
		experienceTotal+=i;
	}
	
	public String getName() {
		return name;
	}
	// Pega o sprite correto de acordo com a direção
	@Override
	public int getCurrentSprite() {
		// Adds the facing offset so one sheet holds all four directions.
		return super.getCurrentSprite() + direction;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCost(int cost) {
		this.cost = cost;
	}
	public int getAttackPower() {
		// The floor attributes are percentages: atributoAtk 150 with power 40 gives 60; without a
		// floor, the raw value is returned.
		return (floor!=null) ? attackPower * floor.atributoAtk /100 : attackPower;
	}
	public void setAttackPower(int attackPower) {
		this.attackPower = attackPower;
	}
	public int getAttackSpeed() {
		return (floor!=null) ? attackSpeed * floor.atributoSpd /100  : attackSpeed;
	}
	public void setAttackSpeed(int attackSpeed) {
		this.attackSpeed = attackSpeed;
	}
	public int getAttackRange() {
		return (floor!=null) ? attackRange * floor.atributoRng /100  : attackRange;
	}
	public void setAttackRange(int attackRange) {
		this.attackRange = attackRange;
	}
	
	public int getAttackType() {
		return attackType;
	}
	public void setAttackType(int attackType) {
		this.attackType = attackType;
	}
	public Attack getAttackArea() {
		return attackArea;
	}
	public void setAttackArea(Attack attackArea) {
		this.attackArea = attackArea;
	}
	public Floor getFloor() {
		return floor;
	}
	public void setFloor(Floor floor) {
		// removeMe runs while the old screen is still set, before the guard moves to the new
		// floor's screen.
		removeMe();
		setScreen(floor);
		this.floor = floor;
	}
	public float getAttackTimer() {
		return attackTimer;
	}
	public void setAttackTimer(float attackTimer) {
		this.attackTimer = attackTimer;
	}
	public Enemy getTarget() {
		return target;
	}
	public void setTarget(Enemy target) {
		this.target = target;
	}
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public boolean isAttacking() {
		return attacking;
	}
	public void setAttacking(boolean attacking) {
		this.attacking = attacking;
	}
	public void setMainSkill(GuardSkill mainSkill) {
		this.mainSkill = mainSkill;
	}
	public void setSubSkill(GuardSkill subSkill) {
		this.subSkill = subSkill;
	}
	/**
	 * Name checks here and below are exact and case-sensitive; a name not listed still levels up
	 * and gets skill bonuses but no power, speed or range bonus.
	 */
	public void upgrade(){
		
		// Animacao de subida de nivel
		if(!getName().equals("samurai") && !(getName().equals("monk")))
		{
			lvlUP = new Animation(getScreen(), new Position(this.getPosition() , -3, 0), 0.3f, 5, 1,"/zalvobex/demodaimyodefenders/imgs/personagens2.png", new ImageParam(352, 448, 160, 64));
			lvlUP.addMe();
		}
		else
		{
			lvlUP = new Animation(getScreen(), new Position(this.getPosition() , 8,0), 0.3f, 5, 1,"/zalvobex/demodaimyodefenders/imgs/personagens2.png", new ImageParam(352, 448, 160, 64));
			lvlUP.addMe();
		}
		experience = 0;
		// Thresholds double per level, so reaching level n takes 200 * 2^(n-1) points at that
		// step.
		experienceToNextLevel *= 2;
		int bonusP =0;
		int bonusS =0;
		int bonusR =0;
		// Each skill level gets 1 plus, for each contract, its level bonus plus 1.
		int bonusMS=1;
		int bonusSS=1;
		if(name.equals("samurai")){
			bonusP = (int)(5.5 *level) ;
			bonusS = 15;
			bonusR = 5;
		}else if(name.equals("monk")){
			bonusP = (level*5) ;
			bonusS = 15;
			bonusR = 8;
		}else if(name.equals("archer")){
			bonusP = (int)(3.65 *level) ;
			bonusS = 15;
			bonusR = 15;
		}else if(name.equals("ninja")){
			bonusP = (int)(3.15 *level) ;
			bonusS = 25;
			bonusR = 5;
		}else if(name.equals("shrine maiden")){
			bonusP = (int)(3.45 *level) ;
			bonusS = 20;
			bonusR = 10;
		}else if(name.equals("shinto priest")){
			bonusP = (level*4) ;
			bonusS = 10;
			bonusR = 15;
		}else if(name.equals("alchemist")){
			bonusP = (level*3) ;
			bonusS = 10;
			bonusR = 5;
		}
		// Contracts are looked up by this guard's name and applied to this level's bonuses.
		List<Contract> contracts = Controller.getInstance().getPlayer().getGuardsContracts(getName());
		for(Contract contract : contracts){
			// bonusAtk scales the power bonus as a percentage (120 turns 16 into 19), while speed
			// and range bonuses add up.
			bonusP = contract.bonusAtk * bonusP / 100;
			bonusS += contract.bonusSpd;
			bonusR += contract.bonusRng;
			bonusMS += contract.bonusMainSkillLevel+1;
			bonusSS += contract.bonusSubSkillLevel+1;
			// This may swap a skill for a new instance before its level is raised below, so the
			// raise applies to the replacement.
			setSkillByContract(contract);
		}
		if(mainSkill!=null){
			mainSkill.setNivel(mainSkill.getNivel()+bonusMS);
		}
		if(subSkill!=null){
			subSkill.setNivel(subSkill.getNivel()+bonusSS);
		}
		this.attackPower+=bonusP; 
		this.attackRange+=bonusR; 
		this.attackSpeed+=bonusS; 
		// Level goes up last, so all the bonus formulas above see the old level.
		level=level+1;
	}

	/**
	 * Hit test uses strict bounds, so a touch exactly on an edge is a miss.
	 */
	public boolean ColisionClick(int xTouch, int yTouch) {
		 if ((xTouch > this.getPosition().getX()) && (xTouch < (this.getPosition().getX() + this.getWidth()))) {
				if ((yTouch > this.getPosition().getY()) && (yTouch < (this.getPosition().getY() + this.getHeight()))) {
						return true;	
				}
			}
			return false;
	}
	/**
	 * The field order here must match the indexes read in generate; mainSkill is read without a
	 * null check, while a missing subSkill is written as "null" with level 0.
	 */
	public String saveString() {
		String subname;
		int subnivel;
		if(subSkill!=null){
			subname = subSkill.getClass().getSimpleName();
			subnivel = subSkill.getNivel();
		}else{
			subname = "null";
			subnivel = 0;
		}
		String data = this.getName()+";"+
				level +";"+
				cost+";"+
				attackPower+";"+
				attackSpeed+";"+
				attackRange+";"+
				mainSkill.getClass().getSimpleName()+";"+
				mainSkill.getNivel()+";"+
				subname+";"+
				subnivel+";"+
				attackArea.getClass().getSimpleName()+";"+
				((int)position.getX())+";"+
				((int)position.getY())+";"+
				imgParam.getXTex()+";"+imgParam.getYTex()+";"+imgParam.getWidthTex()+";"+imgParam.getHeightTex()+";"+
				experience+";"+
				experienceToNextLevel+";"+
				experienceTotal+";"+
				attackType;
		return data;
	}
	/**
	 * Skill and attack class names are matched by simple class name; an unknown name leaves that
	 * part null. Experience fields are set after construction because the constructor starts them
	 * at 0 and 200.
	 */
	public static Guards generate(String data) {
		String[] dados = data.split(";");
		GuardSkill mainSkill=null;
		GuardSkill subSkill=null;
		Attack attackArea=null;
		if(SkillAssassin.class.getSimpleName().equals(dados[6])){
			mainSkill = new SkillAssassin();
			mainSkill.setNivel(Integer.parseInt(dados[7]));
		}else if(SkillPoisoner.class.getSimpleName().equals(dados[6])){
			mainSkill = new SkillPoisoner();
			mainSkill.setNivel(Integer.parseInt(dados[7]));
		}else if(SkillSlow.class.getSimpleName().equals(dados[6])){
			mainSkill = new SkillSlow();
			mainSkill.setNivel(Integer.parseInt(dados[7]));
		}else if(SkillStunner.class.getSimpleName().equals(dados[6])){
			mainSkill = new SkillStunner();
			mainSkill.setNivel(Integer.parseInt(dados[7]));
		}else if(SkillHoly.class.getSimpleName().equals(dados[6])){
			mainSkill = new SkillHoly();
			mainSkill.setNivel(Integer.parseInt(dados[7]));
		}
		if(SkillAssassin.class.getSimpleName().equals(dados[8])){
			subSkill = new SkillAssassin();
			subSkill.setNivel(Integer.parseInt(dados[9]));
		}else if(SkillPoisoner.class.getSimpleName().equals(dados[8])){
			subSkill = new SkillPoisoner();
			subSkill.setNivel(Integer.parseInt(dados[9]));
		}else if(SkillSlow.class.getSimpleName().equals(dados[8])){
			subSkill = new SkillSlow();
			subSkill.setNivel(Integer.parseInt(dados[9]));
		}else if(SkillStunner.class.getSimpleName().equals(dados[8])){
			subSkill = new SkillStunner();
			subSkill.setNivel(Integer.parseInt(dados[9]));
		}else if(SkillHoly.class.getSimpleName().equals(dados[8])){
			subSkill = new SkillHoly();
			subSkill.setNivel(Integer.parseInt(dados[9]));
		}else if(SkillDouble.class.getSimpleName().equals(dados[8])){
			subSkill = new SkillDouble();
			subSkill.setNivel(Integer.parseInt(dados[9]));
		}else if(SkillMultiple.class.getSimpleName().equals(dados[8])){
			subSkill = new SkillMultiple();
			subSkill.setNivel(Integer.parseInt(dados[9]));
		}
		if(AttackArcher.class.getSimpleName().equals(dados[10])){
			attackArea = new AttackArcher();
		}else if(AttackBomb.class.getSimpleName().equals(dados[10])){
			attackArea = new AttackBomb();
		}else if(AttackMiko.class.getSimpleName().equals(dados[10])){
			attackArea = new AttackMiko();
		}else if(AttackMonge.class.getSimpleName().equals(dados[10])){
			attackArea = new AttackMonge();
		}else if(AttackNinja.class.getSimpleName().equals(dados[10])){
			attackArea = new AttackNinja();
		}else if(AttackSamurai.class.getSimpleName().equals(dados[10])){
			attackArea = new AttackSamurai();
		}else if(AttackSummon.class.getSimpleName().equals(dados[10])){
			attackArea = new AttackSummon();
		}
		// No screen and no floor: the caller must attach both before the guard is drawn or
		// updated.
		Guards g = new Guards(
				null, //Cuidado
				dados[0], //Nome
				Integer.parseInt(dados[1]), //Level
				Integer.parseInt(dados[2]), //Cost
				Integer.parseInt(dados[3]), // AtkPwr
				Integer.parseInt(dados[4]), // AtkSpd
				Integer.parseInt(dados[5]), // AtkRng
				mainSkill, subSkill, 
				attackArea,
				null,  //Cuidado
				new Position(Integer.parseInt(dados[11]), Integer.parseInt(dados[12]) ),  
				new ImageParam(
				     Integer.parseInt(dados[13]),
				     Integer.parseInt(dados[14]),
				     Integer.parseInt(dados[15]),
				     Integer.parseInt(dados[16])
				     ) , Integer.parseInt(dados[20]));
		g.experience = Integer.parseInt(dados[17]);
		g.experienceToNextLevel = Integer.parseInt(dados[18]);
		g.experienceTotal = Integer.parseInt(dados[19]);
		return g;
	}
	public void setSkillByContract(Contract contracts) {
		// Codes 0–4 select Assassin, Holy, Poisoner, Slow and Stunner; any other code leaves the
		// skill unchanged, and a skill already of that class is kept with its level.
		switch (contracts.bonusMainSkill) {
		case 0:
			if(!(this.mainSkill instanceof SkillAssassin))
				this.mainSkill = new SkillAssassin();
			break;
		case 1:
			if(!(this.mainSkill instanceof SkillHoly)) 
				this.mainSkill = new SkillHoly();

			break;
		case 2:
			if(!(this.mainSkill instanceof SkillPoisoner))
				this.mainSkill = new SkillPoisoner();
			break;
		case 3:
			if(!(this.mainSkill instanceof SkillSlow))
				this.mainSkill = new SkillSlow();
			break;
		case 4:
			if(!(this.mainSkill instanceof SkillStunner))
				this.mainSkill = new SkillStunner();
			break;
		default:
			break;
		}
		switch (contracts.bonusSubSkill) {
		case 0:
			if(this.subSkill == null || !(this.subSkill instanceof SkillAssassin))
				this.subSkill = new SkillAssassin();
			break;
		case 1:
			if(this.subSkill == null || !(this.subSkill instanceof SkillHoly)) 
				this.subSkill = new SkillHoly();

			break;
		case 2:
			if(this.subSkill == null || !(this.subSkill instanceof SkillPoisoner))
				this.subSkill = new SkillPoisoner();
			break;
		case 3:
			if(this.subSkill  == null ||  !(this.subSkill instanceof SkillSlow))
				this.subSkill = new SkillSlow();
			break;
		case 4:
			if(this.subSkill == null ||  !(this.subSkill instanceof SkillStunner))
				this.subSkill = new SkillStunner();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Applies only when the contract names this guard. Skills are replaced before levels are
	 * raised, and -1 means no change to skill level or attack type.
	 */
	public void abideContract(Contract contracts) {
		if(contracts.guardName.equals(this.getName())){
			attackPower = attackPower * contracts.bonusAtk / 100 ;
			attackSpeed += contracts.bonusSpd;
			attackRange += contracts.bonusRng;
			setSkillByContract(contracts);
			
			if(contracts.bonusMainSkillLevel != -1){
				mainSkill.setNivel(contracts.bonusMainSkillLevel+mainSkill.getNivel());
			}
			if(contracts.bonusSubSkillLevel != -1)
			subSkill.setNivel(contracts.bonusSubSkillLevel+subSkill.getNivel());
			if(contracts.bonusType != -1)
				attackType = contracts.bonusType;
		}
			
			
	}
}
