/*
 * Opens a private SharedPreferences file named by tag and keeps one editor on it, which subclasses
 * share for every read and write.
 */
package com.ixroria.bravovex.proguard.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferences {

    public String tag = "Repository_Tag";
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public BasePreferences(Context context) {
        preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
