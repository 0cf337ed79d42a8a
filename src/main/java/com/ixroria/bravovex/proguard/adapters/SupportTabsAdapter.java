/*
 * Supplies the fragments for a tabbed pager: about-us content, rating and complaint pages, in that
 * order.
 */
package com.ixroria.bravovex.proguard.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixroria.bravovex.proguard.Fragment.ComplaintFragment;
import com.ixroria.bravovex.proguard.Fragment.ContentAboutUsFragment;
import com.ixroria.bravovex.proguard.Fragment.RateFragment;

public class SupportTabsAdapter extends FragmentStatePagerAdapter {

    /**
     * The tab count comes from the caller. getItem has fragments only for positions 0 to 2 and
     * returns null for any other position.
     */
    int pageCount;

    public SupportTabsAdapter(FragmentManager supportFragmentManager, int pageCount) {

        super(supportFragmentManager);
        this.pageCount = pageCount;
    }

    /**
     * Builds a new fragment on each call, and FragmentStatePagerAdapter saves its state when the
     * page is destroyed.
     */
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new ContentAboutUsFragment();

            case 1:
                return new RateFragment();

            case 2:
                return new ComplaintFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
