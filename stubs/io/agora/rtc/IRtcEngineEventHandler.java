// Stand-in for io.agora.rtc's IRtcEngineEventHandler: the RTC SDK is not served by any registry here.
package io.agora.rtc;

/**
 * Call events of an RtcEngine, delivered on the engine's own thread. Every method does nothing
 * unless overridden.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }
}
