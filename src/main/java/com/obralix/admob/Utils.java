/*
 * Helpers the ad classes share: formatted logging under one tag, dp to pixel conversion, and a
 * table from banner position codes to FrameLayout gravity.
 */
package com.obralix.admob;

import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;

/**
 * Logging, dp conversion and banner gravity shared by the ad classes.
 */
public class Utils {
    /**
     * RevenueTest and BannerTest filter ShadowLog by this tag, so renaming it breaks them.
     */
    private static final String TAG = "admob";

    /**
     * String.format throws when the args do not fit the pattern, so each caller's pattern must
     * match its arguments.
     */
    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void logError(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    /**
     * Converts dp to pixels with the system display density.
     */
    public static int dip2px(int dp) {
        // Uses the system resources, not an activity's; for example 50 dp at density 2.0 gives 100
        // px, and halves round up.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 0 top, 1 bottom, 2 top left, 3 top right, 4 bottom left, 5 bottom right, 6 centre. Any other
     * code, such as -1 for the custom offset position, counts its margins from the top left.
     */
    public static int getLayoutGravityForPositionCode(int positionCode) {
        // Code 2 (top left) has no case of its own; it falls to the default, which gives the same
        // gravity.
        switch (positionCode) {
            case 0:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 1:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 3:
                return Gravity.TOP | Gravity.RIGHT;
            case 4:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 5:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case 6:
                return Gravity.CENTER;
            default:
                return Gravity.TOP | Gravity.LEFT;
        }
    }
}
