package zalvobex.demodaimyodefenders.stubs;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL10 that a device's GL thread hands the renderer; the renderer is not
 * rebuilt here. It accepts every call and draws nothing: calls that return a value give 0,
 * false or null.
 */
public final class NoDrawGL {

	private NoDrawGL() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
					if (method.getName().equals("equals")) return proxy == args[0];
					return null;
				});
	}
}
