/*
 * Wraps the single text field of the SendMessage answer, which stays null until it is set.
 */
package com.ixroria.bravovex.proguard.entities.responses;

/**
 * Answer of SendMessage; result is the server's text, shown to the user as it is.
 */
public class SosResponse {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
