package zalvobex.demodaimyodefenders.beans;

import java.util.Arrays;

/**
 * Collects bytes one at a time, growing as needed.
 */
public class MyByteArrayBuilder {
	private byte[] bytes = new byte[256];
	private int size = 0;

	public void write(byte b) {
		if (size == bytes.length)
			bytes = Arrays.copyOf(bytes, size * 2);
		bytes[size++] = b;
	}

	public byte[] getBytes() {
		return Arrays.copyOf(bytes, size);
	}
}
