/*
 * Builds a three-tab screen and keeps a ViewPager in step with its TabLayout. onCreateView adds
 * tabs titled from string resources and gives the tab count to a SupportTabsAdapter, which
 * supplies the pages. A page-change listener moves the tab strip when the user swipes. A
 * tab-selected listener moves the pager when a tab is tapped. onAttach makes the host implement
 * AboutUsListener, and the reference is held until onDetach.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.adapters.SupportTabsAdapter;

public class AboutUsFragment extends Fragment {

    private AboutUsListener listener;

    public AboutUsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Tab order sets the page order. A tapped tab passes its position (0, 1 or 2) to the
        // pager, so reordering these three lines changes which adapter page each tab opens.
        tabLayout.addTab(tabLayout.newTab().setText(getContext().getResources().getString(R.string.aboutUs)));
        tabLayout.addTab(tabLayout.newTab().setText(getContext().getResources().getString(R.string.RATE)));
        tabLayout.addTab(tabLayout.newTab().setText(getContext().getResources().getString(R.string.COMPLAINT)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = view.findViewById(R.id.pager);
        // The adapter is sized after the three addTab calls, so getTabCount() gives it 3. The
        // child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        final  SupportTabsAdapter adapter = new SupportTabsAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Only selection moves the pager. Unselect and reselect do nothing, so tapping the tab
        // already shown leaves the page as it is.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without AboutUsListener throws on attach, before any view is created.
        if (context instanceof AboutUsListener) {
            listener = (AboutUsListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface AboutUsListener {
   }
}
