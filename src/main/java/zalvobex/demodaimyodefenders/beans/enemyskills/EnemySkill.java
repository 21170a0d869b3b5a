/*
 * Base enemy skill that holds a level and a position and offers two simulate overloads that do
 * nothing. Subclasses override the floor-aware overload and read getNivel to scale their range or
 * strength.
 */
package zalvobex.demodaimyodefenders.beans.enemyskills;

import zalvobex.demodaimyodefenders.beans.Enemy;
import zalvobex.demodaimyodefenders.beans.Floor;
import zalvobex.demodaimyodefenders.beans.Position;

public class EnemySkill {

	/**
	 * Nível da habilidade;
	 * 
	 * Quanto maior a habilidade, mais poderosa é.
	 */
	private int nivel;
	private Position position;

	public EnemySkill(int nivel) {
		this.nivel = nivel;
	}

	public void simulate(float diffTime) {
	}

	/**
	 * Called with the floor and the owning enemy, so that overriding skills can reach the other
	 * invaders.
	 */
	public void simulate(float diffTime, Floor floor, Enemy enemy) {
	}

	public int getNivel() {
		return nivel;
	}

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

}
