/*
 * Runs a voice call screen. Once RECORD_AUDIO is granted, either at once in onCreateActivity or
 * later in onRequestPermissionsResult, startCall publishes a PubNub message, creates the
 * RtcEngine, joins a channel named from the logged-in user's id and loops a ringing tone. Engine
 * callbacks are posted to the UI thread: the first remote audio frame stops the tone and starts
 * the chronometer, and a remote user going offline ends the call. Between onResume and onPause the
 * proximity sensor drives a screen-off wake lock. onDestroy stops the tone, leaves the channel and
 * destroys the engine.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.model.AgoraMessage;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Implements SensorEventListener so that onSensorChanged receives the proximity readings
 * registered in onResume.
 */
public class VoiceChatViewActivity extends BaseActivity implements SensorEventListener {

    private static final String TAG = "VoiceChatViewActivity";
    private RtcEngine rtcEngine;
    private SensorManager sensorManager;
    MediaPlayer callTonePlayer;
    private Sensor proximitySensor;
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    /**
     * Starts as the proximity screen-off level; initSensorAndWakeLock overwrites it only when its
     * reflective lookup succeeds, and the wake lock is created with whatever value remains.
     */
    private int wakeLockFlag = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;


    @BindView(R.id.statusCall)
    TextView statusCall;
    @BindView(R.id.chronometer)
    Chronometer chronometer;


    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.activity_voice_chat_view);
        ButterKnife.bind(this);
        initSensorAndWakeLock();
        // Created before startCall can run, because joinCall starts this player.
        callTonePlayer = MediaPlayer.create(getApplicationContext(), R.raw.phone_call_tone);
        callTonePlayer.setLooping(true);
        // If the permission is already granted the call starts now; otherwise a request goes out
        // with code 22 and onRequestPermissionsResult starts the call.
        if (ensurePermission(Manifest.permission.RECORD_AUDIO,
                22)) { // Requesting permission.
            startCall();
        }
    }

    /**
     * onResume and onPause use sensorManager, proximitySensor and wakeLock, so this must run
     * before either of them.
     */
    public void initSensorAndWakeLock()
    {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE) ;
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) ;
        // check if device supports this
        try {
            // Any failure of this lookup is swallowed, and the default flag set on the field is
            // kept.
            Field field = PowerManager.class.getClass().getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK") ;
            wakeLockFlag = field.getInt(null) ;
        }catch(Throwable ex) {
            // failure to acquire, use default
        }
        // init wake lock
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE) ;
        wakeLock = powerManager.newWakeLock(wakeLockFlag, getLocalClassName()) ;
    }
    /**
     * The engine must exist before joinCall uses it. The publish runs asynchronously, so the join
     * does not wait for it.
     */
    private void startCall() {
        publishCallInvite();

        initRtcEngine();

        joinCall();
    }

    private void publishCallInvite() {
        LoginResponse login = new UserPreferences(this).getLogin();
        // A user id of 42 gives "ChatWith_42". joinCall builds the name the same way, so the
        // message and the audio use one channel.
        String CHANNEL_NAME = "ChatWith_" + login.getUser().getId();
        // showToast posts to the UI thread, so this callback can call it whichever thread it runs
        // on.
        MainGuardActivity.pubNub.publish().message(new AgoraMessage(login.getUser().getId())).channel(CHANNEL_NAME).async(new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
                handlePublishResult(result, status);
            }

            public void handlePublishResult(PNPublishResult result, PNStatus status) {
                // A null result counts as a failed publish: a no-connection toast is shown and the
                // activity finishes, even if the engine join has already been requested.
                if (result != null) {
                     status.isError();
                } else {
                    System.out.println(".... ...... non on ononono" );
                    showToast(getResources().getString(R.string.noConnection));
                    finish();
                }
            }

        });
    }

    /**
     * Returns true only when the permission is already held. False means a request was started,
     * and the answer arrives in onRequestPermissionsResult with the same code.
     */
    public boolean ensurePermission(String permission, int requestCode) {
        Log.i(TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + Arrays.toString(grantResults) + " " + requestCode);

        // 22 is the code passed from onCreateActivity.
        if (requestCode == 22) { // Record audio permission
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCall();
            } else {
                showToast("No permission for " + Manifest.permission.RECORD_AUDIO);
                finish();
            }
        }
    }

    public final void showToast(final String message) {
        // Engine and PubNub callbacks may run off the UI thread, so the toast is posted with
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the channel is left and the engine destroyed. rtcEngine is
        // nulled afterwards so that later leaveChannel calls skip it.
        callTonePlayer.stop();
        callTonePlayer.release();
        leaveChannel();
        RtcEngine.destroy();
        rtcEngine = null;

    }

    /**
     * The selected state means muted: the first tap selects the icon and passes true to
     * muteLocalAudioStream, and a second tap unmutes.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;

        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.setImageDrawable(getResources().getDrawable(R.drawable.microphone_on));
        } else {
            iv.setSelected(true);
            iv.setImageDrawable(getResources().getDrawable(R.drawable.microphone_off));
        }
        rtcEngine.muteLocalAudioStream(iv.isSelected());
    }

    /**
     * The selected state means speakerphone on: the first tap selects the icon and enables the
     * speaker.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.setImageDrawable(getResources().getDrawable(R.drawable.speaker_mute));
        } else {
            iv.setSelected(true);
            iv.setImageDrawable(getResources().getDrawable(R.drawable.speaker));

        }

        rtcEngine.setEnableSpeakerphone(view.isSelected());
    }

    /**
     * endCall leaves the channel, and onDestroy will call leaveChannel again after finish.
     */
    public void onEncCallClicked(View view) {
        endCall();
        finish();
    }

    private void initRtcEngine() {
        try {
            // rtcEventHandler is a field initialised at construction, so it already exists when it
            // is passed here.
            rtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), rtcEventHandler);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            // The call starts with the speakerphone off.
            rtcEngine.setEnableSpeakerphone(false);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            // Any creation failure is rethrown and crashes the activity instead of leaving
            // rtcEngine null for the later calls.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void joinCall() {
        LoginResponse login = new UserPreferences(this).getLogin();
        String CHANNEL_NAME = "ChatWith_" + login.getUser().getId();
        // A null token and uid 0 are passed; with uid 0 the engine assigns the local uid. The tone
        // starts as soon as the join is requested and runs until remote audio arrives or the call
        // ends.
        rtcEngine.joinChannel(null, CHANNEL_NAME, "Extra Optional Data", 0);
        callTonePlayer.start();
    }

    private void leaveChannel() {
        // The engine is never created when the permission is denied
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    endCall();
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRemoteMuteStatus(uid, muted);
                }
            });
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            String stringState = "";
            // Each of the five known states shows its toast. An unknown state only prints the
            // number with an empty name.
            switch (state) {
                case Constants.CONNECTION_STATE_DISCONNECTED:
                    stringState = "DISCONNECTED";
                    showToast(getResources().getString(R.string.DISCONNECTED));

                    break;
                case Constants.CONNECTION_STATE_CONNECTING:
                    stringState = "CONNECTING";
                    showToast(getResources().getString(R.string.CONNECTING));

                    break;
                case Constants.CONNECTION_STATE_CONNECTED:
                    stringState = "CONNECTED";
                    showToast(getResources().getString(R.string.CONNECTED));

                    break;
                case Constants.CONNECTION_STATE_RECONNECTING:
                    stringState = "RECONNECTING";
                    showToast(getResources().getString(R.string.RECONNECTING));

                    break;
                case Constants.CONNECTION_STATE_FAILED:
                    stringState = "FAILED";
                    showToast(getResources().getString(R.string.FAILED));

                    break;
                default:
                    break;
            }
            System.out.println("state changed to " + state + " : " + stringState);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            System.out.println("successs . . . . . . . . .");
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteAudioFirstFrame();
                }
            });

        }
    };

    /**
     * Resets the screen to its ended state and leaves the channel but does not finish the
     * activity; onEncCallClicked adds the finish.
     */
    private void endCall() {
        callTonePlayer.stop();
        showToast(getResources().getString(R.string.userEndedCall));
        statusCall.setText(getResources().getString(R.string.callEnded));
        chronometer.setVisibility(View.GONE);
        statusCall.setVisibility(View.VISIBLE);
        chronometer.stop();
        // The base is reset so that a later start counts from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        findViewById(R.id.quick_tips_when_use_agora_sdk).setVisibility(View.VISIBLE);
        System.out.println(".........leave");

        leaveChannel();
    }

    private void showRemoteMuteStatus(int uid, boolean muted) {
        // Only a mute shows a toast; an unmute shows nothing, and uid is unused.
        if(muted){
            showToast(getResources().getString(R.string.userMuteCall));
        }
    }

    /**
     * The first remote frame means the other side is heard: the ringing stops and the timer starts
     * from zero.
     */
    private void onRemoteAudioFirstFrame() {
        callTonePlayer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer.setVisibility(View.VISIBLE);
        statusCall.setVisibility(View.GONE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}


    /**
     * Sensor updates stop while the activity is not in the foreground, and the screen-off lock is
     * let go; the next reading after onResume takes it again if something is near.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this) ;
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers only the proximity sensor, which onSensorChanged checks by type.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL) ;
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Turn the screen off while something is close to the proximity sensor
        if(event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading within ±4 and below the sensor's maximum range counts as near (a binary
            // sensor reports far as its maximum range), and holding the PROXIMITY_SCREEN_OFF lock
            // turns the screen off. For example, 0 acquires the lock and 5 releases it.
            if ((event.values[0] >= -4) && (event.values[0] <= 4) && (event.values[0] < event.sensor.getMaximumRange())) {
                    if (!wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
            }
            else {
                // Any reading outside the near range releases the lock, so the screen turns back
                // on.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }
}
