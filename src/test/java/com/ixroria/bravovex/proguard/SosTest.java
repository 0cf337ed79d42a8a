/*
 * Drives the three SOS screens (text, voice and video) under Robolectric, each reached through a
 * home screen's floating menu or built on its own, and checks them by their private fields, the
 * dialogs they show and the toasts that carry the server's answer. Every test starts with
 * ApiStandIn running and Omar's login saved in UserPreferences and App; tests stop and restart
 * ApiStandIn to make an upload fail and then retry it. A recording is made by writing a known
 * number of bytes to the recorder's output path, so the byte count in the success toast shows
 * which file went up. The helpers run in a fixed order: grant starts the capture, recording fills
 * the file, stop opens the confirmation, yes uploads and returns the toast, and failed hands back
 * the retry dialog, which yes can press again. The main looper is idled before every repeated tap
 * because the screens re-enable their clicks in a posted task.
 */
package com.ixroria.bravovex.proguard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.ixroria.bravovex.proguard.Activities.MainCustomerActivity;
import com.ixroria.bravovex.proguard.Activities.MainGuardActivity;
import com.ixroria.bravovex.proguard.Activities.SOSAudioActivity;
import com.ixroria.bravovex.proguard.Activities.SOSCameraActivity;
import com.ixroria.bravovex.proguard.Activities.SOSMessageActivity;
import com.ixroria.bravovex.proguard.apiService.ApiClient;
import com.ixroria.bravovex.proguard.entities.model.LoginModel;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import dmax.dialog.SpotsDialog;

/**
 * SOS text, voice and video from the homes' floating menu, through the real screens against the
 * API stand-in; Robolectric's camera, recorder and player shadows are the devices.
 */
@RunWith(RobolectricTestRunner.class)
public class SosTest {
    /**
     * The order matters: it is compared element by element with the requested permissions, and one
     * test denies the second entry, CAMERA, alone.
     */
    private static final String[] CAMERA_PERMS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void startApi() throws Exception {
        // Each test gets a running server and Omar's login; a test that needs another user logs in
        // again on top of this one.
        ApiStandIn.start();
        // The token is cleared and set again inside logIn, so App and UserPreferences always hold
        // the login made last.
        logIn("omar@example.com", "omar-pass");
        // the click sound of the record buttons
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.click),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Runs ButterKnife's re-enabling of clicks, which the next test's screens need. */
    @After
    public void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sends a message from the customer home's chat button and follows the send button through its
     * states until it is ready for the next message.
     */
    @Test
    public void sosTextFromTheCustomerHome() throws Exception {
        // open builds the home, taps its floating menu, and returns the message screen built from
        // the intent the home started.
        SOSMessageActivity sos = open(MainCustomerActivity.class, R.id.chatButton, SOSMessageActivity.class);
        send(sos, "Intruder at the north gate");
        // Read by reflection from the send button's private field; it is SHRINKING right after the
        // tap, before the server has answered.
        assertEquals("SHRINKING", button(sos, "state"));
        Await.until("the reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Your SOS message reached the company (no. 1)", ShadowToast.getTextOfLatestToast());
        // The button's result turns SUCCESSFUL only once the reply toast has appeared.
        assertEquals("SUCCESSFUL", button(sos, "result"));
        // The text stays in the field while the success state shows, and only the 2-second advance
        // below clears it.
        assertEquals("Intruder at the north gate", text(sos));
        // Advancing the main looper's clock by 2 seconds runs the delayed reset: the field empties
        // and the button returns to IDLE.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(sos));
        assertEquals("IDLE", button(sos, "state"));
    }

