/*
 * Gives the second demo tab a view built in code: a single TextView with no layout file.
 */
package com.brinozo.android.demo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinozo.android.R;

/**
 * Second demo tab of FragmentThree.
 */
public class FragmentTwo extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text comes from the fragment_two string resource, shown in the activity's context.
        TextView text = new TextView(getActivity());
        text.setText(R.string.fragment_two);
        return text;
    }
}
