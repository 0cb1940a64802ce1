/*
 * Runs the full-screen night camera screen. onCreate builds the views and listeners once. Each
 * resume creates a CameraPreview, hands its camera to manageFlash and manageZoom, and inserts the
 * preview beneath the controls; each pause stops and removes it. Button presses and the two seek
 * bars go through onClick and onProgressChanged, and the zoom and brightness buttons move the bars
 * so that the bar change applies the effect. The flash field carries the torch state across pause
 * and resume, and back presses can be held up by a rating dialog.
 */
package com.dorlavia.night.vision.camera;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorlavia.night.vision.camera.utils.AdWordUtils;
import com.dorlavia.night.vision.camera.utils.RateMyAppDialog;

import java.io.File;

public class MainActivity extends FragmentActivity
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        RateMyAppDialog.OnDismissRateDialogListener{

	public static boolean taking_photo = false;
	private String TAG = "Main Activity:  ";
	private CameraPreview mPreview;
	private manageZoom mZoom;
    private manageFlash mflash;
	private ImageButton bCamara = null,bAcerca,bgalery,bflash;
	private SeekBar zoombar, senbar;
	private RelativeLayout mLayout;
	private RelativeLayout rFiltro;
	private ImageView iZoomIn;
	private ImageView iZoomOut;
	private ImageView iBrightIn;
	private ImageView iBrightOut;
	private boolean flash;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title request has to come before setContentView, which Android requires for
		// window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		// Clase para mostrar Admob Bottom
		AdWordUtils.initBanner(this, "ca-app-pub-0000000000000000/0000000000", R.id.adsView);
		AdWordUtils.loadAndDisplayInterstitial(this, "ca-app-pub-0000000000000000/1111111111");

		// Views are looked up after the layout is set, since findViewById needs it; flash starts
		// off so the first resume does not light the torch.
		this.inicializarVista();
		flash = false;

	}
	
	void inicializarVista(){
		mLayout = (RelativeLayout) findViewById(R.id.layout);
		bCamara = (ImageButton) findViewById(R.id.ibcaptura);
		bCamara.setOnClickListener(this);
		
		bAcerca = (ImageButton) findViewById(R.id.ibacerca);
		bAcerca.setOnClickListener(this);
		
		bflash = (ImageButton) findViewById(R.id.ibflash);
		bflash.setOnClickListener(this);
		
		bgalery = (ImageButton) findViewById(R.id.ibgalery);
		bgalery.setOnClickListener(this);
		
		zoombar = (SeekBar) findViewById(R.id.ZoomBar);
		zoombar.setOnSeekBarChangeListener(this); 
		
		senbar = (SeekBar) findViewById(R.id.SensivilityBar);
		senbar.setOnSeekBarChangeListener(this); 
		
		iZoomIn = (ImageButton) findViewById(R.id.iZoomIn);
		iZoomIn.setOnClickListener(this);
		
		iZoomOut = (ImageButton) findViewById(R.id.iZoomOut);
		iZoomOut.setOnClickListener(this);
		
		iBrightIn = (ImageButton) findViewById(R.id.iBrightIn);
		iBrightIn.setOnClickListener(this);

		iBrightOut = (ImageButton) findViewById(R.id.iBrightOut);
		iBrightOut.setOnClickListener(this);
		
		// The value is mapped as 50/100+0.5 = 1.0, so the filter layer starts fully opaque.
		this.setAlpha(findViewById(R.id.layoutfiltro), 50);
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh preview is built on every resume because onPause stops the old one and drops the
		// reference.
		mPreview = new CameraPreview(this, 0, CameraPreview.LayoutMode.FitToParent);
        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Runs before manageZoom and addView; it reads the new preview's camera and, when flash
        // was on before the pause, turns the torch on again for that camera.
        this.setflash();
        mZoom = new manageZoom(this, mPreview.getmCamera());
		// Index 0 puts the preview behind every control already in the layout.
		mLayout.addView(mPreview, 0, previewLayoutParams);

		rFiltro = (RelativeLayout) findViewById(R.id.layoutfiltro);
		rFiltro.setVisibility(View.VISIBLE);

	}

	private void setflash() {
	
		// mflash is created, and bflash made visible, only when the device reports a camera flash.
		if (getApplicationContext().getPackageManager().hasSystemFeature(
				 PackageManager.FEATURE_CAMERA_FLASH)) {
			
			
			mflash= new manageFlash(this,  mPreview.getmCamera(),bflash);
			if(flash){
				mflash.turnOnFlash(); 
			}
			bflash.setVisibility(View.VISIBLE);
		 }
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPreview.stop();
		mLayout.removeView(mPreview); 
        mPreview = null;
	}
	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.ibflash:
			 mflash.setflash(mPreview.getmCamera());
			 // manageFlash keeps its own toggle state; flipping flash here keeps the copy that
			 // setflash reads on the next resume in step with it.
			 flash = !flash;
			break;
			
		case R.id.ibcaptura:
			
			// The capture click is ignored while taking_photo is true; this class sets it but
			// never clears it.
			if(!taking_photo){
				taking_photo = true;
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
				mLayout.startAnimation(animation);
				mPreview.mCamera.takePicture(this.mPreview.shutterCallback, this.mPreview.rawCallback, this.mPreview.jpegCallback);
			}
			break;
			
		case R.id.ibacerca:
			
			ShowMenu();
			
			break;
		case R.id.iZoomOut:

			// manageZoom steps the camera zoom by 5 and moves zoombar to match, which fires
			// onProgressChanged again.
			mZoom.setZoombuttons(zoombar, false); 
			
			break;
			
		case R.id.iZoomIn:
			
			mZoom.setZoombuttons(zoombar, true); 	
			
			break;

		case R.id.iBrightOut:
			
			// Steps by 5 progress units. setProgress fires onProgressChanged, which applies the
			// alpha from the bar's own clamped value; at either end nothing changes.
			senbar.setProgress(senbar.getProgress()-5);

			break;
			
		case R.id.iBrightIn:
			senbar.setProgress(senbar.getProgress()+5);
			break;
			
		case R.id.ibgalery:
			// The gallery opens only when the preview reports that it has a photo; otherwise the
			// click does nothing.
			if(!mPreview.emptyphoto()){
				 openInGallery();
			}
			
			
			break;

		}

	}
	private void ShowMenu() {
			MenuDialog fragment = new MenuDialog();
			fragment.show(getSupportFragmentManager(), "");		
	}
	
	
	public void openInGallery() {
		
		// lastDire supplies the path of the last photo; ACTION_VIEW with a file Uri and an image
		// type lets another app show it.
		File photo = new File(mPreview.lastDire());
	    Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_VIEW);
	   intent.setDataAndType(Uri.fromFile(photo), "image/jpg"); 
	    startActivity(intent); 
	   
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		switch (seekBar.getId()) {
		
		case R.id.ZoomBar:
			
			mZoom.setZoom(progress); 			
			break;
			
		case R.id.SensivilityBar:

			// Example: progress 20 sets alpha 20/100+0.5 = 0.7 on the filter layer.
			setAlpha( findViewById(R.id.layoutfiltro) , progress);
			break;

		default:
			break;
		}		
	}



	// Maps a 0..100 value to an alpha starting at 0.5
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setAlpha(View v, float alpha) {
		alpha = alpha/100+0.5f; 
	    // View.setAlpha does not exist before Honeycomb, so a zero-length animation with fillAfter
	    // holds the alpha there instead.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	        final AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
	        animation.setDuration(0);
	        animation.setFillAfter(true);
	        v.startAnimation(animation);
	    } else {
	        v.setAlpha(alpha);
	    }
	}
	

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {	
		
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Walks the whole tree from the root layout, clearing background callbacks so the
		// drawables no longer refer to the views.
		unbindDrawables(findViewById(R.id.layout));
        System.gc();
  	}

	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	      view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	      // Children are visited before removeAllViews, since removing them first would leave
	      // nothing to walk.
	      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	        unbindDrawables(((ViewGroup) view).getChildAt(i));
	      }
	      ((ViewGroup) view).removeAllViews();
	    }
	}

	@Override
	public void onBackPressed() {
		// Back shows the rating dialog instead of leaving while the dialog should launch and
		// rating is not yet ready; otherwise it records the launch status and leaves.
		if(RateMyAppDialog.isLaunchDialog(this)
				&& !RateMyAppDialog.isRateReady(this)){
			RateMyAppDialog dialog = new RateMyAppDialog(this);
			dialog.show(getSupportFragmentManager(), "");
		}
		else {
			RateMyAppDialog.setStatusLaunch(this, true);
			super.onBackPressed();
		}
	}

	@Override
	public void onDismiss() {
		// Called when the rating dialog closes; going straight to the superclass finishes the back
		// action without checking the dialog again.
		super.onBackPressed();
	}

	@Override
	public void onClickNow() {

	}

	@Override
	public void onClickLater() {

	}

	@Override
	public void onClickNever() {

	}

}
