/*
 * Hosts the guard home screen. A bottom bar with five handled tab ids swaps a newly created
 * fragment into the content container and shows or hides the SOS text and menu for each tab. Three
 * SOS buttons open the audio, camera and message screens. The starting tab comes from an intent
 * extra, both at creation and when a new intent arrives. The badge on the tab at position 1 is
 * reloaded from UserPreferences at creation, on resume and on file selection. Creation also builds
 * a static PubNub client and starts a MessageListenerTask with this activity, and onDestroy
 * disconnects the client and stops the task.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.ixroria.bravovex.proguard.Fragment.ChatFragment;
import com.ixroria.bravovex.proguard.Fragment.ProfileFragment;
import com.ixroria.bravovex.proguard.Fragment.TasksFragment;
import com.ixroria.bravovex.proguard.Fragment.VideoFragment;
import com.ixroria.bravovex.proguard.Fragment.VoiceFragment;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.ixroria.bravovex.proguard.util.ApiKeys;
import com.ixroria.bravovex.proguard.util.MessageListenerTask;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

public class MainGuardActivity extends BaseActivity implements
        ChatFragment.FileSelectionListener,
        ProfileFragment.ProfileListener,
        TasksFragment.OnFragmentInteractionListener,
        VideoFragment.OnFragmentInteractionListener,
        VoiceFragment.OnFragmentInteractionListener {

    /**
     * Key of the int extra that holds the tab position; it is read in onCreateActivity and
     * onNewIntent, and position 0 is used when the extra is absent.
     */
    public static String tabExtraKey = "TaskDetailsActivity_Tag";
    /**
     * Started in onCreateActivity and told to stop through setRunning(false) in onDestroy.
     */
    MessageListenerTask backgroundTask;

    /**
     * Static, so the client is held at class level and can be read without an activity reference;
     * each onCreateActivity assigns a new client.
     */
    public static PubNub pubNub;

    @BindView(R.id.bottomBar)
    public BottomBar bottomBar;
    @BindView(R.id.chatButton)
    FloatingActionButton sosMessageButton;
    @BindView(R.id.audioButton)
    FloatingActionButton sosAudioButton;
    @BindView(R.id.videoButton)
    FloatingActionButton sosCameraButton;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multiple_actions;
    @BindView(R.id.sosText)
    TextView sosText;

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_guard);
        ButterKnife.bind(this);

        // setupTabs must run before selectTabAtPosition below, so that selecting the starting tab
        // reaches the listener and puts its fragment in the container.
        setupTabs();
        setupSosButtons();

        int position = getIntent().getIntExtra(tabExtraKey, 0);
        bottomBar.selectTabAtPosition(position);
        // The color goes on the badge of whichever tab is current after the selection above, which
        // is not always position 1.
        bottomBar.getCurrentTab().setBadgeBackgroundColor(getResources().getColor(R.color.green));

        UserPreferences pref = new UserPreferences(this);
        int badgeCount = pref.getBadgeCount();
        // Tab position 1 shows the badge count stored in preferences; onResume and onFileSelected
        // repeat this reload.
        bottomBar.getTabAtPosition(1).setBadgeCount(badgeCount);

        // Assigned before the listener task starts, and before onDestroy can disconnect it.
        pubNub = createPubNub();
        backgroundTask = new MessageListenerTask();
        // Each creation starts a new task with this activity as its argument, and this instance's
        // onDestroy stops only the task held in its own field.
        backgroundTask.execute(this);

        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                multiple_actions.collapse();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the badge refresh when the bar has no tab at position 1.
        if (bottomBar.getTabAtPosition(1) != null) {
            UserPreferences pref = new UserPreferences(this);
            int badgeCount = pref.getBadgeCount();
            bottomBar.getTabAtPosition(1).setBadgeCount(badgeCount);
        }
    }

    /**
     * A notification's tap brings this open home to the front: the intent names the tab to open,
     * as in onCreateActivity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This method does not call setIntent, so getIntent still returns the original intent;
        // only this line reads the new intent's tab position.
        bottomBar.selectTabAtPosition(intent.getIntExtra(tabExtraKey, 0));
    }

    void setupTabs() {
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                // A tab id outside these five cases leaves fragment null and the visibilities
                // unchanged, and showFragment skips the transaction.
                Fragment fragment = null;
                switch (tabId) {
                    case R.id.tab_chat:
                        // Chat, voice and video hide the SOS text and menu, while profile and
                        // tasks show them. Every tab collapses the menu.
                        sosText.setVisibility(View.GONE);
                        multiple_actions.setVisibility(View.GONE);
                        // Collapsing the menu while it is hidden means it comes back closed when
                        // the profile or tasks tab shows it again.
                        multiple_actions.collapse();
                        fragment = new ChatFragment();
                        break;
                    case R.id.tab_profile:
                        sosText.setVisibility(View.VISIBLE);
                        multiple_actions.setVisibility(View.VISIBLE);
                        multiple_actions.collapse();
                        fragment = new ProfileFragment();
                        break;
                    case R.id.tab_tasks:
                        sosText.setVisibility(View.VISIBLE);
                        multiple_actions.setVisibility(View.VISIBLE);
                        multiple_actions.collapse();
                        fragment = new TasksFragment();
                        break;
                    case R.id.tab_audio:
                        sosText.setVisibility(View.GONE);
                        multiple_actions.setVisibility(View.GONE);
                        multiple_actions.collapse();
                        fragment = new VoiceFragment();
                        break;
                    case R.id.tab_video:
                        sosText.setVisibility(View.GONE);
                        multiple_actions.setVisibility(View.GONE);
                        multiple_actions.collapse();
                        fragment = new VideoFragment();
                        break;
                }
                showFragment(fragment);
            }
        });
    }

    void setupSosButtons() {
        sosAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing before navigating means the menu is closed when the user returns from
                // the SOS screen.
                multiple_actions.collapse();
                Navigator.openSosAudio(MainGuardActivity.this);
            }
        });
        sosCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiple_actions.collapse();
                Navigator.openSosCamera(MainGuardActivity.this);
            }
        });
        sosMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiple_actions.collapse();
                Navigator.openSosMessage(MainGuardActivity.this);
            }
        });
    }

    /**
     * replace adds no back stack entry, so back does not step through earlier tabs, and each
     * switch discards the previous tab's fragment.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, fragment).commit();
    }

    @Override
    public void onFileSelected(Uri uri) {
        // A file selection only triggers a reload of the position-1 badge count from preferences,
        // guarded in the same way as onResume.
        if (bottomBar.getTabAtPosition(1) != null) {
            UserPreferences pref = new UserPreferences(this);
            int badgeCount = pref.getBadgeCount();
            bottomBar.getTabAtPosition(1).setBadgeCount(badgeCount);
        }
    }

    @NonNull
    private PubNub createPubNub() {
        // Keys come from ApiKeys; the account's secret key stays on the server. setSecure(true)
        // makes the client connect over TLS.
        PNConfiguration pnConfiguration = new PNConfiguration()
                .setPublishKey(ApiKeys.Companion.getPublishKey())
                .setSubscribeKey(ApiKeys.Companion.getSubscribeKey())
                .setSecure(true);
        // The system property proguard.pubnubOrigin (host:port) points the client at a plain-HTTP server.
        if (System.getProperty("proguard.pubnubOrigin") != null)
            pnConfiguration.setOrigin(System.getProperty("proguard.pubnubOrigin")).setSecure(false);
        return new PubNub(pnConfiguration);
    }

    /**
     * Disconnects PubNub and tells the listener task to stop, whether the screen finishes or is
     * recreated. Both are created in onCreateActivity, so onDestroy expects them to exist.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the client held in the static field at this moment; the field stays assigned
        // after the disconnect.
        pubNub.disconnect();
        backgroundTask.setRunning(false);
    }
}
