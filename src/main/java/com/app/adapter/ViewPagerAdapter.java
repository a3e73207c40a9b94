/*
 * Pages for the location viewer. addFragment attaches a saved row to a fragment as its arguments
 * and appends the fragment, and the pager reads pages back by index from that list.
 */
package com.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.collection.TblMyLocation;
import com.app.fragment.ViewLocationMapFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's pages: one fragment per saved row, each given its row.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, TblMyLocation location) {
        Bundle arguments = new Bundle();
        // Stored under the key that ViewLocationMapFragment reads in onCreateView; this needs
        // TblMyLocation to be Serializable.
        arguments.putSerializable(ViewLocationMapFragment.ARG_LOCATION, location);
        fragment.setArguments(arguments);
        // Add every page before the pager asks for getCount, since the count is just the list's
        // size.
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
