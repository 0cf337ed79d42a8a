/*
 * Records a video from a chosen camera, with microphone sound, into a timestamped file in the app
 * cache, shows a live preview in a SurfaceView, and once the user confirms passes the file path to
 * the injected SosPresenter for upload. The camera handle changes owners: setCamera opens it for
 * the preview, a record tap releases it and prepareMediaRecorder reopens it for a MediaRecorder,
 * and stopping or pausing releases the recorder before the camera. isRecording and cameraFacing
 * are the shared state that the click handlers read and flip. The presenter reports back through
 * the StatusView methods, where failures show a toast and a retry dialog for the same file.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.factories.SosModule;
import com.ixroria.bravovex.proguard.injection.DaggerSOSCameraActivityComponent;
import com.ixroria.bravovex.proguard.presenter.ProfileContracts;
import com.ixroria.bravovex.proguard.presenter.SosPresenter;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SOSCameraActivity extends BaseActivity implements ProfileContracts.StatusView {
    @BindView(R.id.recordButton)
    ImageButton recordButton;
    @BindView(R.id.videoview)
    FrameLayout myCameraPreview;
    @BindView(R.id.counter)
    Chronometer chronometer;
    @BindView(R.id.btn_switch_camera)
    ImageView switchCamera;
    MediaPlayer clickSound;

    /**
     * Set once per activity instance in onCreateActivity, so each recording made here writes to
     * the same file.
     */
    private String videoPath;
    /**
     * Null whenever no recorder is held; releaseRecorder checks this.
     */
    private MediaRecorder videoRecorder;
    /**
     * The handle currently open, null after releaseCamera or a failed open; a record tap replaces
     * the preview handle with a new one.
     */
    private Camera camera;
    /**
     * The preview view inside myCameraPreview; onSwitchCamera swaps it for a new one bound to the
     * new camera.
     */
    private MyCameraSurfaceView surfaceView;
    /**
     * Serves both as the permission request code and as the value in the AfterPermissionGranted
     * annotation, which needs a constant.
     */
    public final int requestCode = 1200;

    AlertDialog sendingDialog;
    AlertDialog failedDialog;
    @Inject
    SosPresenter presenter;

    boolean isRecording = false;
    /**
     * Camera index given to Camera.open, flipped between 0 and 1 by onSwitchCamera.
     */
    int cameraFacing = 0;

    /**
     * initialize Presenter using DaggerSOSCameraActivityComponent
     */
    private void initPresenter() {

        DaggerSOSCameraActivityComponent.builder()
                .module(new SosModule(this)).build().inject(this);

        /** set StatusView to Sos Presenter **/
        presenter.setView(this);
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_soscamera);
        ButterKnife.bind(this);
        initPresenter();
        clickSound = MediaPlayer.create(getApplicationContext(), R.raw.click);
        // The name ends in the creation time to the second, in the pattern used by
        // createTimestamp.
        videoPath = getCacheDir().getAbsolutePath() + "/sosCamera" + createTimestamp() + ".mp4";
        // setCamera adds the preview to myCameraPreview, so it must run after the views are bound.
        setCamera();
        sendingDialog = new SpotsDialog.Builder()
                .setContext(this)
                .setMessage(R.string.sending)
                .setCancelable(false)
                .build();
        // Not cancelable: yes uploads the same video again, no only resets the counter to zero.
        failedDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.tryAgain))
                .setMessage(getResources().getString(R.string.failedSendVoiceContent))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.uploadSosVideo(videoPath);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chronometer.setBase(SystemClock.elapsedRealtime());
                    }
                })
                .create();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions call the method annotated with the matching code once all requested
        // permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs again through EasyPermissions after the request below is granted, so the preview
     * appears without reopening the screen.
     */
    @AfterPermissionGranted(requestCode)
    void setCamera()
    {
        // The preview opens only when all three permissions are held; otherwise they are requested
        // together.
        String[] perms = { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        if (EasyPermissions.hasPermissions(this, perms)) {
            camera = openCamera();
            if( camera == null ) {
                Toast.makeText(this, "Fail to get Camera", Toast.LENGTH_LONG).show();
                return;
            }

            // The new view holds this camera and starts its preview once its surface is created.
            surfaceView = new MyCameraSurfaceView(this, camera);
            surfaceView.setKeepScreenOn(true);
            myCameraPreview.addView(surfaceView);
            // Turns the preview image by 90 degrees for display.
            camera.setDisplayOrientation(90);
        } else {
            EasyPermissions.requestPermissions(this,"Hi", requestCode, perms);
        }
    }

    @OnClick(R.id.btn_switch_camera)
    public void onSwitchCamera(View view) {
        if (cameraFacing == 0) {
            cameraFacing = 1;
        } else {
            cameraFacing = 0;
        }

        // The old handle is released before the other camera is opened; if that open fails the
        // screen closes.
        releaseCamera();
        camera = openCamera();
        if( camera == null ) {
            Toast.makeText(this, "Fail to get Camera", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Removing the old view before adding the new one keeps a single preview in the frame.
        myCameraPreview.removeView(surfaceView);
        surfaceView = new MyCameraSurfaceView(this, camera);
        myCameraPreview.addView(surfaceView);
        camera.setDisplayOrientation(90);
    }

    @OnClick(R.id.recordButton)
    public void onRecordButton(View view) {
        // Any exception from the steps below is printed and the remaining steps are skipped,
        // leaving the state as it was when the exception came.
        try
        {
            clickSound.start();
            if(isRecording)
            {
                // stop() throws a RuntimeException when nothing was recorded. The recorder is
                // released and the button reset all the same, and only a recording is offered.
                boolean recorded = true;
                try {
                    videoRecorder.stop();
                } catch (RuntimeException e) {
                    recorded = false;
                }
                chronometer.stop();
                releaseRecorder();
                recordButton.setBackground(getResources().getDrawable(R.drawable.oval_record));
                // The switch button is hidden while recording, so the camera can change only
                // between recordings.
                switchCamera.setVisibility(View.VISIBLE);
                isRecording = false;
                if (recorded)
                    showSendVideoDialog();
            } else
            {
                // The preview handle is released so prepareMediaRecorder can reopen the camera
                // for the recorder.
                releaseCamera();
                // prepareMediaRecorder returns false when the camera cannot be opened or prepare
                // fails; the screen then closes.
                if (!prepareMediaRecorder())
                {
                    Toast.makeText(this,"Fail in prepareMediaRecorder()!\n - Ended -", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                videoRecorder.start();
                // The counter starts from zero when recording starts.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                isRecording = true;
                recordButton.setBackground(getResources().getDrawable(R.drawable.oval_send));
                switchCamera.setVisibility(View.GONE);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new confirm dialog on each call: yes uploads videoPath, no resets the counter, and
     * canceling sends nothing.
     */
    private void showSendVideoDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(getResources().getString(R.string.confirmation))
                .setMessage(getResources().getString(R.string.sendVideoContent))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.uploadSosVideo(videoPath);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chronometer.setBase(SystemClock.elapsedRealtime());
                    }
                }).show();
    }

    /**
     * Opens the camera at index cameraFacing; any exception from Camera.open is swallowed and null
     * returned, which every caller treats as failure.
     */
    private Camera openCamera()
    {
        Camera camera = null;
        try {
            camera = Camera.open(cameraFacing);
        }
        catch (Exception e)
        {

        }
        return camera;
    }

    private String createTimestamp() {
        // Formats the current local time to the second; the time part uses underscores instead of
        // colons.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        final Date now = new Date();
        return sdf.format(now);
    }

    /**
     * Opens the camera, hands it to a new MediaRecorder and prepares it. Returns false if the
     * camera cannot be opened, or, with the recorder released, if prepare() throws.
     */
    private boolean prepareMediaRecorder()
    {
        camera = openCamera();
        if (camera == null)
            return false;
        camera.setDisplayOrientation(90);
        setFocusMode(camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        videoRecorder = new MediaRecorder();
        // The camera is unlocked before setCamera so the recorder can use it; releaseRecorder
        // locks it again.
        camera.unlock();
        videoRecorder.setOrientationHint(90);
        videoRecorder.setCamera(camera);
        // Sources are set before setProfile, which then sets output format, encoders, frame rate
        // and size from the profile.
        videoRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        videoRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The low-quality profile is used with its audio codec replaced by AAC.
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
        profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        videoRecorder.setProfile(profile);
        videoRecorder.setOutputFile(videoPath);
        // Recording stops on its own after 120000 ms, that is two minutes, or at 50000000 bytes,
        // about 50 MB.
        videoRecorder.setMaxDuration(120000);
        videoRecorder.setMaxFileSize(50000000L);
        // Uses the surface of the current preview view, so a preview must already exist from
        // setCamera or onSwitchCamera.
        videoRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try
        {
            videoRecorder.prepare();
        }
        catch (IllegalStateException e)
        {
            // A failed prepare releases the recorder and relocks the camera before returning
            // false.
            releaseRecorder();
            return false;
        }
        catch (IOException e)
        {
            releaseRecorder();
            return false;
        }

        return true;
    }

    @Override
    protected void onPause()
    {
        // A running recording is stopped as a tap stops it, so its video is kept and offered.
        // Recorder goes before camera, since releaseRecorder relocks a camera that is still held.
        super.onPause();
        if (isRecording)
            onRecordButton(recordButton);
        releaseRecorder();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click player created in onCreateActivity.
        clickSound.release();
    }

    private void releaseRecorder()
    {
        // Null marks the recorder as released, so the check below skips it next time.
        if (videoRecorder != null)
        {
            // reset clears the recorder's setup before release frees it; lock gives the camera
            // back to this process so releaseCamera can free it.
            videoRecorder.reset();
            videoRecorder.release();
            videoRecorder = null;
            if (camera != null)
            {
                camera.lock();
            }
        }
    }

    private void releaseCamera()
    {
        // The null check, together with the null assigned after release, makes repeated calls
        // harmless.
        if (camera != null)
        {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void setLoading(boolean state) {
        // Dismisses only a dialog that is actually showing.
        if (state) {
            sendingDialog.show();
        } else if (sendingDialog.isShowing()){
            sendingDialog.dismiss();
        }
    }

    @Override
    public void showNetworkError(boolean state) {
        // Network errors, missing data and error messages all show a toast and then the retry
        // dialog.
        Toast.makeText(this,getResources().getString(R.string.noConnection),Toast.LENGTH_LONG).show();
        failedDialog.show();
    }

    @Override
    public void showNoData(boolean state) {
        Toast.makeText(this, getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();
        failedDialog.show();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        failedDialog.show();
    }

    /**
     * Success, empty and warning reports change nothing on this screen.
     */
    @Override
    public void showSuccess(String message) {

    }

    @Override
    public void showEmpty(boolean state) {

    }

    @Override
    public void showWarning(String warning) {
    }

    @Override
    public void showInfo(String message) {
        // Info messages appear as a toast and also reset the counter to zero.
        Toast.makeText(this,message, Toast.LENGTH_LONG).show();
        chronometer.setBase(SystemClock.elapsedRealtime());
    }

    /*
     * focus on object
     */
    private void setFocusMode(Camera camera, String mode) {
        // Reads, changes and writes back the whole parameter set; a camera without the mode keeps
        // its own. The camera must be open.
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(mode)) {
            parameters.setFocusMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Preview view tied to the one camera handle given at construction: when its surface appears
     * or changes, it points that camera's preview at the surface and starts it.
     */
    public class MyCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

        private SurfaceHolder holder;
        private Camera camera;

        public MyCameraSurfaceView(Context context, Camera camera) {
            super(context);
            this.camera = camera;
            holder = getHolder();
            holder.addCallback(this);
            // Push buffers are the surface type that camera preview needs on older platform
            // versions.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A failed preview start is ignored, leaving the view blank.
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Without a surface there is nothing to show the preview on.
            if (this.holder.getSurface() == null){
                return;
            }

            try {
                // The preview is stopped before settings change; an error here, such as no running
                // preview, is ignored.
                camera.stopPreview();
            } catch (Exception e){
            }

            try {
                System.out.println(" . . . . . .. . FOCUS_MODE_CONTINUOUS_VIDEO");
                // The focus mode is set again and the preview restarted on the current surface;
                // any failure is ignored.
                setFocusMode(camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setPreviewDisplay(this.holder);
                camera.startPreview();
            } catch (Exception e){
            }
        }

        /**
         * Nothing is done when the surface goes away; the activity frees its camera in onPause.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

}
