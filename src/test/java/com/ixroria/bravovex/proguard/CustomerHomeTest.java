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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixroria.bravovex.proguard.Activities.AddRequestActivity;
import com.ixroria.bravovex.proguard.Activities.DailyReportActivity;
import com.ixroria.bravovex.proguard.Activities.DetailsDailyReportActivity;
import com.ixroria.bravovex.proguard.Activities.LoginActivity;
import com.ixroria.bravovex.proguard.Activities.MainCustomerActivity;
import com.ixroria.bravovex.proguard.Activities.ServiceDetailsActivity;
import com.ixroria.bravovex.proguard.apiService.ApiClient;
import com.ixroria.bravovex.proguard.entities.model.LoginModel;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.ApiServer;

/**
 * The customer's home through its real screens, against the API stand-in: about us with rating and
 * complaint, services, requests, branch reports and daily reports.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerHomeTest {
    @Before
    public void startApi() throws Exception {
        // a screen tall enough to show every row of these lists
        RuntimeEnvironment.setQualifiers("+h1500dp");
        ApiStandIn.start();
        // Clears any token saved by an earlier test, so each test starts without a session.
        App.Companion.saveToken(null);
    }

    @Test
    public void aboutUsShowsTheTextAndSendsARatingAndAComplaintAndShowsTheirRefusals() {
        MainCustomerActivity home = home();
        tab(home, R.id.tab_aboutUs);
        assertEquals(home.getString(R.string.about_us_text), text(home, R.id.aboutUsTextView));
        TabLayout tabs = home.findViewById(R.id.tab_layout);

        // Tab 1 holds the rating form and tab 2 the complaint form; both use the contentEditText
        // id, so each field is found under its own button's parent.
        tabs.getTabAt(1).select();
        idle();
        View rateButton = home.findViewById(R.id.rateButton);
        EditText rateText = ((View) rateButton.getParent()).findViewById(R.id.contentEditText);
        RatingBar stars = ((View) rateButton.getParent()).findViewById(R.id.ratingBar);
        // An empty text is checked first and gives a field error with no toast; only once there is
        // text does the zero-star check raise its toast.
        click(rateButton);
        assertEquals(home.getString(R.string.ThisFieldRequired), rateText.getError().toString());
        assertNull(ShadowToast.getLatestToast());
        rateText.setText("Always on time");
        click(rateButton);
        assertEquals(home.getString(R.string.atLeastOneStar), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        stars.setRating(4);
        click(rateButton);
        // the stand-in refuses a rating without text or stars
        Await.until("the rating", () -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.successfullyRating), ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time let the success handling clear the text and the stars.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", rateText.getText().toString());
        assertEquals(0f, stars.getRating(), 0f);

        tabs.getTabAt(2).select();
        idle();
        View sendButton = home.findViewById(R.id.sendButton);
        EditText complaint = ((View) sendButton.getParent()).findViewById(R.id.contentEditText);
        ShadowToast.reset();
        // Whitespace alone counts as empty.
        complaint.setText("   ");
        click(sendButton);
        assertEquals(home.getString(R.string.ThisFieldRequired), complaint.getError().toString());
        complaint.setText("The night guard came late");
        click(sendButton);
        Await.until("the complaint", () -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.successfullyComplain), ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", complaint.getText().toString());

        // without a session the server refuses both: its message, and each button back
        App.Companion.saveToken(null);
        complaint.setText("Still late");
        click(sendButton);
        refusedAndBack(sendButton);
        // The tab is switched without idling; click idles before it clicks.
        tabs.getTabAt(1).select();
        rateText.setText("Polite guards");
        stars.setRating(5);
        click(rateButton);
        refusedAndBack(rateButton);

        // the tab's view made again shows its pages again
        recreateContent(home);
        assertEquals(home.getString(R.string.about_us_text), text(home, R.id.aboutUsTextView));
    }

    @Test
    public void servicesPageOnRefreshFromPageOneAndOpenTheTappedService() throws Exception {
        MainCustomerActivity home = home();
        RecyclerView list = home.findViewById(R.id.servicesRecyclerView);
        String all = "Static guarding|Mobile patrols|Event security|CCTV monitoring|Alarm response";
        // page 1 holds three; the adapter asks for page 2 when the list's end is bound
        Await.until("both pages", () -> rows(list, R.id.serviceTitle).equals(all));

        // A refresh empties the adapter at once, before any idling, and then reloads from page
        // one.
        refresh(home);
        assertEquals(0, list.getAdapter().getItemCount());
        Await.until("both pages again", () -> rows(list, R.id.serviceTitle).equals(all));
        // The extra idle checks that no further page request adds rows after both pages arrived,
        // and that the spinner has stopped.
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // the tab's view made again lists each service once and asks for each page once
        recreateContent(home);
        RecyclerView again = home.findViewById(R.id.servicesRecyclerView);
        Await.until("both pages in the new view", () -> rows(again, R.id.serviceTitle).equals(all));
        idle();
        assertEquals(5, again.getAdapter().getItemCount());

        // Position 3 is the fourth service, CCTV monitoring, whose details are checked below.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(ServiceDetailsActivity.class, next).setup().get();
        assertEquals("CCTV monitoring", text(details, R.id.serviceTitle));
        assertEquals("Your cameras watched from our control room around the clock.", text(details, R.id.serviceDesc));
        // the service has no image: its placeholder
        assertEquals(R.drawable.service, shadowOf(((ImageView) details.findViewById(R.id.serviceImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void requestsShowTheirStatusAndANewRequestIsSavedAndGoesOnTop() throws Exception {
        MainCustomerActivity home = home();
        tab(home, R.id.tab_requests);
        RecyclerView list = home.findViewById(R.id.requestRecyclerView);
        String mine = "Extra guard for Friday|Night patrol|Camera check|Badge for the new guard";
        Await.until("both pages", () -> rows(list, R.id.requestTitle).equals(mine));
        // Each row's expected icon and background oval, in list order: seen and blue, in progress
        // and yellow, done and green, cancelled and red.
        int[][] icons = {{R.drawable.seen, R.drawable.oval_blue}, {R.drawable.in_progress, R.drawable.oval_yellow},
                {R.drawable.done, R.drawable.oval_green}, {R.drawable.cancelled, R.drawable.oval_red}};
        for (int i = 0; i < icons.length; i++) {
            ImageView status = list.getChildAt(i).findViewById(R.id.requestStatusImage);
            assertEquals(icons[i][0], shadowOf(status.getDrawable()).getCreatedFromResId());
            assertEquals(icons[i][1], shadowOf(status.getBackground()).getCreatedFromResId());
        }

        shadowOf(home).clickMenuItem(R.id.addRequest);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddRequestActivity.class.getName(), next.getComponent().getClassName());
        AddRequestActivity add = Robolectric.buildActivity(AddRequestActivity.class, next).setup().get();
        EditText title = add.findViewById(R.id.titleEditText);
        EditText content = add.findViewById(R.id.contentEditText);
        // Validation runs one field at a time: an empty title is flagged first, then an empty
        // content once the title is set.
        click(add.findViewById(R.id.addButton));
        assertEquals(add.getString(R.string.ThisFieldRequired), title.getError().toString());
        title.setText("Guard for the car park");
        click(add.findViewById(R.id.addButton));
        assertEquals(add.getString(R.string.ThisFieldRequired), content.getError().toString());
        content.setText("One guard at the car park on Saturday.");
        click(add.findViewById(R.id.addButton));
        // The new request appears at the top of the home's list before the add screen closes,
        // which has happened 750 ms later.
        Await.until("the new request on top", () -> rows(list, R.id.requestTitle).equals("Guard for the car park|" + mine));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(750));
        assertTrue(add.isFinishing());

        // kept by the server, newest first
        refresh(home);
        Await.until("the server's list", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("Guard for the car park|" + mine, rows(list, R.id.requestTitle));
        assertEquals(R.drawable.seen, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.requestStatusImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reportsShowEachShiftWithItsGuardsAndDailyReportsOpenOne() throws Exception {
        MainCustomerActivity home = home();
        tab(home, R.id.tab_reports);
        RecyclerView list = home.findViewById(R.id.reportsRecyclerView);
        String shifts = "Morning|Evening|Night|Opening hours|Day";
        Await.until("both pages", () -> rows(list, R.id.titleShift).equals(shifts));
        // Addresses and hours come from the same rows, so each shift keeps its own branch and time
        // range.
        assertEquals("Head office|Head office|Warehouse|Showroom|Car park", rows(list, R.id.address));
        assertEquals("07:00 - 15:00|15:00 - 23:00|23:00 - 07:00|09:00 - 21:00|06:30 - 18:30", rows(list, R.id.timeShift));
        // Each shift row holds a nested guard list; rows 1 and 2 show different guards.
        assertEquals("Sami Khoury|Rana Saleh", rows(list.getChildAt(1).findViewById(R.id.guardsRecyclerView), R.id.guardName));
        assertEquals("Rana Saleh", rows(list.getChildAt(2).findViewById(R.id.guardsRecyclerView), R.id.guardName));
        refresh(home);
        assertEquals(0, list.getAdapter().getItemCount());
        Await.until("both pages again", () -> rows(list, R.id.titleShift).equals(shifts));

        shadowOf(home).clickMenuItem(R.id.report);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DailyReportActivity.class.getName(), next.getComponent().getClassName());
        DailyReportActivity daily = Robolectric.buildActivity(DailyReportActivity.class, next).setup().get();
        RecyclerView reports = daily.findViewById(R.id.reportsRecyclerView);
        Await.until("both pages of daily reports", () -> rows(reports, R.id.reportTitle).equals(
                "Head office, 14 December|Warehouse, 14 December|Showroom, 13 December|Car park, 13 December"));

        reports.getChildAt(3).performClick();
        next = shadowOf(daily).getNextStartedActivity();
        // The fourth daily report is opened with id 4 as an extra.
        assertEquals(4, next.getIntExtra(DetailsDailyReportActivity.EXTRA_REPORT_ID, 0));
        Activity details = Robolectric.buildActivity(DetailsDailyReportActivity.class, next).setup().get();
        // The details screen loads the report by that id, so its title is awaited.
        Await.until("the report", () -> text(details, R.id.reportTitle).equals("Car park, 13 December"));
        assertEquals("Two cars parked in the fire lane were asked to move.", text(details, R.id.reportContent));
        daily.finish();
    }

    @Test
    public void listsWithNothingInThemShowTheEmptyState() throws Exception {
        // The shared server is stopped first so this one can bind the same port from the baseUrl
        // property.
        ApiStandIn.stop();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/standin/api-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only these four lists become empty arrays; the rest of the data stays as it is, so the
        // log-in in home still succeeds.
        for (String list : new String[]{"services", "requests", "branches", "dailyReports"}) data.add(list, new JsonArray());
        File empty = new File("target/empty-api-data.json");
        Files.write(empty.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        ApiServer server = new ApiServer(URI.create(System.getProperty("proguard.baseUrl")).getPort(), empty.getPath()).start();
        try {
            MainCustomerActivity home = home();
            // Each list shows the No data state once its empty reply arrives.
            Await.until("no services", () -> shows(home, "No data"));
            tab(home, R.id.tab_requests);
            Await.until("no requests", () -> shows(home, "No data"));
            tab(home, R.id.tab_reports);
            Await.until("no shifts", () -> shows(home, "No data"));
            // Built without an intent, so it gets no extras.
            DailyReportActivity daily = Robolectric.buildActivity(DailyReportActivity.class).setup().get();
            Await.until("no daily reports", () -> shows(daily, "No data"));
            daily.finish();
        } finally {
            // Stopped in finally so a failure does not leave the port taken for later tests.
            server.stop();
        }
    }

    @Test
    public void aRefusedCallOnAnyListOffersANewLogIn() throws Exception {
        MainCustomerActivity home = home();
        RecyclerView services = home.findViewById(R.id.servicesRecyclerView);
        Await.until("the services", () -> services.getAdapter().getItemCount() == 5);
        // The server starts again without the sessions it had.
        ApiStandIn.start();
        // The token saved at login is unknown to the fresh server, so every tab's load is refused;
        // the negative button is pressed before moving to the next tab.
        for (int tab : new int[]{R.id.tab_requests, R.id.tab_reports, R.id.tab_services}) {
            ShadowAlertDialog.reset();
            tab(home, tab);
            AlertDialog dialog = refusal();
            assertTrue(shows(home, "No connection"));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        ShadowAlertDialog.reset();
        DailyReportActivity daily = Robolectric.buildActivity(DailyReportActivity.class).setup().get();
        AlertDialog dialog = refusal();
        assertTrue(shows(daily, "No connection"));
        // On the daily reports screen the positive button is taken: the saved login must be
        // cleared, LoginActivity started and the screen finished.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(new UserPreferences(home).getLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
        assertTrue(daily.isFinishing());
    }

    /** The latest error dialog, with the stand-in's message for an ended session. */
    private static AlertDialog refusal() {
        Await.until("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your session has ended, please log in again", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** Omar's login kept from an earlier run; the app's start routes it to the customer's home. */
    private static MainCustomerActivity home() {
        new UserPreferences(RuntimeEnvironment.getApplication()).saveLogin(
                new ApiClient().getApiService().login(new LoginModel("omar@example.com", "omar-pass")).blockingFirst());
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Finding a saved login, LoginActivity starts the customer home at once; that start intent
        // is used to build the home.
        return Robolectric.buildActivity(MainCustomerActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** The content fragment's view destroyed and made again, the fragment kept, as on a return from the back stack. */
    private static void recreateContent(MainCustomerActivity home) {
        Fragment content = home.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        // Detach and then attach, each committed now, destroy and recreate the fragment's view
        // while the fragment instance survives.
        home.getSupportFragmentManager().beginTransaction().detach(content).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(content).commitNow();
        idle();
    }

    /** The server's refusal of a call without a session, and the button back from its cross. */
    private static void refusedAndBack(View button) {
        // Waits for the exact refusal toast, then gives the button two seconds of looper time to
        // be enabled again.
        Await.until("the refusal", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isEnabled());
    }

    private static void tab(Activity home, int id) {
        // The idle afterwards lets the new content attach before it is searched.
        home.findViewById(id).performClick();
        idle();
    }

    /** Lets ButterKnife take the next click, then clicks. */
    private static void click(View view) {
        idle();
        view.performClick();
    }

    /** What the pull-to-refresh gesture ends in: the listener the list's screen set. */
    private static void refresh(Activity activity) throws ReflectiveOperationException {
        // mListener is a private field of the support SwipeRefreshLayout; calling it runs the
        // screen's refresh without a gesture, and this breaks if the field is renamed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view {@code id} in each row shown, joined by "|", once the rows are laid out. */
    private static String rows(RecyclerView list, int id) {
        // While adapter updates are pending the children may not match the data, so a marker that
        // no expected value equals is returned and Await keeps polling.
        if (list.hasPendingAdapterUpdates()) return "(changing)";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must contain a TextView with this id; otherwise the call throws.
            texts.append(i == 0 ? "" : "|").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** Whether the state layout shows this message. */
    private static boolean shows(Activity activity, String message) {
        // A non-null result from findText counts as the message being shown.
        return findText(activity.findViewById(R.id.stateLayoutView), message) != null;
    }
}
