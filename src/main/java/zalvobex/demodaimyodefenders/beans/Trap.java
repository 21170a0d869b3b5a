/*
 * A placeable trap with an icon, cost and duration whose effect is handed to a TrapSkill. The
 * constructor builds text lines from the name's description, duration and cost. After activate()
 * arms the trap, each update calls skill.activate until the skill returns true or the timer passes
 * duration, showing sprite 1 meanwhile; after that it disarms and shows sprite 0. saveString
 * stores the skill class name, and generate rebuilds a trap with fixed stats from that name.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkill;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillBlizzard;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillFire;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillSake;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillSeal;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillSlowCloud;
import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillVortex;
import zalvobex.demodaimyodefenders.view.Screen;

public class Trap extends Component{
	private int cost;
	private String description1;
	private String description2;
	private float timer = 0;
	private float duration = 0;
	/**
	 * Built once in the constructor, so later changes to cost or duration don't show here.
	 */
	List<String> strings = new ArrayList<String>();

	/**
	 * active means armed; activated means the run has ended. Nothing here resets activated, so
	 * each trap runs at most once.
	 */
	private boolean active = false;
	private boolean activated = false;

	private String name;
	private TrapSkill skill;
	String icon;
	private Floor floor;

	public Trap(Screen screen,Floor floor,String img, String name, int Xinicial,int Yinicial, int width, int height,TrapSkill skill,float duration,int cost,Position position) {
		super(screen);
		this.name = name;
		this.skill = skill;
		this.icon = img;
		this.floor = floor;
		this.position = position;
		this.duration = duration;
		imgParam = new ImageParam(Xinicial, Yinicial, width, height);
		setCost(cost);
		// Must run before the lines below, which read description1 and description2.
		getDescription(name);
		strings.add("<T>"+name);
		strings.add(""+description1);
		strings.add(""+description2);
		strings.add("<S5>");
		strings.add("Duration: "+getDuration());
		strings.add("Cost: "+getCost());
	}
	
	/* (non-Javadoc)
	 * @see zalvobex.demodaimyodefenders.beans.Component#getImgParam()
	 */
	@Override
	public ImageParam getImgParam() {
		return imgParam;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}
	
	/**
	 * Names match exactly, except "Sake", which ignores case. Any
	 * other name, such as "portal", gets the floor-down text.
	 */
	public void getDescription(String name){
		if(name.equals("ice bomb")){
			description1 = "Stun any enemy";
			description2 = "around";
		}else if(name.equals("smoke bomb")){
			description1 = "Reduces speed of" ;
			description2 = "enemies in range";
		}else if(name.equals("bomb")){
			description1 = "Causes damage to" ;
			description2 = "enemies around";
		}else if(name.equalsIgnoreCase("Sake")){
			description1 = "Reduces enemy's" ;
			description2 = "defenses";
		}else if(name.equals("magic seal")){
			description1 = "Stun Demons and" ;
			description2 = "Ghosts in range";
		}else{
			description1 = "Takes the enemy" ;
			description2 = "one floor down";
		}
	}
	
	@Override
	public void update(float diffTime){
		if(active && !activated){
			// The timer grows before each try; with duration 10 and 0.016-second frames, the skill
			// is tried about 625 times unless it returns true sooner.
			if(duration>=timer){
				timer += diffTime;
				activated = skill.activate(this);
			}else{
				activated = true;
			}
			this.sprite = 1;
		}else{
			// Reached when the trap is not armed and on every update after the run ends; an
			// activate() call after that is cleared on the next update.
			this.active = false;
			this.sprite = 0;
		}
	}

	/**
	 * @return the skill
	 */
	public TrapSkill getSkill() {
		return skill;
	}

	/**
	 * @return the active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * @param skill the skill to set
	 */
	public void setSkill(TrapSkill skill) {
		this.skill = skill;
	}

	public void activate() {
		if(!active){
			active = true;
		}
	}
	public Floor getFloor() {
		return floor;
	}

	public void setFloor(Floor floor) {
		this.floor = floor;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public int getCost() {
		return cost;
	}

	public float getDuration() {
		return duration;
	}
	
	/**
	 * Takes a whole number, which is stored and returned as a float.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public String getName(){
		return name;
	}
	/**
	 * Only the skill's simple class name is saved; position, floor and cost are not.
	 */
	public String saveString() {
		return getSkill().getClass().getSimpleName();
	}
	/**
	 * Checks the name prefixes in a fixed order; any other string, even an empty one, gives the
	 * magic seal trap. Every result has a null screen and floor, duration 10 and cost 100.
	 */
	public static Trap generate(String data){
		return data.startsWith(TrapSkillBlizzard.class.getSimpleName()) ? new Trap(null, null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "ice bomb",
				480, 128, 32, 32, new TrapSkillBlizzard(), 10f,100,new Position(140,280)) : data.startsWith(TrapSkillSlowCloud.class.getSimpleName())? 
				new Trap(null, null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "smoke bomb", 448, 128, 32, 32, new TrapSkillSlowCloud(),
				10f,100,new Position(180, 280)): 
				data.startsWith(TrapSkillVortex.class.getSimpleName()) ? new Trap(null, null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "portal",
				352, 128, 32, 32, new TrapSkillVortex(), 10f ,100,new Position(140, 240)): 
				data.startsWith(TrapSkillFire.class.getSimpleName()) ? new Trap(null, null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "bomb", 416, 128,
				32, 32, new TrapSkillFire(), 10f,100,new Position(180, 240)): 
				data.startsWith(TrapSkillSake.class.getSimpleName()) ? new Trap(null, null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Sake", 384, 128,
				32, 32, new TrapSkillSake(), 10f ,100,new Position(320, 280)): 
				new Trap(null, null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "magic seal", 320, 160, 32, 32, new TrapSkillSeal(), 10f,100,new Position(360, 240));
	}
	
}
