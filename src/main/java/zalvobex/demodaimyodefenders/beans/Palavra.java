/*
 * A Component that shows a word as a row of Letras copies that share one color and scale. Letters
 * are added with setLetras. addMe then registers each letter, places it relative to the word's own
 * position at a running x offset, and stores the total advance as the word's width. setColor
 * pushes a color to every letter.
 */
package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.view.Screen;

public class Palavra extends Component{
	
	private List<Letras> letras = new ArrayList<Letras>();
	private float scale = 1;
	private FuckingColor color = new FuckingColor(0, 0, 0, 1);
	
	public FuckingColor getColor() {
		return color;
	}

	public Palavra(Screen screen){
		super(screen);
	}
	
	/**
	 * Stores the scale, then lays out the letters as the no-argument addMe does. The difference is
	 * that a scale of 1.5 or more advances by half the scaled width, with no gap. The int x
	 * truncates each step, so letters 6 wide at scale 0.5 advance 3+2=5 each. Height is not set
	 * here.
	 */
	public void addMe(float scale){
		this.scale = scale;
		int x = 0;
		for (int i = 0; i < letras.size(); i++) {
			Letras letra = letras.get(i);
			letra.addMe(scale);
			letra.setPosition(new Position(position, x, 0));
			if(scale<1){
				x += letra.getWidth()*scale+2;
			}else if(scale>=1.5){
				x += letra.getWidth()*scale*0.5;
			}else{
				x += letra.getWidth()*scale+1;
			}
		}
		width = x;
	}
	
	/**
	 * Uses the stored scale: three letters 6 wide at scale 1 land at x 0, 7 and 14, giving width
	 * 21 and height 10.
	 */
	public void addMe(){
		int x = 0;
		for (int i = 0; i < letras.size(); i++) {
			Letras letra = letras.get(i);
			letra.addMe(scale);
			letra.setPosition(new Position(position, x, 0));
			if(scale<1){
				x += letra.getWidth()*scale+2;
			}else{
				x += letra.getWidth()*scale+1;
			}
		}
		width = x;
		height = (int) (10*scale);
	}
	
	public void setColor(FuckingColor color) {
		this.color = color;
		for (int i = 0; i < letras.size(); i++) {
			Letras letra = letras.get(i);
			letra.color = color;
		}
	}
	
	@Override
	public void removeMe() {
		for (int i = 0; i < letras.size(); i++) {
			Letras letra = letras.get(i);
			letra.removeMe();
		}
	}
	
	@Override
	public String getKey() {
		return key;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}
	
	public int getPreHeight() {
		int hei = 0;
		for (int i = 0; i < letras.size(); i++) {
			hei+=letras.get(i).getHeight();
		}
		return hei;
	}
	
	public int getPreWidth() {
		int wid = 0;
		for (int i = 0; i < letras.size(); i++) {
			wid+=letras.get(i).getWidth();
		}
		return wid;
	}
	
	/**
	 * Copies the letter with the word's current color; the copy is only placed by the next addMe.
	 */
	public void setLetras(Letras letra) {
		this.letras.add(new Letras(letra.getScreen(), letra.getImg(), letra.getImgParam(), color));
	}

	public List<Letras> getLetras() {
		return letras;
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public Position getPosition() {
		return position;
	}

	@Override
	public void setPosition(Position position) {
		this.position = position;
	}

}
