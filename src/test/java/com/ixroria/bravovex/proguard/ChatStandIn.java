/*
 * Starts the chat server on the port after the colon in the origin property. It then saves a login
 * whose user has the given id and the single role Guard, so the guard home opens as it would for a
 * logged-in guard.
 */
package com.ixroria.bravovex.proguard;

import android.content.Context;

import com.ixroria.bravovex.proguard.entities.User;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;

import java.io.IOException;
import java.util.Collections;

import standin.PubNubServer;

/**
 * The chat stand-in for tests, on the proguard.pubnubOrigin that Surefire sets and the guard home
 * reads, with a guard's login kept as after a log-in.
 */
public final class ChatStandIn {
    public static final String ORIGIN = System.getProperty("proguard.pubnubOrigin");

    private ChatStandIn() {
    }

    public static void startForGuard(Context app, String guardId) throws IOException {
        PubNubServer.start(Integer.parseInt(ORIGIN.substring(ORIGIN.indexOf(':') + 1)));
        User user = new User();
        user.setId(guardId);
        user.setRoles(Collections.singletonList("Guard"));
        LoginResponse login = new LoginResponse();
        login.setUser(user);
        new UserPreferences(app).saveLogin(login);
    }
}
