/*
 * Carries one chat message: its text, the sender's id, the kind of message and a local display
 * side. The empty constructor builds an instance that is filled through setters. The
 * three-argument constructor sets every published field at once.
 */
package com.ixroria.bravovex.proguard.entities;

import com.ixroria.bravovex.proguard.enums.ChatType;

/**
 * One chat message as published on and read from the PubNub channel "ChatWith_" plus user id.
 */
public class ChatMessage {
    private String message;
    private String senderId;
    /**
     * "chat" for typed text, "call" for a call invite.
     */
    private String type;
    /**
     * Which side of the list the message is shown on. It is set locally after sending or
     * receiving and is never published, hence transient.
     */
    private transient ChatType chatType;

    public ChatMessage() {
    }

    /**
     * chatType stays null here until setChatType is called.
     */
    public ChatMessage(String message, String senderId, String type) {
        this.message = message;
        this.senderId = senderId;
        this.type = type;
    }

    /**
     * A call invite has no message field, so when it is read back this returns null.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }
}
