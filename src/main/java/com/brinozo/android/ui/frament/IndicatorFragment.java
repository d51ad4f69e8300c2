/*
 * onCreateView asks the subclass for its tabs and builds one clickable title per tab. It adds a
 * pager whose pages are the tab fragments. It then keeps the title colours in step with the shown
 * page through select.
 */
package com.brinozo.android.ui.frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles over a pager of fragments. Subclasses list the tabs in supplyTabs and return
 * the index of the tab shown first.
 */
public abstract class IndicatorFragment extends Fragment {

    /** One tab: its id, title and the fragment class shown for it. */
    public static class TabInfo {
        final int id;
        final String name;
        final Class<? extends Fragment> fragmentClass;

        public TabInfo(int id, String name, Class<? extends Fragment> fragmentClass) {
            this.id = id;
            this.name = name;
            this.fragmentClass = fragmentClass;
        }
    }

    /**
     * mTabs and mTitles share indices: title i is the title of page i.
     */
    private final List<TabInfo> mTabs = new ArrayList<>();
    private final List<TextView> mTitles = new ArrayList<>();

    protected abstract int supplyTabs(List<TabInfo> tabInfos);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.titled_fragment_tab_activity, container, false);
        LinearLayout indicator = (LinearLayout) view.findViewById(R.id.pagerindicator);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // Both lists are refilled each time the view is created; supplyTabs appends, so without
        // clearing, tabs and titles would repeat.
        mTabs.clear();
        mTitles.clear();
        int current = supplyTabs(mTabs);
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView title = new TextView(getActivity());
            title.setText(mTabs.get(i).name);
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            // Zero width with weight 1 splits the row evenly: with three tabs, each title takes a
            // third.
            indicator.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTitles.add(title);
        }
        // The child fragment manager holds the pages, since they live inside this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are created from the class name, so each tab fragment needs a public
                // no-argument constructor.
                return Fragment.instantiate(getActivity(), mTabs.get(position).fragmentClass.getName());
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.setCurrentItem(current);
        // The pager reports no page change when it is already at that index, as with 0 at first,
        // so the colours are set here directly. An index outside the tabs colours no title as
        // selected.
        select(current);
        return view;
    }

    private void select(int position) {
        for (int i = 0; i < mTitles.size(); i++) {
            mTitles.get(i).setTextColor(getResources().getColor(i == position
                    ? R.color.tab_indicator_text_selected : R.color.tab_indicator_text_unselected));
        }
    }
}
