/*
 * Contract for saving a Player under a named slot, loading it back for a screen, and reporting a
 * slot's level.
 */
package zalvobex.demodaimyodefenders.core;

import zalvobex.demodaimyodefenders.beans.Player;
import zalvobex.demodaimyodefenders.view.Screen;

public interface SaveLoadSystem {
	public void save(Player player, String slot);
	public Player load(Screen screen, String slot);
	public int getSlotsLevel(String slot);
}
