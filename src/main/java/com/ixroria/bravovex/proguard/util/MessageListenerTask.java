/*
 * Listens on a PubNub chat channel for the signed-in user from an AsyncTask background thread,
 * taking the activity as its only argument. Incoming JSON is parsed into a ChatMessage. Messages
 * sent by the user, or of type call, are dropped. If the chat fragment is showing and resumed, the
 * message goes to it through the event bus; otherwise a notification is shown and both the stored
 * badge count and the badge on tab 1 go up. The listener stays attached until setRunning(false)
 * lets doInBackground return.
 */
package com.ixroria.bravovex.proguard.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixroria.bravovex.proguard.Activities.MainGuardActivity;
import com.ixroria.bravovex.proguard.Fragment.ChatFragment;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.ChatMessage;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.enums.ChatType;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.util.Arrays;

public class MessageListenerTask extends AsyncTask<MainGuardActivity, Void, Void> {

    /**
     * Volatile so that a setRunning call from another thread is seen by the loop in
     * doInBackground.
     */
    private volatile boolean running = true;
    NotificationHelper notificationHelper;
    @Override
    protected Void doInBackground(MainGuardActivity... activities) {

        MainGuardActivity activity = activities[0];
        notificationHelper = new NotificationHelper(activity);
        LoginResponse loginResponse = new UserPreferences(activity).getLogin();
        PubNub pubNub = MainGuardActivity.pubNub;
        // The channel is ChatWith_ followed by the user's id. A saved login and the shared PubNub
        // client from MainGuardActivity are both required here.
        pubNub.subscribe().channels(Arrays.asList("ChatWith_"+loginResponse.getUser().getId())).execute();

        SubscribeCallback listener = new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {

            }

            @Override
            public void message(PubNub pubnub, PNMessageResult message) {
                System.out.println(",,,,,.. recevie message " + message.getMessage());
                Gson gson = new Gson();
                ChatMessage chatMessage = gson.fromJson(message.getMessage(), ChatMessage.class);
                // The user id is read from preferences again for each message.
                String myId = new UserPreferences(activity).getLogin().getUser().getId();

                if (chatMessage.getSenderId().equals(myId))
                    return;

                // By this point the sender is never the user, so every message of type call
                // returns here.
                if (chatMessage.getType().equals("call"))
                    if (!chatMessage.getSenderId().equals(myId))
                        return;

                ChatFragment chatFragment = null;
                try {
                    chatFragment = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
                } catch (Exception e) {
                    // the content container holds a different fragment
                }

                // A chat fragment that is missing or not resumed counts as the chat not being on
                // screen.
                if (chatFragment == null || !chatFragment.isResumed())
                {
                    notificationHelper.showNotification("Message", chatMessage.getMessage());
                    // The count is read before the save, so with 3 stored, both the preference and
                    // the badge become 4.
                    final int count = new UserPreferences(activity).getBadgeCount();
                    new UserPreferences(activity).saveBadgeCount(count + 1);
                    if (activity != null && activity.bottomBar != null)
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.bottomBar.getTabAtPosition(1).setBadgeCount(count + 1);
                            }
                        }, 100);
                }
                else
                {
                    // The message is marked as received so the chat shows it on the receiver side,
                    // then handed to subscribers of Receive_Message_Tag.
                    chatMessage.setChatType(ChatType.RECEIVER);
                    EventBus.INSTANCE.post(new MessageEvent("Receive_Message_Tag", chatMessage));
                }
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {

            }
        };
        // Added after subscribe and removed only once the loop below ends.
        pubNub.addListener(listener);

        // keep the task alive until it is stopped
        while (running) {

        }
        pubNub.removeListener(listener);
        return null;
    }

    /**
     * Passing false lets doInBackground return, which removes the listener added there.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}
