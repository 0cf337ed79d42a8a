/*
 * Drives the guard home under Robolectric through its chat tab, with the company side played by
 * plain HTTP GETs to a server at ChatStandIn.ORIGIN: companyPosts publishes JSON to the guard's
 * channel, and get reads history back. Each test opens homes through openHome, which records their
 * controllers so leaveHomes can tear them down. Assertions read the screen rather than internals.
 * rows turns the chat list into "sent …" and "received …" strings, and shownText looks for visible
 * text. await keeps advancing the main looper's clock in 100 ms steps until a condition holds,
 * because answers come in on other threads.
 */
package com.ixroria.bravovex.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ixroria.bravovex.proguard.Activities.MainGuardActivity;
import com.ixroria.bravovex.proguard.Fragment.ChatFragment;
import com.ixroria.bravovex.proguard.SupportingFiles.ChatInputViewHolder;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.pubnub.api.PubNub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;


/**
 * The guard's chat through the real guard home against the PubNub stand-in; the company's side
 * posts to the guard's channel over plain HTTP, as the README's curl line does.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardChatTest {
    private static final String ORIGIN = ChatStandIn.ORIGIN;
    /**
     * A fresh random id per test instance gives each test its own channel, so one test's published
     * messages do not show up in another test's history.
     */
    private final String guardId = "guard-" + UUID.randomUUID();
    /**
     * The exact channel name that openChat waits for the home to subscribe to, and the one
     * companyPosts publishes to.
     */
    private final String channel = "ChatWith_" + guardId;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in opening order; a test that tears one down early also removes it here, so
     * leaveHomes does not destroy it a second time.
     */
    private final List<ActivityController<MainGuardActivity>> homes = new ArrayList<>();

    @Before
    public void loggedInGuard() throws Exception {
        // Runs before any home is built, so every setup() below finds the server already started
        // for this guardId.
        ChatStandIn.startForGuard(app, guardId);
    }

    @After
    public void leaveHomes() {
        // Walks backwards so the newest home goes first, and each one is taken through pause, stop
        // and destroy in the order the lifecycle needs.
        for (int i = homes.size() - 1; i >= 0; i--) homes.get(i).pause().stop().destroy();
    }

    @Test
    public void chatTabShowsEmptyStateThenHistoryWithSentReceivedAndCallRows() throws Exception {
        MainGuardActivity home = openHome(new Intent(app, MainGuardActivity.class));
        home.findViewById(R.id.tab_chat).performClick();
        // The chat is opened before anything is posted, so history is empty: the No data text must
        // be visible and the list hidden.
        await("empty state", () -> shownText(home, "No data") && !home.findViewById(R.id.rvChatList).isShown());

        // Switching away first means the three posts below are read back as history when the tab
        // is reopened.
        home.findViewById(R.id.tab_tasks).performClick();
        companyPosts("{\"message\":\"On my way\",\"senderId\":\"" + guardId + "\",\"type\":\"chat\"}");
        companyPosts("{\"message\":\"Report in\",\"senderId\":\"admin\",\"type\":\"chat\"}");
        // A call entry has no message field; the expected rows show it, because of the guard's own
        // senderId, as a sent row with the fixed text Called the admin.
        companyPosts("{\"senderId\":\"" + guardId + "\",\"type\":\"call\"}");
        home.findViewById(R.id.tab_chat).performClick();

        List<String> expected = new ArrayList<>();
        // Rows follow publishing order: the guard's own chat becomes sent, the admin's becomes
        // received, and the call becomes sent.
        Collections.addAll(expected, "sent On my way", "received Report in", "sent Called the admin");
        await("history rows", () -> rows(home).equals(expected));
        assertFalse(shownText(home, "No data"));
    }

    @Test
    public void sendPublishesTrimmedTextAsSentRowAndClearsTheBoxButNotBlankText() throws Exception {
        // One admin message is in history before the home opens, so the guard's message must land
        // after it.
        companyPosts("{\"message\":\"Report in\",\"senderId\":\"admin\",\"type\":\"chat\"}");
        MainGuardActivity home = openChat();
        EditText box = home.findViewById(R.id.messageBg).findViewById(R.id.message);

        // Whitespace-only input: this tap must publish nothing and add no row, which the two-row
        // list and the two-entry history below both confirm.
        box.setText("   ");
        home.findViewById(R.id.senMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // taps are debounced until the looper runs
        // The surrounding spaces must be gone both in the row and in the published message.
        box.setText("  Hello there ");
        home.findViewById(R.id.senMessage).performClick();

        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, "received Report in", "sent Hello there");
        await("sent row", () -> rows(home).equals(expected));
        // The box is emptied after a send.
        assertEquals("", box.getText().toString());
        // The history answer's first element is the message array. Comparing parsed JSON ignores
        // spacing. Exactly two entries means the blank tap published nothing, and the sent text
        // went out with the guard's senderId.
        assertEquals(JsonParser.parseString("[{\"message\":\"Report in\",\"senderId\":\"admin\",\"type\":\"chat\"},"
                        + "{\"message\":\"Hello there\",\"senderId\":\"" + guardId + "\",\"type\":\"chat\"}]"),
                JsonParser.parseString(get("/v2/history/sub-key/k/channel/" + channel)).getAsJsonArray().get(0));
    }

    @Test
    public void openChatAppendsCompanyMessagesDropsOwnEchoAndCallsAndLeavingStopsTheListener() throws Exception {
        // Posted before opening, so it comes from history; the three posts after openChat arrive
        // live.
        companyPosts("{\"message\":\"Report in\",\"senderId\":\"admin\",\"type\":\"chat\"}");
        MainGuardActivity home = openChat();

        // The guard's own echo and the call below must both be dropped, while the admin's chat
        // after them still appears.
        companyPosts("{\"message\":\"My own echo\",\"senderId\":\"" + guardId + "\",\"type\":\"chat\"}");
        companyPosts("{\"senderId\":\"admin\",\"type\":\"call\"}");
        companyPosts("{\"message\":\"Copy that\",\"senderId\":\"admin\",\"type\":\"chat\"}");

        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, "received Report in", "received Copy that");
        // Only the count is awaited and then the exact list is compared, so a row added for the
        // echo or the call fails the equality instead of passing the wait.
        await("live row", () -> rows(home).size() >= 2);
        assertEquals(expected, rows(home));
        // No notification while the chat is the open tab.
        assertEquals(0, shadowOf(notifications()).size());

        // finish() before destroy makes this a real departure, unlike the recreate in the next
        // test; the controller is removed so leaveHomes does not destroy it again.
        home.finish();
        homes.remove(0).pause().stop().destroy();
        // Polls every live thread until none has a top frame in a class whose name ends with
        // MessageListenerTask.
        await("listener task to stop", () -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                stack.length > 0 && stack[0].getClassName().endsWith("MessageListenerTask")));
    }

    @Test
    public void aRecreatedHomeListensWithItsNewClientWhichHoldsNoSecretKey() throws Exception {
        openChat();
        // MainGuardActivity.pubNub is a static field that each home fills with its own client.
        assertNull(MainGuardActivity.pubNub.getConfiguration().getSecretKey());
        // Kept so the recreated home's client can be told apart by identity.
        PubNub old = MainGuardActivity.pubNub;
        homes.get(0).recreate(); // a rotation: the screen is destroyed without finish()
        MainGuardActivity home = homes.get(0).get();
        // Both must hold: a different client object in the static field, and that client
        // subscribed to this guard's channel.
        await("the new client's subscription", () -> MainGuardActivity.pubNub != old
                && MainGuardActivity.pubNub.getSubscribedChannels().contains(channel));
        home.findViewById(R.id.tab_tasks).performClick();
        // With the tasks tab showing, this live message must reach the new client and raise the
        // badge on tab position 1.
        companyPosts("{\"message\":\"Gate 3 please\",\"senderId\":\"admin\",\"type\":\"chat\"}");
        await("badge", () -> home.bottomBar.getTabAtPosition(1).getBadgeCount() == 1);
    }

    @Test
    public void theOpenChatResumedShowsEachHistoryMessageOnce() throws Exception {
        // Two messages are already in history before the home opens.
        companyPosts("{\"message\":\"Report in\",\"senderId\":\"admin\",\"type\":\"chat\"}");
        companyPosts("{\"message\":\"Gate 3 please\",\"senderId\":\"admin\",\"type\":\"chat\"}");
        MainGuardActivity home = openChat();
        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, "received Report in", "received Gate 3 please");
        await("history", () -> rows(home).equals(expected));

        homes.get(0).pause().stop().restart().resume(); // the resume asks for the history again
        // Waits for the list to be shown again once the second history request is answered.
        await("history again", () -> home.findViewById(R.id.rvChatList).isShown());
        // One more second of looper time lets any late answer land before the comparison, so a
        // message added twice would show up as extra rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(expected, rows(home));
    }

    @Test
    public void messageAwayFromChatNotifiesAndCountsUntilTheNotificationBringsThisHomeToTheChat() throws Exception {
        MainGuardActivity home = openChat();
        // The chat has been opened and then left, so the home is subscribed while the chat is not
        // showing.
        home.findViewById(R.id.tab_tasks).performClick();

        companyPosts("{\"message\":\"Gate 3 please\",\"senderId\":\"admin\",\"type\":\"chat\"}");
        await("first badge", () -> home.bottomBar.getTabAtPosition(1).getBadgeCount() == 1);
        // The badge is also stored in UserPreferences, and each message away from the chat raises
        // both the tab badge and the stored count.
        assertEquals(1, new UserPreferences(app).getBadgeCount());
        companyPosts("{\"message\":\"Gate 4 now\",\"senderId\":\"admin\",\"type\":\"chat\"}");
        await("second badge", () -> home.bottomBar.getTabAtPosition(1).getBadgeCount() == 2);
        assertEquals(2, new UserPreferences(app).getBadgeCount());

        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        // One notification after two messages, holding the latest text, so the second message
        // replaced the first rather than adding another.
        assertEquals(1, shown.size());
        assertEquals("Gate 4 now", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The intent saved in the notification's PendingIntent is what a tap would deliver.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();

        // The open home is on top: with these flags Android pauses it, hands it the intent and resumes it.
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking requires both flags and allows others; with only SINGLE_TOP set, the AND leaves
        // that one bit and the assertion fails.
        assertEquals(reuse, tap.getFlags() & reuse);
        // The intent goes to this same controller, so the checks below prove that this home, not a
        // new one, switches to the chat.
        homes.get(0).pause().newIntent(tap).resume();
        assertSame(ChatFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getClass());
        assertEquals(R.id.tab_chat, home.bottomBar.getCurrentTabId());
        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, "received Gate 3 please", "received Gate 4 now");
        await("history", () -> rows(home).equals(expected));
        // Opening the chat from the notification clears both the tab badge and the stored count.
        assertEquals(0, home.bottomBar.getTabAtPosition(1).getBadgeCount());
        assertEquals(0, new UserPreferences(app).getBadgeCount());

        // While the chat is showing, a new message adds a row but does not raise the stored count
        // or replace the notification, which still reads Gate 4 now.
        companyPosts("{\"message\":\"Copy that\",\"senderId\":\"admin\",\"type\":\"chat\"}");
        expected.add("received Copy that");
        await("live row", () -> rows(home).equals(expected));
        assertEquals(0, new UserPreferences(app).getBadgeCount());
        assertEquals("Gate 4 now", shadowOf(notifications()).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    private MainGuardActivity openHome(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible; the controller is recorded
        // for teardown.
        ActivityController<MainGuardActivity> home = Robolectric.buildActivity(MainGuardActivity.class, intent).setup();
        homes.add(home);
        return home.get();
    }

    /** The guard home, once its listener has subscribed, with the chat tab tapped and its history answered. */
    private MainGuardActivity openChat() {
        MainGuardActivity home = openHome(new Intent(app, MainGuardActivity.class));
        // Subscribing first means posts made after openChat returns arrive live rather than being
        // missed.
        await("subscription", () -> MainGuardActivity.pubNub.getSubscribedChannels().contains(channel));
        home.findViewById(R.id.tab_chat).performClick();
        // History is answered once either the empty state or the list is shown.
        await("history", () -> shownText(home, "No data") || home.findViewById(R.id.rvChatList).isShown());
        return home;
    }

    /** The chat rows as laid out: "sent <text>" or "received <text>". */
    private static List<String> rows(MainGuardActivity home) {
        // Only children currently laid out are read, so rows scrolled off screen are not listed.
        RecyclerView list = home.findViewById(R.id.rvChatList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            // The holder type decides sent or received; both kinds hold their text in a view with
            // id message.
            rows.add((row instanceof ChatInputViewHolder ? "sent " : "received ")
                    + ((TextView) row.itemView.findViewById(R.id.message)).getText());
        }
        return rows;
    }

    private static boolean shownText(MainGuardActivity home, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches TextViews whose text contains the given text, ignoring
        // case; isShown then drops views hidden by themselves or by a parent.
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Runs the main looper and its clock (the chat posts its updates 100 ms ahead) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) {
        Await.until(what, () -> {
            // Each poll first moves the looper clock 100 ms, running whatever falls due in that
            // window, and then checks; Await.until decides how long polling goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private void companyPosts(String json) throws Exception {
        get("/publish/k/k/0/" + channel + "/0/" + URLEncoder.encode(json, "UTF-8").replace("+", "%20"));
    }

    private static String get(String path) throws Exception {
        // getInputStream throws on an error status, so a failing request ends the test there; any
        // other non-200 answer fails the assertion.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + ORIGIN + path).openConnection();
        try (InputStream body = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            // The whole body is read and decoded as UTF-8.
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
