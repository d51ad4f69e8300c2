/*
 * Declares a fragment activity that holds a fragment field and a layout inflater, neither of which
 * is assigned here.
 */
package com.brinozo.android.ui.tabhost;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

public class tabhostfragmengtActivity extends FragmentActivity {
    private Fragment mTabHost;
    private LayoutInflater layoutInflater;
}
