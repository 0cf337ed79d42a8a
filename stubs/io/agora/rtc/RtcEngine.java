// Stand-in for io.agora.rtc's RtcEngine, a plain in-process voice and video engine with simulated devices: the RTC SDK is not served by any registry here.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A call engine whose "network" is this process: engines that join the same channel name see each
 * other through their handlers (joins, leaves, mute changes, first audio, first video). The
 * microphone and camera are simulated: an engine's audio starts on join unless it is muted, and
 * its video reaches the others in the channel once it has video on (a frame of
 * VIDEO_WIDTH x VIDEO_HEIGHT). Nothing is captured or drawn: a renderer view is a plain
 * SurfaceView and setting up a video canvas only answers success. Each engine delivers its events
 * in order on its own background thread. Every create makes a new engine (a second one stands for
 * the other side of a call); the static destroy releases them all.
 */
public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> CREATED = new ArrayList<>();
    private static int nextUid = 1;
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 480;

    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor();
    /** Uids whose audio this engine has heard, so the first frame is reported once each. */
    private final Set<Integer> heard = new HashSet<>();
    /** Uids whose video this engine has seen, so the first frame is reported once each. */
    private final Set<Integer> seen = new HashSet<>();
    private String channel;
    private int uid;
    private boolean muted;
    private boolean video;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("A context and an app id are needed");
        }
        synchronized (CHANNELS) {
            // Every call makes a separate engine here. The SDK supports only one RtcEngine
            // instance per app.
            RtcEngine engine = new RtcEngine(handler);
            CREATED.add(engine);
            return engine;
        }
    }

    /** Leaves and releases every engine made by create. */
    public static void destroy() {
        synchronized (CHANNELS) {
            for (RtcEngine engine : CREATED) {
                engine.leaveChannel();
                engine.events.shutdown();
            }
            CREATED.clear();
        }
    }

    public int setChannelProfile(int profile) {
        // The profile is ignored and 0 is always returned, while the SDK applies the channel
        // profile.
        return 0;
    }

    /** The speaker is a device: routing has nothing to do here. */
    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (CHANNELS) {
            if (channel != null || events.isShutdown()) return -1;
            channel = channelName;
            // Here a zero uid takes the next value of a counter that starts at 1. The SDK assigns
            // its own uid instead.
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, 0));
            post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, 0));
            post(h -> h.onJoinChannelSuccess(channelName, uid, 0));
            List<RtcEngine> members = CHANNELS.computeIfAbsent(channelName, c -> new ArrayList<>());
            for (RtcEngine other : members) {
                other.post(h -> h.onUserJoined(uid, 0));
                post(h -> h.onUserJoined(other.uid, 0));
                other.hear(this);
                hear(other);
                other.see(this);
                see(other);
            }
            members.add(this);
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (CHANNELS) {
            if (channel == null) return 0;
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            for (RtcEngine other : members) {
                other.post(h -> h.onUserOffline(uid, Constants.USER_OFFLINE_QUIT));
                other.heard.remove(uid);
                other.seen.remove(uid);
            }
            if (members.isEmpty()) CHANNELS.remove(channel);
            heard.clear();
            seen.clear();
            channel = null;
            // Only a disconnected state is posted here. The SDK also calls onLeaveChannel on the
            // handler, with the call's statistics.
            post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, 0));
            return 0;
        }
    }

    public int muteLocalAudioStream(boolean mute) {
        synchronized (CHANNELS) {
            muted = mute;
            if (channel == null) return 0;
            for (RtcEngine other : CHANNELS.get(channel)) {
                if (other == this) continue;
                other.post(h -> h.onUserMuteAudio(uid, mute));
                other.hear(this);
            }
            return 0;
        }
    }

    /** Turns the camera on: the others in the channel, now or once joined, get its first frame. */
    public int enableVideo() {
        synchronized (CHANNELS) {
            video = true;
            if (channel == null) return 0;
            for (RtcEngine other : CHANNELS.get(channel)) {
                if (other != this) other.see(this);
            }
            return 0;
        }
    }

    /** The view a video is drawn in; this stand-in draws nothing in it. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** The renderer is a device: there is nothing to draw the camera into here. */
    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    /** The renderer is a device: there is nothing to draw a remote video into here. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    /** The sender's video reaches this engine once the sender has video on. */
    private void see(RtcEngine sender) {
        int senderUid = sender.uid;
        if (sender.video && seen.add(senderUid))
            post(h -> h.onFirstRemoteVideoDecoded(senderUid, VIDEO_WIDTH, VIDEO_HEIGHT, 0));
    }

    /** The speaker's audio reaches this engine unless the speaker is muted. */
    private void hear(RtcEngine speaker) {
        int speakerUid = speaker.uid;
        if (!speaker.muted && heard.add(speakerUid)) post(h -> h.onFirstRemoteAudioFrame(speakerUid, 0));
    }

    private interface Event {
        void deliver(IRtcEngineEventHandler handler);
    }

    private void post(Event event) {
        if (!events.isShutdown()) events.execute(() -> event.deliver(handler));
    }
}
