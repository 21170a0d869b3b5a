/*
 * Models a shop upgrade or potion. The constructor stores stats, price, icon key and texture
 * rectangle, and fills the two description lines from the name. It then builds the display list: a
 * "<T>" title, both description lines, a "<S5>" marker, a stat line for the three improvements,
 * and the cost. saveString keeps only the name, and generate rebuilds the Item from that name with
 * its fixed stats, price and position.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.view.Screen;

public class Item extends Component {
	private String description1;
	private String description2;
	/**
	 * Built once in the constructor. Later setCost or stat setters don't change these lines.
	 */
	List<String> strings = new ArrayList<String>(); 
	private String name;
	int attackPower;
	int attackSpeed;
	int attackRange;
	/**
	 * Filled from the _cura argument. In generate, only the potion gets a nonzero value.
	 */
	int life;
	String icon;
	int cost;

	public Item(Screen screen, String img, int Xinicial, int Yinicial, int width, int height, String _name, int _attackPower, int _attackSpeed, int _attackRange, int _cura, int customPrice, Position p) {
		super(screen);
		name = _name;
		attackPower = _attackPower; 
		attackSpeed = _attackSpeed;
		attackRange = _attackRange;
		life = _cura;
		position = p;
		icon = img;
		imgParam = new ImageParam(Xinicial, Yinicial, width, height);
		// Must run before the list is built, because description1 and description2 are read on the
		// next lines.
		getDescription(name);
		cost = customPrice;
		strings.add("<T>" + name);
		strings.add("" + description1);
		strings.add("" + description2);
		strings.add("<S5>");
		// At most one of these three lines matches a name. The potion gets none, so its list has
		// five entries instead of six.
		if(name == "Improved Weapon")strings.add("Attack Power: " + getAttackPower());
		if(name == "Improved Shoes")strings.add("Attack Speed: " + getAttackSpeed());
		if(name == "Improved Armor")strings.add("Attack Range: " + getAttackRange());
		strings.add("Cost: " + getCost());
	}
	public void getDescription(String _name){
		if(_name == "Improved Weapon"){
			description1 = "Increase the attack power";
			description2 = "of the unit by 10%";
		}
		else if(_name == "Improved Shoes"){
			description1 = "Increase the attack speed";
			description2 = "of the unit by 10%";
		}
		else if(_name == "Improved Armor"){
			description1 = "Increase the attack range";
			description2 = "of the unit by 16";
		}
		else{
			description1 = "Recover 20% of";
			description2 = "Daimiyo's health";
		}
	}
	public String getName() {
		return name;
	}
	public String getIcon() {
		return icon;
	}
	public void setCost(int _cost) {
		cost = _cost;
	}
	public int getCost() {
		return cost;
	}
	public int getAttackPower() {
		return attackPower;
	}
	public void setAttackPower(int attackPower) {
		this.attackPower = attackPower;
	}
	public int getAttackSpeed() {
		return attackSpeed;
	}
	public void setAttackSpeed(int attackSpeed) {
		this.attackSpeed = attackSpeed;
	}
	public int getAttackRange() {
		return attackRange;
	}
	public void setAttackRange(int attackRange) {
		this.attackRange = attackRange;
	}
	public int getLife() {
		return life;
	}
	public void setLife(int life) {
		this.life = life;
	}
	public String toString(){
		// Checks power, then speed, then range, and reports the first nonzero one. An item with
		// all three at zero reads as the potion.
		return (attackPower != 0 ? "Increases the unit attack power" : attackSpeed != 0 ? "Increases the unit attack speed" : attackRange != 0 ? "Increases the unit attack range" : "Recover the Daimiyo's life");
	}
	public boolean ColisionClick(int xTouch, int yTouch){
		// Uses strict comparisons, so a touch exactly on an edge misses.
		return (xTouch > this.getPosition().getX() && xTouch < this.getPosition().getX() + this.getWidth() && yTouch > this.getPosition().getY() && yTouch < this.getPosition().getY() + this.getHeight()); 

	}
	public String saveString() {
		return name;
	}
	/**
	 * Calls equals on data, so data must not be null. Items are built with no screen.
	 */
	public static Item generate(String data) {
		if(data.equals("Improved Shoes"))return new Item(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 448, 160, 32, 32, "Improved Shoes", 0, 10, 0, 0, 500, new Position(560, 280));
		if(data.equals("Improved Armor"))return new Item(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 416, 160, 32, 32, "Improved Armor", 0, 0, 16, 0, 500, new Position(520, 280));
		if(data.equals("Improved Weapon"))return new Item(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 384, 160, 32, 32, "Improved Weapon", 10, 0, 0, 0, 100, new Position(620, 280));
		// Any unmatched string, not only "Life Potion", becomes the potion.
		return new Item(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", 352, 160, 32, 32, "Life Potion", 0, 0, 0, 20, 200, new Position(480, 280));

	}

}
