/*
 * Base projectile fired by a guard at an enemy. It takes a copy of the start position, the
 * attacker's floor, and the angle from the start position to the target. Each update either
 * removes a dead attack from its floor or calls checkHit, which does nothing in this class.
 * getNewInstance creates a new shot with the same image settings, and generate maps a class name
 * to a new instance of one of seven attack subclasses. The DAMAGE constants are integer ids for
 * damage types.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.guardattacks.AttackArcher;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackBomb;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackMiko;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackMonge;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackNinja;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackSamurai;
import zalvobex.demodaimyodefenders.beans.guardattacks.AttackSummon;
import zalvobex.demodaimyodefenders.core.Utils;
import zalvobex.demodaimyodefenders.view.Screen;

public class Attack extends Component{
	
	protected Guards attacker;
	protected Enemy targetEnemy;
	protected double rotation;
	protected int speed = 300;
	protected boolean dead = false;
	
	protected String img;
	protected Floor floor;
	
	protected Poligono area;
	
	protected List<Enemy> hitEnemies = new ArrayList<Enemy>();
	
	public static final int MELEEDAMAGE = 0;
	public static final int RANGEDAMAGE = 1;
	public static final int MAGICDAMAGE = 2;
	public static final int NODEFENSEDAMAGE = 3;
	public static final int POISONDAMAGE = 4;
	public static final int VORPALDAMAGE = 5;
	public static final int HEALINGDAMAGE = 6;
	
	public Attack(int type) {
		super(null);
	}
	
	public Attack(Screen screen ,String img, ImageParam param, int fc,int fl ,Guards attacker, Enemy target, Position position) {
		super(screen);
		this.attacker = attacker;
		this.img = img;
		this.imgParam = param;
		this.spriteLin = fl;
		this.spriteCol = fc;
		// Both attacker and target must be non-null, or the constructor throws
		// NullPointerException.
		floor = this.attacker.floor;
		
		// A copy is stored so that moving this attack never moves the caller's Position.
		this.position = new Position(position.getX(), position.getY());
		
		targetEnemy = target;
		
		// The angle from Utils.getAngulo is narrowed to float before being stored in the double
		// field.
		rotation = (float)Utils.getAngulo(position.toPoint(), target.getPosition().toPoint());
	}
	
	@Override
	public void update(float diff) {
		// Removal happens on the update after dead is set, through the floor that holds the
		// attack.
		if(dead) floor.removeAttack(this);
		else checkHit(diff);
	}
	
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
	}
	
	public void checkHit(float diff){
		
	}
	
	public static void main(String[] args) {
		
	}

	public Attack getNewInstance(Screen screen ,Guards attacker, Enemy target, Position position) {
		// The new attack shares this one's image name, ImageParam reference and sprite grid, but
		// takes a new attacker, target and position.
		return new Attack(screen,img,imgParam, spriteCol,spriteLin,attacker,target,position);
	}

	/**
	 * Matches fully qualified class names from getName. A null or unknown name returns null, since
	 * equals with a null argument is false.
	 */
	public static Attack generate(String inputClass){
		if(AttackArcher.class.getName().equals(inputClass))return new AttackArcher();
		else if(AttackBomb.class.getName().equals(inputClass))return new AttackBomb();
		else if(AttackMiko.class.getName().equals(inputClass))return new AttackMiko();
		else if(AttackMonge.class.getName().equals(inputClass))return new AttackMonge();
		else if(AttackNinja.class.getName().equals(inputClass))return new AttackNinja();
		else if(AttackSamurai.class.getName().equals(inputClass))return new AttackSamurai();
		else if(AttackSummon.class.getName().equals(inputClass))return new AttackSummon();
		else return null;
	}
}
