/*
 * Shows chat messages in a RecyclerView, choosing one of two row layouts per message.
 * getItemViewType reads each message's chat type value, and RecyclerView passes it to
 * createChatViewHolder, which picks a response or an input holder. bindChatMessage then hands the
 * message to that holder's bind method. The list given to the constructor is read directly on
 * every call and is not copied.
 */
package com.ixroria.bravovex.proguard.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.SupportingFiles.ChatInputViewHolder;
import com.ixroria.bravovex.proguard.SupportingFiles.ChatMessageViewHolder;
import com.ixroria.bravovex.proguard.SupportingFiles.ChatResponseViewHolder;
import com.ixroria.bravovex.proguard.entities.ChatMessage;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {

    private List<ChatMessage> messages;
    private Context context;

    public ChatAdapter(Context context, List<ChatMessage> messages)
    {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createChatViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChatMessageViewHolder holder, int position) {
        this.bindChatMessage(holder, position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The int returned here is the viewType RecyclerView later passes to createChatViewHolder, so
     * both methods must use the same numbering.
     */
    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getChatType().getValue();
    }

    /**
     * Type 0 gives a response row and 1 an input row. Any other value falls back to a response
     * row, so an unknown chat type still renders.
     */
    public ChatMessageViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.chat_response_layout,parent,false);
                return new ChatResponseViewHolder(view,this.context);

            case 1:
                view = inflater.inflate(R.layout.chat_input_layout,parent,false);
                return new ChatInputViewHolder(view,this.context);


            default:

                view = inflater.inflate(R.layout.chat_response_layout,parent,false);
                return new ChatResponseViewHolder(view,this.context);
        }

    }

    public void bindChatMessage(ChatMessageViewHolder holder, int position) {

        // For a "call" entry the localized text is written into the list item itself, replacing
        // its own message for good. The type must be non-null, since equals is called on it.
        ChatMessage message = this.messages.get(position);
        // call entries are shown with a localized text instead of their own message
        if(message.getType().equals("call")){
            message.setMessage(context.getResources().getString(R.string.calledAdmin));
        }

        holder.bind(message);
    }
}
