package com.ixroria.bravovex.proguard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ixroria.bravovex.proguard.Activities.MainGuardActivity;
import com.ixroria.bravovex.proguard.Activities.VideoChatViewActivity;
import com.ixroria.bravovex.proguard.Activities.VoiceChatViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Voice and video calls from the guard home's tabs, against the chat stand-in (the call invite)
 * and the RTC stand-in, where a second engine in the guard's channel is the company's side.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private static final String ORIGIN = ChatStandIn.ORIGIN;
    /**
     * A random id per test instance keeps the channel name unique, so history from one test cannot
     * match in another.
     */
    private final String guardId = "guard-" + UUID.randomUUID();
    private final String channel = "ChatWith_" + guardId;
    /**
     * The exact message a call screen must publish first; it is compared as parsed JSON, so
     * spacing and key order don't matter.
     */
    private final String invite = "{\"senderId\":\"" + guardId + "\",\"type\":\"call\"}";
    private final Context app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final List<ActivityController<MainGuardActivity>> homes = new ArrayList<>();
    private final List<MediaPlayer> players = new ArrayList<>();
    /** What the company's engine saw, in order. */
    private final List<String> company = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void loggedInGuardOnAPhoneWithToneAndProximitySensor() throws Exception {
        ChatStandIn.startForGuard(app, guardId);
        // Registers the ring tone resource with a 3000 ms duration, so the shadow player has media
        // info for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.phone_call_tone),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Every player the app creates is recorded in order; the tests take index 0 as the call
        // tone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // a phone's proximity sensor: 0 near, 5 (its range) far
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5);
        shadowOf(sensors).addSensor(proximity);
    }

    @After
    public void hangUp() {
        // Homes are destroyed newest first, then the static RtcEngine.destroy runs, so the next
        // test starts without an engine.
        for (int i = homes.size() - 1; i >= 0; i--) homes.get(i).pause().stop().destroy();
        RtcEngine.destroy();
    }

    @Test
    public void voiceCallInvitesRingsUntilTheCompanyAnswersAndEndsWhenItLeaves() {
        // Granting before opening lets the screen skip the permission request that the permissions
        // test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<VoiceChatViewActivity> screen = openCall(home(), R.id.tab_audio, R.id.voiceCallButton, VoiceChatViewActivity.class);
        VoiceChatViewActivity call = screen.get();
        Await.until("invite", () -> history().contains("call"));
        // Element 0 of the history's outer array must equal a one-element array holding the
        // invite, so the first history entry is exactly that message.
        assertEquals(JsonParser.parseString("[" + invite + "]"), JsonParser.parseString(history()).getAsJsonArray().get(0));
        MediaPlayer tone = players.get(0);
        assertTrue(tone.isPlaying() && tone.isLooping());

        // Once the company's engine joins, the screen must stop the tone, hide the status and show
        // the chronometer.
        RtcEngine other = companyJoins();
        Await.until("answer", () -> call.findViewById(R.id.chronometer).isShown());
        assertFalse(tone.isPlaying());
        assertFalse(call.findViewById(R.id.statusCall).isShown());
        // Three one-second steps of looper time give 00:03, so the timer counts from the answer.
        assertEquals("00:03", tick(call, 3));

        // Controls are found by content description, so changing those descriptions breaks these
        // lookups.
        ImageView mute = control(call, "Mute");
        assertEquals(R.drawable.microphone_on, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.drawable.microphone_off, shadowOf(mute.getDrawable()).getCreatedFromResId());
        // The mute must reach the company engine as onUserMuteAudio with true, and the unmute as
        // false.
        Await.until("mute reaches the company", () -> company.contains("muted true"));
        mute.performClick();
        assertEquals(R.drawable.microphone_on, shadowOf(mute.getDrawable()).getCreatedFromResId());
        Await.until("unmute reaches the company", () -> company.contains("muted false"));
        ImageView speaker = control(call, "Speaker");
        speaker.performClick();
        // The first click switches the icon to speaker and the second back to speaker_mute.
        assertEquals(R.drawable.speaker, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        speaker.performClick();
        assertEquals(R.drawable.speaker_mute, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        // A mute from the company side must show up as a toast on the guard's screen.
        other.muteLocalAudioStream(true);
        Await.until("remote mute", () -> ShadowToast.showedToast("The other side muted the call"));

        Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // A reading of 0, below the range of 5, counts as near and makes the screen hold the
        // latest wake lock; a reading of 5, equal to the range, counts as far and releases it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5}).build());
        assertFalse(lock.isHeld());
        // leaving the call's screen lets the screen go on; back on it, the next reading counts
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        // Pausing releases the held lock, and after resume a fresh near reading must take it
        // again.
        screen.pause();
        assertFalse(lock.isHeld());
        screen.resume();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        assertTrue(lock.isHeld());
        // a near/far sensor reports far as its range, 1
        shadowOf(proximity).setMaximumRange(1);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{1}).build());
        assertFalse(lock.isHeld());

        // When the company leaves, the call ends: the status reads Call ended, the quick tips show
        // again and the chronometer is hidden.
        other.leaveChannel();
        Await.until("call ended", () -> call.findViewById(R.id.quick_tips_when_use_agora_sdk).isShown());
        assertEquals("Call ended", ((TextView) call.findViewById(R.id.statusCall)).getText().toString());
        assertFalse(call.findViewById(R.id.chronometer).isShown());
        assertTrue(ShadowToast.showedToast("The other side ended the call"));
    }

    @Test
    public void videoCallInvitesShowsBothVideosAndRunsItsTimerWhileTheCompanyIsThere() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        VideoChatViewActivity call = openCall(home(), R.id.tab_video, R.id.videoCallButton, VideoChatViewActivity.class).get();
        Await.until("invite", () -> history().contains("call"));
        assertEquals(JsonParser.parseString("[" + invite + "]"), JsonParser.parseString(history()).getAsJsonArray().get(0));
        // Two seconds pass while nobody has joined and the timer stays at 00:00, so a video call's
        // timer waits for the other side.
        assertEquals("00:00", tick(call, 2));
        FrameLayout local = call.findViewById(R.id.local_video_view_container);
        FrameLayout remote = call.findViewById(R.id.remote_video_view_container);
        // The local preview is a single SurfaceView from the start, while the remote container
        // stays empty until the company's video arrives.
        assertEquals(1, local.getChildCount());
        assertTrue(local.getChildAt(0) instanceof SurfaceView);
        assertEquals(0, remote.getChildCount());

        RtcEngine other = companyJoins();
        Await.until("company's video", () -> remote.getChildCount() == 1);
        assertTrue(remote.getChildAt(0) instanceof SurfaceView);
        // Polled one second at a time until the text leaves 00:00, since the timer starts only
        // once the remote user is seen.
        Await.until("timer runs", () -> !tick(call, 1).equals("00:00"));
        other.leaveChannel();
        Await.until("company left", () -> ShadowToast.showedToast("The other side ended the call"));
        assertEquals(0, remote.getChildCount());
        // Reading with zero seconds captures the current text; five more seconds must leave it
        // unchanged, so the timer has stopped.
        String stopped = tick(call, 0);
        assertEquals(stopped, tick(call, 5));
    }

    @Test
    public void callScreensAskForTheirPermissionsARefusalClosesThemAGrantStartsTheCallAndEndHangsUp() {
        MainGuardActivity home = home();
        ActivityController<VoiceChatViewActivity> refused = openCall(home, R.id.tab_audio, R.id.voiceCallButton, VoiceChatViewActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(refused.get()).getLastRequestedPermission();
        // The voice screen asks only for RECORD_AUDIO with request code 22; a denial toasts the
        // permission name and finishes the screen without publishing the invite.
        assertEquals(22, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        refused.get().onRequestPermissionsResult(22, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No permission for android.permission.RECORD_AUDIO", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.get().isFinishing());
        refused.pause().stop().destroy();
        assertFalse(history().contains("call"));

        ActivityController<VideoChatViewActivity> video = openCall(home, R.id.tab_video, R.id.videoCallButton, VideoChatViewActivity.class);
        asked = shadowOf(video.get()).getLastRequestedPermission();
        // The video screen asks for CAMERA and then RECORD_AUDIO; one denial among the results is
        // enough to close it.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        video.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No permission for"));
        assertTrue(video.get().isFinishing());
        video.pause().stop().destroy();

        // Here the company is already in the channel, so its joined event fires when the guard's
        // engine enters.
        RtcEngine other = companyJoins();
        VoiceChatViewActivity call = openCall(home, R.id.tab_audio, R.id.voiceCallButton, VoiceChatViewActivity.class).get();
        // Granted in the shadow before the result is delivered, so any later permission check by
        // the screen also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call.onRequestPermissionsResult(22, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        Await.until("the guard joins", () -> company.contains("joined") && history().contains("call"));
        // Tapping End must make the guard leave the channel, which the company sees as offline,
        // and must finish the screen.
        control(call, "End").performClick();
        Await.until("the guard leaves", () -> company.contains("offline"));
        assertTrue(call.isFinishing());
        other.leaveChannel();
    }

    @Test
    public void aFailedInviteClosesBothCallScreensWithTheNoConnectionMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there.
        int closedPort;
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        MainGuardActivity home;
        System.setProperty("proguard.pubnubOrigin", "127.0.0.1:" + closedPort); // no chat server there
        try {
            home = home();
        } finally {
            System.setProperty("proguard.pubnubOrigin", ORIGIN);
        }
        ActivityController<VoiceChatViewActivity> voice = openCall(home, R.id.tab_audio, R.id.voiceCallButton, VoiceChatViewActivity.class);
        Await.until("voice screen closes", () -> voice.get().isFinishing());
        Await.until("its message", () -> ShadowToast.showedToast(app.getString(R.string.noConnection)));
        voice.pause().stop().destroy();
        // The tone must not keep playing after the failed invite closes the voice screen.
        assertFalse(players.get(0).isPlaying());

        // The reset lets the next assertion see only the video screen's toast.
        ShadowToast.reset();
        VideoChatViewActivity video = openCall(home, R.id.tab_video, R.id.videoCallButton, VideoChatViewActivity.class).get();
        Await.until("video screen closes", () -> video.isFinishing());
        assertEquals(app.getString(R.string.noConnection), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every home built is kept so hangUp can destroy it after the test.
     */
    private MainGuardActivity home() {
        ActivityController<MainGuardActivity> home = Robolectric.buildActivity(MainGuardActivity.class, new Intent(app, MainGuardActivity.class)).setup();
        homes.add(home);
        return home.get();
    }

    /** Taps the home's tab and its call button, and starts the screen the button asked for, shown. */
    private static <T extends Activity> ActivityController<T> openCall(MainGuardActivity home, int tab, int button, Class<T> screen) {
        home.findViewById(tab).performClick();
        // Idling after each click lets posted work run: the tab's content exists before the button
        // is looked up, and the start intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the home's own intent passes on whatever extras the home set.
        ActivityController<T> call = Robolectric.buildActivity(screen, intent).setup();
        // The window manager shows the window (a Chronometer only ticks in a visible window).
        call.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    /** Lets the seconds pass, one at a time, and reads the call's timer. */
    private static String tick(Activity call, int seconds) {
        // With zero seconds the loop is skipped and only the current text is read.
        for (int i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((Chronometer) call.findViewById(R.id.chronometer)).getText().toString();
    }

    private RtcEngine companyJoins() {
        // Each callback appends a short event string to company, in arrival order, for the tests
        // to wait on.
        RtcEngine other = RtcEngine.create(app, "company", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                company.add("joined");
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                company.add("offline");
            }

            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                company.add("muted " + muted);
            }
        });
        other.enableVideo(); // the company's side joins with its camera on
        // joinChannel must return 0, the success code, for a join with no token and uid 0.
        assertEquals(0, other.joinChannel(null, channel, null, 0));
        return other;
    }

    private static ImageView control(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The first view whose content description contains the label, matched without regard to
        // case; the lookup throws if none is found.
        return (ImageView) found.get(0);
    }

    /** The chat channel's history as the stand-in answers it. */
    private String history() {
        // Reads the history endpoint for the channel, with the literal k as the sub-key segment.
        try (InputStream body = new URL("http://" + ORIGIN + "/v2/history/sub-key/k/channel/" + channel).openStream()) {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // I/O errors become unchecked so this method can be used inside BooleanSupplier
            // lambdas.
            throw new UncheckedIOException(e);
        }
    }
}
