/*
 * A node in an undirected graph of named tiles, each holding a position and a map position.
 * addLink and removeLink keep both ends of every edge in step.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

public class Tile {
	private List<Tile> links = new ArrayList<Tile>();
	private String name;
	private Position position;
	private Position mapPosition;
		
	public Tile(String name,Position position,Position mapPosition){
		this.name = name;
		this.position = position;
		this.mapPosition = mapPosition;
	}
	
	/**
	 * @return the mapPosition
	 */
	public Position getMapPosition() {
		return mapPosition;
	}
	
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Adds the edge both ways; the contains check ends the mutual call and keeps duplicates out.
	 */
	public void addLink(Tile t){
		if(!(links.contains(t))){
			links.add(t);
			t.addLink(this);
		}
	}
	/**
	 * Removes this tile from each neighbour's list, then starts a fresh empty list.
	 */
	public void removeLink(){
		for(int i=0; i<links.size();i++){
			links.get(i).links.remove(this);
		}
		links = new ArrayList<Tile>();
	}

	public List<Tile> getLinks() {
		return links;
	}
	public String getName() {
		return name;
	}

	public Position getPosition() {
		return position;
	}

	/**
	 * Replaces the list as given without touching any neighbour, so keeping the links symmetric is
	 * up to the caller.
	 */
	public void setLinks(List<Tile> links) {
		this.links = links;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(Position position) {
		this.position = position;
	}
	
}
