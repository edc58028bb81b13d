/*
 * Each test's three helpers: idle() delivers whatever the ad services posted to the main looper,
 * assertCalls compares the whole EngineNatives list in order, and find picks an ad view out of the
 * activity's content children.
 */
package com.obralix.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obralix.AdmobHelper;
import com.obralix.example.EngineNatives;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Starts each test as the engine would, with a new activity and a GL thread that runs at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestBase {
    protected Activity activity;

    @Before
    public void startEngine() {
        // The list is static, so without this clear one test's calls would leak into the next
        // test's assertCalls.
        EngineNatives.calls.clear();
        // The executor is static too; setting it again here keeps each test from depending on
        // another having set it.
        AdmobHelper.setGLThread(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void assertCalls(String... calls) {
        // Exact and ordered: an extra, missing or reordered callback fails.
        assertEquals(Arrays.asList(calls), EngineNatives.calls);
    }

    /** The activity's content view of that type, or null. */
    protected <T extends View> T find(Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Looks only at direct children of the content frame and returns the first match.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }
}
