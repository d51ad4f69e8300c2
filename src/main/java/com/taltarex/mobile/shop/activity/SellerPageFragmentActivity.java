/*
 * Hosts HomeSellerPageFragment in a single content frame.
 */
package com.taltarex.mobile.shop.activity;

import android.os.Bundle;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.shop.fragment.HomeSellerPageFragment;

/**
 * 商家列表页面：承载HomeSellerPageFragment
 */
public class SellerPageFragmentActivity extends TaltaRexBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_content);
		// After recreation the fragment manager restores the existing fragment, so the fragment is
		// added only on first creation; otherwise a second copy would stack on top.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.flContent, new HomeSellerPageFragment()).commit();
		}
	}
}
