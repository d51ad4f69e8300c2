/*
 * Hosts SurroundingMerchantFragment as this screen's only content, adding it once to flContent
 * after the layout is set and bound.
 */
package com.taltarex.mobile.surrounding.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.surrounding.fragment.SurroundingMerchantFragment;

public class SurroundingActivity extends TaltaRexBaseActivity {

    /**
     * The fragment found in flContent or added to it.
     */
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surrounding);
        ButterKnife.bind(this);
        initView();
        findView();
    }

    /**
     * Left empty; all setup happens in findView.
     */
    private void initView() {

    }

    /**
     * Hosts a single SurroundingMerchantFragment in flContent. A new instance is added only when
     * flContent holds none.
     */
    private void findView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.flContent);
        // After recreation the fragment manager restores the earlier fragment in flContent, so
        // this return keeps a second copy from stacking on top of it.
        if (fragment != null) {
            return;
        }
        FragmentTransaction transition = fragmentManager.beginTransaction();
        fragment = new SurroundingMerchantFragment();
        transition.add(R.id.flContent, fragment);
        transition.commit();
    }
}
