/*
 * Records a voice clip from the microphone into one fixed file in the app cache and, once the user
 * confirms, passes its path to the injected SosPresenter for upload. The record button toggles
 * between starting and stopping, with a null recorder meaning idle, while a chronometer shows the
 * elapsed time. The presenter reports back through the StatusView methods: setLoading drives a
 * spinner dialog, and every failure report shows a toast plus a retry dialog that uploads the same
 * file again. Recording needs the microphone permission, requested through EasyPermissions, and
 * leaving the foreground releases any running recorder.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.factories.SosModule;
import com.ixroria.bravovex.proguard.injection.DaggerSOSAudioActivityComponent;
import com.ixroria.bravovex.proguard.presenter.ProfileContracts;
import com.ixroria.bravovex.proguard.presenter.SosPresenter;

import dmax.dialog.SpotsDialog;

import java.io.IOException;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SOSAudioActivity extends BaseActivity implements ProfileContracts.StatusView {
    @BindView(R.id.recordButton)
    ImageButton recordButton;
    @BindView(R.id.counter)
    Chronometer chronometer;

    MediaPlayer clickSound;
    /**
     * Null whenever no recording runs; onRecordButton reads this to choose between starting and
     * stopping.
     */
    private MediaRecorder recorder;
    /**
     * Set once in onCreateActivity; every recording, upload and retry on this screen uses this
     * same path.
     */
    private String audioPath;

    /**
     * Built once in onCreateActivity and reused: sendingDialog by setLoading, failedDialog by the
     * failure reports, confirmDialog by stopRecording.
     */
    AlertDialog sendingDialog;
    AlertDialog failedDialog;
    AlertDialog confirmDialog;

    @Inject
    SosPresenter presenter;

    /**
     * initialize Presenter using DaggerSOSAudioActivityComponent
     */
    private void initPresenter() {

        // Injection must come first, since presenter stays null until inject fills it.
        DaggerSOSAudioActivityComponent.builder()
                .module(new SosModule(this)).build().inject(this);

        /** set StatusView to Sos Presenter **/
        presenter.setView(this);
    }

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_sosaudio);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views can be looked up only after setContentView has inflated the layout.
        ButterKnife.bind(this);
        initPresenter();
        audioPath = getCacheDir().getAbsolutePath() + "/sosvoice.mp3";
        sendingDialog = new SpotsDialog.Builder()
                .setContext(this)
                .setMessage(R.string.sending)
                .setCancelable(false)
                .build();
        // Not cancelable, so the user must choose: yes uploads the same file again, no only resets
        // the counter.
        failedDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.tryAgain))
                .setMessage(getResources().getString(R.string.failedSendVoiceContent))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.uploadSosAudio(audioPath);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A base equal to the current elapsed time makes the chronometer read
                        // zero.
                        chronometer.setBase(SystemClock.elapsedRealtime());
                    }
                })
                .create();
        // Cancelable, so dismissing it sends nothing and leaves the file in the cache.
        confirmDialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(getResources().getString(R.string.confirmation))
                .setMessage(getResources().getString(R.string.sendVoiceContent))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.uploadSosAudio(audioPath);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chronometer.setBase(SystemClock.elapsedRealtime());
                    }
                })
                .create();
        // Created once and released in onDestroy; each tap on the record button replays it.
        clickSound = MediaPlayer.create(getApplicationContext(), R.raw.click);
    }

    /**
     * Starts recording when no recorder runs (a refused permission leaves none), else stops it;
     * then swaps the button icon.
     */
    @OnClick(R.id.recordButton)
    public void onRecordButton(View view) {
        clickSound.start();
        if (recorder == null) {
            startRecording();
            recordButton.setBackground(getResources().getDrawable(R.drawable.oval_send));
        } else {
            stopRecording();
            recordButton.setBackground(getResources().getDrawable(R.drawable.oval_record));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Frees the recorder when the screen leaves the foreground, which ends the recording: the
        // counter stops and the button offers a new one. Null marks it as released.
        if (recorder != null) {
            recorder.release();
            recorder = null;
            chronometer.stop();
            recordButton.setBackground(getResources().getDrawable(R.drawable.oval_record));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click player created in onCreateActivity.
        clickSound.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the results to EasyPermissions lets it call the method annotated with the
        // matching code once access is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * When the request with code 1000 below is granted, EasyPermissions runs this method again, so
     * recording starts without another tap.
     */
    @AfterPermissionGranted(1000)
    private void startRecording() {

        String[] perms = { Manifest.permission.RECORD_AUDIO };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // MediaRecorder needs this order: audio source, then output format, then file and
            // encoder, all before prepare and start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(audioPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            try {
                recorder.prepare();
            } catch (IOException e) {
                Log.e("AudioRecordTest", "prepare() failed");
            }
            recorder.start();
            // The counter restarts from zero for each recording.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        } else {
            EasyPermissions.requestPermissions(this,"Hi", 1000, perms);
        }
    }

    private void stopRecording() {
        // stop finishes writing the file before release frees the recorder; the null lets the next
        // tap start anew, and the confirm dialog then offers the file for upload.
        recorder.stop();
        recorder.release();
        recorder = null;
        chronometer.stop();
        confirmDialog.show();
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
        // Network errors, missing data and error messages all end in the retry dialog after a
        // toast.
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
     * Success, empty and info reports change nothing on this screen.
     */
    @Override
    public void showSuccess(String message) {

    }

    @Override
    public void showEmpty(boolean state) {

    }

    @Override
    public void showWarning(String warning) {
        Toast.makeText(this,warning, Toast.LENGTH_LONG).show();
        // A warning also resets the counter to zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
    }

    @Override
    public void showInfo(String message) {

    }

}
