package com.dorlavia.night.vision.camera.app_store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app store, another app that these ACTION_VIEW intents reach.
 */
public class PlayStore {
    /** The publisher whose page of apps the About screen opens. */
    private static final String DEVELOPER = "dorlavia";

    public static void openPlayStoreAtDeveloper(Activity activity) {
        openStore(activity, "market://search?q=pub:" + DEVELOPER);
    }

    public static void openPlayStoreAtApp(Activity activity, String packageName) {
        openStore(activity, "market://details?id=" + packageName);
    }

    private static void openStore(Activity activity, String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
