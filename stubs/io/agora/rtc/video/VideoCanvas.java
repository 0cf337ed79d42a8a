// Stand-in for io.agora.rtc.video's VideoCanvas: the RTC SDK is not served by any registry here.
package io.agora.rtc.video;

import android.view.View;

/**
 * Which view shows whose video (uid 0: this engine's own camera), and how the video fills it.
 */
public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public final View view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
