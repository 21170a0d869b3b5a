/*
 * Lets an object attach and detach Animation instances.
 */
package zalvobex.demodaimyodefenders.beans;

public interface Animated {
	void addAnimation(Animation animation);
	void removeAnimation(Animation animation);
}
