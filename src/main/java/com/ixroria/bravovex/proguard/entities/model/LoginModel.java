/*
 * Holds the two login credentials together so they are sent as one request body.
 */
package com.ixroria.bravovex.proguard.entities.model;

/**
 * Body of api/Account/Login. username is the e-mail address typed on the login screen.
 */
public class LoginModel {
    private String username;
    private String password;

    /**
     * Neither value is checked or trimmed here, and empty strings are kept as they are.
     */
    public LoginModel(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
