/*
 * Holds constant ad unit identifier strings for banner and interstitial ads.
 */
package com.dorlavia.night.vision.camera.utils;

public class AdUnitID {
    public static final String BANNER_AD_UNIT_ID  = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTERSTITIAL_AD_UNIT_ID=  "YOUR_INTERSTITIAL_AD_UNIT_ID";

}
