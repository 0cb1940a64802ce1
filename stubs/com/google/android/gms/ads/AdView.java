// Stand-in for the ad SDK's banner view (stubs/): no network and no real ad. A load fills the
// banner's slot with a plain grey box of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (mAdSize.width * density));
        setMinimumHeight((int) (mAdSize.height * density));
        setBackgroundColor(Color.GRAY);
        Log.i("AdView", "banner loaded: " + mAdUnitId);
    }
}
