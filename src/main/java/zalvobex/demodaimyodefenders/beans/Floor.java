/*
 * Manages one castle floor as a grid of 32-pixel cells, where the integer code for each cell in
 * map records what occupies it, and keeps invader routes consistent with that grid.
 * inicializaFloor builds the grid, tile sprites, availability squares, portals and the first
 * spawn-to-destination route. setGreen or setGreenItem must then mark a target cell in oldx/oldy
 * before drop, addGuard, addRoom, addTrap or useItem act on it. Placing or removing a guard or
 * room rewrites cell codes, rebuilds tlmap and currentRoute through MinimumPath and reroutes
 * invaders already walking. Invaders that reach the destination move to the next floor or, on the
 * last floor, damage the player; saveString, generateP1 and generateP2 store and rebuild a floor.
 */
package zalvobex.demodaimyodefenders.beans;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.trapskills.TrapSkillVortex;
import zalvobex.demodaimyodefenders.core.Controller;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.core.MinimumPath;
import zalvobex.demodaimyodefenders.core.OpenGLRenderer;
import zalvobex.demodaimyodefenders.core.OpenGLView;
import zalvobex.demodaimyodefenders.core.Utils;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * A castle floor: a tile grid where guards, rooms and traps are placed and invaders walk from the
 * spawn cell to the destination cell. Guards and rooms are rendered on this screen, and attacks on
 * effectsPlane.
 */
public class Floor extends Screen{

	/* The position are relative to a level, so regarding a tile system. */
	List<Enemy> invaders = new ArrayList<Enemy>();
	/**
	 * Order matters: a guard's cell in map holds its index here plus 5, so removing a guard shifts
	 * the codes of every later guard.
	 */
	List<Guards> guards = new ArrayList<Guards>();
	List<Tile> currentRoute = new ArrayList<Tile>();
	/**
	 * A room's cells in map hold its index here plus 100000; every cell of one room shares that
	 * code.
	 */
	List<Room> rooms = new ArrayList<Room>();
	/**
	 * A trap's cell holds its index minus 100000, so the first trap is -100000 and the second
	 * -99999.
	 */
	List<Trap> traps = new ArrayList<Trap>();
	
	/**
	 * Effective floor attributes. Each starts at the floor's bonus and is raised to the bonus plus
	 * the largest matching room attribute, as addRoom and removeRoom compute.
	 */
	int atributoAtk = 100;
	int atributoSpd = 100;
	int atributoRng = 100;
	
	/**
	 * Per-map bonuses set by name in inicializaFloor; maps not named there keep these defaults.
	 */
	int bonusUnits = 0;
	int bonusAtributoAtk = 100;
	int bonusAtributoSpd = 100;
	int bonusAtributoRng = 100;
	
	/* The floor grid, setting floor tiles as -1, can
	 * be used to determinate the positions where
	 * guards can be put. */
	int [][] map;
	Component [][] floorItens;
	/**
	 * One square per cell, indexed [row][column] like map. Sprite 1 shows a free cell, 2 a blocked
	 * one and 0 the highlighted target; setGreen reads these sprites to decide whether an area
	 * fits.
	 */
	AvailabilitySquare [][] availability;
	
	boolean equip = false;
	boolean showAvailability = false;
	
	/**
	 * Column, row and size of the area last highlighted by setGreen or setGreenItem, all -1 when
	 * there is none. The add methods and useItem act on this cell, so a highlight must come first.
	 */
	int oldx = -1;
	int oldy = -1;
	int oldw = -1;
	int oldh = -1;
	
	Screen thisScreen = this;
	
	/**
	 * Path grid from MinimumPath.create, indexed [x][y], the reverse of the [y][x] order used by
	 * map.
	 */
	Tile [][] tlmap;
	
	public Screen effectsPlane;
	
	/** The spawning point and the destination of the invaders **/
	Point spawnPoint;
	Point destinyPoint;
	
	Castle castle;
	
	Animation spawnPortal;
	Animation destinyPortal;
	
	/**
	 * Counts guards loaded by generateP2; being static, it is shared by every floor.
	 */
	public static int nunberGuards = 0;

	String name = "Unnamed Floor";
	
	public String getName()
	{
		return name;
	}

	public Floor(Screen parent) {
		super(parent);

	}
	
	public List<Room> getRooms()
	{
		return rooms;
	}
	
	public float getAtributoAtk()
	{
		return atributoAtk;
	}
	
	public float getAtributoRng()
	{
		return atributoRng;
	}
	
	public float getAtributoSpd()
	{
		return atributoSpd;
	}
	
	public List<Guards> getGuards()
	{
		return guards;
	}
	
	public void addAttack(Attack atk)
	{
		// Attacks go on effectsPlane. Subscreens are drawn after this floor's textures, so
		// attacks appear above it.
		atk.setScreen(effectsPlane);
		atk.addMe(atk.img);
	}
	
	public void removeAttack(Attack atk)
	{
		atk.removeMe();
	}

	public void cleanInvaders()
	{
		for(Enemy enemy: invaders)
			enemy.removeMe();
		
		// A fresh list replaces the old one, so anything still holding the old list keeps its
		// contents.
		invaders = new ArrayList<>();
	}
	
	public List<Trap> getTraps()
	{
		return traps;
	}
	
	public Position getPosition()
	{
		return position;
	}
	
