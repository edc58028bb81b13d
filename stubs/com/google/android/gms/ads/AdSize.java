// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;

/** A width and height in dp. */
public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** As wide as asked (FULL_WIDTH: the screen), 15% of the screen high, kept within 50 to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        Configuration config = context.getResources().getConfiguration();
        int height = Math.max(50, Math.min(90, Math.round(config.screenHeightDp * 0.15f)));
        return new AdSize(width == FULL_WIDTH ? config.screenWidthDp : width, height);
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
