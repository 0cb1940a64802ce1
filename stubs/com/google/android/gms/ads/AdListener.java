// Stand-in for the ad SDK's AdListener (stubs/): told when an ad has loaded.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
