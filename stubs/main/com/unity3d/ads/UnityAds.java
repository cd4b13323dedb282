/*
 * Stand-in for Unity Ads: the ad service is not here. No placement is ready before initialize and
 * every placement is ready after it. show() plays the ad as a user who watches it to the end.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

	public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	private static boolean initialized;
	private static IUnityAdsListener listener;

	private UnityAds() {
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
		initialized = true;
	}

	public static void setListener(IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
	}

	public static boolean isReady(String placementId) {
		return initialized;
	}

	public static void show(Activity activity, String placementId) {
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
