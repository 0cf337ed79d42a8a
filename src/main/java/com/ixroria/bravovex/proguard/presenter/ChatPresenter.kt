/*
 * Loads and sends chat messages through the PubNub client held by MainGuardActivity, on a channel
 * whose name is built from a user id. Each PubNub callback is moved onto the activity's UI thread
 * before any view call, so the attached ChatView is only touched there. attachView has to run
 * first: view is lateinit, and reading it earlier throws. History entries are parsed from JSON
 * into ChatMessage and tagged SENDER or RECEIVER before they are shown.
 */
package com.ixroria.bravovex.proguard.presenter

import android.app.Activity
import com.google.gson.Gson
import com.ixroria.bravovex.proguard.Activities.MainGuardActivity
import com.ixroria.bravovex.proguard.entities.ChatMessage
import com.ixroria.bravovex.proguard.enums.ChatType
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNHistoryItemResult
import com.pubnub.api.models.consumer.history.PNHistoryResult

class ChatPresenter (private val activity: Activity){

    lateinit var view:ChatContracts.ChatView

    fun attachView(view: ChatContracts.ChatView){
        this.view = view
    }

    /**
     * Fetches up to 100 past messages from channel ChatWith_<userId>. A message whose senderId
     * equals userId is tagged SENDER and any other is tagged RECEIVER. For user 42, a message from
     * 42 is SENDER and one from 7 is RECEIVER. Entries that Gson maps to null are dropped.
     */
    fun loadHistory(userId: String){
        val channel = "ChatWith_" + userId
        view.setLoading(true)
        MainGuardActivity.pubNub.history().channel(channel).count(100).async(object : PNCallback<PNHistoryResult>(){
            override fun onResponse(result: PNHistoryResult?, status: PNStatus) = activity.runOnUiThread {
                view.setLoading(false)
                if (result!=null){
                    val list:MutableList<ChatMessage> = ArrayList()
                    for (message:PNHistoryItemResult in result.messages){
                        val gson = Gson()
                        val chatModel = gson.fromJson<ChatMessage>(message.entry,ChatMessage::class.java)
                        if (chatModel != null){
                            if (chatModel.senderId != null && chatModel.senderId == userId){
                                chatModel.setChatType(ChatType.SENDER)
                            }
                            else{
                                chatModel.setChatType(ChatType.RECEIVER)
                            }
                            list.add(chatModel)
                        }
                    }
                    // Reached when the history was empty or when every entry parsed to null.
                    if (list.size == 0){
                        view.showEmpty(true)
                    }
                    else{
                        view.showMessages(list)
                    }
                }
                else{
                    // A null result gives the no-data state.
                    view.showNoData(true)
                }
            }

        })
    }

    /**
     * Publishes to the channel named from the message's own senderId. A message whose senderId
     * equals the userId given to loadHistory therefore lands on that history channel. Only a
     * non-null result with a non-error status adds the message to the view, tagged SENDER; any
     * other outcome calls onFailure.
     */
    fun sendMessage(chatMessage: ChatMessage){
        val channel = "ChatWith_" + chatMessage.senderId
        MainGuardActivity.pubNub.publish().message(chatMessage).channel(channel).async(object : PNCallback<PNPublishResult>(){
            override fun onResponse(result: PNPublishResult?, status: PNStatus) = activity.runOnUiThread {
                if (result!=null){
                    if (!status.isError){
                        chatMessage.setChatType(ChatType.SENDER)
                        view.addMessage(chatMessage)
                    }
                    else
                    {
                        view.onFailure()
                    }
                }
                else{
                    view.onFailure()
                }
            }

        })
    }
}
