/*
 * Three task stages, each returning its label from getValue; DONE gives "Done", the same text as
 * RequestStatus.DONE.
 */
package com.ixroria.bravovex.proguard.enums;

public enum TaskType {
    ASSIGNED("Assigned"),
    STARTED("Started"),
    DONE("Done");

    private final String type;

    private TaskType(String val) {
        this.type = val;
    }

    public String getValue() {
        return this.type;
    }
}
