/*
 * Stand-in for Google Mobile Ads' native express view: the ad service is not here. Every load
 * succeeds, and the answer comes later on the UI thread even while the view is in no window.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeExpressAdView extends AdView {

	public NativeExpressAdView(Context context) {
		super(context);
	}

	@Override
	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(this::answerLoaded);
	}
}
