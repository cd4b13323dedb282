/*
 * Stand-in for Google Mobile Ads' AdSize: a width and a height in dp. SMART_BANNER is as wide as
 * the screen and 50 dp high.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

	public static final int FULL_WIDTH = -1;
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getHeightInPixels(Context context) {
		return Math.round(height * context.getResources().getDisplayMetrics().density);
	}

	int getWidthInPixels(Context context) {
		if (width == FULL_WIDTH) {
			return context.getResources().getDisplayMetrics().widthPixels;
		}
		return Math.round(width * context.getResources().getDisplayMetrics().density);
	}
}
