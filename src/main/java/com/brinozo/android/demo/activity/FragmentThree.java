/*
 * Builds a tabbed fragment on IndicatorFragment. supplyTabs fills the given list with three
 * TabInfo entries, each pairing an int id, a title from string resources and the fragment class
 * for that tab.
 */
package com.brinozo.android.demo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinozo.android.R;
import com.brinozo.android.ui.frament.IndicatorFragment;

import java.util.List;

public class FragmentThree extends IndicatorFragment {
    /**
     * These ids are the first argument of each TabInfo and match the order the tabs are added, so
     * the list position equals the id.
     */
    public static final int FRAGMENT_ONE   = 0;
    public static final int FRAGMENT_TWO   = 1;
    public static final int FRAGMENT_THREE = 2;

    public FragmentThree() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabInfos) {
        tabInfos.add(new TabInfo(FRAGMENT_ONE, getString(R.string.fragment_one), FragmentOne.class));
        tabInfos.add(new TabInfo(FRAGMENT_TWO, getString(R.string.fragment_two), FragmentTwo.class));
        // The third tab uses this same class as its content.
        tabInfos.add(new TabInfo(FRAGMENT_THREE, getString(R.string.fragment_three), FragmentThree.class));
        return 1;
    }
}
