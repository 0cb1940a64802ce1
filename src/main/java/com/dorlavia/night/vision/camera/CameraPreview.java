package com.dorlavia.night.vision.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens the camera with the given id and shows its live preview on this view's surface. Also
 * holds the capture callbacks, which save each photo to the app's folder under Pictures.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	public enum LayoutMode {
		/** As large as fits in the parent, keeping the preview's aspect ratio. */
		FitToParent
	}

	/**
	 * Kept in the activity's preferences, so the preview rebuilt on the next resume still knows the
	 * last saved photo.
	 */
	private static final String KEY_LAST_PHOTO = "last_photo";
	private String TAG = "Camera Preview";
	protected Camera mCamera;
	private Activity mActivity;

	public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
		}
	};

	public Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	/**
	 * Saves the JPEG to a new file, restarts the preview that the capture stopped and lets the
	 * next capture start.
	 */
	public Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			File dir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), mActivity.getPackageName());
			dir.mkdirs();
			try {
				File photo = File.createTempFile("IMG_", ".jpg", dir);
				FileOutputStream out = new FileOutputStream(photo);
				try {
					out.write(data);
				} finally {
					out.close();
				}
				mActivity.getPreferences(Context.MODE_PRIVATE).edit()
						.putString(KEY_LAST_PHOTO, photo.getAbsolutePath()).commit();
			} catch (IOException e) {
				Log.e(TAG, "Photo not saved", e);
			}
			camera.startPreview();
			MainActivity.taking_photo = false;
		}
	};

	public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
		super(activity);
		mActivity = activity;
		mCamera = Camera.open(cameraId);
		getHolder().addCallback(this);
	}

	public Camera getmCamera() {
		return mCamera;
	}

	/** Stops the preview and releases the camera. */
	public void stop() {
		mCamera.stopPreview();
		mCamera.release();
	}

	/** True while no photo has been saved. */
	public boolean emptyphoto() {
		return lastDire() == null;
	}

	/** The path of the last saved photo, or null. */
	public String lastDire() {
		return mActivity.getPreferences(Context.MODE_PRIVATE).getString(KEY_LAST_PHOTO, null);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e(TAG, "Preview display not set", e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mCamera.stopPreview();
		Camera.Parameters params = mCamera.getParameters();
		// The largest preview size the camera offers.
		Camera.Size best = params.getPreviewSize();
		for (Camera.Size size : params.getSupportedPreviewSizes()) {
			if (size.width * size.height > best.width * best.height) {
				best = size;
			}
		}
		params.setPreviewSize(best.width, best.height);
		mCamera.setParameters(params);
		requestLayout();
		mCamera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// FitToParent, the one layout mode.
		Camera.Size preview = mCamera.getParameters().getPreviewSize();
		float scale = Math.min((float) width / preview.width, (float) height / preview.height);
		setMeasuredDimension((int) (preview.width * scale), (int) (preview.height * scale));
	}
}
