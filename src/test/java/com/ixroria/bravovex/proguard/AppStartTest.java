/*
 * Checks that the runner's application object is App.app, that its presenter's view is set and
 * that the saved language matches the default locale. It then resolves the package's launch intent
 * to its activity class and builds that activity through setup. It checks the login form's three
 * views and writes a plain-text dump of the visible screen, built by a depth-first walk over the
 * decor view.
 */
package com.ixroria.bravovex.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dx.dxloadingbutton.lib.LoadingButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Starts the app the way Android does: the manifest's App, then its launcher activity. Also the
 * README's start command, which writes the first screen's visible texts to target/first-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), App.app);
        assertNotNull(App.app.presenter.view);
        // The language applied at start is kept as the saved one.
        assertEquals(Locale.getDefault().getLanguage(), PreferenceManager.getDefaultSharedPreferences(App.app)
                .getString("pref_key_change_language", null));

        // The launcher comes from the package manager, so the test follows whatever the manifest
        // declares; the assertion below pins it to LoginActivity.
        Intent launch = App.app.getPackageManager().getLaunchIntentForPackage(App.app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("com.ixroria.bravovex.proguard.Activities.LoginActivity", launcher.getName());
        assertNotNull(activity.findViewById(R.id.emailEditText));
        assertNotNull(activity.findViewById(R.id.passwordEditText));
        assertNotNull((LoadingButton) activity.findViewById(R.id.loginButton));

        // The first line is the activity's simple name, then one line per visible text, in tree
        // order.
        StringBuilder screen = new StringBuilder(launcher.getSimpleName()).append('\n');
        visibleTexts(activity.getWindow().getDecorView(), screen);
        Files.write(new File("target/first-screen.txt").toPath(), screen.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returning early here also skips the whole subtree, since children are only visited further
     * down.
     */
    private static void visibleTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty field is listed by its hint; a
            // view with neither adds no line.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.append(shown).append('\n');
        } else if (view instanceof LoadingButton) {
            out.append("[button ").append(view.getResources().getResourceEntryName(view.getId())).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
