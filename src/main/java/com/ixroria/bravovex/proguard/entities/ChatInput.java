/*
 * Chat entry whose type is 0, which tells it apart from ChatResponse's 1.
 */
package com.ixroria.bravovex.proguard.entities;

public class ChatInput extends ChatObject {
    @Override
    public int getType() {
        return 0;
    }
}
