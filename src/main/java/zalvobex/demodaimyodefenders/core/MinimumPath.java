/*
 * Builds a grid of linked Tile objects from an int map and finds a fewest-steps route between two
 * tiles by breadth-first search. create links each tile to its left and lower neighbours, then
 * calls removeLink where the map value is zero or more. createRoute follows those links.
 */
package zalvobex.demodaimyodefenders.core;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.beans.Tile;

/**
 * Generates minimum way between tiles. Use to Invader Move task.
 *
 */
public class MinimumPath {

	public static void main( String args[])
	{
		/*
		 * Map example 
		 */
		int[][] modelMap =
			{
				{ 0,0,0,0,0,0,0,0,1,0,1,0,0,0,1,0,0,0,1,0},
				{ 0,1,1,1,1,1,1,0,1,0,0,0,1,0,1,0,1,0,0,0},
				{ 0,1,0,0,0,0,0,0,1,0,1,0,1,0,1,0,1,0,1,0},
				{ 0,1,0,1,1,1,1,1,1,0,1,0,1,0,0,0,1,0,1,0},
				{ 0,1,0,0,0,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0},
				{ 0,1,1,1,1,1,1,0,1,0,1,0,1,0,1,0,1,0,0,0},
				{ 0,0,0,0,0,0,1,0,0,0,1,0,1,0,1,0,0,0,1,0},
				{ 0,1,1,1,1,1,1,0,1,0,1,0,1,0,1,0,1,0,1,0},
				{ 0,1,0,0,0,0,0,0,1,0,1,0,1,0,0,0,1,0,1,0},
				{ 0,1,0,1,1,1,1,1,1,0,1,0,1,0,1,0,1,0,0,0},
				{ 0,1,0,0,0,0,0,0,1,0,1,0,1,0,1,0,1,0,1,0},
				{ 0,1,1,1,1,1,0,0,1,0,1,0,0,0,1,0,0,0,1,0},
				{ 0,0,0,0,0,0,0,0,1,0,1,0,1,0,1,0,1,0,1,0}
			};
	
		// Create
		try {
			create(modelMap, new Position(0, 0));
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	public static Tile[][] create(int map[][], Position reference) throws Exception
	{
		
		// Create
		int n = map.length;
		int m = map[0].length;
		// Transposed: map[row][col] becomes emptyTiles[col][row]. map must be non-empty, and every
		// row at least as long as the first.
		Tile emptyTiles[][] = new Tile[m][n];

		// Create
		for(int i = 0; i < m; i++)
		{
			for(int j = 0; j < n; j++)
			{
				
				// Account offset with -10
				emptyTiles[i][j] = new Tile("[" + i + ":" + j + "]", new Position(reference, i * 32 - 10, j * 32 - 10), new Position(i, j));
				
				// Connect left
				if(i != 0)
					emptyTiles[i][j].addLink(emptyTiles[i - 1][j]);
				
				// Connect down
				if(j != 0)
					emptyTiles[i][j].addLink(emptyTiles[i][j - 1]);
				
			}
		}
		
		// Unconnect
		for(int i = 0; i < m; i++)
		{
			for(int j = 0; j < n; j++)
			{
				// Unbind if unwalkable
				if(map[j][i] > -1)
				{
					emptyTiles[i][j].removeLink();
				}
			}
		}
		
		// Return
		return emptyTiles;
		
	}
	
	/**
	 * Extends a frontier of partial routes one step at a time and marks each tile used when first
	 * reached, so the first route reaching end is a shortest one. If start is end, end is already
	 * used and the search throws.
	 */
	public static List<Tile> createRoute(Tile start, Tile end) throws Exception
	{
		// Map
		List<Tile> mappedRoute = new ArrayList<Tile>();
		
		// Routes to Map
		List<List<Tile>> mappingRoute = new ArrayList<List<Tile>>();
		List<List<Tile>> newmappingRoute = new ArrayList<List<Tile>>();
		
		// Initialize
		mappingRoute.add(mappedRoute);
		mappedRoute.add(start);
		
		// Used
		List<Tile> usedTiles = new ArrayList<Tile>();
		usedTiles.add(start);
		
		// Repeat
		while(mappingRoute.size() > 0)
		{
		
			// Loop
			newmappingRoute = new ArrayList<List<Tile>>();
			
			int i = 0;
			while(mappingRoute.size() > 0)
			{
				List<Tile> routeToMap = mappingRoute.get(i);
				mappingRoute.remove(i);
				// i drops to -1 and the i++ below brings it back to 0, so routes are always taken
				// from the front.
				i--;
				
				// Get last
				Tile last = routeToMap.get(routeToMap.size() - 1);
				
				// Add non-used linked tiles
				for(int j = 0; j < last.getLinks().size(); j++)
				{
					
					// Search if not in list
					if(!usedTiles.contains(last.getLinks().get(j)))
					{
						
						// Quit if found
						if(end == last.getLinks().get(j))
						{
							routeToMap.add(last.getLinks().get(j));
							return routeToMap;
						}
						
						// Add in used
						usedTiles.add(last.getLinks().get(j));
						
						ArrayList<Tile> newList = new ArrayList<Tile>(
								routeToMap);
						
						// Add
						newList.add(last.getLinks().get(j));
						
						// Add in newer routes
						newmappingRoute.add(newList);
						
					}
				}
				
				// Increase
				i++;
			}
			
			// Replace
			mappingRoute = newmappingRoute;
		}
		
		// Reached once every reachable tile has been visited without meeting end.
		throw new Exception("Path not Found!!!");
	}

}
