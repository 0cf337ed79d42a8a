// Stand-in for com.daimajia.swipe's RecyclerView swipe-adapter base, written from its callers: that library is not served by any registry here.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.util.Attributes;

/**
 * Base of a RecyclerView adapter whose rows hold a SwipeLayout. The subclass names the
 * SwipeLayout's id with {@link #getSwipeLayoutResourceId(int)} and, in onBindViewHolder, calls
 * {@code mItemManger.bindView(holder.itemView, position)} so the row shows its remembered open state and obeys
 * the {@link Attributes.Mode} (Single: one open row at a time).
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The row-state keeper. */
    public final SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    /** The id of the SwipeLayout in the row at {@code position}. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
