/*
 * Turns floor resource files into TileMap objects and holds the byte routines used on them. getMap
 * decodes a floor file with DeCripNetFloor, cuts the text into #-tagged sections and parses them
 * into grids, floor objects and tileset paths. CripNet adds the keys that the two readers
 * subtract.
 */
package zalvobex.demodaimyodefenders.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.OpenGLTestActivity;
import zalvobex.demodaimyodefenders.beans.Component;
import zalvobex.demodaimyodefenders.beans.CustomRandom;
import zalvobex.demodaimyodefenders.beans.FloorObject;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.MyByteArrayBuilder;
import zalvobex.demodaimyodefenders.beans.TileMap;

public class MapsArray
{
	public static int[][] getFloorSprites(String floorName)
	{
		return null;	
	}
	
	public static Component[] getFloorObjects(String floorName)
	{
		return null;
	}
	
	/**
	 * Subtracts a key from each byte read. The first byte uses the given key and later ones take
	 * successive rnd.next(256) values, from a generator seeded before key changes. Stops at end of
	 * stream or at the first decoded '<', which is not kept; any exception gives an empty array.
	 */
	public static byte[] DeCripNet(InputStream in, int key)
	{
		try
		{
			// Pseudo-random number generator
			CustomRandom rnd = new CustomRandom(key);
			
			int ch;
			byte c;
			MyByteArrayBuilder out = new MyByteArrayBuilder();
			
			while(true)
			{
				ch = in.read();
				if(ch == -1) break;
				c = (byte) (ch - key);
				if(c == '<') break;
				out.write(c);
				
				key = rnd.next(256);
			}
			
			in.close();
				
			return out.getBytes();
		} catch(Exception e)
		{
			return new byte[0];
		}
	}

	
	/**
	 * Decodes like DeCripNet but reads a packaged resource and keeps every byte. A missing
	 * resource gives a null stream, so read throws and an empty array is returned.
	 */
	public static byte[] DeCripNetFloor(String name, int key)
	{
		try
		{
			// Pseudo-random number generator
			CustomRandom rnd = new CustomRandom(key);
			InputStream in = OpenGLTestActivity.class.getResourceAsStream("/zalvobex/demodaimyodefenders/floors/" + name);
			
			int ch;
			byte c;
			MyByteArrayBuilder out = new MyByteArrayBuilder();
			
			while(true)
			{
				ch = in.read();
				if(ch == -1) break;
				c = (byte) (ch - key);
				out.write(c);
				
				key = rnd.next(256);
			}
			
			in.close();
				
			return out.getBytes();
		} catch(Exception e)
		{
			return new byte[0];
		}
	}
	
	/**
	 * Uses the same key sequence as the readers and collects the bytes in a list before copying
	 * them to an array; an exception gives null, not an empty array.
	 */
	public static byte[] CripNet(byte[] dados, int key)
	{
		try
		{
			// Pseudo-random number generator
			CustomRandom rnd = new CustomRandom(key);
			ByteArrayInputStream in = new ByteArrayInputStream(dados);
			int ch;
			byte c;
			ArrayList<Byte> list = new ArrayList<Byte>();
			
			while(true)
			{
				ch = in.read();
				if(ch == -1) break;
				c = (byte) (ch + key);
				list.add(c);
				key = rnd.next(256);
			}
			
			in.close();
			
			byte retorno[] = new byte[list.size()];
			int sz = list.size();
			for(int i = 0; i < sz; i++)
				retorno[i] = list.get(i);
				
			return retorno;
		} catch(Exception e)
		{
			return null;
		}
	}
	
