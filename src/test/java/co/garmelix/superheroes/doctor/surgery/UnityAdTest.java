/*
 * Checks the reports sent to the game about the Unity rewarded video, each a returnFromUnity
 * message whose bundleid is a number. Launch alone must report 0 (READY), so every test starts
 * with that one message in received.
 */
package co.garmelix.superheroes.doctor.surgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdTest {

	private static final String READY = "returnFromUnity {\"bundleid\":\"0\"}";
	private static final String NO_AD = "returnFromUnity {\"bundleid\":\"5\"}";

	@Before
	public void launch() throws Exception {
		CppGame.received.clear();
		CppGameStart.launch();
	}

	@Test
	public void startReportsTheRewardedVideoReady() {
		assertEquals(Arrays.asList(READY), CppGame.received);
	}

	@Test
	public void watchedVideoSendsItsId() {
		// The number after callUnityAd is the bundleid sent once the video plays to the end.
		CppGame.call("callUnityAd21");

		assertEquals(Arrays.asList(READY, "returnFromUnity {\"bundleid\":\"21\"}"), CppGame.received);
	}

	@Test
	public void videoNotWatchedToTheEndSendsNothing() {
		CppGame.call("callUnityAd13");
		CppGame.received.clear();
		// Skipped and failed finishes are fed straight to the listener and must send nothing.
		NDKReciever.NDKRecieverMe.unityAdObj.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		NDKReciever.NDKRecieverMe.unityAdObj.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.ERROR);

		assertTrue(CppGame.received.isEmpty());
	}

	@Test
	public void anErrorReportsNoAdUntilTheAdIsReadyAgain() {
		CppGame.received.clear();
		// An error must report 5 (NO_AD) and then READY again. A later callUnityAd10 must still
		// play and report 10.
		NDKReciever.NDKRecieverMe.unityAdObj.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "error");
		assertEquals(Arrays.asList(NO_AD, READY), CppGame.received);

		CppGame.received.clear();
		CppGame.call("callUnityAd10");
		assertEquals(Arrays.asList("returnFromUnity {\"bundleid\":\"10\"}"), CppGame.received);
	}
}
