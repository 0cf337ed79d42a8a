// Stand-in for io.agora.rtc's RtcEngine, a plain in-process voice/video engine with simulated devices: the RTC SDK is not served by any registry here.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call engine whose "network" is this process: engines that join the same channel name see
 * each other through their handlers (joins, leaves, mute changes, first audio and video). The
 * microphone and camera are simulated: an engine's audio starts on join unless muted, its video
 * once video is enabled and not muted. Each engine delivers its events on its own background
 * thread, in order.
 *
 * <p>{@link #create} makes the process's engine (one at a time, as on a phone; a second create
 * while it lives returns it with the new handler), released by the static {@link #destroy()}.
 * {@link #createPeer} makes an independent engine standing for another device (the other side
 * of a call), released by {@link #release()}.
 */
public class RtcEngine {
    private static final String TAG = "RtcEngine";
    private static final Object LOCK = new Object();
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(10001);
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 480;
    private static RtcEngine processEngine;

    private interface Event {
        void deliver(IRtcEngineEventHandler handler);
    }

    private final String appId;
    private volatile IRtcEngineEventHandler handler;
    private final ExecutorService events;
    private volatile boolean destroyed;

    // Guarded by LOCK.
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean audioMuted;
    private boolean videoEnabled;
    private boolean videoMuted;
    private boolean speakerphone;
    private boolean frontCamera = true;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private final Set<Integer> heardAudioFrom = new HashSet<>();
    private final Set<Integer> sawVideoFrom = new HashSet<>();

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
        this.events = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "RtcEngine-events");
                t.setDaemon(true);
                return t;
            }
        });
    }

    /**
     * The process's engine, created on first use; while it lives, a later call returns it with
     * {@code handler} as its handler.
     *
     * @throws IllegalArgumentException when context is null or appId is empty
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null) throw new IllegalArgumentException("context is null");
        checkAppId(appId);
        synchronized (LOCK) {
            if (processEngine != null && !processEngine.destroyed) {
                processEngine.handler = handler;
                return processEngine;
            }
            processEngine = new RtcEngine(appId, handler);
            return processEngine;
        }
    }

    /** An engine for another device in this process; untouched by {@link #destroy()}. */
    public static RtcEngine createPeer(String appId, IRtcEngineEventHandler handler) {
        checkAppId(appId);
        return new RtcEngine(appId, handler);
    }

    /** Releases the process's engine (leaving its channel); no more events come from it. */
    public static void destroy() {
        RtcEngine engine;
        synchronized (LOCK) {
            engine = processEngine;
            processEngine = null;
        }
        if (engine != null) engine.release();
    }

    /** Leaves the channel, if any, and stops this engine; no more events come from it. */
    public void release() {
        synchronized (LOCK) {
            if (destroyed) return;
            leaveChannel();
            destroyed = true;
            if (processEngine == this) processEngine = null;
        }
        events.shutdown();
    }

    private static void checkAppId(String appId) {
        if (appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
    }

    public String getAppId() {
        return appId;
    }

    /** Constants.CHANNEL_PROFILE_*; refused while in a channel. */
    public int setChannelProfile(int profile) {
        synchronized (LOCK) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            if (profile != Constants.CHANNEL_PROFILE_COMMUNICATION
                    && profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
                return -Constants.ERR_INVALID_ARGUMENT;
            }
            if (channel != null) return -Constants.ERR_REFUSED;
            channelProfile = profile;
            return Constants.ERR_OK;
        }
    }

    public int getChannelProfile() {
        synchronized (LOCK) {
            return channelProfile;
        }
    }

    /**
     * Joins {@code channelName} as {@code optionalUid}, or as a new uid when it is 0. The token and
     * info are not checked. Returns 0, or a negated Constants.ERR_*: already in a channel, uid
     * taken, empty name, released engine.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (LOCK) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            if (channelName == null || channelName.isEmpty()) return -Constants.ERR_INVALID_ARGUMENT;
            if (channel != null) return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            int newUid = optionalUid != 0 ? optionalUid : NEXT_UID.getAndIncrement();
            for (RtcEngine m : members) {
                if (m.uid == newUid) return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            channel = channelName;
            uid = newUid;
            joinedAt = SystemClock.elapsedRealtime();
            heardAudioFrom.clear();
            sawVideoFrom.clear();

            final String joined = channelName;
            final int myUid = newUid;
            post(new Event() {
                public void deliver(IRtcEngineEventHandler h) {
                    h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING,
                            Constants.CONNECTION_CHANGED_CONNECTING);
                }
            });
            post(new Event() {
                public void deliver(IRtcEngineEventHandler h) {
                    h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED,
                            Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
                }
            });
            final int elapsed = elapsed();
            post(new Event() {
                public void deliver(IRtcEngineEventHandler h) {
                    h.onJoinChannelSuccess(joined, myUid, elapsed);
                }
            });
            for (RtcEngine m : members) {
                m.tellUserJoined(this);
                tellUserJoined(m);
                m.tellMedia(this);
                tellMedia(m);
            }
            members.add(this);
            return Constants.ERR_OK;
        }
    }

    /** Leaves the channel: the others are told this user is offline. Returns 0. */
    public int leaveChannel() {
        synchronized (LOCK) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            if (channel == null) return Constants.ERR_OK;
            List<RtcEngine> members = CHANNELS.get(channel);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) CHANNELS.remove(channel);
                final int leftUid = uid;
                for (RtcEngine m : members) {
                    m.heardAudioFrom.remove(leftUid);
                    m.sawVideoFrom.remove(leftUid);
                    m.post(new Event() {
                        public void deliver(IRtcEngineEventHandler h) {
                            h.onUserOffline(leftUid, Constants.USER_OFFLINE_QUIT);
                        }
                    });
                }
            }
            channel = null;
            uid = 0;
            post(new Event() {
                public void deliver(IRtcEngineEventHandler h) {
                    h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED,
                            Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
                }
            });
            return Constants.ERR_OK;
        }
    }

    /** Stops (true) or resumes (false) sending this engine's microphone audio. */
    public int muteLocalAudioStream(boolean muted) {
        synchronized (LOCK) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            if (audioMuted == muted) return Constants.ERR_OK;
            audioMuted = muted;
            final int myUid = uid;
            for (final RtcEngine m : others()) {
                m.post(new Event() {
                    public void deliver(IRtcEngineEventHandler h) {
                        h.onUserMuteAudio(myUid, muted);
                    }
                });
                if (!muted) m.tellFirstAudio(this);
            }
            return Constants.ERR_OK;
        }
    }

    public boolean isLocalAudioMuted() {
        synchronized (LOCK) {
            return audioMuted;
        }
    }

    /** Routes the call's audio to the loudspeaker (true) or the earpiece (false). */
    public int setEnableSpeakerphone(boolean enabled) {
        synchronized (LOCK) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            speakerphone = enabled;
            return Constants.ERR_OK;
        }
    }

    public boolean isSpeakerphoneEnabled() {
        synchronized (LOCK) {
            return speakerphone;
        }
    }

    /** Turns the camera on: the others get this engine's video unless it is muted. */
    public int enableVideo() {
        synchronized (LOCK) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            if (videoEnabled) return Constants.ERR_OK;
            videoEnabled = true;
            if (!videoMuted) {
                for (RtcEngine m : others()) m.tellFirstVideo(this);
            }
            return Constants.ERR_OK;
        }
    }

    /** Turns the camera off: the others are told the video stopped. */
    public int disableVideo() {
        synchronized (LOCK) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            if (!videoEnabled) return Constants.ERR_OK;
            videoEnabled = false;
            if (!videoMuted) tellVideoMuted(true);
            return Constants.ERR_OK;
        }
    }

    /** Stops (true) or resumes (false) sending this engine's camera video. */
    public int muteLocalVideoStream(boolean muted) {
        synchronized (LOCK) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            if (videoMuted == muted) return Constants.ERR_OK;
            videoMuted = muted;
            if (videoEnabled) {
                tellVideoMuted(muted);
                if (!muted) {
                    for (RtcEngine m : others()) m.tellFirstVideo(this);
                }
            }
            return Constants.ERR_OK;
        }
    }

    /** Swaps the front and back camera; refused while video is off. */
    public int switchCamera() {
        synchronized (LOCK) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            if (!videoEnabled) return -Constants.ERR_REFUSED;
            frontCamera = !frontCamera;
            return Constants.ERR_OK;
        }
    }

    public boolean isFrontCamera() {
        synchronized (LOCK) {
            return frontCamera;
        }
    }

    /** The channel this engine is in, or null. */
    public String getChannelName() {
        synchronized (LOCK) {
            return channel;
        }
    }

    /** This engine's uid in its channel, or 0 outside one. */
    public int getUid() {
        synchronized (LOCK) {
            return uid;
        }
    }

    // ---- delivery (all called with LOCK held) ----

    private List<RtcEngine> others() {
        List<RtcEngine> result = new ArrayList<>();
        if (channel == null) return result;
        List<RtcEngine> members = CHANNELS.get(channel);
        if (members == null) return result;
        for (RtcEngine m : members) {
            if (m != this) result.add(m);
        }
        return result;
    }

    private int elapsed() {
        return (int) Math.max(0, SystemClock.elapsedRealtime() - joinedAt);
    }

    private void tellUserJoined(RtcEngine other) {
        final int otherUid = other.uid;
        final int elapsed = elapsed();
        post(new Event() {
            public void deliver(IRtcEngineEventHandler h) {
                h.onUserJoined(otherUid, elapsed);
            }
        });
    }

    /** Tells this engine what {@code sender} sends as it meets it in the channel. */
    private void tellMedia(RtcEngine sender) {
        final int senderUid = sender.uid;
        if (sender.audioMuted) {
            post(new Event() {
                public void deliver(IRtcEngineEventHandler h) {
                    h.onUserMuteAudio(senderUid, true);
                }
            });
        } else {
            tellFirstAudio(sender);
        }
        if (sender.videoEnabled) {
            if (sender.videoMuted) {
                post(new Event() {
                    public void deliver(IRtcEngineEventHandler h) {
                        h.onUserMuteVideo(senderUid, true);
                    }
                });
            } else {
                tellFirstVideo(sender);
            }
        }
    }

    private void tellFirstAudio(RtcEngine sender) {
        final int senderUid = sender.uid;
        if (!heardAudioFrom.add(senderUid)) return;
        final int elapsed = elapsed();
        post(new Event() {
            public void deliver(IRtcEngineEventHandler h) {
                h.onFirstRemoteAudioFrame(senderUid, elapsed);
            }
        });
    }

    private void tellFirstVideo(RtcEngine sender) {
        final int senderUid = sender.uid;
        if (!sawVideoFrom.add(senderUid)) return;
        final int elapsed = elapsed();
        post(new Event() {
            public void deliver(IRtcEngineEventHandler h) {
                h.onFirstRemoteVideoDecoded(senderUid, VIDEO_WIDTH, VIDEO_HEIGHT, elapsed);
            }
        });
    }

    private void tellVideoMuted(final boolean muted) {
        final int myUid = uid;
        for (RtcEngine m : others()) {
            m.post(new Event() {
                public void deliver(IRtcEngineEventHandler h) {
                    h.onUserMuteVideo(myUid, muted);
                }
            });
        }
    }

    /** Queues an event for this engine's handler on its own thread; dropped once released. */
    private void post(final Event event) {
        if (destroyed) return;
        try {
            events.execute(new Runnable() {
                @Override
                public void run() {
                    IRtcEngineEventHandler h = handler;
                    if (destroyed || h == null) return;
                    try {
                        event.deliver(h);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "event handler failed", e);
                    }
                }
            });
        } catch (RejectedExecutionException ignored) {
            // released meanwhile
        }
    }
}
