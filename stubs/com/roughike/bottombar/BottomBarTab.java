// Stand-in for com.roughike:bottom-bar's tab (a TextView with a count badge), written from its callers: that library is not served by any registry here.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One tab of a {@link BottomBar}: a centred label with an optional round badge drawn at its top
 * right. A badge count of 0 (or less) hides the badge. Tapping the tab tells its BottomBar.
 */
public class BottomBarTab extends TextView {
    /**
     * These alphas are fixed here. The library reads the active and inactive tab alphas from the
     * bar's bb_activeTabAlpha and bb_inActiveTabAlpha attributes.
     */
    private static final float SELECTED_ALPHA = 1f;
    private static final float UNSELECTED_ALPHA = 0.6f;

    private int badgeCount;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setAlpha(UNSELECTED_ALPHA);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(dp(10));
        badgeTextPaint.setFakeBoldText(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof BottomBar) {
                    ((BottomBar) getParent()).onTabTapped(BottomBarTab.this);
                }
            }
        });
    }

    /** Shows {@code count} in the badge; 0 or less hides the badge. */
    public void setBadgeCount(int count) {
        badgeCount = Math.max(0, count);
        invalidate();
    }

    /** The count the badge shows; 0 when the badge is hidden. */
    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeBackgroundColor(int color) {
        badgePaint.setColor(color);
        invalidate();
    }

    /** Set by the BottomBar: the selected tab is drawn opaque, the others dimmed. */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? SELECTED_ALPHA : UNSELECTED_ALPHA);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount <= 0) return;
        String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
        float radius = Math.max(dp(9), badgeTextPaint.measureText(text) / 2f + dp(3));
        float cx = Math.min(getWidth() / 2f + dp(16), getWidth() - radius);
        float cy = radius + dp(2);
        canvas.drawCircle(cx, cy, radius, badgePaint);
        Paint.FontMetrics fm = badgeTextPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, badgeTextPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
