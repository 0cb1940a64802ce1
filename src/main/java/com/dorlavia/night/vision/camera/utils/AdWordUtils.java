/*
 * Loads Google Mobile Ads banners and interstitials into an activity. initBanner adds a banner
 * view to a LinearLayout and loads it. initInterstitial stores one interstitial in a static field,
 * and displayInterstitial later shows it only if loading has finished, so initInterstitial must
 * run first. The two loadAndDisplayInterstitial overloads keep no shared state: one shows its ad
 * as soon as it loads, and the other waits a fixed time on a background task and shows the ad only
 * if it is ready by then.
 */
package com.dorlavia.night.vision.camera.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdWordUtils {
    private static InterstitialAd mInterstitial;

    public static void initBanner(final Activity activity, String idAds, int idLayout) {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(idAds);
        adView.setAdSize(AdSize.BANNER);
        // idLayout must resolve to a LinearLayout in the activity's content, because the cast
        // assumes that type.
        LinearLayout layout = (LinearLayout) activity.findViewById(idLayout);
        layout.addView(adView);
        //Show ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static void initInterstitial(final Activity activity, String idAds) {
        // Replaces any earlier interstitial, so displayInterstitial acts on the most recently
        // requested one.
        mInterstitial = new InterstitialAd(activity);
        mInterstitial.setAdUnitId(idAds);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);

    }


    public static void displayInterstitial() {
        // Does nothing if loading is still in progress or has failed, and no new request is made.
        if (mInterstitial.isLoaded()) {
            Log.d("TAG_ADUtils", "display interstitial");
            mInterstitial.show();
        }
    }

    public static void loadAndDisplayInterstitial(final Activity activity, String idAds, long timeOut) {
        new DisplayInterstitialTask(activity, idAds, timeOut).execute();
    }
    public static void loadAndDisplayInterstitial(final Activity activity, String idAds) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(idAds);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    private static class DisplayInterstitialTask extends AsyncTask<Void,Void,Void> {
        private InterstitialAd mInterstitialAd;
        private long mTime;
        DisplayInterstitialTask(Activity activity,String idAds,long timeout){
            mTime=timeout;
            mInterstitialAd= new InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(idAds);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The sleep gives the load request started in the constructor time to finish; an
                // interrupt just ends the wait early.
                Thread.sleep(mTime);
            } catch (InterruptedException ignore) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the wait, so an ad still not loaded at that point is
            // never shown by this task.
            if (mInterstitialAd.isLoaded()) {
                Log.d("TAG_ADUtils", "display interstitial");
                mInterstitialAd.show();
            }
        }
    }
}
