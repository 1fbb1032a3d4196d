package pl.alririx.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.alririx.bunny.screen.ShopScreen;

@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
	@Before
	public void skipFoursPopUp() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Bunny", Context.MODE_PRIVATE).edit()
				.putBoolean("foursPopUpShowed", true).commit();
	}

	@Test
	public void offlineBannerFillsTheSlotAndOpensTheShop() {
		Play play = Play.launch();

		// The default screen, 320x470 dp at mdpi, is a small phone: a smart banner of 320x50 px.
		ImageView banner = banner(play);
		assertEquals(R.drawable.banner320x50, shadowOf(banner.getDrawable()).getCreatedFromResId());
		assertEquals(320, banner.getLayoutParams().width);
		assertEquals(50, banner.getLayoutParams().height);

		banner.performClick();
		play.until(() -> play.screen() instanceof ShopScreen);
	}

	@Test
	public void adTimerWaitsWhileALevelIsPlayedAndCatchesUpAfterAWin() {
		Play play = Play.launch();
		ViewGroup slot = play.activity.findViewById(100);
		ImageView banner = banner(play);
		// One row to start on, one with the carrot: a single hop up wins.
		play.game.worldJSONString = "{\"p\":[5.0,0.5],\"r\":[{\"t\":0},{\"t\":0}],\"c\":[]}";
		play.game.setGameScreen(0, 0);
		play.until(() -> Play.<Integer>field(play.screen(), "state") == 0);

		// As when an ad has arrived; the next request, failing, brings the offline banner back.
		slot.removeView(banner);
		Runnable timerTick = Play.field(play.activity, "timerTick");
		timerTick.run();
		assertNull(banner.getParent());

		play.key(KeyEvent.KEYCODE_DPAD_UP);
		play.until(() -> banner.getParent() == slot);
	}

	@Test
	public void bannerChoiceForExactAndInBetweenSizes() throws Exception {
		Play play = Play.start();
		Method choice = GameActivity.class.getDeclaredMethod("getOfflineBannerResource", int.class, int.class);
		choice.setAccessible(true);
		// width, height, drawable: the five exact sizes, then others by aspect ratio, each taking the
		// drawable with the smallest ratio not below its own (6.4, 6.667, 7.2, 8.533, 8.889).
		int[][] cases = {
				{ 320, 50, R.drawable.banner320x50 }, { 360, 50, R.drawable.banner360x50 },
				{ 600, 90, R.drawable.banner600x90 }, { 768, 90, R.drawable.banner768x90 },
				{ 800, 90, R.drawable.banner800x90 },
				{ 300, 50, R.drawable.banner320x50 }, { 640, 100, R.drawable.banner320x50 },
				{ 330, 50, R.drawable.banner600x90 }, { 400, 60, R.drawable.banner600x90 },
				{ 1080, 160, R.drawable.banner360x50 }, { 720, 100, R.drawable.banner360x50 },
				{ 400, 50, R.drawable.banner768x90 }, { 1280, 150, R.drawable.banner768x90 },
				{ 1280, 144, R.drawable.banner800x90 }, { 1000, 90, R.drawable.banner800x90 } };
		for (int[] size : cases) {
			assertEquals(size[0] + "x" + size[1], size[2], choice.invoke(play.activity, size[0], size[1]));
		}
	}

	/** The offline banner, the ad slot's first view. */
	private static ImageView banner(Play play) {
		return (ImageView) ((ViewGroup) play.activity.findViewById(100)).getChildAt(0);
	}
}
