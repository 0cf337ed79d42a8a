// Stand-in for io.agora.rtc's Constants (values of this stand-in's own): the RTC SDK is not served by any registry here.
package io.agora.rtc;

public final class Constants {
    private Constants() {
    }

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;

    // Connection states (IRtcEngineEventHandler.onConnectionStateChanged's state).
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_RECONNECTING = 4;
    public static final int CONNECTION_STATE_FAILED = 5;

    // Why a remote user went offline (onUserOffline's reason).
    public static final int USER_OFFLINE_QUIT = 0;
}
