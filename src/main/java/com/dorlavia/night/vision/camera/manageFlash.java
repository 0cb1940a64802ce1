/*
 * Switches a camera's torch on and off and, when toggling, swaps the flash button icon to match.
 * Each call first checks that the device has a camera flash, then writes the flash mode into a
 * Parameters object and applies it with setParameters. flashStatus is static, so all instances
 * share it, and every constructor call resets it to off.
 */
package com.dorlavia.night.vision.camera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.util.Log;
import android.widget.ImageButton;

public class manageFlash {
	
	protected Camera mCamera;
	protected Activity mActivity;
	Parameters cameraParams;
	
	 public static boolean flashStatus;
	 private String TAG="Controlador del FLASH";
	 private ImageButton bFlash;
	 

	 public manageFlash(Activity activity, Camera camera, ImageButton flash){
		 mActivity = activity;
		 mCamera = camera;
		 flashStatus =false;
		 // turnOnFlash and turnOffFlash reuse this cached copy, so they act on the camera given
		 // here.
		 cameraParams = mCamera.getParameters();
		 bFlash = flash;
	 }


	public void setflash(Camera mCameraO) {
		// Rereads the parameters from the camera passed in, so the toggle acts on the camera the
		// preview holds now, and later turnOnFlash and turnOffFlash calls use this camera too.
		cameraParams = mCameraO.getParameters();
		mCamera = mCameraO;

		if(mActivity.getApplicationContext().getPackageManager().hasSystemFeature(
				 PackageManager.FEATURE_CAMERA_FLASH)){

			// Toggling first means a press from off sets torch mode and the on icon, and the next
			// press sets off mode and the off icon.
			flashStatus = !flashStatus; 

			if(flashStatus){
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				bFlash.setImageResource(R.drawable.ic_flash_on); 
			}else{
				cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				bFlash.setImageResource(R.drawable.ic_flash_off);
			}
			
			mCamera.setParameters(cameraParams);
		}

	}
	
	
	public void turnOnFlash() {
		
		if(mActivity.getApplicationContext().getPackageManager().hasSystemFeature(
				 PackageManager.FEATURE_CAMERA_FLASH)){
			// Uses the cached parameters and changes no icon.
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			flashStatus = true;
			Log.i(TAG,"HOLA HE ENCENDIDO EL FLASH");
			mCamera.setParameters(cameraParams);
		}
		
		
	}
	public void turnOffFlash() {


		if(mActivity.getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)){
			cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
			flashStatus = false;
			Log.i(TAG,"HOLA HE ENCENDIDO EL FLASH");
			mCamera.setParameters(cameraParams);
		}

	}

}
