/*
 * Drives MainActivity under Robolectric as the launcher would start it. It checks the preview
 * layout, capture and saving, the gallery, zoom, the filter's sensitivity, flash, camera handling
 * across pause and resume, the menu and the rating flow on back press. Each test begins with
 * launch(), and idle() drains the main looper so that posted work such as layout passes and
 * dialogs has run before each assertion. preview() relies on the CameraPreview being child 0 of
 * R.id.layout, with the filter drawn above it at index 1.
 */
package com.dorlavia.night.vision.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.dorlavia.night.vision.camera.utils.RateMyAppDialog;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that a test can pause, resume or recreate the same activity; each launch() replaces
     * both fields.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts MainActivity as the launcher does. */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and then drains the looper, so work the click posts is done before the next
     * assertion.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Looked up again on every call, because each resume puts a new CameraPreview at index 0.
     */
    private CameraPreview preview() {
        return (CameraPreview) ((ViewGroup) activity.findViewById(R.id.layout)).getChildAt(0);
    }

    /** A later launch's back press shows the rate dialog instead of exiting; the answer exits. */
    private void answerRateDialog(int which) {
        launch();
        activity.onBackPressed();
        idle();
        // The activity is not finishing, which shows the dialog took the back press.
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
        // Every answer, whichever button is pressed, ends with the activity finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchShowsPreviewBeneathFilterAndControlsWithAds() {
        launch();
        CameraPreview preview = preview();
        ViewGroup layout = activity.findViewById(R.id.layout);
        assertEquals(R.id.layoutfiltro, layout.getChildAt(1).getId());
        // Starting sensitivity 50 gives alpha 0.5 + 50/100 = 1.0, by the same rule the filter test
        // checks.
        assertEquals(1.0f, layout.getChildAt(1).getAlpha(), 1e-6);
        assertEquals(50, ((SeekBar) activity.findViewById(R.id.SensivilityBar)).getProgress());
        // No FEATURE_CAMERA_FLASH is declared here, so the flash button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ibflash).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.adsView)).getChildAt(0) instanceof AdView);
        // show() logs once per call under this tag, so one entry means one interstitial was shown
        // at launch.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        // The host's part: the preview's surface is created and sized.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // surfaceCreated binds the holder as the preview display, and emitSurfaceChanged runs
        // surfaceChanged, which picks the largest supported preview size and restarts the preview.
        preview.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, layout.getWidth(), layout.getHeight());
        Camera camera = preview.getmCamera();
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertTrue(shadowOf(camera).isPreviewing());
        // Runs the layout that surfaceChanged requested, so the view is measured with the chosen
        // preview size.
        idle();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // onMeasure scales by min(width/pw, height/ph), so the view fits inside the layout and
        // meets it on one side. For example, a 640x480 preview in a 480x800 layout gets scale 0.75
        // and measures 480x360; int truncation is why the aspect check allows 0.02.
        assertTrue(preview.getWidth() <= layout.getWidth() && preview.getHeight() <= layout.getHeight());
        assertTrue(preview.getWidth() == layout.getWidth() || preview.getHeight() == layout.getHeight());
        assertEquals((float) size.width / size.height, (float) preview.getWidth() / preview.getHeight(), 0.02);
    }

    @Test
    public void captureSavesTheCameraBytesAndAllowsTheNextCapture() throws Exception {
        launch();
        View layout = activity.findViewById(R.id.layout);
        // With a capture already marked in progress, the click must neither animate nor save
        // anything.
        MainActivity.taking_photo = true;
        activity.findViewById(R.id.ibcaptura).performClick();
        assertNull(layout.getAnimation());
        assertTrue(preview().emptyphoto());

        MainActivity.taking_photo = false;
        activity.findViewById(R.id.ibcaptura).performClick();
        // The capture finishes within the click: the layout has an animation, a .jpg path is
        // stored and taking_photo is cleared again.
        assertNotNull(layout.getAnimation());
        assertFalse(MainActivity.taking_photo);
        String first = preview().lastDire();
        assertTrue(first.endsWith(".jpg"));

        // The host's part: the camera hands over the picture's bytes.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 7, 7, (byte) 0xFF, (byte) 0xD9};
        // createTempFile makes a new uniquely named file for each save, so the second path differs
        // from the first, and the file holds exactly the bytes passed in.
        preview().jpegCallback.onPictureTaken(jpeg, preview().getmCamera());
        assertNotEquals(first, preview().lastDire());
        assertArrayEquals(jpeg, Files.readAllBytes(Paths.get(preview().lastDire())));
        // jpegCallback restarts the preview that a capture stops.
        assertTrue(shadowOf(preview().getmCamera()).isPreviewing());
    }

    @Test
    public void galleryOpensTheLastPhotoOnlyOnceOneIsSaved() {
        launch();
        tap(R.id.ibgalery);
        // With no saved path, the gallery button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(R.id.ibcaptura);
        // The resume builds a new preview, but lastDire reads the activity's preferences, so the
        // photo is still found.
        controller.pause().resume();
        tap(R.id.ibgalery);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/jpg", intent.getType());
        assertEquals(Uri.fromFile(new File(preview().lastDire())), intent.getData());
    }

    @Test
    public void zoomFollowsBarAndButtonsWithinTheCameraRange() {
        launch();
        Camera camera = preview().getmCamera();
        Camera.Parameters params = camera.getParameters();
        params.set("zoom-supported", "true");
        // With max zoom 30, bar progress p maps to zoom p*30/100, so 50 gives 15. Here each button
        // moves zoom by 5 and sets the bar to zoom*100/30, so a zoom of 20 puts the bar at 66
        // after truncation.
        params.set("max-zoom", 30);
        camera.setParameters(params);
        SeekBar bar = activity.findViewById(R.id.ZoomBar);

        bar.setProgress(50);
        assertEquals(15, camera.getParameters().getZoom());
        tap(R.id.iZoomIn);
        assertEquals(20, camera.getParameters().getZoom());
        assertEquals(66, bar.getProgress());
        tap(R.id.iZoomOut);
        assertEquals(15, camera.getParameters().getZoom());

        bar.setProgress(100);
        // At the ends the buttons clamp, keeping zoom within 0..30 and the bar within 0..100.
        tap(R.id.iZoomIn);
        assertEquals(30, camera.getParameters().getZoom());
        assertEquals(100, bar.getProgress());
        bar.setProgress(0);
        tap(R.id.iZoomOut);
        assertEquals(0, camera.getParameters().getZoom());
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void filterAlphaIsHalfPlusValueOverHundred() {
        launch();
        View filter = activity.findViewById(R.id.layoutfiltro);
        SeekBar bar = activity.findViewById(R.id.SensivilityBar);

        tap(R.id.iBrightIn);
        // Each button moves sensitivity by 5, and 55 gives alpha 0.5 + 0.55 = 1.05, which is above
        // 1.
        assertEquals(55, bar.getProgress());
        assertEquals(1.05f, filter.getAlpha(), 1e-6);
        bar.setProgress(20);
        assertEquals(0.7f, filter.getAlpha(), 1e-6);
        tap(R.id.iBrightOut);
        assertEquals(0.65f, filter.getAlpha(), 1e-6);

        bar.setProgress(0);
        // At 0 the decrease button does nothing, leaving alpha at its floor of 0.5.
        tap(R.id.iBrightOut);
        assertEquals(0, bar.getProgress());
        assertEquals(0.5f, filter.getAlpha(), 1e-6);
    }

    @Test
    public void flashTogglesTorchAndIconAndComesBackAfterResume() {
        // Declared before launch, because a launch without the feature hides the button.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        launch();
        ImageButton flash = activity.findViewById(R.id.ibflash);
        assertEquals(View.VISIBLE, flash.getVisibility());

        tap(R.id.ibflash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, preview().getmCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.ic_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());

        controller.pause().resume();
        // The torch mode survives the pause and resume even though the resume opens a new camera.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, preview().getmCamera().getParameters().getFlashMode());

        tap(R.id.ibflash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, preview().getmCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pauseReleasesTheCameraAndResumeOpensANewOneBeneathTheControls() {
        launch();
        CameraPreview first = preview();
        Camera camera = first.getmCamera();
        controller.pause();
        // Pausing releases the camera and removes the preview from the layout.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(first.getParent());

        controller.resume();
        // Resume adds a new preview with a freshly opened camera at index 0, beneath the controls.
        assertNotEquals(first, preview());
        assertFalse(shadowOf(preview().getmCamera()).isReleased());
    }

    @Test
    public void menuOpensAbout() {
        launch();
        tap(R.id.ibacerca);
        // Item 0 is the menu's only entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(about_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backRecordsLaunchThenAsksForRatingUntilRated() {
        launch();
        activity.onBackPressed();
        // On the very first launch, back exits at once and only records that a launch happened.
        assertTrue(activity.isFinishing());
        assertTrue(RateMyAppDialog.isLaunchDialog(activity));

        // A neutral answer leaves isRateReady false, so later launches ask again.
        answerRateDialog(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(RateMyAppDialog.isRateReady(activity));

        // A positive answer sets isRateReady and opens the app's store page.
        answerRateDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(RateMyAppDialog.isRateReady(activity));
        assertEquals(Uri.parse("market://details?id=com.dorlavia.night.vision.camera"),
                shadowOf(activity).getNextStartedActivity().getData());

        launch();
        activity.onBackPressed();
        // Once isRateReady is true, back exits with no dialog.
        assertTrue(activity.isFinishing());

        RateMyAppDialog.setRateStatus(activity, false);
        // The status is reset so that the negative answer can be checked; it too sets isRateReady.
        answerRateDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(RateMyAppDialog.isRateReady(activity));

        // A dialog shown while the activity is recreated comes back and answers the new activity.
        RateMyAppDialog.setRateStatus(activity, false);
        launch();
        activity.onBackPressed();
        idle();
        // activity is reassigned so that the final check looks at the activity recreate()
        // returned, which the restored dialog's button must finish.
        activity = controller.recreate().get();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
