// Stand-in for the device's GPU thread under Robolectric: it plays the GLSurfaceView renderer calls on
// libGDX's AndroidGraphics (surface created and sized, then one onDrawFrame a frame) with a GL10 that
// reports OpenGL ES 2.0, and gives every music file a duration, as a device's media service would.
package pl.alririx.bunny.device;

import android.util.DisplayMetrics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Gpu {
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("glGetString")) {
					return "OpenGL ES 2.0";
				}
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
			});

	private final AndroidGraphics graphics;

	/** Called once the activity has created libGDX's view: creates the surface at the display's size. */
	public Gpu(DisplayMetrics displayMetrics) {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	/** Draws one frame, then runs what was posted to the UI thread. */
	public void frame() {
		graphics.onDrawFrame(GL);
		ShadowLooper.shadowMainLooper().idle();
	}
}