    @Test
    public void sosTextEmptyIsFlaggedAndServerDownFails() throws Exception {
        // Built directly, without going through a home, because this test only needs the screen
        // itself.
        SOSMessageActivity sos = Robolectric.buildActivity(SOSMessageActivity.class).setup().get();
        // Spaces alone count as empty: the field gets the required error and the button never
        // leaves IDLE, so nothing is sent.
        send(sos, "   ");
        assertEquals(sos.getString(R.string.ThisFieldRequired), ((EditText) sos.findViewById(R.id.contentEditText)).getError().toString());
        assertEquals("IDLE", button(sos, "state"));

        // The server is stopped after the screen is up, so this send reaches no server: the toast
        // is noConnection and the result FAILED.
        ApiStandIn.stop();
        send(sos, "Fire in the car park");
        Await.until("the failure", () -> ShadowToast.getLatestToast() != null);
        assertEquals(sos.getString(R.string.noConnection), ShadowToast.getTextOfLatestToast());
        assertEquals("FAILED", button(sos, "result"));
        // After a failure the text is kept so the user can send it again.
        assertEquals("Fire in the car park", text(sos));
    }

    @Test
    public void sosVoiceFromTheGuardHomeAsksForTheMicrophoneRecordsAndUploads() throws Exception {
        // The guard home is opened under Sami's login, which replaces the one saved in startApi.
        logIn("sami@example.com", "sami-pass");
        SOSAudioActivity sos = open(MainGuardActivity.class, R.id.audioButton, SOSAudioActivity.class);
        // The first tap only asks for the microphone, with request code 1000; no recorder exists
        // until the permission is granted.
        sos.findViewById(R.id.recordButton).performClick();
        assertEquals(1000, shadowOf(sos).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(shadowOf(sos).getLastRequestedPermission().requestedPermissions));
        assertNull(field(sos, "recorder"));
        // grant records the permission at application level and delivers the result, which starts
        // the recording.
        grant(sos, 1000, Manifest.permission.RECORD_AUDIO);

        // The screen's private recorder, created only once the permission result arrived.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(sos, "recorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        // The voice always goes to the same file, sosvoice.mp3 in the cache directory, and a new
        // recording overwrites it.
        assertEquals(new File(sos.getCacheDir(), "sosvoice.mp3").getPath(), recorder.getOutputPath());
        // 3000 bytes go into that file; the success toast must report the same length.
        byte[] voice = recording(recorder.getOutputPath(), 3000);

        // stop taps the record button a second time; by the time the confirmation shows, the
        // recorder is already released.
        AlertDialog confirm = stop(sos);
        assertEquals(sos.getString(R.string.sendVoiceContent), shadowOf(confirm).getMessage().toString());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        // yes presses the dialog's positive button and returns the toast, whose byte count is that
        // of the file written above.
        assertEquals("Your SOS voice message (" + voice.length + " bytes) reached the company (no. 1)", yes(sos, confirm));
    }

