/*
 * Stores the signed-in LoginResponse as Gson JSON and a chat badge count in the file opened by
 * BasePreferences. Each write goes through the shared editor and apply(), so it is queued in the
 * background rather than waited for.
 */
package com.ixroria.bravovex.proguard.preferences;

import android.content.Context;

import com.google.gson.Gson;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;

public class UserPreferences extends BasePreferences {

    public static String loginTag = "LOGIN_TAG";
    public static String badgeCountTag = "BadgeCount_TAG";
    public static String defaultLogin = null;

    public UserPreferences(Context context) {
        super(context);
    }

    public void saveLogin(LoginResponse loginResponse) {
        final Gson gson = new Gson();
        editor.putString(loginTag, gson.toJson(loginResponse));
        editor.apply();
    }

    public void clearLogin(){
        // A null value removes the key, so getLogin then gets its null default back and returns
        // null.
        editor.putString(loginTag, defaultLogin);
        editor.apply();
    }

    public LoginResponse getLogin(){
        String jsonString = preferences.getString(loginTag,defaultLogin );
        if (jsonString != null){
            final Gson gson = new Gson();
            LoginResponse loginResponse = gson.fromJson(jsonString, LoginResponse.class);
            return loginResponse;
        }
        return null;
    }

    public void saveBadgeCount(int count) {
        editor.putInt(badgeCountTag, count);
        editor.apply();
    }

    public int getBadgeCount() {
        // Returns 0 when no count has been saved yet.
        int count = preferences.getInt(badgeCountTag, 0);
        editor.apply();
        return count;
    }

}
