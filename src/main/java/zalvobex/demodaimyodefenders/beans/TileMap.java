/*
 * Holds a loaded map as public fields: three int grids plus floor objects and tileset names,
 * stored as passed.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.List;

public class TileMap {
	public int[][] availablePositions;
	public int[][] spritesFloor;
	public int[][] imagesSprite;
	public List<FloorObject> objects;
	public List<String> tilesets;
	/**
	 * The arguments put imagesSprite before spritesFloor, unlike the order of the fields.
	 */
	public TileMap(int[][] availablePositions, int[][] imagesSprite , int[][] spritesFloor, List<FloorObject> objects,List<String> tilesets){
		this.availablePositions = availablePositions;
		this.spritesFloor = spritesFloor;
		this.imagesSprite = imagesSprite;
		this.objects = objects;
		this.tilesets = tilesets;
	}
}