    @Test
    public void sosVoiceDeniedAsksAgainLeavingEndsTheRecordingAndAFailedUploadIsRetriedWithTheSameFile() throws Exception {
        // The controller is kept so the screen can be paused and resumed later, as happens when
        // the user leaves it.
        ActivityController<SOSAudioActivity> screen = Robolectric.buildActivity(SOSAudioActivity.class).setup();
        SOSAudioActivity sos = screen.get();
        sos.findViewById(R.id.recordButton).performClick();
        // Kept so the next tap can be shown to produce a new request rather than a repeat of this
        // one.
        Object asked = shadowOf(sos).getLastRequestedPermission();
        // A denied microphone leaves the screen without a recorder and shows no dialog.
        sos.onRequestPermissionsResult(1000, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(field(sos, "recorder"));
        // Idling lets the button take the next tap.
        shadowOf(getMainLooper()).idle();
        sos.findViewById(R.id.recordButton).performClick();
        // A tap after a denial asks again: Robolectric records a new request object.
        assertNotSame(asked, shadowOf(sos).getLastRequestedPermission());
        assertNull(field(sos, "recorder"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Granting now starts a recording that pause() below ends.
        grant(sos, 1000, Manifest.permission.RECORD_AUDIO);
        // leaving the screen ends the recording: the counter stops, the button offers a new one
        screen.pause().resume();
        assertNull(field(sos, "recorder"));
        // mStarted is the counter's private running flag; false means the counter stopped when the
        // screen was paused.
        assertFalse((boolean) field(sos.findViewById(R.id.counter), "mStarted"));
        // The record button's background is back to oval_record, the look of a button ready to
        // start.
        assertEquals(R.drawable.oval_record, shadowOf(sos.findViewById(R.id.recordButton).getBackground()).getCreatedFromResId());
        shadowOf(getMainLooper()).idle();
        sos.findViewById(R.id.recordButton).performClick();
        // 1500 bytes, so the later toast can be matched with this recording and not an earlier
        // one.
        byte[] voice = recording(shadowOf((MediaRecorder) field(sos, "recorder")).getOutputPath(), 1500);
        AlertDialog confirm = stop(sos);
        // With the server down, pressing yes fails with the noConnection toast and a retry dialog
        // appears.
        ApiStandIn.stop();
        AlertDialog retry = failed(yes(sos, confirm), sos.getString(R.string.noConnection));
        // The retry dialog asks again with the failedSendVoiceContent message.
        assertEquals(sos.getString(R.string.failedSendVoiceContent), shadowOf(retry).getMessage().toString());

        // back without the session it had: the server's refusal, then the retry again
        ApiStandIn.start();
        // A restarted server refuses the upload until someone logs in again; the refusal brings up
        // another retry dialog.
        retry = failed(yes(sos, retry), "Your session has ended, please log in again");
        logIn("omar@example.com", "omar-pass");
        // The byte count equals the 1500 written earlier: each retry sends the same file as the
        // first attempt.
        assertEquals("Your SOS voice message (" + voice.length + " bytes) reached the company (no. 1)", yes(sos, retry));
    }

    @Test
    public void sosVideoFromTheCustomerHomePreviewsSwitchesRecordsAndUploads() throws Exception {
        // Camera info and the recording profile must exist before the screen opens its camera.
        cameras();
        SOSCameraActivity sos = open(MainCustomerActivity.class, R.id.videoButton, SOSCameraActivity.class);
        FrameLayout preview = sos.findViewById(R.id.videoview);
        // Until the permissions are granted the preview frame stays empty.
        assertEquals(0, preview.getChildCount());
        // One request, code 1200, asks for all three permissions in the order of CAMERA_PERMS.
        assertEquals(1200, shadowOf(sos).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(CAMERA_PERMS), Arrays.asList(shadowOf(sos).getLastRequestedPermission().requestedPermissions));
        grant(sos, 1200, CAMERA_PERMS);

        // Creating the surface opens the camera with id 0, the back camera, and starts its
        // preview.
        Camera back = surfaceCreated(preview);
        // the back camera focuses continuously for video
        shadowOf(back.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isPreviewing());
        // The preview is turned 90 degrees.
        assertEquals(90, shadowOf(back).getDisplayOrientation());

        // Switching opens the camera with id 1, the front camera, and releases the back one.
        sos.findViewById(R.id.btn_switch_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
        // The old surface view is swapped for a new one rather than added next to it, so the frame
        // still has one child.
        assertEquals(1, preview.getChildCount());
        // The new surface also has to be created before its camera previews.
        assertTrue(shadowOf(surfaceCreated(preview)).isPreviewing());
        // Idling between taps lets the switch button take the next tap.
        shadowOf(getMainLooper()).idle();
        sos.findViewById(R.id.btn_switch_camera).performClick();
        // A second switch goes back to camera 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        shadowOf(getMainLooper()).idle();

        // The permissions were granted already, so a single tap starts recording.
        sos.findViewById(R.id.recordButton).performClick();
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(sos, "videoRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.VideoSource.CAMERA, recorder.getVideoSource());
        // The focus mode is taken from the modes the camera reports, here continuous video, which
        // was added to the back camera above.
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, ((Camera) field(sos, "camera")).getParameters().getFocusMode());
        // Switching cameras is hidden while a video is being recorded and comes back after it
        // stops.
        assertEquals(View.GONE, sos.findViewById(R.id.btn_switch_camera).getVisibility());
        // Only the folder is fixed; the file name is left free.
        assertEquals(sos.getCacheDir().getPath(), new File(recorder.getOutputPath()).getParent());
        // 20000 bytes, checked against the toast's count after the upload.
        byte[] video = recording(recorder.getOutputPath(), 20000);

        AlertDialog confirm = stop(sos);
        assertEquals(sos.getString(R.string.sendVideoContent), shadowOf(confirm).getMessage().toString());
        assertEquals(View.VISIBLE, sos.findViewById(R.id.btn_switch_camera).getVisibility());
        assertEquals("Your SOS video (" + video.length + " bytes) reached the company (no. 1)", yes(sos, confirm));
    }

    @Test
    public void sosVideoWithoutPermissionsHasNoPreviewLeavingKeepsTheVideoAndAFailedUploadIsRetried() throws Exception {
        cameras();
        SOSCameraActivity denied = Robolectric.buildActivity(SOSCameraActivity.class).setup().get();
        // Only CAMERA is denied, the second of the three, and that is enough to leave the preview
        // empty.
        denied.onRequestPermissionsResult(1200, CAMERA_PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(0, ((FrameLayout) denied.findViewById(R.id.videoview)).getChildCount());
        denied.finish();

        // Granted at application level before this screen is built, so its setup already puts a
        // surface view in the preview frame.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA_PERMS);
        ActivityController<SOSCameraActivity> screen = Robolectric.buildActivity(SOSCameraActivity.class).setup();
        SOSCameraActivity sos = screen.get();
        // Creates the newest surface, which opens the camera for the preview.
        surfaceCreated(sos.findViewById(R.id.videoview));
        shadowOf(getMainLooper()).idle();
        sos.findViewById(R.id.recordButton).performClick();
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(sos, "videoRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // a camera without continuous focus for video records in its own mode
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, ((Camera) field(sos, "camera")).getParameters().getFocusMode());
        // 5000 bytes, matched against the toast after the retry.
        byte[] video = recording(recorder.getOutputPath(), 5000);
        // leaving the screen while recording stops the recording as a tap does and offers the video
        screen.pause().resume();
        // The recorder is released by the pause alone, with no tap on the record button.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(View.VISIBLE, sos.findViewById(R.id.btn_switch_camera).getVisibility());
        // The confirmation appeared on its own when the screen was paused; the test checks it
        // directly instead of using stop.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals(sos.getString(R.string.sendVideoContent), shadowOf(confirm).getMessage().toString());
        ApiStandIn.stop();
        // The failed upload brings up a retry dialog titled tryAgain.
        AlertDialog retry = failed(yes(sos, confirm), sos.getString(R.string.noConnection));
        assertEquals(sos.getString(R.string.tryAgain), shadowOf(retry).getTitle().toString());

        ApiStandIn.start();
        // After the restart a fresh login is needed before the retry can succeed.
        logIn("omar@example.com", "omar-pass");
        assertEquals("Your SOS video (" + video.length + " bytes) reached the company (no. 1)", yes(sos, retry));
    }

    /** A saved login, as a log-in leaves it, and its token. */
    private static void logIn(String email, String password) {
        // Cleared first so the login call below is made without the previous token.
        App.Companion.saveToken(null);
        // blockingFirst waits for the server's first answer; an error from the call ends the test
        // with that exception.
        LoginResponse login = new ApiClient().getApiService().login(new LoginModel(email, password)).blockingFirst();
        new UserPreferences(RuntimeEnvironment.getApplication()).saveLogin(login);
        // The token from the response becomes App's token, used by the screens' requests that
        // follow.
        App.Companion.saveToken(login.getFullToken());
    }

    /** The home's floating menu opened, one of its buttons tapped: the menu folds, the SOS screen starts. */
    private static <T extends Activity> T open(Class<? extends Activity> homeClass, int button, Class<T> screen) {
        // setup() takes the home through create, start and resume so that its menu can be tapped.
        ActivityController<? extends Activity> homeScreen = Robolectric.buildActivity(homeClass).setup();
        Activity home = homeScreen.get();
        FloatingActionsMenu menu = home.findViewById(R.id.multiple_actions);
        // The expand button opens the menu; the assertion then shows that it really opened.
        home.findViewById(R.id.fab_expand_menu_button).performClick();
        assertTrue(menu.isExpanded());
        // Tapping a menu item folds the menu and starts the SOS screen.
        home.findViewById(button).performClick();
        assertFalse(menu.isExpanded());
        // Robolectric records the started intent instead of launching it; the test checks its
        // class and then builds the screen from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from that same intent, so the screen gets whatever extras the home put in it.
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        // The home is finished and destroyed so that only the SOS screen is left running.
        home.finish();
        homeScreen.pause().stop().destroy();
        return opened;
    }

    /** The device's two cameras and its low-quality recording profile. */
    private static void cameras() {
        // Clears cameras added by earlier tests so the ids are always 0 and 1.
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Id 0 faces back and id 1 faces front; the switch test checks these ids.
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Only camera 0 gets a recording profile, the low-quality one.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4,
                        MediaRecorder.VideoEncoder.H264, 192000, 15, 176, 144, MediaRecorder.AudioEncoder.AAC, 12200, 8000, 1));
    }

    private static void grant(Activity activity, int code, String... perms) {
        // Granted at application level too, so the screen's own permission checks agree with the
        // result delivered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every permission comes
        // back granted.
        int[] granted = new int[perms.length];
        activity.onRequestPermissionsResult(code, perms, granted);
    }

    /** The newest preview surface comes up, as the window would make it; its camera. */
    private static Camera surfaceCreated(FrameLayout preview) throws Exception {
        // The newest surface view is the last child, as after a camera switch.
        SurfaceView view = (SurfaceView) preview.getChildAt(preview.getChildCount() - 1);
        // Calls each callback registered on the view's fake holder, as the window does when a real
        // surface is created.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        // The camera is read from the view's private camera field.
        return (Camera) field(view, "camera");
    }

    /** The bytes the device's recorder writes. */
    private static byte[] recording(String path, int size) throws Exception {
        // A fixed pattern: byte i holds i*31 cut to 8 bits, so i = 9 gives 279, stored as 23.
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31);
        // Files.write replaces any earlier contents, so the file is exactly size bytes long.
        Files.write(new File(path).toPath(), bytes);
        return bytes;
    }

    /** The second tap on the record button: the confirmation. */
    private static AlertDialog stop(Activity sos) {
        // Idled first so the record button takes the second tap.
        shadowOf(getMainLooper()).idle();
        sos.findViewById(R.id.recordButton).performClick();
        // The dialog must be showing, with the confirmation title, before it is handed back.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals(sos.getString(R.string.confirmation), shadowOf(confirm).getTitle().toString());
        return confirm;
    }

    /** Yes on a dialog: the upload with the sending dialog shown meanwhile; the toast that ends it. */
    private static String yes(Activity sos, AlertDialog dialog) throws Exception {
        // Both are reset so that the toast awaited and the dialog list checked below come only
        // from this upload.
        ShadowToast.reset();
        ShadowDialog.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until("the answer", () -> ShadowToast.getLatestToast() != null);
        // The screen's sendingDialog must be a SpotsDialog that was shown during the upload and is
        // hidden again once the toast is out.
        Dialog sending = (Dialog) field(sos, "sendingDialog");
        assertTrue(sending instanceof SpotsDialog && ShadowDialog.getShownDialogs().contains(sending));
        assertEquals(sos.getString(R.string.sending), ((SpotsDialog) sending).getMessage().toString());
        assertFalse(sending.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** A failed upload: its toast, and the retry dialog. */
    private static AlertDialog failed(String toast, String expected) {
        // The toast must match exactly; the newest alert dialog, which must be showing, is taken
        // as the retry dialog.
        assertEquals(expected, toast);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        return retry;
    }

    private static void send(SOSMessageActivity sos, String content) {
        // Idled first so the send button takes this tap when send is called twice in one test.
        shadowOf(getMainLooper()).idle();
        ((EditText) sos.findViewById(R.id.contentEditText)).setText(content);
        sos.findViewById(R.id.sendButton).performClick();
    }

    private static String text(Activity sos) {
        return ((EditText) sos.findViewById(R.id.contentEditText)).getText().toString();
    }

    private static String button(Activity sos, String name) throws Exception {
        // The send button's private field, read by name, gives its value as text, for example
        // SHRINKING or SUCCESSFUL.
        return field(sos.findViewById(R.id.sendButton), name).toString();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class; a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
