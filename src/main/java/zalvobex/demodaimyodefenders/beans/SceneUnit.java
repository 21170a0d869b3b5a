/*
 * A character sprite that walks toward one target point. The constructor chooses a character
 * rectangle from two sprite sheets by type and sets a 3-column, 4-row frame grid; setWalkPath
 * replaces the single target, update moves the unit toward it one axis step per call while cycling
 * walk frames, and getSprite maps the frame and direction to a cell of the grid. isDone reports
 * when the target has been reached.
 */
package zalvobex.demodaimyodefenders.beans;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.view.Screen;

public class SceneUnit extends RotableComponent {

	/**
	 * Only setWalkPath adds to this list, and it removes the old point first, so it holds at most
	 * one target.
	 */
	private List<Point> path;
		
	private float spriteTimer;
	private int current;		
	private int direction;	
	/**
	 * Seconds between walk frames; replaced by setSpeed.
	 */
	private float frameSkipTimer = 0.2f;
	private float speed = 72f;	
	private String img;
	
	public SceneUnit(Screen mScreen, int theType) {
		super(mScreen);
		path = new ArrayList<Point>(); 
		spriteTimer = 0;
		current = 0;
		direction = 0;
	    switch (theType) {
		case 0:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(0, 0, 72, 128);
			break;
		case 1:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(72, 0, 72, 128);
			break;
		case 2:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(144, 0, 72, 128);
			break;
		case 3:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(216, 0, 72, 128);
			break;
		case 4:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(288, 0, 72, 128);
			break;
		case 5:	
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(360, 0, 72, 128);
			break;
		case 6:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(432, 0, 72, 128);
			break;
		case 7:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(0, 128, 72, 128);
			break;
		case 8:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(72, 128, 72, 128);
			break;
		case 9:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(144, 128, 72, 128);
			break;
		case 10:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(216, 128, 72, 128);
			break;
		case 11:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(288, 128, 72, 128);
			break;
		case 12:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(360, 128, 72, 128);
			break;
		case 13:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(432, 128, 72, 128);
			break;
		case 14:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens2.png";
			imgParam = new ImageParam(288, 128, 72, 128);
			break;			
		case 15:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens2.png";
			imgParam = new ImageParam(360, 128, 72, 128);
			break;
		case 16:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens2.png";
			imgParam = new ImageParam(432, 128, 72, 128);
			break;
		case 17:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens2.png";
			imgParam = new ImageParam(216, 0, 72, 128);
			break;
		case 18:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens2.png";
			imgParam = new ImageParam(360, 0, 72, 128);
			break;
		case 19:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens2.png";
			imgParam = new ImageParam(432, 0, 72, 128);
			break;
		case 20:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens2.png";
			imgParam = new ImageParam(288, 0, 72, 128);
			break;
		case 21:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens.png";
			imgParam = new ImageParam(384, 384, 96, 128);
			break;
		case 22:
			img = "/zalvobex/demodaimyodefenders/imgs/personagens2.png";
			imgParam = new ImageParam(216, 128, 72, 128);
			break;	
		default:
			imgParam = new ImageParam(0, 0, 72, 128);
			break;
		}
		// Three frames per row and one row per direction, so getSprite yields cells 0 to 11.
		spriteCol = 3;
		spriteLin = 4;
	}
		
	/**
	 * Frames 0,1,2,3 are shown as 0,1,2,1 for a back-and-forth walk cycle, offset by three cells
	 * per direction row, e.g. direction 2 with frame 3 gives 1 + 6 = 7.
	 */
	public int getSprite() {
		return sprite != 3 ? sprite + (direction * 3) : 1 + (direction * 3);
	}
	
	public void setDirection(int theDirection) {
		this.direction = theDirection;
	}

	public int getDirection() {
		return direction;
	}

	/**
	 * True once current has moved past the only target point, or when no target was ever set.
	 */
	public boolean isDone() {
		return current >= path.size(); 
	}

	public void update(float diffTime) {
		if (current < path.size()) {
			// The timer counts down by the elapsed time; on going negative it reloads and advances
			// the frame, wrapping from 3 to 0.
			spriteTimer -= diffTime;
			if (spriteTimer < 0.0f) {
				spriteTimer = frameSkipTimer;
				sprite += 1;
				if (sprite > 3) {
					sprite = 0;
				}
			}
			
			// At speed 72 and 0.05 elapsed, each moving axis advances 3.6 units this call.
			float distanciaX = (path.get(current).x - position.getX()), distanciaY = (path.get(current).y - position.getY());
			int ok = 0;
			// Distances within 1 unit count as arrived on that axis, so the unit never jitters
			// around the target.
			if (distanciaX > 1f) {
				position.addX(speed * diffTime);
				direction = 1;
				
				// If the step overshoots by more than 1, x is snapped to the target, minus the
				// relative position's x, matching how setWalkPath added that offset into the
				// stored point.
				if (((float) path.get(current).x - position.getX()) < -1f) {
					if (position.getRelative() != null) {
						position.setX((float) path.get(current).x - position.getRelative().getX());
					} else {
						position.setX((float) path.get(current).x);
					}
				}
				
			} else if (distanciaX < -1f) {
				position.addX(-speed * diffTime);
				direction = 3;
				
				
				if (((float) path.get(current).x - position.getX()) > 1f) {
					if (position.getRelative() != null) {
						position.setX((float) path.get(current).x - position.getRelative().getX());
					} else {
						position.setX((float) path.get(current).x);
					}
				}
			} else {
				ok +=1;
			}
			
			// Y is handled after X, so during diagonal moves the vertical direction (0 down the
			// axis, 2 up it) overrides the horizontal one (1 or 3).
			if (distanciaY > 1f) {
				position.addY(speed * diffTime);
				direction = 0;
				
				
				if (((float) path.get(current).y - position.getY()) < -1f) {
					if (position.getRelative() != null) {
						position.setY((float) path.get(current).y - position.getRelative().getY());
					} else {
						position.setY((float) path.get(current).y);
					}
				}
			} else if (distanciaY < -1f) {
				position.addY(-speed * diffTime);
				direction = 2;
				
				
				if (((float) path.get(current).y - position.getY()) > 1f) {
					if (position.getRelative() != null) {
						position.setY((float) path.get(current).y - position.getRelative().getY());
					} else {
						position.setY((float) path.get(current).y);
					}
				}
			} else {
				ok += 1;
			}
			
			// Only when both axes are within 1 unit does the unit move on to the next point.
			if (ok == 2) {
				current++;
			}
		}
	}
	
	/**
	 * The frame interval shrinks as speed grows: 72 gives 0.158 seconds and 130 gives 0.1; at 230
	 * or more the interval is zero or negative, so the frame advances on every update with a
	 * positive elapsed time.
	 */
	public void setSpeed(float theSpeed) {
		this.speed = theSpeed;
		this.frameSkipTimer = ((230f - theSpeed) / 1000f);
	}

	public void addMe() {
		super.addMe(img);
	}
	
	/**
	 * Resets current so update walks toward the new point; coordinates are taken relative to the
	 * position's relative base when there is one, with that base's x and y truncated to int.
	 */
	public void setWalkPath(int x, int y) {
		if (!path.isEmpty()) {
			path.remove(0);
		}
		current = 0;
		if (position.getRelative() != null) {
			path.add(new Point((int) position.getRelative().getX() + x, (int) position.getRelative().getY() + y));
		} else {
			path.add(new Point(x, y));
		}
	}
}
