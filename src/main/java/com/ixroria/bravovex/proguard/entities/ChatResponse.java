/*
 * Chat entry whose type is 1, which tells it apart from ChatInput's 0.
 */
package com.ixroria.bravovex.proguard.entities;

public class ChatResponse extends ChatObject {
    @Override
    public int getType() {
        return 1;
    }
}
