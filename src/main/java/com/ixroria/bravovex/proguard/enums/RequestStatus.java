/*
 * Four request states, each returning its own text from getValue, for example "InProgress" for
 * INPROGRESS.
 */
package com.ixroria.bravovex.proguard.enums;

public enum RequestStatus {
    UNSEEN("Unseen"),
    CLOSED("Closed"),
    DONE("Done"),
    INPROGRESS("InProgress");

    private final String type;

    private RequestStatus(String val) {
        this.type = val;
    }

    public String getValue() {
        return this.type;
    }
}
