/*
 * Starts about_activity and checks two things: a banner AdView fills the first slot of
 * R.id.adsView, and the more-apps button starts a view intent for the developer search URI that
 * PlayStore.openPlayStoreAtDeveloper builds.
 */
package com.dorlavia.night.vision.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsBannerAndMoreAppsOpensTheDeveloperPage() {
        about_activity activity = Robolectric.setupActivity(about_activity.class);
        assertTrue(((ViewGroup) activity.findViewById(R.id.adsView)).getChildAt(0) instanceof AdView);

        activity.findViewById(R.id.btn_get_more_apps).performClick();
        // Robolectric records the started intent here instead of opening another app.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://search?q=pub:dorlavia"), intent.getData());
    }
}
