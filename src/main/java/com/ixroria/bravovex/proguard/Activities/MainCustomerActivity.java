/*
 * Hosts the customer home screen. A bottom bar swaps a newly created fragment into the content
 * container for each selected tab. A floating SOS menu holds three buttons that open the audio,
 * camera and message SOS screens through Navigator. The activity implements the listener
 * interfaces of the fragments it hosts, so those fragments can call back into it. Selecting a tab
 * builds a fragment, while reselecting the current tab only collapses the SOS menu.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.ixroria.bravovex.proguard.Fragment.AboutUsFragment;
import com.ixroria.bravovex.proguard.Fragment.ComplaintFragment;
import com.ixroria.bravovex.proguard.Fragment.ContentAboutUsFragment;
import com.ixroria.bravovex.proguard.Fragment.ProfileFragment;
import com.ixroria.bravovex.proguard.Fragment.RateFragment;
import com.ixroria.bravovex.proguard.Fragment.ReportsFragment;
import com.ixroria.bravovex.proguard.Fragment.RequestsFragment;
import com.ixroria.bravovex.proguard.Fragment.ServicesFragment;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

public class MainCustomerActivity extends BaseActivity implements
        AboutUsFragment.AboutUsListener,
        ComplaintFragment.ComplaintListener,
        ContentAboutUsFragment.ContentAboutUsListener,
        ProfileFragment.ProfileListener,
        RateFragment.OnFragmentInteractionListener,
        ReportsFragment.OnFragmentInteractionListener,
        RequestsFragment.OnFragmentInteractionListener,
        ServicesFragment.OnFragmentInteractionListener{


    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    /**
     * Bound to the view with id chatButton; it opens the SOS message screen.
     */
    @BindView(R.id.chatButton)
    FloatingActionButton sosMessageButton;
    @BindView(R.id.audioButton)
    FloatingActionButton sosAudioButton;
    /**
     * Bound to the view with id videoButton; it opens the camera SOS screen.
     */
    @BindView(R.id.videoButton)
    FloatingActionButton sosCameraButton;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multiple_actions;

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_customer);
        ButterKnife.bind(this);

        setupSosButtons();

        // With the bottom bar library's defaults, setting this listener also reports the tab that
        // is already selected, which is how the first fragment appears.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                // A tab id outside these five cases leaves fragment null, and showFragment then
                // keeps the current content.
                Fragment fragment = null;
                switch (tabId) {
                    case R.id.tab_aboutUs:
                        fragment = new AboutUsFragment();
                        break;
                    case R.id.tab_profile:
                        fragment = new ProfileFragment();
                        break;
                    case R.id.tab_reports:
                        fragment = new ReportsFragment();
                        break;
                    case R.id.tab_requests:
                        fragment = new RequestsFragment();
                        break;
                    case R.id.tab_services:
                        fragment = new ServicesFragment();
                        break;
                }
                showFragment(fragment);
            }
        });

        // Reselecting the current tab only collapses the SOS menu. The fragment is not
        // recreated.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                multiple_actions.collapse();
            }
        });
    }

    /**
     * replace removes whatever fragment is in contentContainer, so each tab switch starts from a
     * new fragment. No back stack entry is added, so back does not step through earlier tabs.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, fragment).commit();
    }

    /**
     * Each SOS button collapses the menu before it opens its screen.
     */
    void setupSosButtons() {
        sosAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing first means the menu is closed when the user comes back from the SOS
                // screen.
                multiple_actions.collapse();
                Navigator.openSosAudio(MainCustomerActivity.this);
            }
        });
        sosCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiple_actions.collapse();
                Navigator.openSosCamera(MainCustomerActivity.this);
            }
        });
        sosMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiple_actions.collapse();
                Navigator.openSosMessage(MainCustomerActivity.this);
            }
        });
    }

}
