/*
 * Supplies a two-page pager, with alerts at position 0 and activity at position 1. It keeps each
 * page's fragment in a map keyed by position so other code can reach the live fragment.
 * isActivityReady forwards to the activity page's hideList.
 */
package net.selmeto.android.ocflalerts.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

import net.selmeto.android.ocflalerts.AlertsListFragment;
import net.selmeto.android.ocflalerts.MapListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled in getItem and again in instantiateItem. The latter also covers fragments the manager
     * restores without calling getItem, so the map holds the instance actually shown.
     */
    private Map fragments;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new HashMap();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = new AlertsListFragment();
        } else if (position == 1) {
            fragment = new MapListFragment();
        }

        Bundle bundle = new Bundle();
        // Pages receive a one-based number: position 0 gets 1.
        bundle.putInt("current_page", position + 1);
        fragment.setArguments(bundle);

        fragments.put(position, fragment);

        return fragment;
    }

    public boolean isActivityReady(int position) {
        // Only page 1 answers. The result is false when that fragment has not been created yet, or
        // for any other page.
        if (position == 1) {
            MapListFragment fragment = (MapListFragment) fragments.get(1);
            if (fragment != null) {
                return fragment.hideList();
            } else
                return false;
        }
        return false;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "Alerts";
        else if (position == 1)
            return "Activity";
        else
            return "";
    }
}