	public static TileMap getMap(String floorName)
	{
		// Strips the " floor" suffix, so "Ground floor" looks up the resource named Ground.
		floorName = floorName.replace(" floor", "");
		String tilemapdata = new String(DeCripNetFloor(floorName, 7));
		
		// Getting Length and Height
		
		String firstTemp = tilemapdata.substring(8);
		
		String lengthHeigth = firstTemp.substring(0, firstTemp.indexOf("#"));
		String lh[] = lengthHeigth.split(";");

		// The header is the text from offset 8 up to the first '#', split on ';'; its third and
		// fourth fields are width and height.
		int w = Integer.parseInt(lh[2]);
		int h = Integer.parseInt(lh[3]);
		
		// Getting transposable map
		
		int boolmap[][] = new int[h][w];
		String passString = tilemapdata.substring(tilemapdata.indexOf("#Pass") + 5, tilemapdata.indexOf("#Obj"));
		
		String list[] = passString.split(";");
		
		int n = 0;
		
		for(int i = 0; i < h; i++)
		{
			for(int j = 0; j < w; j++)
			{
				// Rows fill bottom-up: with h = 3 the first w values go to row 2, so row 0 holds
				// the file's last row.
				boolmap[h - 1 - i][j] = Integer.parseInt(list[n]);
				n++;
			}
		}
		
		// Getting tile number
		int inttilemap[][] = new int[h][w];
		// Sections must come in the order #TileNumber, #Layers, #Pass, #Obj, #Tilesets, and each
		// substring skips its tag's length, 11 for #TileNumber.
		String tileString = tilemapdata.substring(tilemapdata.indexOf("#TileNumber") + 11, tilemapdata.indexOf("#Layers"));
		
		list = tileString.split(";");

		n = 0;
		
		for(int i = 0; i < h; i++)
		{
			for(int j = 0; j < w; j++)
			{
				inttilemap[h - 1 - i][j] = Integer.parseInt(list[n]);
				n++;
			}
		}
		
		// Getting tileset used
		int tilesetmap[][] = new int[h][w];
		String tilesetString = tilemapdata.substring(tilemapdata.indexOf("#Layers") + 7, tilemapdata.indexOf("#Pass"));
		
		list = tilesetString.split(";");

		n = 0;
		
		for(int i = 0; i < h; i++)
		{
			for(int j = 0; j < w; j++)
			{
				tilesetmap[h - 1 - i][j] = Integer.parseInt(list[n]);
				n++;
			}
		}

		// Getting objects
		
		String objString = tilemapdata.substring(tilemapdata.indexOf("#Obj") + 4, tilemapdata.indexOf("#Tilesets"));
		
		list = objString.split(";");

		n = list.length;
		
		List<FloorObject> lst = new ArrayList<FloorObject>();
		
		for(int i = 0; i < n; i++)
		{
			try
			{
				// Fields: 6 goes to the constructor, 2 is x, 3 plus 1 is y, and ImageParam gets 4,
				// 5, 0 and 1. A short or non-numeric record is dropped.
				String tmp[] = list[i].split(",");
				FloorObject obj = new FloorObject(null, Integer.parseInt(tmp[6]));
				
				obj.getPosition().setX(Integer.parseInt(tmp[2]));
				obj.getPosition().setY(Integer.parseInt(tmp[3]) + Integer.parseInt(tmp[1]));
				obj.setImageParam(new ImageParam(Integer.parseInt(tmp[4]), Integer.parseInt(tmp[5]), Integer.parseInt(tmp[0]), Integer.parseInt(tmp[1])));
				
				lst.add(obj);
			} catch(Exception e)
			{
				// Ignore objects with problems
			}
		}
		
		String tilesetsString = tilemapdata.substring(tilemapdata.indexOf("#Tilesets") + 9);
		
		list = tilesetsString.split(";");

		n = list.length;
		List<String> lstImg = new ArrayList<String>();
		
		for(int i = 0; i < n; i++)
		{
			// Blank names, such as after a trailing ';', are skipped.
			if (list[i].trim().equals("")) continue;
			
			lstImg.add("/zalvobex/demodaimyodefenders/imgs/" + list[i].trim());
		}
		
		return new TileMap(boolmap, tilesetmap, inttilemap, lst, lstImg);
	}
	
}
