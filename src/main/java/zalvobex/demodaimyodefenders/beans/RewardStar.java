/*
 * Moves a star sprite in a straight line from a start Position to an end Position, then runs a
 * script and removes itself. The start object itself becomes the component's position, so it is
 * moved in place by update.
 */
package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.view.Screen;

public class RewardStar extends Component {

	// Guarda a posicao final para a qual a estrela vai
	Position end;
	float addX, addY;
	Script arriveScript;

	public RewardStar(Screen mScreen, Position start, Position end, Script script) {
		super(mScreen);
		this.position = start;
		this.end = end;
		this.arriveScript = script;
		
		// The velocity is fixed once: 200 units per unit of diff along the start-to-end direction,
		// e.g. start (0,0) and end (30,40) give cos 0.6 and sin 0.8, so addX 120 and addY 160.
		double angle = Math.atan2((end.getY()-start.getY()), (end.getX()-start.getX()));
		addX = (float) (Math.cos(angle) * 200.0f);
		addY = (float) (Math.sin(angle) * 200.0f);
	}
	
	public void update(float diff) {
		
		position.addX(addX * diff);
		// Each axis is snapped to its end coordinate once it passes it, so the exact equality test
		// below can become true even though steps are frame-sized.
		if ((addX > 0 && position.getX() > end.getX()) || (addX < 0 && position.getX() < end.getX())) {
			position.setX(end.getX());
		}
		
		position.addY(addY * diff);
		if ((addY > 0 && position.getY() > end.getY()) || (addY < 0 && position.getY() < end.getY())) {
			position.setY(end.getY());
		}
		
		// Runs the arrival script before removing the star, in the same update call.
		if (position.getX() == end.getX() && position.getY() == end.getY()) {
			arriveScript.execute();
			removeMe();
		}
	}
}
