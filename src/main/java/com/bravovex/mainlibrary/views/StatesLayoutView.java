/*
 * Switches between the inflated content and one built-in state view by toggling visibility, never
 * by adding or removing views. setLayoutState hides every other child and records its earlier
 * visibility in hiddenContent, so a later SuccessLayout can put it back exactly. It then sets up
 * the spinner, message and retry button for the chosen state. The retry button forwards to the
 * StatusCallback that was set last.
 */
package com.bravovex.mainlibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravovex.mainlibrary.enums.LayoutState;
import com.bravovex.mainlibrary.listeners.StatusCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A frame whose XML children are the screen's content. setLayoutState(SuccessLayout) shows that
 * content; every other state hides it and shows a state view built here: a spinner while
 * waiting, a text when there is no data or no permission, and a text with a retry button when
 * there is no connection. The retry button calls the StatusCallback's onSuccess. It takes only
 * the standard view attributes.
 */
public class StatesLayoutView extends FrameLayout {

    private static final String NO_DATA_TEXT = "No data";
    private static final String NO_CONNECTION_TEXT = "No connection";
    private static final String RETRY_TEXT = "Retry";
    private static final String NO_PERMISSION_TEXT = "Permission needed";

    /**
     * Added in the constructor, before any XML children are inflated into this frame, so it is
     * child 0 and the content children follow it.
     */
    private final LinearLayout stateView;
    private final ProgressWheel progressWheel;
    private final TextView messageView;
    private final Button retryButton;
    /**
     * Visibility each content child had before a state view hid it, restored on SuccessLayout.
     */
    private final Map<View, Integer> hiddenContent = new HashMap<>();
    private StatusCallback refreshListener;

    public StatesLayoutView(Context context) {
        this(context, null);
    }

    public StatesLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatesLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 16 dp in pixels, for example 48 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setPadding(padding, padding, padding, padding);
        // Starts GONE, so the content shows until a non-success state is set.
        stateView.setVisibility(GONE);

        progressWheel = new ProgressWheel(context);
        stateView.addView(progressWheel);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        stateView.addView(messageView);

        retryButton = new Button(context);
        retryButton.setText(RETRY_TEXT);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the retry button does nothing.
                if (refreshListener != null) refreshListener.onSuccess();
            }
        });
        stateView.addView(retryButton);

        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The callback whose onSuccess the retry button calls, usually to load the screen again.
     */
    public void setOnRefreshLayoutListener(StatusCallback listener) {
        this.refreshListener = listener;
    }

    /**
     * Example: a VISIBLE list goes to Waitinglayout (VISIBLE is recorded and the list is set
     * GONE), then to Nodatalayout (already recorded, left alone), then to SuccessLayout (VISIBLE
     * is restored and the entry removed). A null state hides the content and then throws
     * NullPointerException at the switch.
     */
    public void setLayoutState(LayoutState state) {
        boolean success = state == LayoutState.SuccessLayout;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == stateView) continue;
            if (success) {
                Integer visibility = hiddenContent.remove(child);
                if (visibility != null) child.setVisibility(visibility);
            } else if (!hiddenContent.containsKey(child)) {
                hiddenContent.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
        stateView.setVisibility(success ? GONE : VISIBLE);
        // On success the state view's children keep their last settings; the next non-success call
        // overwrites them.
        if (success) return;

        progressWheel.setVisibility(state == LayoutState.Waitinglayout ? VISIBLE : GONE);
        retryButton.setVisibility(state == LayoutState.Noconnectionlayout ? VISIBLE : GONE);
        // Waitinglayout has no case here: the old message stays set but is hidden below.
        switch (state) {
            case Nodatalayout:
                messageView.setText(NO_DATA_TEXT);
                break;
            case Noconnectionlayout:
                messageView.setText(NO_CONNECTION_TEXT);
                break;
            case NopermissionLayout:
                messageView.setText(NO_PERMISSION_TEXT);
                break;
        }
        messageView.setVisibility(state == LayoutState.Waitinglayout ? GONE : VISIBLE);
    }
}
