/*
 * Drives the login, home and profile screens under Robolectric, while ApiStandIn serves the API to
 * real Retrofit calls made through ApiClient. Each test starts with the server running and App's
 * token cleared. It then logs in through the form, or seeds a saved login and lets LoginActivity
 * route straight to a home screen. Replies from background threads are awaited with Await.until,
 * and timed main-thread work is advanced with the main looper's idle and idleFor. The login
 * button's state and result are read from private fields by reflection, so renaming those fields
 * breaks these tests.
 */
package com.ixroria.bravovex.proguard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.ixroria.bravovex.proguard.Views.findText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixroria.bravovex.proguard.Activities.LoginActivity;
import com.ixroria.bravovex.proguard.Activities.MainCustomerActivity;
import com.ixroria.bravovex.proguard.Activities.MainGuardActivity;
import com.ixroria.bravovex.proguard.apiService.ApiClient;
import com.ixroria.bravovex.proguard.apiService.ApiInterfaces;
import com.ixroria.bravovex.proguard.entities.ProjectSetting;
import com.ixroria.bravovex.proguard.entities.model.ApiError;
import com.ixroria.bravovex.proguard.entities.model.LoginModel;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

/**
 * Log in, saved session, profile and log out through the real screens, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void startApi() throws Exception {
        ApiStandIn.start();
        // A null token at the start lets the later non-null waits prove that this test's own login
        // set it.
        App.Companion.saveToken(null);
    }

    @Test
    public void formLogInKeepsTheTokenAndRoutesByRole() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "layla@example.com", "layla-pass");
        // SHRINKING right after the click shows the request is in flight. The reply comes back on
        // another thread, hence the wait on the token.
        assertEquals("SHRINKING", button(login, "state"));
        Await.until("the customer's login", () -> App.Companion.getToken() != null);
        assertEquals("RESULT", button(login, "state"));
        assertEquals("SUCCESSFUL", button(login, "result"));
        // The saved login must carry the same token App holds, so a restart resumes this exact
        // session.
        LoginResponse saved = new UserPreferences(login).getLogin();
        assertEquals(App.Companion.getToken(), saved.getFullToken());
        assertEquals("Layla Haddad", saved.getUser().getFullName());
        // Advances main-thread time by 750 ms, so the navigation that follows the success result
        // has happened before the started activity is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals(MainCustomerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // Clearing the saved login makes the second LoginActivity show the form instead of routing
        // by a saved session, as homeOf relies on.
        new UserPreferences(login).clearLogin();
        LoginActivity guard = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(guard, "sami@example.com", "sami-pass");
        // This waits on the saved login, not the token, because the token is already non-null from
        // the first login.
        Await.until("the guard's login", () -> new UserPreferences(guard).getLogin() != null);
        assertEquals(new UserPreferences(guard).getLogin().getFullToken(), App.Companion.getToken());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(750));
        // The same form sends this account to MainGuardActivity, so the destination depends on the
        // account that logged in, not on the screen.
        assertEquals(MainGuardActivity.class.getName(), shadowOf(guard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInFlagsEmptyFieldsAndShowsTheServersOrTheNoConnectionMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String required = login.getString(R.string.ThisFieldRequired);
        // An e-mail of only spaces is refused like an empty one.
        logIn(login, "  ", "omar-pass");
        assertEquals(required, ((EditText) login.findViewById(R.id.emailEditText)).getError().toString());
        logIn(login, "omar@example.com", "");
        assertEquals(required, ((EditText) login.findViewById(R.id.passwordEditText)).getError().toString());
        // IDLE after both refusals shows that neither empty-field case sent a request.
        assertEquals("IDLE", button(login, "state"));

        // A wrong password does reach the server, and the server's own error text becomes the
        // toast.
        logIn(login, "omar@example.com", "wrong");
        Await.until("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFailedAndBack(login);
        assertNull(App.Companion.getToken());
        assertNull(new UserPreferences(login).getLogin());

        // With the server stopped, the call fails without any HTTP reply, and the app shows its
        // noConnection string instead of a server message.
        ApiStandIn.stop();
        // Clearing the earlier toast means the wait below ends only on the new one.
        ShadowToast.reset();
        logIn(login, "omar@example.com", "omar-pass");
        Await.until("the failure", () -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.noConnection), ShadowToast.getTextOfLatestToast());
        assertFailedAndBack(login);
        // Neither failure may start a home screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedSessionSkipsTheFormAndSendsTheRestoredTokenInTheGuardsProfile() {
        // homeOf only saves the login, so App's token here can only have come from restoring the
        // saved session at start.
        MainGuardActivity home = homeOf("sami@example.com", "sami-pass", MainGuardActivity.class);
        assertEquals(new UserPreferences(home).getLogin().getFullToken(), App.Companion.getToken());
        openProfile(home);
        Await.until("the guard's account", () -> text(home, R.id.fullName).equals("Sami Khoury"));
        assertEquals("+962 79 555 0103", text(home, R.id.phone));
        assertEquals("sami@example.com", text(home, R.id.email));
        assertEquals("7 Hills Road, Amman", text(home, R.id.address));
        // The avatar is identified by the drawable resource it was created from; this account gets
        // the manager image.
        assertEquals(R.drawable.manager, avatar(home));
        home.finish();
        // Drives the destroy step through the instrumentation, so the activity's teardown runs
        // inside this test.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
    }

    @Test
    public void customerProfileShowsTheAccount() {
        MainCustomerActivity home = homeOf("layla@example.com", "layla-pass", MainCustomerActivity.class);
        openProfile(home);
        Await.until("the customer's account", () -> text(home, R.id.fullName).equals("Layla Haddad"));
        assertEquals("+962 79 555 0102", text(home, R.id.phone));
        assertEquals("layla@example.com", text(home, R.id.email));
        assertEquals("4 Garden Street, Irbid", text(home, R.id.address));
        // A different account yields a different avatar from the guard's, so the image follows the
        // account data.
        assertEquals(R.drawable.woman, avatar(home));
    }

    @Test
    public void profileRetryAfterNoConnectionMeetsTheEndedSessionAndOffersANewLogIn() throws Exception {
        MainCustomerActivity home = homeOf("omar@example.com", "omar-pass", MainCustomerActivity.class);
        // Stopping the server before the profile opens makes its first request fail with no reply.
        ApiStandIn.stop();
        openProfile(home);
        Await.until("the no-connection state", () -> findText(home.findViewById(R.id.stateLayoutView), "Retry") != null);
        // The profile content, two levels above the name view, stays hidden while the state layout
        // offers Retry.
        assertEquals(View.GONE, ((View) home.findViewById(R.id.fullName).getParent().getParent()).getVisibility());

        // The server is back, without the sessions it had.
        ApiStandIn.start();
        // Retry resends with the old token, and the restarted server answers with its
        // session-ended message.
        findText(home.findViewById(R.id.stateLayoutView), "Retry").performClick();
        Await.until("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your session has ended, please log in again", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog is what clears the saved login and opens LoginActivity, as the
        // asserts below check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the preferences and the started activity are
        // read.
        shadowOf(getMainLooper()).idle();
        assertNull(new UserPreferences(home).getLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void logOutFromTheProfileMenuEndsTheSessionOnTheServer() {
        MainCustomerActivity home = homeOf("omar@example.com", "omar-pass", MainCustomerActivity.class);
        openProfile(home);
        Await.until("the account", () -> text(home, R.id.fullName).equals("Omar Nasser"));
        // Logging out from the menu makes a server call, so the test waits for the activity to
        // finish rather than checking right after the click.
        shadowOf(home).clickMenuItem(R.id.logout);
        Await.until("the login screen", home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(new UserPreferences(home).getLogin());
        // A 401 on a direct account call shows the server no longer accepts the session after
        // logout.
        try {
            service().getAccountInfo().blockingFirst();
            fail("the ended session was accepted");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void projectSettingNeedsALogInAndAnswersTheServersSetting() {
        // No login has happened yet in this test and startApi cleared the token, so this call goes
        // out without one.
        try {
            service().getProjectSetting().blockingFirst();
            fail("a call without a token was accepted");
        } catch (HttpException e) {
            assertEquals(401, e.code());
            // ApiError takes the message text out of the refusal's error body.
            assertEquals("Please log in first", new ApiError(e).getMessage());
        }
        // an error body that is empty, not JSON or without a message gives none
        for (String body : new String[]{"", "Bad Gateway", "{\"error\":\"gateway\"}"}) {
            // Each body is wrapped in a 502 Response, so ApiError receives an HttpException shaped
            // like a real one.
            assertNull(new ApiError(new HttpException(Response.error(502, ResponseBody.create(null, body)))).getMessage());
        }
        // Logs in through the service and stores the token via App, skipping the screens entirely.
        App.Companion.saveToken(service().login(new LoginModel("rana@example.com", "rana-pass")).blockingFirst().getFullToken());
        ProjectSetting setting = service().getProjectSetting().blockingFirst();
        assertEquals("proguard-android", setting.getID());
        assertEquals("1.0.3", setting.getVersionName());
        // The version numbers come back boxed; the int casts make assertEquals compare the values.
        assertEquals(4, (int) setting.getVersionNumber());
        assertEquals(2, (int) setting.getMinimumNumber());
    }

    /**
     * Each call builds a new ApiClient, so a token saved through App beforehand is used by the
     * next request.
     */
    private static ApiInterfaces service() {
        return new ApiClient().getApiService();
    }

    /** A login kept from an earlier run, then the app's start: LoginActivity routes to the home. */
    private static <T extends Activity> T homeOf(String email, String password, Class<T> home) {
        // Logs in through the service and saves the reply as a login from an earlier run, without
        // setting App's token.
        new UserPreferences(RuntimeEnvironment.getApplication()).saveLogin(service().login(new LoginModel(email, password)).blockingFirst());
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a saved login, LoginActivity finishes at once instead of showing the form.
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(home.getName(), next.getComponent().getClassName());
        // Starts the home screen with the very Intent LoginActivity produced, keeping any extras
        // it set.
        return Robolectric.buildActivity(home, next).setup().get();
    }

    private static void openProfile(Activity home) {
        home.findViewById(R.id.tab_profile).performClick();
        // Runs the work posted by the tab click, so the profile has started loading before the
        // caller waits on it.
        shadowOf(getMainLooper()).idle();
    }

    private static void logIn(LoginActivity login, String email, String password) {
        // lets ButterKnife take the next click
        shadowOf(getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        // The text is clicked through as given; any trimming and empty checks happen in the
        // activity.
        login.findViewById(R.id.loginButton).performClick();
    }

    /** A cross on the button (loadingFailed()), then the button again. */
    private static void assertFailedAndBack(Activity login) {
        // FAILED must show at once. Two seconds of main-thread time then let the button return to
        // IDLE and become clickable again.
        assertEquals("FAILED", button(login, "result"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("IDLE", button(login, "state"));
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
    }

    /** The login button's state (IDLE, SHRINKING, LOADING, RESULT) or last result (SUCCESSFUL, FAILED). */
    private static String button(Activity login, String field) {
        // A missing or inaccessible field becomes an AssertionError, which fails the calling test.
        try {
            return field(login.findViewById(R.id.loginButton), field).toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getDeclaredField looks only at the button's own class, so these fields must be declared
     * there and not in a superclass.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares by the resource id recorded in Robolectric's drawable shadow, not by the image
     * pixels.
     */
    private static int avatar(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.imageProfile)).getDrawable()).getCreatedFromResId();
    }
}
