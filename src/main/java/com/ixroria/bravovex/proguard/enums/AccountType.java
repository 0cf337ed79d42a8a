/*
 * Two account kinds, each carrying the text that getValue returns, such as "Guard" for GUARD_TYPE.
 */
package com.ixroria.bravovex.proguard.enums;

public enum AccountType {
    CUSTOMER_TYPE("Customer"),
    GUARD_TYPE("Guard");

    private final String type;

    AccountType(String val) {
        this.type = val;
    }

    public String getValue() {
        return this.type;
    }
}
