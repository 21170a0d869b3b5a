/*
 * Holds one castle room's data: name, sprite sheet path and rectangles, largura and altura, four
 * bonus attributes and a cost, with plain accessors. toString turns the first nonzero attribute
 * into a player-facing description, saveString writes only the four attributes, and generate
 * rebuilds a whole room from that string by matching them against a fixed catalogue of twelve
 * rooms, three levels each of Weapon Smithery, Armor Smithery, Altar and Bedroom.
 */
package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.view.Screen;

public class Room extends Component {
	
    private String name;
    private String icon;
    private String imagemDaStruct;
    private int largura;
    private int altura;
    /**
     * In every catalogue room exactly one of these four is nonzero; toString and generate test
     * them in the order atk, spd, rng, unit.
     */
    private int atributoAtk;
    private int atributoSpd;
    private int atributoRng;
    private int atributoUnit;
    private int cost;
    
    /**
     * Rectangle of the 32 by 32 small icon inside the icon sheet named by icon, separate from
     * imgParam, which frames the full room sprite.
     */
    ImageParam imgIcoParam;
    
	/**
	 * The screen goes both to the superclass and to setScreen; generate always passes null here.
	 */
	public Room(Screen mScreen, String imagemDaStruct, String name, ImageParam image, int largura, int altura, int atributoAtk, int atributoSpd, int atributoRng, int atributoUnit, int cost, Position pos, String smallIcon, ImageParam imgParamIco) {
		super(mScreen);
		try {
            setScreen(mScreen);
            this.name = name;
            this.icon = smallIcon;
            this.imagemDaStruct = imagemDaStruct;
            this.largura = largura;
            this.altura = altura;
            this.atributoAtk = atributoAtk;
            this.atributoSpd = atributoSpd;
            this.atributoRng = atributoRng;
            this.atributoUnit = atributoUnit;
            this.cost = cost;
            this.imgParam = new ImageParam(image);
            this.position = pos;
            this.imgIcoParam = new ImageParam(imgParamIco);
        } catch (Exception e) {
        }
	}
	
	public ImageParam getIcoParam() {
		return this.imgIcoParam;
	}
	
	public String getIcon() {
		return this.icon;
	}
	
	public void setIcon(String imgRoom) {
		this.icon = imgRoom;
	}

	public int getAtributoAtk() {
		return this.atributoAtk;
	}

	public void setAtributoAtk(int atributoAtk) {
		this.atributoAtk = atributoAtk;
	}

	public int getAtributoSpd() {
		return this.atributoSpd;
	}

	public void setAtributoSpd(int atributoSpd) {
		this.atributoSpd = atributoSpd;
	}

	public int getAtributoRng() {
		return this.atributoRng;
	}

	public void setAtributoRng(int atributoRng) {
		this.atributoRng = atributoRng;
	}

	public int getAtributoUnit() {
		return this.atributoUnit;
	}

	public void setAtributoUnit(int atributoUnit) {
		this.atributoUnit = atributoUnit;
	}

