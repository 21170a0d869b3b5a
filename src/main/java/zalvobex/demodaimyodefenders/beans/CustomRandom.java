/*
 * Small seeded pseudo-random generator; the no-arg constructor seeds from the clock, so only an
 * explicit seed repeats a sequence.
 */
package zalvobex.demodaimyodefenders.beans;

public class CustomRandom { 
	
	long seed;

	public CustomRandom() {
		this.seed = System.currentTimeMillis();
	}

	public CustomRandom(long seed) {
		this.seed = seed;
	}

	/**
	 * Seed 3 gives m 1155, returns 1332873 and leaves seed 133287; results are never negative, and
	 * next(0) throws ArithmeticException.
	 */
	public int next() {
		long m = (seed * 7) / 3 * 19 / 4 * 35;
		int n = (int) ((m * m - m + seed) % Integer.MAX_VALUE);
		seed = (n / 10);
		if (n < 0) {
			n *= -1;
		}
		
		return n;
	}

	public int next(int n) {
		return (next() % n);
	}

}
