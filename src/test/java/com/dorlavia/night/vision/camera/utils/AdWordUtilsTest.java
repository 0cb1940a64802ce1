/*
 * Checks AdWordUtils' interstitial calls by counting "shown" log lines. An ad set up with
 * initInterstitial shows on displayInterstitial, and loadAndDisplayInterstitial shows at once. The
 * variant with a wait in milliseconds shows only after that wait and after the main looper runs.
 */
package com.dorlavia.night.vision.camera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdWordUtilsTest {

    /**
     * InterstitialAd.show() logs once per call under this tag, so the count equals the number of
     * shows.
     */
    private static int shown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void interstitialIsShownOnceLoadedAndTheTimedOneAfterItsWait() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdWordUtils.initInterstitial(activity, "unit");
        AdWordUtils.displayInterstitial();
        // loadAd marks the ad loaded at once, so displaying right after init already shows it.
        assertEquals(1, shown());

        AdWordUtils.loadAndDisplayInterstitial(activity, "unit");
        assertEquals(2, shown());

        // The wait runs at once on this thread; the ad is shown when its result reaches the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        long start = System.currentTimeMillis();
        AdWordUtils.loadAndDisplayInterstitial(activity, "unit", 200);
        // At least 200 ms elapsing shows that the wait blocked this call, and the count staying at
        // 2 shows the ad has not yet been shown.
        assertTrue(System.currentTimeMillis() - start >= 200);
        assertEquals(2, shown());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shown());
    }
}
