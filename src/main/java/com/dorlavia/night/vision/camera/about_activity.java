/*
 * Shows a full-screen about screen with an ad banner and one button that opens the developer's
 * store listing through PlayStore.
 */
package com.dorlavia.night.vision.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dorlavia.night.vision.camera.app_store.PlayStore;
import com.dorlavia.night.vision.camera.utils.AdWordUtils;

public class about_activity extends Activity implements View.OnClickListener {
    private Button mBtnGetApps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title request comes before setContentView, as Android requires; the button is
        // looked up after the layout is set so findViewById can find it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_activity);

        mBtnGetApps = (Button) findViewById(R.id.btn_get_more_apps);
        mBtnGetApps.setOnClickListener(this);
        // Clase para mostrar Admob Bottom
        AdWordUtils.initBanner(this, "ca-app-pub-0000000000000000/0000000000", R.id.adsView);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_get_more_apps:
                // Delegates to PlayStore.openPlayStoreAtDeveloper. Other view ids reach default and
                // do nothing.
                PlayStore.openPlayStoreAtDeveloper(this);
                break;
            default:
                break;
        }
    }
}
