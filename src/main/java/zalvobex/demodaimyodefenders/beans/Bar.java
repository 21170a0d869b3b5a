/*
 * Draws a fill bar from four parts: an empty background, a left border (this component), the fill,
 * and a right cap, all 32 units below position. The fill width is current/max of innerWidth. For
 * example, a width of 50 gives innerWidth 48, and with current 30 and max 60 the fill is 24.
 * update resizes and re-adds the fill whenever that width changes.
 */
package zalvobex.demodaimyodefenders.beans;

import zalvobex.demodaimyodefenders.view.Screen;

public class Bar extends Component{
	
	Component limita;
	Component full;
	Component empty;
	String img;
	int innerWidth;
	int barHeight;
	
	float max;
	float current;
	
	public Bar(Screen screen, int width, int height, float max, float current, String img, ImageParam imgFull, ImageParam imgEmpty, ImageParam imgBorder, Position position) {
		super(screen);
		this.img = img;
		this.position = position;
		innerWidth = width - 2; //descontando bordas
		barHeight = height;
		this.max = max;
		this.current = current;
		
		full = new Component(screen);
		full.setImageParam(imgFull);
		// Shifted one unit right so the fill does not cover the left border.
		full.setPosition(new Position(position, 1, 32)); //desloca 1 para nao cobrir borda
		full.setSize(getCurrent(), 5);
		
		empty = new Component(screen);
		empty.setImageParam(imgEmpty);
		empty.setPosition(new Position(position, 0, 32));
		// Spans from the left border to the right cap.
		empty.setSize(innerWidth + 1, 5);
		
		limita = new Component(screen);
		limita.setImageParam(imgBorder);
		limita.setPosition(new Position(position, innerWidth, 32));
		
		setImageParam(imgBorder);
		setPosition(new Position(position, 0, 32));
	}
	
	@Override
	public void update(float diff) {
		// Skipped while the bar is not attached to a screen.
		if(getScreen() != null){
			int wi = getCurrent();
			// The fill is resized and re-added only when its whole-unit width changes, not on
			// every update.
			if(wi != full.getWidth()){
				full.setSize(wi, 5);
				full.addMe(img);
			}
		}
	}
	
	public void addMe() {
		empty.addMe(getImg());
		super.addMe(getImg());
		full.addMe(getImg());
		limita.addMe(getImg());
	}
	
	@Override
	public void removeMe() {
		empty.removeMe();
		super.removeMe();
		full.removeMe();
		limita.removeMe();
	}
	
	public int getCurrent() {
		// The cast truncates, so 29.9 becomes 29.
		return (int)((current / max) * innerWidth);
	}
	
	public int getEmpty() {
		return (int)(((max-current) / max) * innerWidth);
	}
	
	public String getImg() {
		return img;
	}
	
}
