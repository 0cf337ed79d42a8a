/*
 * Lets one list hold both row kinds and pick a layout from an int.
 */
package com.ixroria.bravovex.proguard.entities;

/**
 * Base of the chat row kinds; getType tells them apart (ChatInput 0, ChatResponse 1).
 */
public abstract class ChatObject {
    public abstract int getType();
}
