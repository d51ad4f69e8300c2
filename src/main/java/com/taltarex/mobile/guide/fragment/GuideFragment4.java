/*
 * Last guide page: it inflates its layout once and reuses the cached view. Its start button opens
 * the login screen on a tap and then tells the owner through FinishListener that the guide is
 * done.
 */
package com.taltarex.mobile.guide.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.common.jump.CommonJumper;
import com.brinozo.taltarex.mobile.R;

/**
 * Suppresses the lint rule that fragments need a public no-argument constructor. This class also
 * has an int constructor.
 */
@SuppressLint("ValidFragment")
public class GuideFragment4 extends Fragment {

    private int index = 0;
    private View homePageView;

    public GuideFragment4() {
    }

    public GuideFragment4(int index) {
        this.index = index;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the view in a field means the layout is inflated only once per fragment
        // instance.
        if (homePageView == null) {
            homePageView = inflater.inflate(R.layout.fragment_gui_4, container, false);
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

    private Button btnStart;

    private ImageView ivGuide;

    /**
     * Runs only on the first inflation, so the click listener is attached once to the cached
     * button.
     */
    private void initView() {
        btnStart = (Button) homePageView.findViewById(R.id.btnStart);

        btnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Login is launched before the listener is told; setFinishListener must have been
                // called before a tap, since the listener is used without a null check.
                CommonJumper.jumpToLogin(getActivity());
                listener.onFinished();
            }
        });

    }


    /**
     * Implemented by the host to learn when the user leaves the guide through the start button.
     */
    public interface FinishListener {
        void onFinished();
    }

    private FinishListener listener;

    public void setFinishListener(FinishListener listener) {
        this.listener = listener;
    }
}
