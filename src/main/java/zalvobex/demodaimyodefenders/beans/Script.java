/*
 * Base for actions: subclasses implement execute(), and the timed overload does nothing unless
 * overridden.
 */
package zalvobex.demodaimyodefenders.beans;

public abstract class Script {
	public abstract void execute();
	
	public void execute(float deltaTime){
		
	}
	
	public Script(){
		super();
	}
}
