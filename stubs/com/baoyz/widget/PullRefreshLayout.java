// Stand-in for com.baoyz.pullrefreshlayout's PullRefreshLayout, handing on to the support library's SwipeRefreshLayout: that library is not served by any registry here.
package com.baoyz.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container around one scrolling child (for example a RecyclerView). Pulling the
 * child down past its top calls the {@link OnRefreshListener}; {@code setRefreshing(false)} hides
 * the spinner again. All the work is the support library's SwipeRefreshLayout.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    /** Called when the user pulls to refresh. */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
