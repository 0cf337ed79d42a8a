/*
 * Pairs the bearer token from a successful login with the logged-in User. Both fields stay null
 * until they are set.
 */
package com.ixroria.bravovex.proguard.entities.responses;

import com.ixroria.bravovex.proguard.entities.User;

/**
 * Answer of api/Account/Login, also kept as the saved login.
 */
public class LoginResponse {
    /**
     * Sent as "Authorization: Bearer " plus this token on later calls.
     */
    private String fullToken;
    /**
     * The account that owns the token; AccountTest reads its full name back from the saved login.
     */
    private User user;

    public String getFullToken() {
        return fullToken;
    }

    public void setFullToken(String fullToken) {
        this.fullToken = fullToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
