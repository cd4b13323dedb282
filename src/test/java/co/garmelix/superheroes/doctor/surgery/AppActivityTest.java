/*
 * Checks the activity that the launcher intent starts: its game view, the focus it keeps on that
 * view, the native express ad, and the choice between an AdMob interstitial and a Unity video. The
 * tests drive the app through CppGame.call, which idles the main looper so that posted ad answers
 * arrive before the asserts. Private fields of the activity and of the ad views are read by name
 * with ReflectionHelpers, so renaming those fields breaks these tests.
 */
package co.garmelix.superheroes.doctor.surgery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void launcherStartsTheGameViewWithFocus() throws Exception {
		Activity activity = CppGameStart.launch().get();

		assertTrue(activity instanceof AppActivity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertSame(Cocos2dxGLSurfaceView.getInstance(), activity.getWindow().getCurrentFocus());
		// The view's private config chooser must ask for 5, 6 and 5 bits of red, green and blue,
		// no alpha, a 16-bit depth buffer and an 8-bit stencil.
		Object chooser = ReflectionHelpers.getField(Cocos2dxGLSurfaceView.getInstance(), "mEGLConfigChooser");
		int[] sizes = Arrays.stream(new String[] {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"})
				.mapToInt(name -> ReflectionHelpers.<Integer>getField(chooser, name)).toArray();
		assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, sizes);
	}

	@Test
	public void backAndResumeRefocusTheGameView() throws Exception {
		ActivityController<? extends Activity> controller = CppGameStart.launch();
		Activity activity = controller.get();
		// A second focusable view gives focus somewhere else to go, so the checks show that the
		// activity moves it back.
		View other = new View(activity);
		other.setFocusableInTouchMode(true);
		activity.addContentView(other, new ViewGroup.LayoutParams(10, 10));

		other.requestFocus();
		// Back must not finish the activity. It only returns focus to the game view.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertSame(Cocos2dxGLSurfaceView.getInstance(), activity.getWindow().getCurrentFocus());

		other.requestFocus();
		// Pausing and then resuming must also give focus back to the game view.
		controller.pause().resume();
		assertSame(Cocos2dxGLSurfaceView.getInstance(), activity.getWindow().getCurrentFocus());
	}

	@Test
	public void setupNativeLoadsTheNativeExpressAd() throws Exception {
		CppGameStart.launch();
		// The flag is set to true first, so the final assert shows that setupNative and the load
		// it starts leave it false.
		ReflectionHelpers.setStaticField(AppActivity.class, "NativeExpressAdViewFailed", true);

		AppActivity.setupNative();
		// The ad's answer is posted to the main looper and must run before the fields are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		Object view = ReflectionHelpers.getStaticField(AppActivity.class, "mNativeExpressAdView");
		Object size = ReflectionHelpers.getField(view, "adSize");
		// The ad is expected at 360 by 100 dp, with the native ad unit id from AppsConsts.
		assertEquals(360, (int) ReflectionHelpers.getField(size, "width"));
		assertEquals(100, (int) ReflectionHelpers.getField(size, "height"));
		assertEquals(AppsConsts.ADMOB_NATIVE_ID, ReflectionHelpers.getField(view, "adUnitId"));
		assertFalse(ReflectionHelpers.getStaticField(AppActivity.class, "NativeExpressAdViewFailed"));
	}

	@Test
	public void interstitialIsShownThenReloaded() throws Exception {
		Activity activity = CppGameStart.launch().get();
		CppGame.call("requestAdMobInterstitial");
		// Showing the interstitial logs "Interstitial" under AdMob and leaves it unloaded.
		// isLoaded being true afterwards therefore shows that a fresh ad was requested, and no
		// Unity video may play.
		CppGame.call("loadAdMobInterstitial");

		assertEquals("Interstitial", ShadowLog.getLogsForTag("AdMob").get(0).msg);
		assertTrue(ReflectionHelpers.<InterstitialAd>getField(activity, "interstitial").isLoaded());
		assertTrue(ShadowLog.getLogsForTag("UnityAds").stream().noneMatch(log -> log.msg.equals("video")));
	}

	@Test
	public void withoutInterstitialTheUnityVideoIsShown() throws Exception {
		// With no active network the test expects nothing logged under AdMob and a video logged
		// under UnityAds instead.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		CppGameStart.launch();
		CppGame.call("loadAdMobInterstitial");

		assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("UnityAds").stream().anyMatch(log -> log.msg.equals("video")));
	}
}
