package zalvobex.demodaimyodefenders.beans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvobex.demodaimyodefenders.core.Utils;
import zalvobex.demodaimyodefenders.view.Screen;

/**
 * A horizontal bar of inventory slots placed 35 px apart. The next and prev buttons page it five
 * slots at a time, and each page change slides over a timer that runs from 0 to 1.
 */
public class InventoryBar extends Screen {

	// Atributos
	int mouseOverX, mouseOverY;
	/**
	 * -1 means nothing is selected. getSelectedComponent returns null for this or for any index
	 * outside the list.
	 */
	int selectedIndex = -1;
	
	Position positionItens = new Position (0,0);
	
	Component bg;
	Button next;
	Button prev;
	
	/**
	 * X offset of the first slot from positionItens. 45 is the unscrolled value, and each page
	 * moves it by 175 (five slots of 35).
	 */
	int startPoint = 45;
	/**
	 * lastPoint and nextPoint are the start and end of the current slide.
	 */
	int lastPoint = startPoint;
	int nextPoint = startPoint;
	float timer = 0;
	boolean updating = false;
	
	List<InventoryBarSlot> componentes;

	// Construtor
	public InventoryBar(Screen _father) {
		super(_father);
		bg = new Component(this);
		bg.addMe("/zalvobex/demodaimyodefenders/imgs/interface.png", 151, 343, 360, 53);
		bg.setPosition(positionItens);
		
		next = new Button(this, new Position(90,30), 1);
		next.setPosition(new Position(positionItens, 320, 14));
		next.setSprite(2);
		prev = new Button(this, new Position(90,30), 1);
		prev.setPosition(new Position(positionItens, 0, 14));
		prev.setSprite(3);
		
		componentes = new ArrayList<InventoryBarSlot>();
	}

	public void setY(float _y){
		positionItens.setY(_y);
	}

	@Override
	public void update(float diff) {
		if (updating){
			timer += diff;
			if (timer < 1){
				// Linear blend from lastPoint to nextPoint. With 45 and -130 at timer 0.4:
				// (int)(-52 + 27) = -25.
				startPoint = (int)(nextPoint*timer + lastPoint*(1 - timer));
			} else {
				// Land exactly on the target so the int cast cannot leave the bar a pixel short.
				startPoint = nextPoint;
				updating = false;
			}
			// Re-laid out every frame of the slide so slots move and appear or disappear as they
			// cross the visible window.
			organize();
		}
		super.update(diff);
	}

	public InventoryBarSlot takeLastSlot(){
		// The bar must hold at least one slot, or get(-1) throws.
		InventoryBarSlot componente = componentes.get(componentes.size()-1);
		componentes.remove(componente);
		organize();
		return componente;
	}
	
