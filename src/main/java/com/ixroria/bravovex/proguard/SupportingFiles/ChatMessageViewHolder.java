/*
 * Holds a chat row's message TextView. The view is looked up once in the constructor, so bind only
 * has to set text as rows are recycled. The same holder logic serves both the sender and receiver
 * row kinds.
 */
package com.ixroria.bravovex.proguard.SupportingFiles;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.ChatMessage;

/**
 * A chat row. Both row layouts, chat_input_layout and chat_response_layout, show the text in a
 * TextView with id message; the subclasses differ only in the layout they are made with.
 */
public abstract class ChatMessageViewHolder extends RecyclerView.ViewHolder {

    private final TextView messageView;

    public ChatMessageViewHolder(View itemView, Context context) {
        super(itemView);
        // The row layout must contain a view with id message; otherwise messageView is null and
        // bind fails.
        messageView = itemView.findViewById(R.id.message);
    }

    public void bind(ChatMessage message) {
        // Shows only the message text; sender and type are not displayed here.
        messageView.setText(message.getMessage());
    }
}
