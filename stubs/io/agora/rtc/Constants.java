// Stand-in for io.agora.rtc's Constants (values of this stand-in's own): the RTC SDK is not served by any registry here.
package io.agora.rtc;

public final class Constants {
    private Constants() {
    }

    // Channel profiles (RtcEngine.setChannelProfile).
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    // Connection states (IRtcEngineEventHandler.onConnectionStateChanged's state).
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_RECONNECTING = 4;
    public static final int CONNECTION_STATE_FAILED = 5;

    // Why the connection state changed (onConnectionStateChanged's reason).
    public static final int CONNECTION_CHANGED_CONNECTING = 0;
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 2;

    // Why a remote user went offline (onUserOffline's reason).
    public static final int USER_OFFLINE_QUIT = 0;
    public static final int USER_OFFLINE_DROPPED = 1;

    // Results of RtcEngine calls: 0 is success, a failure returns the negated error code.
    public static final int ERR_OK = 0;
    public static final int ERR_INVALID_ARGUMENT = 1;
    public static final int ERR_REFUSED = 2;
    public static final int ERR_NOT_INITIALIZED = 3;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 4;
}
