/*
 * A pager adapter over a list of fragments that also remembers which fragment the pager last made
 * primary. getCount and getItem read the list set through setFragments.
 */
package me.mz.lanrorix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MZFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so the pager has no pages until setFragments is called.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment primaryFragment;

    public MZFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int positon) {
        return fragments.get(positon);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The fragment is recorded before the superclass call so that getPrimaryFragment reflects
        // the pager's current page; it stays null until the pager first calls this.
        this.primaryFragment = ((Fragment) object);
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getPrimaryFragment() {
        return this.primaryFragment;
    }
}
