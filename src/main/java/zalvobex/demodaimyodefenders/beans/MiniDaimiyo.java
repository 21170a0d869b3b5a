/*
 * Moves a small figure along a tile path and then runs a task. setTarefa stores the task and path
 * and resets to stage 0. update then grows the offsets step by step (stage 0), walks to each tile
 * in turn (stage 1), and shrinks back (stage 2). When sprite reaches 0 it runs the task and clears
 * it, and isBusy reports whether a task is still set.
 */
package zalvobex.demodaimyodefenders.beans;

import java.io.IOException;
import java.util.List;

import zalvobex.demodaimyodefenders.view.Screen;

public class MiniDaimiyo extends Component {
	int difX; 
	int difY;
	float height2;
	float width2;
	
	Castle castle;
	Script tarefa;
	
	String imgSprite;
	String imgSpriteSmall;

	List<Tile> path;
	
	int stage = 0;
	int current = 0;
	int sprite = 0;
	int spriteTimer = 0;
	int direction = 0;
	int speed = 400;
	
	public MiniDaimiyo(Screen father, Castle castle) throws IOException {
		super(father);
		position = new Position(castle.getPosition().getX(),castle.getPosition().getY());
		this.castle = castle;
		imgSprite = "/imgs/telas/daimiyoS.png";
		imgSpriteSmall = "/imgs/telas/daimiyoSmall.png"; 
	}
	public void setTarefa(Script tarefa, List<Tile> path) {
		this.tarefa = tarefa;
		this.path = path;
		current = 0;
		stage = 0;
	}
	@Override
	public void update(float diffTime) {
		if (tarefa != null) {
			if (stage == 0) {
				spriteTimer -= diffTime;
				if(spriteTimer < 0) {
					spriteTimer = (int) (0.25f - speed);
					sprite++;
					// Each step grows difX and difY by 2.5% of width2 and height2. Once sprite
					// passes 10, stage 1 starts with sprite back at 0.
					difX = (int) (width2*(sprite*0.025));
					difY = (int) (height2*(sprite*0.025));
					if (sprite > 10) {
						stage ++;
						sprite = 0;
					}
				}
			}else if (stage == 1) {
				spriteTimer -= diffTime;
				if(spriteTimer < 0) {
					spriteTimer = (int) (0.25f - speed);
					sprite++;
					if (sprite > 3) {
						sprite = 0;
					}
				}
				// The +6 shifts the x target. An x distance from 0 to 4 and a y distance from -2
				// to 2 count as arrived.
				float distanciaX = (path.get(current).getPosition().getX() -  position.getX() + 6 );
				float distanciaY = (path.get(current).getPosition().getY() - position.getY());
				int ok = 0;
				if (distanciaX > 4) {
					// The step is speed*diffTime/10000. For example, 400*16/10000 = 0.64 units.
					position.setX(position.getX() + speed*diffTime/10000);
					direction = 1;
				}
				else if(distanciaX < 0) {
					position.setX(position.getX() - speed*diffTime/10000);
					direction = 3;
				}
				else ok++;
				if (distanciaY > 2) {
					position.setY(position.getY() + speed*diffTime/10000);
					direction = 2;
				}
				else if (distanciaY < -2) {
					position.setY(position.getY() - speed*diffTime/10000);
					direction = 0;
				}
				else ok++;
				// Both axes arrived, so the target moves to the next tile. After the last tile,
				// stage 2 starts at sprite 10 and shrinks from full size.
				if (ok == 2) {
					current++;
					if (current >= path.size()) {
						stage++;
						sprite = 10;
					}
				}
			} else {
				spriteTimer -= diffTime;
				if(spriteTimer < 0) {
					spriteTimer = 250 - speed;
					sprite--;
					difX = (int) (width2*(sprite*0.025));
					difY = (int) (height2*(sprite*0.025));
					if (sprite == 0) {
						tarefa.execute();
						tarefa = null;
					}
				}
			}
		}
	}
	public boolean isBusy(){
		return tarefa != null;
	}
	public void speedUpAgenda() {
		// Needs a non-empty path set by setTarefa. Jumps to the last tile and goes straight to
		// shrinking.
		Position pathposition = path.get(path.size()-1).getPosition();
		position.setX(pathposition.getX());
		position.setY(pathposition.getY());
		sprite = 10;
		stage = 2;
	}
}
