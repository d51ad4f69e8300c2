/*
 * Gives the first demo tab its view, inflated from the fragment_one layout.
 */
package com.brinozo.android.demo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinozo.android.R;

/**
 * First demo tab of FragmentThree.
 */
public class FragmentOne extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False leaves the attaching to the pager, which adds the returned view itself.
        return inflater.inflate(R.layout.fragment_one, container, false);
    }
}
