/*
 * Exercises the guard's log-in hand-off, home tabs and task list under Robolectric, with
 * ApiStandIn started before each test. The real ApiClient is used both by the screens and by the
 * test itself, to log in and to check server state. home saves a log-in through the API and opens
 * MainGuardActivity. open records every controller in screens so closeScreens can finish and
 * destroy it, and tasks and row wait for the list and lay out its rows. Actions go through views:
 * clicks, a synthetic pull, dialog buttons. Outcomes are read from texts, drawables, colours,
 * toasts, dialogs and a log of ProgressDialog shows and dismissals.
 */
package com.ixroria.bravovex.proguard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixroria.bravovex.proguard.Views.findText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.ixroria.bravovex.proguard.Activities.InfoToGaurdsActivity;
import com.ixroria.bravovex.proguard.Activities.LoginActivity;
import com.ixroria.bravovex.proguard.Activities.MainGuardActivity;
import com.ixroria.bravovex.proguard.Activities.TaskDetailsActivity;
import com.ixroria.bravovex.proguard.Fragment.ProfileFragment;
import com.ixroria.bravovex.proguard.Fragment.TasksFragment;
import com.ixroria.bravovex.proguard.Fragment.VideoFragment;
import com.ixroria.bravovex.proguard.Fragment.VoiceFragment;
import com.ixroria.bravovex.proguard.apiService.ApiClient;
import com.ixroria.bravovex.proguard.apiService.ApiInterfaces;
import com.ixroria.bravovex.proguard.dialog.ProgressDialog;
import com.ixroria.bravovex.proguard.entities.model.LoginModel;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The guard's home and tasks through the real screens, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardTasksTest {
    /**
     * Controllers in opening order; a test that closes one early removes it so closeScreens does
     * not destroy it again.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startApi() throws Exception {
        // Started before each test so saveLogin and the screens have a server to call.
        ApiStandIn.start();
    }

    /** Each guard home stops its listener task; destroyed fragments leave the event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // finish() first, so the teardown below is a real departure rather than a
            // configuration change.
            screen.get().finish();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void homeOpensTheAskedTabWithTheStoredBadgeSwitchesTabsAndStopsItsListenerWhenClosed() throws Exception {
        // Stored before any screen exists, to check that the home reads it when it starts.
        new UserPreferences(RuntimeEnvironment.getApplication()).saveBadgeCount(4);
        saveLogin("sami@example.com");
        // With a log-in saved, LoginActivity starts the next screen by itself; that started intent
        // is the one opened as the home.
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainGuardActivity home = open(MainGuardActivity.class, shadowOf(start).getNextStartedActivity());
        assertContent(home, TasksFragment.class, View.VISIBLE);
        // Position 1 is the chat tab, which carries the badge.
        assertEquals(R.id.tab_chat, home.bottomBar.getTabAtPosition(1).getId());
        assertEquals(4, home.bottomBar.getTabAtPosition(1).getBadgeCount());

        FloatingActionsMenu menu = home.findViewById(R.id.multiple_actions);
        // Tapping a tab collapses an expanded action menu.
        menu.expand();
        tab(home, R.id.tab_tasks);
        assertFalse(menu.isExpanded());
        tab(home, R.id.tab_audio);
        // The last argument is the visibility of both the SOS text and the action menu: visible on
        // tasks and profile, gone on audio and video.
        assertContent(home, VoiceFragment.class, View.GONE);
        tab(home, R.id.tab_profile);
        assertContent(home, ProfileFragment.class, View.VISIBLE);
        tab(home, R.id.tab_video);
        assertContent(home, VideoFragment.class, View.GONE);
        tab(home, R.id.tab_tasks);
        assertContent(home, TasksFragment.class, View.VISIBLE);
        tab(home, R.id.tab_chat);
        assertEquals(View.GONE, home.findViewById(R.id.sosText).getVisibility());
        assertEquals(View.GONE, menu.getVisibility());

        // backgroundTask is private and read by reflection before destroy, so the task can still
        // be checked after the home is gone.
        Field task = MainGuardActivity.class.getDeclaredField("backgroundTask");
        task.setAccessible(true);
        AsyncTask<?, ?, ?> listener = (AsyncTask<?, ?, ?>) task.get(home);
        home.finish();
        screens.remove(0).pause().stop().destroy();
        Await.until("the listener task's end", () -> listener.getStatus() == AsyncTask.Status.FINISHED);

        // Tab extra 2 opens profile, and the bottom bar's current position agrees.
        MainGuardActivity onProfile = home("rana@example.com", 2);
        assertContent(onProfile, ProfileFragment.class, View.VISIBLE);
        assertEquals(2, onProfile.bottomBar.getCurrentTabPosition());
    }

    @Test
    public void tasksComePageByPageWithTimesAndStatusAndPullToRefreshStartsAgain() throws Exception {
        MainGuardActivity home = home("sami@example.com", null);
        // 3 a page: binding the first page's end asks for the second
        RecyclerView list = tasks(home, 5);
        // Rows 0, 2 and 4 hold one task of each status, each with its own action label, icon and
        // strip colour; row 4's shift crosses midnight.
        assertRow(row(list, 0), "07:00 15:00 Nasser Trading Head office Start", R.drawable.checked, R.color.colorPrimary);
        assertRow(row(list, 2), "09:00 21:00 Nasser Trading Showroom Finish", R.drawable.close, R.color.colorAccent);
        assertRow(row(list, 4), "23:00 07:00 Nasser Trading Warehouse Done", R.drawable.double_tick, R.color.colorPrimary);

        pull(home);
        // The pull empties the list before it loads again from the first page.
        assertEquals(0, list.getAdapter().getItemCount());
        tasks(home, 5);
        assertRow(row(list, 0), "07:00 15:00 Nasser Trading Head office Start", R.drawable.checked, R.color.colorPrimary);
        // The refresh spinner is off once the reload has finished.
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // This guard has no tasks: the list's parent container is gone and the state layout shows
        // No data.
        MainGuardActivity none = home("karim@example.com", null);
        Await.until("the empty state", () -> findText(none.findViewById(R.id.stateLayoutView), "No data") != null);
        assertEquals(View.GONE, ((View) none.findViewById(R.id.swipeRefreshLayout).getParent()).getVisibility());
    }

    @Test
    public void statusActionAsksThenStartsAndEndsTheTaskOnTheServerBehindTheProgressDialog() {
        MainGuardActivity home = home("sami@example.com", null);
        RecyclerView list = tasks(home, 5);
        SwipeLayout swipe = (SwipeLayout) row(list, 0);
        // Actions are on the right edge, so a tap on the surface opens the row by moving it left
        // (negative translation); a second tap closes it.
        assertEquals(SwipeLayout.DragEdge.Right, swipe.getDragEdge());
        swipe.getSurfaceView().performClick();
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());
        assertTrue(swipe.getSurfaceView().getTranslationX() < 0);
        swipe.getSurfaceView().performClick();
        assertEquals(SwipeLayout.Status.Close, swipe.getOpenStatus());

        // Registered before the first confirm so every show and dismissal is logged.
        List<String> progress = watchProgress(home);
        confirm(row(list, 0), "Do you want to start this task?");
        Await.until("the started task", () -> "Task started".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("shown", "gone"), progress);
        // The row's action label moves to Finish, and the first task from getTasks(1) reads
        // Started on the server.
        assertEquals("Finish", text(row(list, 0), R.id.statusText));
        assertEquals("Started", api().getTasks(1).blockingFirst().getTasks().get(0).getStatus());

        confirm(row(list, 0), "Do you want to finish this task?");
        Await.until("the ended task", () -> "Task finished".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("shown", "gone", "shown", "gone"), progress);
        assertEquals("Done", text(row(list, 0), R.id.statusText));
        assertEquals("Done", api().getTasks(1).blockingFirst().getTasks().get(0).getStatus());

        // The reset clears the previous dialog, so assertNull proves that a done task's action
        // only shows a toast and opens no dialog.
        ShadowAlertDialog.reset();
        row(list, 0).findViewById(R.id.statusLayout).performClick();
        assertEquals("This task is already done", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rowInfoOpensTheTaskDetailsAndTheMenuTheGuardsInformation() {
        MainGuardActivity home = home("sami@example.com", null);
        RecyclerView list = tasks(home, 5);
        row(list, 2).findViewById(R.id.infoLayout).performClick();
        TaskDetailsActivity details = open(TaskDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("09:00 21:00 Nasser Trading Showroom 30 Mecca Street, Amman Walk the floor every hour. Showroom watch",
                texts(details.getWindow().getDecorView(), R.id.startDate, R.id.endDate, R.id.nameCompany, R.id.nameBranch,
                        R.id.address, R.id.companyInstruction, R.id.taskInstruction));
        assertEquals(color(R.color.colorAccent), ((ColorDrawable) details.findViewById(R.id.statusView).getBackground()).getColor());
        row(list, 0).findViewById(R.id.infoLayout).performClick();
        TaskDetailsActivity assigned = open(TaskDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(color(R.color.colorPrimary), ((ColorDrawable) assigned.findViewById(R.id.statusView).getBackground()).getColor());

        assertTrue(shadowOf(home).clickMenuItem(R.id.info));
        InfoToGaurdsActivity info = open(InfoToGaurdsActivity.class, shadowOf(home).getNextStartedActivity());
        TextView text = info.findViewById(R.id.infoText);
        assertEquals(info.getString(R.string.info_to_guards_text), text.getText().toString());
        assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, text.getJustificationMode());
    }

    @Test
    public void arabicPutsTheRowActionsOnTheLeft() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_change_language", "ar").commit();
        SwipeLayout swipe = (SwipeLayout) row(tasks(home("sami@example.com", null), 5), 1);
        assertEquals(SwipeLayout.DragEdge.Left, swipe.getDragEdge());
        swipe.getSurfaceView().performClick();
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());
        assertTrue(swipe.getSurfaceView().getTranslationX() > 0);
        assertEquals(0, swipe.findViewById(R.id.bottom_wrapper).getLeft());
    }

    @Test
    public void noSendsNothingAndRefusalsAndFailuresShowTheirMessageWithoutTheProgressDialog() throws Exception {
        MainGuardActivity home = home("sami@example.com", null);
        RecyclerView list = tasks(home, 5);
        row(list, 0).findViewById(R.id.statusLayout).performClick();
        // No dismisses the dialog without a call, so after idling the server status is still
        // Assigned.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Assigned", api().getTasks(1).blockingFirst().getTasks().get(0).getStatus());

        // started meanwhile on another phone: this row's start is refused
        api().startTask(1).blockingFirst();
        List<String> progress = watchProgress(home);
        confirm(row(list, 0), "Do you want to start this task?");
        // Waits on the dismissal; the error dialog's text is checked after it.
        Await.until("the refusal", () -> progress.contains("gone"));
        assertEquals("Only an assigned task can be started", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(Arrays.asList("shown", "gone"), progress);

        // the list's retry loads it again from its first page
        findText(home.findViewById(R.id.stateLayoutView), "Retry").performClick();
        // Retry empties the list before reloading.
        assertEquals(0, list.getAdapter().getItemCount());
        tasks(home, 5);

        // with the server down, a step fails with the no-connection state
        ApiStandIn.stop();
        confirm(row(list, 0), "Do you want to finish this task?");
        // The failed step still shows and dismisses the progress dialog once, and the list moves
        // to its No connection state.
        Await.until("the failure", () -> findText(home.findViewById(R.id.stateLayoutView), "No connection") != null);
        assertEquals(Arrays.asList("shown", "gone", "shown", "gone"), progress);

        // back without its sessions: the list's retry meets the ended session and offers a new log-in
        ApiStandIn.start();
        // Cleared so the wait below sees only the new dialog, not the earlier refusal dialog.
        ShadowAlertDialog.reset();
        findText(home.findViewById(R.id.stateLayoutView), "Retry").performClick();
        Await.until("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your session has ended, please log in again", message(dialog));
        // Yes clears the saved log-in, starts LoginActivity and finishes the home, as the three
        // checks after it show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(new UserPreferences(home).getLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    private static ApiInterfaces api() {
        // A fresh service each time, called blocking from the test thread.
        return new ApiClient().getApiService();
    }

    private static void saveLogin(String email) {
        LoginResponse login = api().login(new LoginModel(email, email.replace("@example.com", "-pass"))).blockingFirst();
        // Saved in UserPreferences and also as the App token, so both are filled before any screen
        // opens.
        new UserPreferences(RuntimeEnvironment.getApplication()).saveLogin(login);
        App.Companion.saveToken(login.getFullToken());
    }

    /** The guard home as a saved login opens it, on the tab asked for (null: none asked). */
    private MainGuardActivity home(String email, Integer tab) {
        saveLogin(email);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainGuardActivity.class);
        // No extra when tab is null, so the home picks its own default tab.
        if (tab != null) intent.putExtra(MainGuardActivity.tabExtraKey, tab);
        return open(MainGuardActivity.class, intent);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the lifecycle through resume; idling then runs posted work such as fragment
        // transactions before the screen is returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        shadowOf(getMainLooper()).idle();
        return screen.get();
    }

    private static void tab(MainGuardActivity home, int id) {
        // Idling runs the fragment switch the click posted, so callers can check the result at
        // once.
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertContent(MainGuardActivity home, Class<?> fragment, int sos) {
        // Reads the fragment now in contentContainer, plus the SOS text and action menu, which
        // always share the expected visibility here.
        assertEquals(fragment, home.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getClass());
        assertEquals(sos, home.findViewById(R.id.sosText).getVisibility());
        assertEquals(sos, home.findViewById(R.id.multiple_actions).getVisibility());
    }

    private static RecyclerView tasks(MainGuardActivity home, int count) {
        RecyclerView list = home.findViewById(R.id.tasksRecyclerView);
        // Both must hold: the count reached and the progress wheel not visible, so a list still
        // loading a page does not pass early.
        Await.until(count + " tasks", () -> list.getAdapter().getItemCount() == count
                && home.findViewById(R.id.progressWheel).getVisibility() != View.VISIBLE);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first lays the row out; findViewHolderForAdapterPosition gives null for a
        // position that has no attached holder.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRow(View row, String texts, int icon, int strip) {
        assertEquals(texts, texts(row, R.id.startDate, R.id.endDate, R.id.nameCompany, R.id.nameBranch, R.id.statusText));
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.statusImage)).getDrawable()).getCreatedFromResId());
        assertEquals(color(strip), ((ColorDrawable) row.findViewById(R.id.statusView).getBackground()).getColor());
    }

    /** The status action, its confirmation (checked) and yes. */
    private static void confirm(View row, String question) {
        row.findViewById(R.id.statusLayout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The question is checked before yes is pressed, so the wrong action cannot pass.
        assertEquals(question, message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** "shown" when the task's progress dialog is up, "gone" when it is dismissed. */
    private static List<String> watchProgress(MainGuardActivity home) {
        List<String> steps = new ArrayList<>();
        // The progress dialog is a fragment, so lifecycle callbacks log it: resumed while showing
        // adds shown, destroyed adds gone; false limits this to this manager's own fragments.
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof ProgressDialog && ((ProgressDialog) f).getDialog().isShowing()) steps.add("shown");
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                if (f instanceof ProgressDialog) steps.add("gone");
            }
        }, false);
        return steps;
    }

    /** The user's pull down the list; the spinner's move into place ends as a frame would end it. */
    private static void pull(MainGuardActivity home) throws Exception {
        ViewGroup layout = home.findViewById(R.id.swipeRefreshLayout);
        // All events share one timestamp; ten moves step down 60 px at a time from y 60 to 600 and
        // are followed by the lift.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 600; y += 60) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // The spinner is the ImageView child, and its move into place finishes only with frames;
        // calling its onAnimationEnd by reflection runs now whatever waits on that move.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof ImageView)) continue;
            Method end = layout.getChildAt(i).getClass().getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(layout.getChildAt(i));
        }
    }

    private static String texts(View view, int... ids) {
        StringBuilder out = new StringBuilder();
        // Joined with single spaces and no leading space: ids holding 07:00 and 15:00 give 07:00
        // 15:00.
        for (int id : ids) out.append(out.length() > 0 ? " " : "").append(text(view, id));
        return out.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String message(AlertDialog dialog) {
        // The message as the Robolectric shadow recorded it for the dialog.
        return shadowOf(dialog).getMessage().toString();
    }

    private static int color(int id) {
        // Resolved from app resources to the ARGB int that ColorDrawable.getColor returns, so the
        // two can be compared.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
