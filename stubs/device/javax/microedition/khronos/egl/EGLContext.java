// Stand-in for Android's EGLContext on the test class path: getEGL() gives an EGL10 with no GPU behind it,
// whose eglChooseConfig reports one config, so libGDX's GL ES 2.0 check passes under Robolectric.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] { EGL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig")) {
					int[] numConfig = (int[]) args[4];
					if (numConfig != null) {
						numConfig[0] = 1;
					}
					return true;
				}
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