	public boolean clickNext(int x, int y){
		boolean clicked = false;
		if (!updating && next.getKey() != null){
			if (next.colision(x, y)){
				// Slots scrolled past: startPoint 45 gives 0 and -130 gives 5.
				int offset = (45 - startPoint)/35;
				// Pages forward only if some slot lies beyond the first five from the current
				// offset.
				if (offset + 5 < componentes.size()){
					nextPoint = startPoint - 175;
					lastPoint = startPoint;
					updating = true;
					timer = 0;
					// The prev button gets its image once the bar has left the first page.
					prev.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 0, 190, 32, 32);
					clicked = true;
				}
			}
		}
		return clicked;
	}

	public boolean clickPrev(int x, int y){
		boolean clicked = true;
		if (!updating && prev.getKey() != null){
			if (prev.colision(x, y)){
				int offset = (45 - startPoint)/35;
				if (offset - 5> 0){
					nextPoint = startPoint + 175;
					lastPoint = startPoint;
					updating = true;
					timer = 0;
					if (offset == 5){
						prev.removeMe();
					}
				} else {
					// On the first page, snap back to the unscrolled start and hide prev.
					nextPoint = 45;
					lastPoint = startPoint;
					updating = true;
					timer = 0;
					prev.removeMe();
				}
			} else {
				clicked = false;
			}
		} else {
			clicked = false;
		}
		return clicked;
	}
	
	public InventoryBarSlot click(int x, int y){
		Iterator<InventoryBarSlot> iterator = componentes.iterator();
		while (iterator.hasNext()){
			InventoryBarSlot componente = iterator.next();
			if (Utils.insideOf(componente, x, y)){
				// Returns straight after removing, so the iterator is never advanced over the
				// changed list.
				componentes.remove(componente);
				organize();
				return componente;
			}
		}
		return null;
	}
	public InventoryBarSlot getSelectedComponent(){
		return selectedIndex >= 0 && selectedIndex < componentes.size()?componentes.get(selectedIndex):null;
	}
	// Setters e Getters

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	public void over(int X, int Y){
		mouseOverX = X;
		mouseOverY = Y;
	}

	// Add
	public void add(Guards component){

		// Criar o InventoryBarSlot para armazenar o Guards
		InventoryBarSlot ibs = new InventoryBarSlot(this, component);
		// colocar para armazenar o Guards 
		componentes.add(ibs);
		organize();
		// The next button gets its image only while more than five slots exist.
		if (componentes.size()>5){
			next.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32);
		}
	}
	// Remove
	public void remove(Guards component){

		// removendo o Component
		component.removeMe();
		// deixando de armazenar o Guards nos componentes
		removeSlot(component);
		// reorganizando o inventario bar
		organize();
		if (componentes.size()<=5){
			next.removeMe();
		}
	}
	// Add
	public void add(Item component){

		// Criar o InventoryBarSlot para armazenar o Item
		InventoryBarSlot ibs = new InventoryBarSlot(this, component);
		// colocar para armazenar o Item 
		componentes.add(ibs);
		organize();
		if (componentes.size()>5){
			next.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32);
			next.setSprite(2);
		}
	}
	// Remove
	public void remove(Item component){

		// removendo o Component
		component.removeMe();
		// deixando de armazenar o Item nos componentes
		removeSlot(component);
		// reorganizando o inventario bar
		organize();
		if (componentes.size()<=5){
			next.removeMe();
		}
	}
	// Add
	public void add(Room component){

		// Criar o InventoryBarSlot para armazenar o Room
		InventoryBarSlot ibs = new InventoryBarSlot(this, component);
		// colocar para armazenar o Room 
		componentes.add(ibs);
		organize();
		if (componentes.size()>5){
			next.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32);
			next.setSprite(2);
		}
	}
	// Remove
	public void remove(Room component){

		// removendo o Component
		component.removeMe();
		// deixando de armazenar o Room nos componentes
		removeSlot(component);
		// reorganizando o inventario bar
		organize();
		if (componentes.size()<=5){
			next.removeMe();
		}
	}
	// Add
	public void add(Trap component){

		// Criar o InventoryBarSlot para armazenar o Trap
		InventoryBarSlot ibs = new InventoryBarSlot(this, component);
		// colocar para armazenar o Trap 
		componentes.add(ibs);
		organize();
		if (componentes.size()>5){
			next.addMe("/zalvobex/demodaimyodefenders/imgs/personagens2.png", 32, 190, 32, 32);
			next.setSprite(2);
		}
	}
	// Remove
	public void remove(Trap component){

		// removendo o Component
		component.removeMe();
		// deixando de armazenar o Trap nos componentes
		removeSlot(component);
		// reorganizando o inventario bar
		organize();
		if (componentes.size()<=5){
			next.removeMe();
		}
	}

	/**
	 * Takes the slot that holds component off the bar, if it is there.
	 */
	private void removeSlot(Component component) {
		for (InventoryBarSlot componente : componentes) {
			if (componente.getStored() == component) {
				componente.removeMe();
				componentes.remove(componente);
				return;
			}
		}
	}

	/**
	 * Lays slots out left to right from startPoint, 35 apart at y 15. Only slots with x in [35,
	 * 315) are added, so at most eight show: from 45 these are indices 0 to 7 (45 to 290).
	 */
	private void organize() {
		int n = startPoint;
		for (InventoryBarSlot componente : componentes) {
			componente.setPosition(new Position(positionItens, n, 15));
			componente.setScreen(this);
			if (n >= 35 && n < 315){
				componente.addMe();
			} else {
				componente.removeMe();
			}
			n += 35;
		}
	}
	// AddMe
	public void addMe(){
		if(father != null) {
			((Screen)father).getSubscreens().add(this);
			// Re-run the layout so each slot's added state is set again after the bar rejoins its
			// father.
			organize();
		}
	}
	// RemoveMe
	@Override
	public void removeMe() {
		if(father != null)
			((Screen)father).getSubscreens().remove(this);
	}

	@Override
	public Position getPosition() {
		return positionItens;
	}
}
