/*
 * Walks a sprite along a queue of tiles and animates the walk. Each update moves the position
 * toward the first tile and drops that tile once the sprite is within 3 units of it. From the
 * larger part of the step it picks one of four facings. animation then cycles three frames every
 * 0.1 seconds while moving, and the facing value is added to choose the sprite. It holds the last
 * frame after a tile is reached.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.view.Screen;

public class ShortDaimyo extends Component {
	List<Tile> tiles = new ArrayList<Tile>();
	
	
	/**
	 * Facing values are offsets of a three-frame run, so the sprite is spritemin plus direction.
	 */
	int up = 0;
	int right = 3;
	int down = 6;
	int left= 9;
	
	
	boolean stop = false;
	int direction = up;
	int spritemin = 0;
	/**
	 * Seconds left before the next frame; adding 0.1 instead of resetting keeps the leftover time.
	 */
	float change = 0.1f;
	
	/**
	 * Units moved per update, whatever diff is, so walking speed follows the update rate.
	 */
	int speed = 1;
	public ShortDaimyo(Screen screen) {
		super(screen);
		this.spriteCol=3;
		this.spriteLin=4;
	}
	@Override
	public void update(float diff){
		super.update(diff);
		if(tiles.size()>0){
			Tile inicial = tiles.get(0);
			// The distance is squared, so 9 means a radius of 3 units.
			if(calculaDistancia(inicial.getPosition())<9){
				tiles.remove(0);
				stop = true;
			}else{
				stop = false;
				// Example: a tile 3 right and 4 above gives cos 0.6 and sen 0.8 at speed 1; sen is
				// larger, so the facing is up.
				double angulo = Math.atan2(inicial.getPosition().getY()-position.getY(), inicial.getPosition().getX()-position.getX());
				float cos = ((float)Math.cos(angulo))*speed;
				float sen = ((float)Math.sin(angulo))*speed;
				position.addX(cos);
				position.addY(sen);
				
				if(cos>0){
					if(sen>0){
						if(cos>sen){
							//DIREITA
							direction = right;
						}else{
							//CIMA
							direction = up;
						}
					}else{
						if(cos>-sen){
							//DIREITA
							direction = right;
						}else{
							//BAIXO
							direction = down;
						}
					}
				}else{
					if(sen>0){
						if(-cos>sen){
							//ESQUERDA
							direction = left;
						}else{
							//CIMA
							direction = up;
						}
					}else{
						// Both parts are negative here, so cos < sen means the horizontal part is
						// larger.
						if(cos<sen){
							//ESQUERDA
							direction = left;
						}else{
							//BAIXO
							direction = down;
						}
					}
				}
				
			}
		}
		animation(diff);
	}
	
	/**
	 * Returns the squared distance without a square root; compare it against squared radii.
	 */
	public float calculaDistancia(Position point){
		return (position.getX() - point.getX()) * (position.getX()
				- point.getX()) + (position.getY() - point.getY()) * 
				(position.getY() - point.getY());
	}
	
	private void animation(float diff){
		if(!stop){
		change -= diff;
		if(change<0){
			change+=0.1f;
			spritemin++;
			if(spritemin==3){
				spritemin=0;
			}
			sprite = spritemin+direction;
		}
		}
	}
	
	public List<Tile> getTiles() {
		return tiles;
	}
	public void setTiles(List<Tile> tiles) {
		this.tiles = tiles;
	}
}
