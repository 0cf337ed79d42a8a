// Stand-in for io.agora.rtc's IRtcEngineEventHandler: the RTC SDK is not served by any registry here.
package io.agora.rtc;

/**
 * The engine's events, delivered on the engine's own background thread (never the caller's), so
 * a screen moves view work to its UI thread. Override the ones wanted; the rest do nothing.
 * {@code elapsed} is milliseconds since this engine's joinChannel call.
 */
public abstract class IRtcEngineEventHandler {

    /** This engine joined {@code channel} as {@code uid}. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** {@code state}: a Constants.CONNECTION_STATE_*; {@code reason}: a Constants.CONNECTION_CHANGED_*. */
    public void onConnectionStateChanged(int state, int reason) {
    }

    /** Another user is in (or came into) the channel. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** Another user left the channel; {@code reason}: a Constants.USER_OFFLINE_*. */
    public void onUserOffline(int uid, int reason) {
    }

    /** Another user muted or unmuted their microphone. */
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /** The first audio arrived from another user (once per user per join). */
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    /** Another user stopped or resumed sending video. */
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    /** The first video frame arrived from another user (once per user per join). */
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }
}
