/*
 * Holds the two fields of a call invite: the caller's id and a kind that is fixed at creation.
 */
package com.ixroria.bravovex.proguard.entities.model;

/**
 * Call invite published on the chat channel "ChatWith_" plus user id before a call joins the
 * channel of the same name. It reads back as a ChatMessage of type "call".
 */
public class AgoraMessage {
    private String senderId;
    /**
     * Every new instance starts as "call"; only setType changes it.
     */
    private String type = "call";

    /**
     * VideoChatViewActivity passes the logged-in user's id here.
     */
    public AgoraMessage(String senderId) {
        this.senderId = senderId;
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
}
