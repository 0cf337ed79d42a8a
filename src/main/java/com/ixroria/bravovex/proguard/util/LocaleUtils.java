/*
 * Keeps the app's language code in default SharedPreferences under pref_key_change_language and
 * applies it to a Context. setLocale and updateLocale both save the code, make it the JVM default
 * Locale and return a context whose resources use it. From Android N that is a new configuration
 * context; before N it is the same context with its resources updated.
 */
package com.ixroria.bravovex.proguard.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleUtils {
    /**
     * A saved code wins over preferred. preferred is used, and then saved, only when nothing has
     * been stored yet.
     */
    public static Context setLocale(Context context, String preferred) {
        final String language = getSavedLanguage(context, preferred);
        return updateLocale(context, language);
    }

    public static String getLanguage(Context context) {
        String lang;
        // The device default language is the fallback, e.g. "en" before any code has been saved.
        lang = Locale.getDefault().getLanguage();
        return getSavedLanguage(context, lang);
    }

    public static boolean isArabic(Context context) {
        String lang = LocaleUtils.getLanguage(context);
        // Only the language code is compared, so a saved "ar" counts whatever the region.
        if (lang.equals("ar")) return true;
        return false;
    }

    public static Context updateLocale(Context context, String language) {
        saveLanguage(context, language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateConfigurationLocale(context, language);
        } else {
            return updateResourcesLocale(context, language);
        }
    }

    private static String getSavedLanguage(Context context, String preferred) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_key_change_language", preferred);
    }

    private static void saveLanguage(Context context, String language) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("pref_key_change_language", language);
        editor.apply();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateConfigurationLocale(Context context, String language) {
        // new Locale(language) takes the code as given, with no region.
        final Locale locale = new Locale(language);
        Locale.setDefault(locale);

        final Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        // Callers must use the returned context to get resources in the new language.
        return context.createConfigurationContext(configuration);
    }

    // Pre-N fallback: updates the resources of the given context in place.
    private static Context updateResourcesLocale(Context context, String language) {
        final Locale locale = new Locale(language);
        Locale.setDefault(locale);

        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // This changes the resources reached through this context, so the same context is
        // returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }

}
