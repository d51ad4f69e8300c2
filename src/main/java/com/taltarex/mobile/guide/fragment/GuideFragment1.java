/*
 * First guide page: it inflates its layout once, returns that cached view on later onCreateView
 * calls, and reports a fixed host and path for data tracking through getDataTrack.
 */
package com.taltarex.mobile.guide.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses the lint rule that fragments need a public no-argument constructor. This class also
 * has an int constructor.
 */
@SuppressLint("ValidFragment")
public class GuideFragment1 extends TaltaRexBaseFragment {

    private ImageView ivGuide;
    private int index = 0;
    private View homePageView;
    final String MODULE_NAME = "/app/guidePage";


    public GuideFragment1() {
    }

    public GuideFragment1(int index) {
        this.index = index;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the view in a field means the layout is inflated only once per fragment
        // instance.
        if (homePageView == null) {
            homePageView = inflater.inflate(R.layout.fragment_gui_1, container, false);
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

    private void initView() {

    }

    ;

    @Override
    public Map<String, Object> getDataTrack() {
        // A new map is built on each call, so a caller can change it without affecting later
        // results.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("UI_HOST", "taltarex");
        data.put("UI_PATH", MODULE_NAME);
        return data;
    }


}