	public int getCost() {
		return this.cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String getName() {
		return this.name;
	}
	
	public int getLargura() {
		return this.largura;
	}
	
	/**
	 * Returns the same field as getIcon.
	 */
	public String getSmallIcon() {
		return this.icon;
	}

	public void setLargura(int largura) {
		this.largura = largura;
	}

	public int getAltura() {
		return this.altura;
	}

	public void setAltura(int altura) {
		this.altura = altura;
	}
	
	public String getImgImage() {
		return imagemDaStruct;
	}

	public void setImgImage(String imgImage) {
		this.imagemDaStruct = imgImage;
	}

	/**
	 * The first nonzero attribute in the order atk, spd, rng, unit picks the text, e.g. atk 0 and
	 * spd 20 gives the attack speed line; a room with all four at zero is described as a wall.
	 */
	@Override
	public String toString() {
		if (atributoAtk != 0) {
			return "Increases all units attack power on that floor";
		} else if (atributoSpd != 0) {
			return "Increases all units attack speed on that floor";
		} else if (atributoRng != 0) {
			return "Increases all units attack range on that floor";
		} else if (atributoUnit != 0) {
			return "Increases the space for units in the castle";
		} else {
			return "A new wall to stop the enemies";
		}
	}
	
	/**
	 * Format is atk;spd;rng;unit, e.g. the second Bedroom saves as 0;0;0;12; every other field is
	 * restored by generate from these four numbers.
	 */
	public String saveString() {
		return atributoAtk + ";" + atributoSpd + ";" + atributoRng + ";" + atributoUnit;
	}
	
	/**
	 * The string needs at least four semicolon-separated integers; fewer fields throw
	 * ArrayIndexOutOfBoundsException and non-numeric ones NumberFormatException.
	 */
	public static Room generate(String data) {
		
		String[] dados = data.split(";");
		int atributoAtk = Integer.parseInt(dados[0]);
		int atributoSpd = Integer.parseInt(dados[1]);
		int atributoRng = Integer.parseInt(dados[2]);
		int atributoUnt = Integer.parseInt(dados[3]);
		
	    // The first positive value among atk, spd and rng picks the family; within it 10 gives the
	    // 2 by 2 room costing 500, 20 the 3 by 2 room costing 1500 and any other positive value
	    // the 3 by 3 room costing 4000. If none is positive a Bedroom is built: unit 6 gives level
	    // one, 12 level two and anything else, 0 included, the 24-unit room. For example 0;20;0;0
	    // yields the 1500-cost Armor Smithery with spd 20.
	    return atributoAtk > 0 ? (atributoAtk == 10 ? 
	    		new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Weapon Smithery", new ImageParam(256, 384, 64, 64), 2, 2, 10, 0, 0, 0, 500, new Position(620f, 190f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(384, 224, 32, 32)) :
	    		(atributoAtk == 20 ? 
	    				new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Weapon Smithery", new ImageParam(160, 384, 96, 64), 3, 2, 20, 0, 0, 0, 1500, new Position(700f, 70f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(352, 224, 32, 32)) :
	    		 		  new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Weapon Smithery", new ImageParam(416, 320, 96, 96), 3, 3, 30, 0, 0, 0, 4000, new Position(480f, 70f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(320, 224, 32, 32)))) : 
	    		(atributoSpd > 0 ? (atributoSpd == 10 ?
	    				new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Armor Smithery", new ImageParam(96, 448, 64, 64), 2, 2, 0, 10, 0, 0, 500, new Position(740f, 190f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(480, 224, 32, 32)) :
	    				(atributoSpd == 20 ?
	    						new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Armor Smithery", new ImageParam(0, 448, 96, 64), 3, 2, 0, 20, 0, 0, 1500, new Position(520f, 190f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(448, 224, 32, 32)) :
	    					    new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Armor Smithery", new ImageParam(416, 416, 96, 96), 3, 3, 0, 30, 0, 0, 4000, new Position(560f, 70f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(416, 224, 32, 32)))) :
	    			(atributoRng > 0 ? (atributoRng == 10 ?
	    					new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Altar", new ImageParam(96, 384, 64, 64), 2, 2, 0, 0, 10, 0, 500, new Position(700f, 190f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(480, 192, 32, 32)) :
	    					(atributoRng == 20 ?
	    						new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Altar", new ImageParam(0, 384, 96, 64), 3, 2, 0, 0, 20, 0, 1500, new Position(560f, 190f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(448, 192, 32, 32)) :
		    					new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Altar", new ImageParam(320, 320, 96, 96), 3, 3, 0, 0, 30, 0, 4000, new Position(620f, 70f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(416, 192, 32, 32)))) :
	    			    (atributoUnt == 6 ?
	    			    		new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Bedroom", new ImageParam(224, 448, 64, 64), 2, 2, 0, 0, 0, 6, 500, new Position(520f, 70f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(384, 192, 32, 32)) :
	    			    		(atributoUnt == 12 ?
	    			    				new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Bedroom", new ImageParam(160, 448, 96, 64), 3, 2, 0, 0, 0, 12, 1500, new Position(480f, 190f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(352, 192, 32, 32)) :
	    			    				new Room(null, "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", "Bedroom", new ImageParam(320, 416, 96, 96), 3, 3, 0, 0, 0, 24, 4000, new Position(660f, 190f), "/zalvobex/demodaimyodefenders/imgs/efeitos-ataques-rooms.png", new ImageParam(320, 192, 32, 32))))));		    
	}
}
