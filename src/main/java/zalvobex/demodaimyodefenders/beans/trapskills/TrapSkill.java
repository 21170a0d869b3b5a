/*
 * Base for trap effects: activate applies one effect for a trap within EXPLOSIONRANGE, by default
 * 96.
 */
package zalvobex.demodaimyodefenders.beans.trapskills;

import zalvobex.demodaimyodefenders.beans.Trap;

public abstract class TrapSkill {

	int EXPLOSIONRANGE = 96;

	public abstract boolean activate(Trap trap);
	
	public int getEXPLOSIONRANGE()
	{
		return EXPLOSIONRANGE;
	}
}
