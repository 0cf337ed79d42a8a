/*
 * Adds nothing to ChatMessageViewHolder. The text lookup and bind come from the base, so the row
 * layout alone decides the look.
 */
package com.ixroria.bravovex.proguard.SupportingFiles;

import android.content.Context;
import android.view.View;

/**
 * Row of a message this user sent (ChatType.SENDER), made from chat_input_layout.
 */
public class ChatInputViewHolder extends ChatMessageViewHolder {

    public ChatInputViewHolder(View itemView, Context context) {
        super(itemView, context);
    }
}
