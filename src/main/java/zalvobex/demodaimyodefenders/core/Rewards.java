/*
 * Collects battle statistics: start and end times, killed enemies grouped by type, the player's
 * gold at the start, and counters for highest level, traps used and bonus. Times and gold are
 * captured by calling their setters at the right moments, and returnTotalTime formats the elapsed
 * span.
 */
package zalvobex.demodaimyodefenders.core;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.beans.Enemy;

public class Rewards {

	public long initialTime;
	public long finalTime;
	/**
	 * One list per enemy type, indexed by getType, so types must lie in 0 to 12.
	 */
	public List[] deadEnemies 	= new List[13];
	public int totalEnemies = 0;
	public int initialGold;

	public int highestLevel=1;
	public int trapsActivated=0;//quantas armadilhas foram usadas?
	public int bonus=0;
	
	public long getInitialTime() {
		return initialTime;
	}
	
	public void setInitialTime() {
		this.initialTime = System.currentTimeMillis();
	}

	public long getFinalTime() {
		return finalTime;
	}
	
	public void setFinalTime() {
		this.finalTime = System.currentTimeMillis();
	}
	
	public Rewards() {
		super();
		for (int i=0; i<deadEnemies.length; i++)
			deadEnemies[i] = new ArrayList<Enemy>();
	}
	
	/**
	 * Whole minutes, hours included, and the seconds left over, each padded to two digits.
	 */
	public String returnTotalTime() {
		// Integer division drops the milliseconds. 3725000 ms gives 3725 s, which is 62 minutes
		// and 5 seconds, formatted as 62:05. Only single digits are padded, so very long spans
		// show three-digit minutes.
		long seconds = (finalTime - initialTime) / 1000;
		String min = new StringBuilder().append(seconds / 60).toString();
		String sec = new StringBuilder().append(seconds % 60).toString();
		if (min.length() == 1) min = "0"+min; 
		if (sec.length() == 1) sec = "0"+sec;
		return new StringBuilder().append(min).append(":").append(sec).toString();
	}

	public long returnTotalTimeMillies() {
		return finalTime - initialTime;
	}
	
	
	public List getDeadEnemies(int type) {
		return deadEnemies[type];
	}
	public void setDeadEnemies(Enemy deadEnemy) {
		deadEnemies[deadEnemy.getType()].add(deadEnemy);
	}
	public int getInitialGold() {
		return initialGold;
	}
	/**
	 * Snapshot of the player's money at the moment of the call, read through the controller.
	 */
	public void setInitialGold() {
		this.initialGold = Controller.getInstance().getPlayer().getMyMoney();
	}

}
