/*
 * Tally component for one enemy kind, starting at a total of one; equals counts any Enemy with the
 * same getType() as a match and otherwise falls back to Component's equality.
 */
package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.view.Screen;

public class RewardEnemyConter extends Component {
	
	Enemy enemy;
	int total;
	
	public RewardEnemyConter(Screen mScreen, Enemy theEnemy) {
		super(mScreen);
		enemy = theEnemy;
		total = 1;
	}
	
	public boolean equals(Object obj) {
		if (obj instanceof Enemy) {
			return ((Enemy)obj).getType() == enemy.getType();
		} else {
			return super.equals(obj);
		}
	}
}
