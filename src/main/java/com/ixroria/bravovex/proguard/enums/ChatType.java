/*
 * Maps each chat side to an int: SENDER is 1 and RECEIVER is 0.
 */
package com.ixroria.bravovex.proguard.enums;

public enum ChatType {
    SENDER(1),
    RECEIVER(0);

    private final int type;

    ChatType(int val) {
        type = val;
    }

    public final int getValue() {
        return type;
    }
}
