/*
 * Turns zoom requests into camera zoom steps, either from a 0..100 percentage or by steps of 5
 * camera units, and does nothing when the camera reports zoom unsupported.
 */
package com.dorlavia.night.vision.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.widget.SeekBar;

public class manageZoom {
	protected Camera mCamera;
	protected Activity mActivity;
	private boolean flashStatus;
	private String TAG="Controlador del ZOOM";

	 public manageZoom(Activity activity, Camera camera){
		 mActivity = activity;
		 mCamera = camera;
		 
	 }
	 
		// Applies a 0..100 zoom percentage of the camera's max zoom
		public void setZoom(int intZoom) {
			Parameters cameraParams = mCamera.getParameters();
			if(cameraParams.isZoomSupported()){
				
				int maxZoom=cameraParams.getMaxZoom();
				// Example: maxZoom 30 and intZoom 50 give 30*50/100 = 15; integer division rounds
				// down.
				int zoom=(maxZoom*intZoom)/100;
				cameraParams.setZoom(zoom);
				mCamera.setParameters(cameraParams);	
			}
		}
		
		
		public void setZoombuttons(SeekBar zoombar,boolean zoomin) {
			Parameters cameraParams = mCamera.getParameters();
			int zoom =0;
			if(cameraParams.isZoomSupported()){
				zoom=cameraParams.getZoom();
				zoom=zoomin?(zoom+5):(zoom-5);
				
				// A step past either end is dropped, not clamped: at zoom 27 of max 30, zoom in
				// gives 32 and nothing changes. Otherwise zoom 15 of 30 sets the bar to 50.
				if((zoom <= cameraParams.getMaxZoom()) && (zoom>=0)){
					zoombar.setProgress(zoom*100/cameraParams.getMaxZoom());
					cameraParams.setZoom(zoom);
					mCamera.setParameters(cameraParams);	
				}
				
				
			}
		}
	 
}
