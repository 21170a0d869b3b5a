/*
 * Data holder for a wave: id, time and distance come from the constructor, and the enemy list
 * starts empty. simulate has no body.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

public class Wave {
	int id;
	List<Enemy> enemies = new ArrayList<Enemy>();
	float time;
	float distance;
	
	public Wave(int id,float time,float distance){
		this.id = id;
		this.time = time;
		this.distance = distance;
	}
	
	public void simulate(long diffTime){
		
	}
	
	public float getDistance() {
		return distance;
	}
	
	/**
	 * Returns the live list, so callers can add enemies to it directly.
	 */
	public List<Enemy> getEnemies() {
		return enemies;
	}
	
	public float getTime() {
		return time;
	}

	
	public void setDistance(float distance) {
		this.distance = distance;
	}
	/**
	 * Replaces the list reference; the old list is dropped.
	 */
	public void setEnemies(List<Enemy> enemies) {
		this.enemies = enemies;
	}
	public void setTime(float time) {
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
