/*
 * Checks the AdMob banner handlers: loading the banner over the game view, waiting for a network,
 * and hiding and showing it. The static loaded flag is reset before each launch, since it outlives
 * a test. received is cleared after launch so that launch messages don't count. The banner is the
 * content view's second child, after the game view.
 */
package co.garmelix.superheroes.doctor.surgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NDKRecieverTest {

	private Activity activity;
	private ViewGroup content;

	@Before
	public void launch() throws Exception {
		NDKReciever.loaded = false;
		activity = CppGameStart.launch().get();
		content = activity.findViewById(android.R.id.content);
		CppGame.received.clear();
	}

	@Test
	public void bannerIsLaidOverTheGameOnceAndReportsItsHeight() {
		CppGame.call("loadAdMobBanner");

		// Loading the banner must also set FLAG_KEEP_SCREEN_ON on the window.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The banner must sit at the top and be as high as a smart banner, 50 dp times the screen
		// density. It must report that height to the game as bundleid.
		AdView banner = (AdView) content.getChildAt(1);
		assertEquals(0, banner.getTop());
		assertEquals(AdSize.SMART_BANNER.getHeightInPixels(activity), banner.getHeight());
		assertEquals(Arrays.asList("returnFromBanner {\"bundleid\":\"" + banner.getHeight() + "\"}"), CppGame.received);

		// A second load must add no view and send no second message.
		CppGame.call("loadAdMobBanner");
		assertEquals(2, content.getChildCount());
		assertEquals(1, CppGame.received.size());
	}

	@Test
	public void bannerWaitsForANetwork() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setDefaultNetworkActive(false);
		// Without a network the load adds nothing. Once a network is active, the same call adds
		// the banner.
		CppGame.call("loadAdMobBanner");
		assertEquals(1, content.getChildCount());

		shadowOf(connectivity).setDefaultNetworkActive(true);
		CppGame.call("loadAdMobBanner");
		assertTrue(content.getChildAt(1) instanceof AdView);
	}

	@Test
	public void hideAndShowTheBanner() {
		CppGame.call("loadAdMobBanner");
		View banner = content.getChildAt(1);

		// hideAd must disable the view and make it INVISIBLE, which keeps its place in the layout.
		// showAd undoes both.
		CppGame.call("hideAd");
		assertFalse(banner.isEnabled());
		assertEquals(View.INVISIBLE, banner.getVisibility());

		CppGame.call("showAd");
		assertTrue(banner.isEnabled());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
