/*
 * Ties each gender constant to a fixed display string that is set once in the constructor.
 */
package com.ixroria.bravovex.proguard.enums;

public enum Gender {
    MALE("Male"),
    FEMALE("Female");

    private final String type;

    Gender(String val) {
        this.type = val;
    }

    /**
     * Returns the string User.gender carries, e.g. "Female", not the constant name.
     */
    public String getValue() {
        return this.type;
    }
}