	public void inicializaFloor(Castle castle, String name, int mapWidth, int mapHeight, Position position)
	{
		// generateP1 passes a name that saveString wrote already converted, so this replace leaves
		// it unchanged on reload. The map lookup and the daimyo check below use the parameter as
		// given, not this.name.
		this.name = name.replace(" floor.tmd", ".tmd");
		
		// Bonuses are chosen by map name: extra units and attribute values where 100 is the
		// default.
		if(this.name.equals("mp_fancy.tmd"))
		{
			this.bonusUnits = 1;
			this.bonusAtributoAtk = 100;
			this.bonusAtributoSpd = 105;
			this.bonusAtributoRng = 102;
		}
		else if(this.name.equals("mp_kitchen.tmd"))
		{
			this.bonusUnits = 0;
			this.bonusAtributoAtk = 105;
			this.bonusAtributoSpd = 102;
			this.bonusAtributoRng = 100;
		}
		else if(this.name.equals("mp_empty.tmd"))
		{
			this.bonusUnits = 0;
			this.bonusAtributoAtk = 100;
			this.bonusAtributoSpd = 100;
			this.bonusAtributoRng = 100;
		}
		else if(this.name.equals("mp_meditation.tmd"))
		{
			this.bonusUnits = 0;
			this.bonusAtributoAtk = 101;
			this.bonusAtributoSpd = 101;
			this.bonusAtributoRng = 108;
		}
		else if(this.name.equals("mp_storage.tmd"))
		{
			this.bonusUnits = 0;
			this.bonusAtributoAtk = 103;
			this.bonusAtributoSpd = 102;
			this.bonusAtributoRng = 100;
		}
		else if(this.name.equals("mp_big.tmd"))
		{
			this.bonusUnits = 2;
			this.bonusAtributoAtk = 103;
			this.bonusAtributoSpd = 103;
			this.bonusAtributoRng = 103;
		}
		else if(this.name.equals("mp_guards.tmd"))
		{
			this.bonusUnits = 5;
			this.bonusAtributoAtk = 102;
			this.bonusAtributoSpd = 100;
			this.bonusAtributoRng = 100;
		}
		else if(this.name.equals("mp_daimyo.tmd"))
		{
			this.bonusUnits = 6;
			this.bonusAtributoAtk = 109;
			this.bonusAtributoSpd = 109;
			this.bonusAtributoRng = 109;
		}
		else if(this.name.equals("mp_garden.tmd"))
		{
			this.bonusUnits = 1;
			this.bonusAtributoAtk = 103;
			this.bonusAtributoSpd = 103;
			this.bonusAtributoRng = 103;
		}
		
		// With no rooms yet, the effective attributes equal the bonuses; addRoom raises them
		// later.
		this.atributoAtk = this.bonusAtributoAtk;
		this.atributoSpd = this.bonusAtributoSpd;
		this.atributoRng = this.bonusAtributoRng;
		
		// An empty anonymous subscreen that receives attacks and teleport animations.
		effectsPlane = new Screen(this) {
		};
		
		
		getSubscreens().add(effectsPlane);
		
		// A new Position is built, so this floor does not share the caller's object.
		this.position = new Position(position.getX(), position.getY());
		this.castle = castle;
		
		TileMap mapMap = MapsArray.getMap(name);
		int [][] map = mapMap.availablePositions;
		List<String> imgFloor = mapMap.tilesets;
		
		// With no layout in the map file, every cell is free (-1) and the given size is used.
		// Otherwise the size comes from the layout and mapWidth and mapHeight are ignored.
		if(map == null)
		{
			this.map = new int[mapHeight][mapWidth];
			width = mapWidth;
			height = mapHeight;
			
			for(int i = 0; i < this.map.length; i++)
			{
				for(int j = 0; j < this.map[i].length; j++)
				{
					this.map[i][j] = -1;
				}
			}
			map = this.map;
		}
		else
		{
			this.map = map;
			width = map[0].length;
			height = map.length;
		}
		

		availability = new AvailabilitySquare[height][width];
		
		// The outer loop runs over columns i and the inner loop over rows j, so arrays are read as
		// [j][i] and each tile sits at (i*32, j*32) from the floor origin.
		for(int i = 0; i < width; i++)
		{
			for(int j = 0; j < height; j++)
			{								
				Component floorTile = new Component(this, 16, 16);
				
				floorTile.setSprite(mapMap.spritesFloor[j][i]);
				floorTile.addMe(imgFloor.get(mapMap.imagesSprite[j][i]));
				floorTile.setPosition(new Position(this.position, i*32, j*32));
			}
		}
		
		int itens = mapMap.objects.size();
		int floorHeight = height*32;
		
		for(int i = 0; i < itens; i++)
		{
			FloorObject obj = mapMap.objects.get(i);
			
			// Object y is flipped against the floor's pixel height: on a 10-row floor (320 px), an
			// object stored at y 64 is placed at 256.
			obj.setPosition(new Position(this.getPosition(), obj.getPosition().getRawX(), floorHeight - obj.getPosition().getRawY()));
			obj.setScreen(this);
			
			obj.addMe(imgFloor.get(obj.getImageNumber()));
		}			
		
		/* Spaces and other things setup. */
		for(int i = 0; i < width; i++)
		{
			for(int j = 0; j < height; j++)
			{
				AvailabilitySquare square = new AvailabilitySquare(this);
				availability[j][i] = square;
				
				// Free cells start with square sprite 1. Spawn, destination and every other code
				// start at 2, which setGreen treats as blocked.
				if(map[j][i] == -1)
				{
					square.addMe(1, 2);
				}
				
				/* There is one and one only spawnPoint and destinyPoint. */
				else if(map[j][i] == -2)
				{
					spawnPoint = new Point(i, j);
										
					spawnPortal = Controller.getInstance().getAnimation(this, Animation.TypePortalDown, new Position(this.position, spawnPoint.x*32, spawnPoint.y*32)).setLoop(true);
					spawnPortal.addMe();
					
					square.addMe(2, 2);
				}
				else if(map[j][i] == -3)
				{
					destinyPoint = new Point(i, j);
					
					// On the mp_daimyo map, the destination shows the daimyo animation, offset by
					// 4 and 20 pixels inside the cell, instead of an up portal.
					if(name.startsWith("mp_daimyo.tmd"))
					{
						destinyPortal = Controller.getInstance().getAnimation(this, Animation.TypeDaimyo, new Position(this.position, destinyPoint.x*32 + 4, destinyPoint.y*32 + 20)).setLoop(true);
						destinyPortal.addMe();
					}
					else
					{
						destinyPortal = Controller.getInstance().getAnimation(this, Animation.TypePortalUp, new Position(this.position, destinyPoint.x*32, destinyPoint.y*32)).setLoop(true);
						destinyPortal.addMe();
					}
					
					square.addMe(2, 2);
				}
				else
				{
					square.addMe(2, 2);
				}
				
				square.setPosition(new Position(this.position, i*32, j*32));
			}
		}
		
		// If spawn or destination is missing, or no route joins them, the exception is printed and
		// currentRoute keeps its empty list.
		try
		{
			tlmap = MinimumPath.create(this.map, this.position);
			currentRoute = MinimumPath.createRoute(tlmap[spawnPoint.x][spawnPoint.y],  tlmap[destinyPoint.x][destinyPoint.y]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	public void setGreenItem(int x, int y)
	{
		Controller.itemMode = true;
		// Screen coordinates minus the floor origin, divided by 32, give the cell: with the floor
		// at x 90, x 170 gives 80/32, which is column 2.
		int xFloor = (int)(x - this.position.getX());
		int yFloor = (int)(y - this.position.getY());
		
		int xMatriz = xFloor/32;
		int yMatriz = yFloor/32;
		
		if(xMatriz < 0 || yMatriz < 0 || yMatriz >= availability.length || xMatriz >= availability[0].length)
		{
			if(oldy > -1 && oldx > -1)
			{
				this.availability[oldy][oldx].setSpriteItem(1);
			}
			
			oldx = -1;
			oldy = -1;
			oldh = -1;
			oldw = -1;
			return;
		}
		
		int matriz = this.map[yMatriz][xMatriz];
		
		// Only guard codes (5 up to 99999) can take an item. Free cells, spawn, destination,
		// traps, rooms and codes 0 to 4 clear the highlight instead.
		if(matriz <= 4 || matriz > 99999)
		{
			if(oldy > -1 && oldx > -1)
			{
				this.availability[oldy][oldx].setSpriteItem(1);
			}
			
			oldx = -1;
			oldy = -1;
			oldh = -1;
			oldw = -1;
			return;
		}
		
		// The previous item highlight is reset to 1 before the new cell gets 0. This uses the item
		// sprite, which is separate from the placement sprite that setGreen uses.
		if(oldx != -1)
		{
			this.availability[oldy][oldx].setSpriteItem(1);
		}
		
		this.availability[yMatriz][xMatriz].setSpriteItem(0);
		
		oldx = xMatriz;
		oldy = yMatriz;
		oldh = 1;
		oldw = 1;
	}
	
	public void showAvailability(boolean value)
	{
		// Clears the Controller.itemMode flag that setGreenItem sets.
		Controller.itemMode = false;
		this.showAvailability = value;
		
		for(int i = 0; i < width; i++)
		{
			for(int j = 0; j < height; j++)
			{
				availability[j][i].visible = value;
			}
		}
	}

	public boolean isShowingAvailability()
	{
		return showAvailability;
	}
	
	public void setGreen(int x, int y, int w, int h)
	{
		int xFloor = (int)(x - this.position.getX());
		// Unlike setGreenItem, the y origin is shifted down by 5 pixels before dividing.
		int yFloor = (int)(y - (this.position.getY() + 5));
		
		int xMatriz = xFloor/32;
		int yMatriz = yFloor/32;
		
		// The whole w by h area, starting at the cell under the point, must fit inside the grid;
		// otherwise the old highlight is cleared.
		if(xMatriz < 0 || yMatriz < 0 || (yMatriz + h - 1 >= this.availability.length || xMatriz + w - 1 >= this.availability[0].length))
		{		
			if(oldx != -1)
			{
				for(int i = 0; i < oldh; i++)
				{
					for(int j = 0; j < oldw; j++)
					{
						this.availability[oldy + i][oldx + j].setSprite(1);
					}
				}
			}
			
			oldx = -1;
			oldy = -1;
			oldh = -1;
			oldw = -1;
			return;
		}
		
		// resp ends true only if no cell in the area has sprite 2, because once it is false it
		// stays false. For example, a 2x2 room over cells with sprites 1, 1, 2, 1 gives false.
		boolean resp = true;
		
		for(int i = 0; i < h; i++)
		{
			for(int j = 0; j < w; j++)
			{
				if((resp && this.availability[yMatriz + i][xMatriz + j].getSprite() == 2) || !resp)
				{
					resp = false;
				}
				else
				{
					resp = true;
				}
			}
		}
		
		if(resp)
		{
			// The previous area, which was free when it was highlighted, goes back to sprite 1
			// before the new one is painted 0.
			if(oldx != -1)
			{
				for(int i = 0; i < oldh; i++)
				{
					for(int j = 0; j < oldw; j++)
					{
						this.availability[oldy + i][oldx + j].setSprite(1);
					}
				}
			}
			
			for(int i = 0; i < h; i++)
			{
				for(int j = 0; j < w; j++)
				{
					this.availability[yMatriz + i][xMatriz + j].setSprite(0);
				}
			}
			
			oldx = xMatriz;
			oldy = yMatriz;
			oldh = h;
			oldw = w;
		}
		else
		{
			// An area that does not fit leaves no highlight, so a following drop reports the space
			// as occupied.
			if(oldx != -1)
			{
				for(int i = 0; i < oldh; i++)
				{
					for(int j = 0; j < oldw; j++)
					{
						this.availability[oldy + i][oldx + j].setSprite(1);
					}
				}
			}
			
			oldx = -1;
			oldy = -1;
			oldh = -1;
			oldw = -1;
		}
	}
	
	public String drop(InventoryBarSlot object)
	{
		if(object == null)
			return "Invalid object.";

		// An item that restores life heals the daimyo. Any other item is applied to the guard under
		// the highlight.
		switch(object.getType())
		{
			case InventoryBarSlot.GUARD:
				
				// Each cast relies on the slot type matching the stored object.
				Guards guard = (Guards)object.getStored();
				
				return addGuard(guard);
				
			case InventoryBarSlot.ROOM:
				
				Room room = (Room)object.getStored();
				
				return addRoom(room);
				
			case InventoryBarSlot.TRAP:
				
				Trap trap = (Trap)object.getStored();
				
				return addTrap(trap);
				
			case InventoryBarSlot.ITEM:
				
				Item item = (Item)object.getStored();
				
				if(item.getLife() > 0)
				{
					// The item is consumed only when heal returns true; at full life the player
					// keeps it.
					if(Controller.getInstance().getPlayer().heal(item.life))
					{
						castle.battleScreen.setLifeDaimyo();
						Controller.getInstance().getPlayer().useItem(item);
						return "ok";
					}
					else
						return "Your life is already full.";
				}
				else
					return useItem(item);
		}
		
		return "Invalid object.";
	}
	
	public int [][] getMap()
	{
		return map;
	}
	
	boolean CheckTile(Point position)
	{
		return false;
	}

	public void addInvader(Enemy invader)
	{
		// The invader is dispatched on this floor's current route; the teleport flash appears 2
		// pixels below the spawn portal on effectsPlane.
		invader.dispach(currentRoute, this);
		invader.setScreen(this);
		Animation obj = Controller.getInstance().getAnimation(effectsPlane, Animation.TypeTeleport, new Position(spawnPortal.getPosition().getX(), spawnPortal.getPosition().getY()+2));
		obj.addMe();
		
		invader.addMe(invader.img);
		invaders.add(invader);
	}
	
	public void addAnimation(Animation animation)
	{
		animation.addMe();
	}
	
	void SendToNextFloor(Enemy invader)
	{
		// The floor's index in castle.floors decides the case: moving past the last index means
		// the invader reaches the daimyo.
		int currentFloor = castle.floors.indexOf(this);
		currentFloor++;
		
		if(currentFloor == castle.floors.size())
		{
			Player player = Controller.getInstance().getPlayer();
			// Damage comes off both the player's life and the level bonus. Life at or below zero
			// switches to the game-over screen, but the rest of this branch still runs.
			player.setMyLife(player.getMyLife() - invader.damage);
			castle.getCurrentLevel().minusBonus(invader.damage);
			if(player.getMyLife() <= 0)
			{
				OpenGLView.getInstance().setScreen(OpenGLRenderer.ScreenGameOver);
			}
			
			invader.floor = null;
			invader.removeMe();
			invaders.remove(invader);
			
			castle.stab();
			
			castle.battleScreen.setLifeDaimyo();
			Animation obj = Controller.getInstance().getAnimation(castle.battleScreen.getEffectsPlane(), Animation.TypeDaimyoDamage, new Position(destinyPortal.getPosition().getX(), destinyPortal.getPosition().getY()+2));
			obj.addMe();
		}
		else
		{
			// The flash plays at this floor's up portal. The invader then leaves this floor's list
			// and addInvader dispatches it on the next floor's route.
			Animation obj = Controller.getInstance().getAnimation(effectsPlane, Animation.TypeTeleport, new Position(destinyPortal.getPosition().getX(), destinyPortal.getPosition().getY()+2));
			obj.addMe();
			Floor nextFloor = castle.floors.get(currentFloor);
			
			invader.removeMe();
			invaders.remove(invader);
			
			nextFloor.addInvader(invader);
		}
		
		// Runs in both cases, after the invader has left this floor's list.
		castle.checkEnd();
	}
	
	@Override
	public void draw(GL10 gl) 
	{
		try
		{
			// Each texture group is bound once and all its drawables are drawn with it, so the
			// texture changes once per group rather than once per drawable.
			Iterator<ComponentTextureGroup> list =  listTextures.iterator();
			
			while(list.hasNext())
			{
				ComponentTextureGroup components = list.next();
				
				if(components.size() > 0)
				{
					gl.glBindTexture(GL10.GL_TEXTURE_2D, components.getId());
					
					int sz = components.size();
					
					for(int i = 0; i < sz; i++)
					{
						Drawable drawable = components.get(i);
						
						int sprite = drawable.getCurrentSprite();
						
						// Buffer offsets select the drawable's vertex model and the texture
						// coordinates of its current sprite within the shared buffers.
						mVertexBufferModels.position(drawable.getIndexModel());
						gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertexBufferModels);
						
						mVertexBufferSprites.position(sprite);
						gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mVertexBufferSprites);
						
						gl.glPushMatrix();
						drawable.draw(gl);
						gl.glPopMatrix();
					}
				}
			}
			

			for(Screen screen : getSubscreens())
			{
				if(screen.isVisible)
				{
					gl.glPushMatrix();
					screen.draw(gl);
					gl.glPopMatrix();
				}
			}
		}
		catch(Exception e)
		{
			// Any exception drops the rest of this floor's drawing for the frame and is only
			// printed.
			e.printStackTrace();
		}
	}
	
	@Override
	public void update(float gameTime)
	{
		super.update(gameTime);
		
		// Floor icon sprite: 2 for the floor being viewed, 1 for another floor that has invaders,
		// 0 otherwise.
		if(castle.getCurrentFloor() == this)
		{
			castle.getMyFloorIcon(this).setSprite(2);
		}
		else if(invaders.size() > 0)
		{
			castle.getMyFloorIcon(this).setSprite(1);
		}
		else
		{
			castle.getMyFloorIcon(this).setSprite(0);
		}
	}
	
	public void removeGuard(Guards guard)
	{
		// Guard codes are the list index plus 5. Removing the guard at index 1 frees code 6 and
		// turns codes 7 and 8 into 6 and 7, so codes still match indices after the list removal.
		int guardId = guards.indexOf(guard);
		guardId += 5;
		
		for(int i = 0; i < map.length; i++)
		{
			for(int j = 0; j < map[i].length; j++)
			{
				if(map[i][j] == guardId)
				{
					map[i][j] = -1;
					availability[i][j].setSprite(1);
					availability[i][j].setSpriteItem(2);
				}
				else if(map[i][j] > guardId && map[i][j] < 100000)
				{
					map[i][j] = map[i][j] - 1;
					availability[i][j].setSprite(2);
				}
			}
		}
		
		guards.remove(guard);
		guard.removeMe();
		
		// The guard returns to the player's store and no longer belongs to any floor.
		Controller.getInstance().getPlayer().storeGuard(guard);
		
		guard.floor = null;
		
		try
		{
			// The route is rebuilt from the updated codes. On failure the exception is printed and
			// currentRoute keeps its previous value.
			tlmap = MinimumPath.create(map, this.position);
			currentRoute = MinimumPath.createRoute(tlmap[spawnPoint.x][spawnPoint.y],  tlmap[destinyPoint.x][destinyPoint.y]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
		
		// Each invader is rerouted from its next target tile. If no route exists from that tile,
		// it tries the tile before it in its route, back to the first. If the next target is not
		// in its route, indexOf gives -1 and the route is kept.
		int sz = invaders.size();
		for(int i = 0; i < sz; i++)
		{
			Enemy enemy = invaders.get(i);
			
			int ind = enemy.getRoute().indexOf(enemy.getNextTarget());	
			
			while(ind >= 0)
			{
				try
				{
					enemy.setRoute(MinimumPath.createRoute(tlmap[(int)enemy.getRoute().get(ind).getMapPosition().getX()][(int)enemy.getRoute().get(ind).getMapPosition().getY()]
							,  tlmap[destinyPoint.x][destinyPoint.y]));
					break;
				}
				catch(Exception e)
				{
					// no route from this tile, try an earlier one
				}	
				
				ind--;
			}
		}
	}
	
	public String addGuard(Guards guard)
	{
		try
		{
			// oldx is -1 when there is no valid highlight.
			if(oldx > -1)
			{
				if(this.map[oldy][oldx] == -1)
				{
					// Capacity counts across the castle: guards placed on all floors must stay
					// below castle.getMaxTroops().
					if(Controller.getInstance().getPlayer().getSetGuardsTotal() < castle.getMaxTroops())
					{
						Floor lastFloor = guard.floor;
						
						// The code is written before the route is rebuilt, so MinimumPath sees the
						// guard as part of the grid. An exception from the rebuild lands in the
						// catch, which frees the cell and reports a sealed route.
						map[oldy][oldx] = guards.size() + 5;
						availability[oldy][oldx].setSprite(2);
						availability[oldy][oldx].setSpriteItem(1);
						// A guard still on a floor, this one included, leaves it first: its old cell
						// is freed and the codes above it drop by one, this new cell's code too.
						if(lastFloor != null)
							lastFloor.removeGuard(guard);
		
						// Same route rebuild and invader rerouting as in removeGuard.
						tlmap = MinimumPath.create(map, this.position);
						currentRoute = MinimumPath.createRoute(tlmap[spawnPoint.x][spawnPoint.y],  tlmap[destinyPoint.x][destinyPoint.y]);
						
						Controller.getInstance().getPlayer().setGuard(guard);
						
						/**
						 * This removes the guard from his last floor position, if any, and put him here.
						 */
						guard.removeMe();
						guard.setFloor(this);
						guards.add(guard);
						guard.addMe(guard.image);
						// The guard is centred horizontally in its cell: a 20-pixel-wide guard in
						// column 3 sits at 96 + 6 = 102.
						guard.setPosition(new Position(this.position, oldx*32 + (32-guard.getWidth())/2, oldy*32));
						
						/* Recriando caminho.*/
						int sz = invaders.size();
						for(int i = 0; i < sz; i++)
						{
							Enemy enemy = invaders.get(i);
							
							int ind = enemy.getRoute().indexOf(enemy.getNextTarget());	
							
							while(ind >= 0)
							{
								try
								{
									enemy.setRoute(MinimumPath.createRoute(tlmap[(int)enemy.getRoute().get(ind).getMapPosition().getX()][(int)enemy.getRoute().get(ind).getMapPosition().getY()]
											,  tlmap[destinyPoint.x][destinyPoint.y]));
									break;
								}
								catch(Exception e)
								{
									// no route from this tile, try an earlier one
								}	
								
								ind--;
							}
						}
						
						// Clearing oldx makes a second drop without a new highlight report the
						// space as occupied.
						oldx = -1;
						return "ok";
					}
					else
					{
						return "Max capacity reached. To upgrade the capacity, build more bedrooms.";
					}
				}
				else
				{
					return "This space is occupied.";
				}
			}
			else
			{
				return "This space is occupied.";
			}
		}
		catch(Exception e)
		{
			map[oldy][oldx] = -1;
			availability[oldy][oldx].setSprite(1);
			availability[oldy][oldx].setSpriteItem(2);
			e.printStackTrace();
			return "You may not seal all routes to daimyo.";
		}
	}
	
	public void useTrap(Trap trap)
	{
		removeTrap(trap);
		Controller.getInstance().getPlayer().useTrap(trap);
	}
	
	public void removeTrap(Trap trap)
	{
		try
		{	
			// Trap codes are the index minus 100000: removing index 0 frees -100000 and turns
			// -99999 into -100000.
			int crystalId = traps.indexOf(trap) - 100000;
			
			for(int i = 0; i < map.length; i++)
			{
				for(int j = 0; j < map[i].length; j++)
				{
					if(map[i][j] == crystalId)
					{
						map[i][j] = -1;
						availability[i][j].setSprite(1);
						availability[i][j].setSpriteItem(2);
					}
					else if(map[i][j] > crystalId && map[i][j] < -10)
					{
						map[i][j] = map[i][j] - 1;
						availability[i][j].setSprite(2);
						availability[i][j].setSpriteItem(2);
					}
				}
			}
			
			Controller.getInstance().getPlayer().useTrap(trap);
			traps.remove(trap);
			trap.setFloor(null);
			
			try
			{
				// Only currentRoute is rebuilt here; invaders already walking keep their routes.
				tlmap = MinimumPath.create(map, this.position);
				currentRoute = MinimumPath.createRoute(tlmap[spawnPoint.x][spawnPoint.y],  tlmap[destinyPoint.x][destinyPoint.y]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void removeRoom(Room room)
	{
		// A room that adds units stays if removing it would leave fewer slots than guards placed,
		// and the call returns without a message. For example, capacity 6 including this room's 2,
		// with 5 guards placed, gives 6 < 7, so the room stays.
		if(room.getAtributoUnit() != 0 && castle.maxTroops < 
			Controller.getInstance().getPlayer().getSetGuardsTotal() + room.getAtributoUnit())
		{
			return;
		}
		
		// Room codes are the index plus 100000; every higher code belongs to a later room and
		// shifts down by one.
		int roomId = rooms.indexOf(room) + 100000;
		
		for(int i = 0; i < map.length; i++)
		{
			for(int j = 0; j < map[i].length; j++)
			{
				if(map[i][j] == roomId)
				{
					map[i][j] = -1;
					availability[i][j].setSprite(1);
					availability[i][j].setSpriteItem(2);
				}
				else if(map[i][j] > roomId)
				{
					map[i][j] = map[i][j] - 1;
					availability[i][j].setSprite(2);
					availability[i][j].setSpriteItem(2);
				}
			}
		}
		
		rooms.remove(room);
		room.removeMe();
		
		int sz = rooms.size();
		// Attributes are rebuilt from scratch: each starts at its bonus and takes the largest
		// bonus-plus-room value left. With bonus 100 and remaining rooms of attack 10 and 5,
		// attack becomes 110.
		atributoAtk = bonusAtributoAtk; atributoSpd = bonusAtributoSpd; atributoRng = bonusAtributoRng;
		// maxTroops is zeroed before castle.recalculateTroops runs.
		castle.maxTroops = 0;
		castle.recalculateTroops();
		for(int i = 0; i < sz; i++)
		{
			Room r = rooms.get(i);
			if(atributoAtk < bonusAtributoAtk + r.getAtributoAtk())
				atributoAtk = bonusAtributoAtk + r.getAtributoAtk();
			if(atributoRng < bonusAtributoRng + r.getAtributoRng())
				atributoRng = bonusAtributoRng + r.getAtributoRng();
			if(atributoSpd < bonusAtributoSpd + r.getAtributoSpd())
				atributoSpd = bonusAtributoSpd + r.getAtributoSpd();
		}
		
		try
		{
			tlmap = MinimumPath.create(map, this.position);
			currentRoute = MinimumPath.createRoute(tlmap[spawnPoint.x][spawnPoint.y],  tlmap[destinyPoint.x][destinyPoint.y]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		/* recriando caminho. */
		sz = invaders.size();
		for(int i = 0; i < sz; i++)
		{
			Enemy enemy = invaders.get(i);
			
			int ind = enemy.getRoute().indexOf(enemy.getNextTarget());	
			
			while(ind >= 0)
			{
				try
				{
					enemy.setRoute(MinimumPath.createRoute(tlmap[(int)enemy.getRoute().get(ind).getMapPosition().getX()][(int)enemy.getRoute().get(ind).getMapPosition().getY()]
							,  tlmap[destinyPoint.x][destinyPoint.y]));
					break;
				}
				catch(Exception e)
				{
					// no route from this tile, try an earlier one
				}	
				
				ind--;
			}
		}
	}
	
	public String addTrap(Trap trap)
	{
		// Vortex traps are refused only on the castle's first floor.
		if(this == this.castle.getFirstFloor())
			if(trap.getSkill() instanceof TrapSkillVortex)
				return "You can't put Vortex traps on the first floor.";
		
		try
		{
			// With no highlight, oldx and oldy are -1, so the index throws and the catch reports
			// the space as occupied. The inner try swallows the second failure from resetting that
			// same index.
			if(map[oldy][oldx] == -1)
			{
				// A trap already on a floor leaves it first. When it moves within this floor, its
				// old code is renumbered before traps.size() - 100000, which matches its new
				// index, is assigned.
				Floor lastFloor = trap.getFloor();
				
				if(lastFloor != null)
				{
					lastFloor.removeTrap(trap);
				}
				
				map[oldy][oldx] = traps.size() -  100000;
				availability[oldy][oldx].setSprite(2);
				availability[oldy][oldx].setSpriteItem(2);
				
				traps.add(trap);
				
				Controller.getInstance().getPlayer().setTrap(trap);
				
				trap.setScreen(this);

				trap.addMe(trap.icon);
				trap.setPosition(new Position(position, oldx*32, oldy*32));	
				trap.setFloor(this);
				oldx = -1;
				return "ok";
			}
			else
			{
				return "This space is occupied.";
			}
		}
		catch(Exception e)
		{
			try
			{
				map[oldy][oldx] = -1;
				availability[oldy][oldx].setSprite(1);
				availability[oldy][oldx].setSpriteItem(2);
			}
			catch(Exception ea) {}
			
			e.printStackTrace();
			return "This space is occupied.";
		}
	}
	
	public String useItem(Item item)
	{
		try
		{
			if(oldy != -1)
			{
				// The highlighted cell's code minus 5 is the guard index. Any other cell gives an
				// index outside the list, which the catch reports as occupied.
				Guards tower = guards.get(map[oldy][oldx] - 5);
				tower.useItem(item);
				Controller.getInstance().getPlayer().useItem(item);
			}
			else
				return "This space is occupied.";
			
			return "ok";
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "This space is occupied.";
		}
		
	}
	
	public String addRoom(Room room)
	{
		/**
		 * Some checks for perma room occupation 
		 */
		if(room.getAtributoAtk() >= 10)
		{
			if(this.getAtributoAtk() >= 110)
			{
				return "You can't have two Weapon Smitheries in the same floor.";
			}
		}
		else if(room.getAtributoRng() >= 10)
		{
			if(this.getAtributoRng() >= 110)
			{
				return "You can't have two Altar in the same floor.";
			}
		}
		else if(room.getAtributoSpd() >= 10)
		{
			if(this.getAtributoSpd() >= 110)
			{
				return "You can't have two Armor Smitheries in the same floor.";
			}
		}
		
		
		boolean ok = true;
		
		try
		{
			// getLargura() counts columns from oldx and getAltura() counts rows from oldy. Any
			// cell off the grid throws and counts as occupied.
			for(int i = 0; i < room.getLargura(); i++)
				for(int j = 0; j < room.getAltura(); j++)	
				{
					if(map[oldy + j][oldx + i] != -1)
						ok = false;
				}
			
			if(!ok)
			{
				return "This space is occupied.";
			}
		}
		catch(Exception e)
		{
			return "This space is occupied.";
		}
		for(int i = 0; i < room.getLargura(); i++)
			for(int j = 0; j < room.getAltura(); j++)	
			{
				// Every cell gets rooms.size() + 100000, the index the room takes when it is added
				// below.
				map[oldy + j][oldx + i] = rooms.size() + 100000;
				availability[oldy + j][oldx + i].setSprite(2);
				availability[oldy + j][oldx + i].setSpriteItem(2);
			}
		
		try
		{
			// A route failure here jumps to the catch before the room joins the list, so rooms and
			// attributes stay as they were.
			tlmap = MinimumPath.create(map, this.position);
			currentRoute = MinimumPath.createRoute(tlmap[spawnPoint.x][spawnPoint.y],  tlmap[destinyPoint.x][destinyPoint.y]);
			Controller.getInstance().getPlayer().setRoom(room);
			
			/**
			 * Recriando caminho.
			 */
			int sz = invaders.size();
			for(int i = 0; i < sz; i++)
			{
				Enemy enemy = invaders.get(i);
				
				int ind = enemy.getRoute().indexOf(enemy.getNextTarget());	
				
				while(ind >= 0)
				{
					try
					{
						enemy.setRoute(MinimumPath.createRoute(tlmap[(int)enemy.getRoute().get(ind).getMapPosition().getX()][(int)enemy.getRoute().get(ind).getMapPosition().getY()]
								,  tlmap[destinyPoint.x][destinyPoint.y]));
						break;
					}
					catch(Exception e)
					{
						// no route from this tile, try an earlier one
					}	
					
					ind--;
				}
			}
		
			rooms.add(room);
			room.removeMe();

			room.setScreen(this);
			
			room.addMe(room.getImgImage());
			
			// Each attribute keeps the larger of its current value and the bonus plus this room's
			// value.
			if(atributoAtk < bonusAtributoAtk + room.getAtributoAtk())
				atributoAtk = bonusAtributoAtk + room.getAtributoAtk();
			if(atributoRng < bonusAtributoRng + room.getAtributoRng())
				atributoRng = bonusAtributoRng + room.getAtributoRng();
			if(atributoSpd < bonusAtributoSpd + room.getAtributoSpd())
				atributoSpd = bonusAtributoSpd + room.getAtributoSpd();	
				
			castle.recalculateTroops();
			
			room.setPosition(new Position(position, oldx*32, oldy*32));

			oldx = -1;

			return "ok";
		}
		catch(Exception e)
		{
			// The catch marks every cell of the room free again.
			for(int i = 0; i < room.getLargura(); i++)
				for(int j = 0; j < room.getAltura(); j++)
					{
						map[oldy + j][oldx + i] = -1;
						availability[oldy + j][oldx + i].setSprite(1);
						availability[oldy + j][oldx + i].setSpriteItem(2);
					}
			
			return "You may not seal all routes to daimyo.";
		}
	}
	
	/**
	 * Returns the squared distance, which callers compare with range squared. Points 3 and 4 apart
	 * give 25: inside range 6 (36), but not range 5 (25), because the test is strict.
	 */
	public static double distOf(Position point, Position point2)
	{
		double difx = point.getX() - point2.getX();
		double dify = point.getY() - point2.getY();
		
		difx *= difx;
		dify *= dify;
		
		return difx + dify;
	}
	
	/**
	 * Returns the nearest invader strictly within range, or null when there is none.
	 */
	public Enemy searchForTarget(Component search, double range)
	{
		double best = Double.MAX_VALUE;
		int n = -1;
		
		for(int i = 0; i < invaders.size(); i++)
		{
			double last = distOf(invaders.get(i).getPosition(), search.getPosition());
			
			if(range*range > last && last < best)
			{
				best = last;
				n = i;
			}
		}
		
		return n != -1 ? invaders.get(n) : null;
	}
	
	/**
	 * Same search, skipping the given invader.
	 */
	public Enemy searchForTarget(Component search, double range, Enemy exception)
	{
		double best = Double.MAX_VALUE;
		int n = -1;
		
		for(int i = 0; i < invaders.size(); i++)
		{
			if(invaders.get(i) != exception)
			{
				double last = distOf(invaders.get(i).getPosition(), search.getPosition());
				
				if(range*range > last && last < best)
				{
					best = last;
					n = i;
				}
			}
		}
		
		return n != -1 ? invaders.get(n) : null;
	}
	
	/**
	 * Same search, skipping both given invaders.
	 */
	public Enemy searchForTarget(Component search, double range, Enemy exception, Enemy exception2)
	{
		double best = Double.MAX_VALUE;
		int n = -1;
		
		for(int i = 0; i < invaders.size(); i++)
		{
			Enemy tmp = invaders.get(i);
			
			if(tmp != exception && tmp != exception2)
			{
				double last = distOf(invaders.get(i).getPosition(), search.getPosition());
				
				if(range*range > last && last < best)
				{
					best = last;
					n = i;
				}
			}
		}
		
		return n != -1 ? invaders.get(n) : null;
	}
	
	/**
	 * Collects every invader for which Utils.insideOf holds, in a new list on each call.
	 */
	public List<Enemy> searchForTargets(Component search, double range)
	{
		List<Enemy> result = new ArrayList<Enemy>();
		
		for(int i = 0; i < invaders.size(); i++)
		{
			if(Utils.insideOf(invaders.get(i).getPosition(), search.getPosition(), range))
			{
				result.add(invaders.get(i));
			}
		}
		
		return result;
	}

	public List<Enemy> getInvaders() {
		return invaders;
	}

	public void removeInvader(Enemy enemy) 
	{
		enemy.removeMe();
		invaders.remove(enemy);
		
		// checkEnd runs after the removal, so it sees the list without this invader.
		castle.checkEnd();
	}
	
	public String saveString()
	{
		// Layout is name:columns:rows:guards:rooms:traps. Entries are joined by '*', and each ends
		// in ';x;y' cell coordinates that generateP1 and generateP2 read from the last two ';'
		// fields.
		String data = name + ":" + this.map[0].length + ":" + this.map.length + ":";
		
		int sz = guards.size();		
		for(int i = 0; i < sz; i++)
		{
			if(i != 0)
			{
				data = data + "*";
			}
			
			data = data + guards.get(i).saveString();
			// This reverses the centring added in addGuard: the 102 offset of a 20-wide guard
			// gives (102 - 6)/32 = 3.0, which the loaders parse and truncate to 3.
			data = data + ";" + ((guards.get(i).getPosition().getRawX() - (32-guards.get(i).getWidth())/2)/32f)
					+ ";" + (guards.get(i).getPosition().getRawY()/32f);
		}
		
		data = data + ":";
		
		sz = rooms.size();

		for(int i = 0; i < sz; i++)
		{
			if(i != 0)
			{
				data = data + "*";
			}
			
			data = data + rooms.get(i).saveString();
			data = data + ";" + (rooms.get(i).getPosition().getRawX()/32f)
					+ ";" + (rooms.get(i).getPosition().getRawY()/32f);
		}
		
		data = data + ":";
		
		sz = traps.size();

		for(int i = 0; i < sz; i++)
		{
			if(i != 0)
			{
				data = data + "*";
			}
			
			data = data + traps.get(i).saveString();
			
			data = data + ";" + (traps.get(i).getPosition().getRawX()/32f)
					+ ";" + (traps.get(i).getPosition().getRawY()/32f);	
		}
		
		return data;
	}
	
	public static Floor generateP1(String str, Castle castle, Player player)
	{
		Floor result = new Floor(castle.getScreen());
		// split drops trailing empty fields, so a floor saved as name:10:8::: yields only three
		// parts; the length checks below cover that.
		String [] dados = str.split(":");
		// The floor is placed at pixel (90, 40) and added to the castle before any room or trap,
		// since placing them reads castle state.
		result.inicializaFloor(castle, dados[0], Integer.parseInt(dados[1]), Integer.parseInt(dados[2]), new Position(90f, 40f));
		castle.addFloor(result);
		
		String [] splitted;
		String [] splitted2;
		
		// Part 3 (guards) is skipped here and left to generateP2.
		if(dados.length > 4 && dados[4].length() > 0)
		{
			splitted = dados[4].split("\\*");
						
			for(int i = 0, sz = splitted.length; i < sz; i++)
			{
				if(splitted[i].length() > 0)
				{
					splitted2 = splitted[i].split(";");					
					Room room = Room.generate(splitted[i]);
					
					// The last two ';' fields give the cell. They go into oldx and oldy so that
					// addRoom places the room there, as if it had been highlighted.
					result.oldx = (int)Double.parseDouble(splitted2[splitted2.length - 2]);
					result.oldy = (int)Double.parseDouble(splitted2[splitted2.length - 1]);
					
					result.oldw = room.getLargura();
					result.oldh = room.getAltura();
					
					// The returned message is ignored, so a room that no longer fits is left out
					// without notice.
					result.addRoom(room);
				}
			}
		}
		
		if(dados.length > 5 && dados[5].length() > 0)
		{
			splitted = dados[5].split("\\*");
						
			for(int i = 0, sz = splitted.length; i < sz; i++)
			{
				if(splitted[i].length() > 0)
				{
					splitted2 = splitted[i].split(";");	
					
					result.oldx = (int)Double.parseDouble(splitted2[splitted2.length - 2]);
					result.oldy = (int)Double.parseDouble(splitted2[splitted2.length - 1]);
					
					result.oldw = 1;
					result.oldh = 1;
					
					Trap trap = Trap.generate(splitted[i]);
					
					result.addTrap(trap);
				}
			}
			
		}
		
		return result;
	}
	
	public static Floor generateP2(Floor result, String str, Castle castle, Player player)
	{
		String [] dados = str.split(":");
		String [] splitted;
		String [] splitted2;
		
		// Guards load in this second pass; addGuard checks them against the castle's troop
		// capacity, which addRoom updates through castle.recalculateTroops.
		if(dados.length > 3 && dados[3].length() > 0)
		{
			splitted = dados[3].split("\\*");
			
			for(int i = 0, sz = splitted.length; i < sz; i++)
			{
				if(splitted[i].length() > 0)
				{
					Guards guard = Guards.generate(splitted[i]);
					
					splitted2 = splitted[i].split(";");		
					
					result.oldx = (int)Double.parseDouble(splitted2[splitted2.length - 2]);
					result.oldy = (int)Double.parseDouble(splitted2[splitted2.length - 1]);
					
					result.oldw = 1;
					result.oldh = 1;
					
					nunberGuards++;
					player.loadGuard(guard);
					result.addGuard(guard);
				}
			}
			
			// Clears the highlight so that a later drop cannot reuse the last loaded cell.
			result.oldx = -1;
			result.oldy = -1;
			result.oldw = -1;
			result.oldh = -1;
		}
		
		return result;
	}
}
