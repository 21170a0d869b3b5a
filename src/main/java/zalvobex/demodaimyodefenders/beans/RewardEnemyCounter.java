/*
 * Tally component for one enemy kind that copies the enemy's image path and size and starts at
 * one; equals matches any Enemy whose img string is equal and otherwise uses Component's equality.
 */
package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.view.Screen;

public class RewardEnemyCounter extends Component {
	
	String icon;
	int total;
	
	public RewardEnemyCounter(Screen mScreen, Enemy theEnemy) {
		super(mScreen);
		icon = theEnemy.img;
		total = 1;		
		width = theEnemy.getWidth();
		height = theEnemy.getHeight();
	}
	
	public boolean equals(Object obj) {
		if (obj instanceof Enemy) {
			return icon.equals(((Enemy)obj).img);
		} else {
			return super.equals(obj);
		}
	}
}
