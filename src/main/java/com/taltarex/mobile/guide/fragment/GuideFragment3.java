/*
 * Third guide page: it inflates its layout once and hands the same cached view back on each later
 * onCreateView call.
 */
package com.taltarex.mobile.guide.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinozo.taltarex.mobile.R;

/**
 * Suppresses the lint rule that fragments need a public no-argument constructor. This class also
 * has an int constructor.
 */
@SuppressLint("ValidFragment")
public class GuideFragment3 extends Fragment {

    private ImageView ivGuide;
    private int index = 0;

    private View homePageView;

    public GuideFragment3() {
    }

    public GuideFragment3(int index) {
        this.index = index;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the view in a field means the layout is inflated only once per fragment
        // instance.
        if (homePageView == null) {
            homePageView = inflater.inflate(R.layout.fragment_gui_3, container, false);
            initView();
        }
        // The cached view must be detached from any old parent, because Android refuses to add a
        // view that already has one.
        ViewGroup parent = (ViewGroup) homePageView.getParent();
        if (parent != null) {
            parent.removeView(homePageView);
        }
        return homePageView;
    }

    ;

    private void initView() {

    }

}
