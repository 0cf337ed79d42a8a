/*
 * Adds nothing to ChatMessageViewHolder. The text lookup and bind come from the base, so the row
 * layout alone decides the look.
 */
package com.ixroria.bravovex.proguard.SupportingFiles;

import android.content.Context;
import android.view.View;

/**
 * Row of a message from the other side (ChatType.RECEIVER), made from chat_response_layout.
 */
public class ChatResponseViewHolder extends ChatMessageViewHolder {

    public ChatResponseViewHolder(View itemView, Context context) {
        super(itemView, context);
    }
}
