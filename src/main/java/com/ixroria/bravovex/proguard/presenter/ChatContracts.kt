/*
 * Declares the chat screen callbacks, beyond BaseView, that ChatPresenter uses to deliver history,
 * sent messages and failures.
 */
package com.ixroria.bravovex.proguard.presenter

import com.ixroria.bravovex.proguard.entities.ChatMessage

class ChatContracts {
    interface ChatView:BaseContracts.BaseView{
        fun addMessage(chatMessage: ChatMessage)
        fun showMessages(messages: List<ChatMessage>)
        fun onFailure()
    }
}
