// Stand-in for com.daimajia.swipe's RecyclerView swipe-adapter base (under the obfuscated name its callers extend), written from its callers: that library is not served by any registry here.
package com.daimajia.swipe.a;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.util.Attributes;

/**
 * Base of a RecyclerView adapter whose rows hold a SwipeLayout. The subclass names the
 * SwipeLayout's id with {@link #a(int)} and, in onBindViewHolder, calls
 * {@code this.a.a(holder.itemView, position)} so the row shows its remembered open state and obeys
 * the {@link Attributes.Mode} (Single: one open row at a time).
 */
public abstract class a extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The row-state keeper. */
    public final b a = new b(this);

    /** The id of the SwipeLayout in the row at {@code position}. */
    public abstract int a(int position);

    public void setMode(Attributes.Mode mode) {
        a.setMode(mode);
    }
}
