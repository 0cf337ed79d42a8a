/*
 * Runs a two-way video call whose start waits on camera and microphone permission.
 * onCreateActivity either calls startCall at once or asks for both permissions, and the answer
 * then either calls startCall or closes the screen. startCall creates the engine kept in
 * rtcEngine, which the event handler and onDestroy use later; leaveChannel checks it for null
 * because the screen can close before startCall ever ran. Publish and engine callbacks arrive off
 * the UI thread and post their view work back to it. Teardown happens only in onDestroy: stop the
 * timer, leave the channel, destroy the engine and clear the field.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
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
import io.agora.rtc.video.VideoCanvas;

import java.util.Arrays;

/**
 * Video call screen. Once camera and microphone are allowed it publishes the call invite on the
 * chat channel "ChatWith_<user id>", shows the camera in the local container and joins that
 * channel on the RTC engine with video on; the other side's video shows in the remote container
 * from its first frame until it leaves. The timer starts when the other side joins and stops when
 * it leaves. The end button (android:onClick onEndCallClicked) leaves and closes the screen.
 */
public class VideoChatViewActivity extends BaseActivity {

    /**
     * Must match the code checked in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 23;
    /**
     * Both are needed. A single refusal counts as no permission at all, and the refusal toast
     * lists both.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Null until startCall runs, and null again after onDestroy.
     */
    private RtcEngine rtcEngine;

    /**
     * Shows the elapsed call time. It is reset and started each time a remote user joins, and
     * stopped when one leaves or the screen is destroyed.
     */
    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_chat_view);
        // Binds chronometer before any engine callback can reach it, because the engine is only
        // created later, in startCall.
        ButterKnife.bind(this);
        // Without the permissions yet, the call starts from onRequestPermissionsResult.
        if (hasPermissions()) {
            startCall();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns true only when every entry of PERMISSIONS is granted. It stops at the first one that
     * is not, so camera allowed but microphone refused gives false.
     */
    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for requests with a different code are ignored here.
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        // A cancelled request comes back with no results, and ends the screen like a refusal.
        boolean granted = grantResults.length > 0;
        // Any one denial clears granted, so results {GRANTED, DENIED} close the screen.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            startCall();
        } else {
            Toast.makeText(this, "No permission for " + Arrays.toString(PERMISSIONS), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Publishes the call invite on "ChatWith_" plus the logged-in user's id and joins that channel,
     * as the voice call does; a failed publish closes the screen. uid 0 lets the engine pick one.
     */
    private void startCall() {
        // The stored login gives the user id that names both the publish channel and the RTC
        // channel.
        LoginResponse login = new UserPreferences(this).getLogin();
        String channel = "ChatWith_" + login.getUser().getId();
        // The invite is sent asynchronously, and the engine below is created and joins without
        // waiting for the publish result.
        MainGuardActivity.pubNub.publish().message(new AgoraMessage(login.getUser().getId())).channel(channel).async(new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
                // The callback runs off the UI thread.
                if (result == null) runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is reached only when the publish result is null. The screen closes
                        // even if the engine has already joined, and onDestroy then leaves the
                        // channel.
                        Toast.makeText(VideoChatViewActivity.this, getString(R.string.noConnection), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        });
        // rtcEventHandler is an instance field initialised at construction, so it already exists
        // when the engine is created here.
        rtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), rtcEventHandler);
        // Uses the communication profile, where every participant may both send and receive.
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        rtcEngine.enableVideo();
        // The local preview is attached before joining, so the camera shows while the call waits
        // for the other side.
        SurfaceView localView = RtcEngine.CreateRendererView(getBaseContext());
        ((FrameLayout) findViewById(R.id.local_video_view_container)).addView(localView);
        // On the local canvas uid 0 means this user. RENDER_MODE_HIDDEN fills the container and
        // crops whatever overflows.
        rtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine.joinChannel(null, channel, null, 0);
    }

    /**
     * The engine calls back on its own thread, so view work is posted to the UI thread.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each decoded remote stream adds one more view to the remote container; the
                    // container is emptied only in onUserOffline.
                    SurfaceView remoteView = RtcEngine.CreateRendererView(getBaseContext());
                    ((FrameLayout) findViewById(R.id.remote_video_view_container)).addView(remoteView);
                    // The canvas is tied to the uid the engine reported, so this view shows that
                    // user's video.
                    rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting the base to now makes the display restart from zero on every join.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chronometer.stop();
                    ((FrameLayout) findViewById(R.id.remote_video_view_container)).removeAllViews();
                    Toast.makeText(VideoChatViewActivity.this, getResources().getString(R.string.userEndedCall), Toast.LENGTH_LONG).show();
                    // The screen stays open after leaving. onDestroy calls leaveChannel again when
                    // it closes.
                    leaveChannel();
                }
            });
        }
    };

    /**
     * The call itself ends in onDestroy, which finish leads to, and not here.
     */
    public void onEndCallClicked(View view) {
        finish();
    }

    private void leaveChannel() {
        // There is no engine when the permissions were refused.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chronometer is bound in onCreateActivity, so it is set before this runs.
        chronometer.stop();
        leaveChannel();
        // Static call that releases the engine. The channel is left first, so the call ends before
        // the engine is released.
        RtcEngine.destroy();
        // Clearing the field turns any later leaveChannel into a no-op.
        rtcEngine = null;
    }
}
