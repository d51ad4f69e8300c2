/*
 * Reads the incoming extras, shows the apartments of the IndustryEntity in a list, and reuses the
 * same Bundle when moving on to the next certification step.
 */
package com.taltarex.mobile.myhouse.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.common.jump.HouseJumper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.myhouse.adapter.HouseRentAdapter;
import com.taltarex.mobile.myhouse.entity.IndustryEntity;

/**
 * 租户认证：列出已认证的房屋，末项进入其他房屋的认证。
 * Opened by HouseCertActivity with the extras "industry" (the IndustryEntity of the commit reply)
 * and "commID"; the extras travel on to HouseCert2Activity with the applicationID added.
 */
public class HouseRentActivity extends TaltaRexBaseActivity {

    private Bundle mBundle;
    private IndustryEntity mIndustry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_house_rent);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.identity));
        // An empty Bundle stands in for missing extras, so the later put and remove in jumpToCert2
        // always have a Bundle to work on.
        mBundle = getIntent().getExtras();
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        mIndustry = (IndustryEntity) mBundle.getSerializable("industry");
        HouseRentAdapter adapter = new HouseRentAdapter(this);
        // Without an entity the adapter keeps its default list, and the page opens with no houses.
        if (mIndustry != null) {
            adapter.setList(mIndustry.getApartments());
        }
        ((ListView) findViewById(R.id.lvHouse)).setAdapter(adapter);
    }

    /**
     * 认证其他房屋
     */
    public void jumpToCert2() {
        // When the entity is missing, no applicationID is added, and the Bundle still goes forward
        // with whatever extras came in.
        if (mIndustry != null) {
            mBundle.putString("applicationID", mIndustry.getApplicationID());
        }
        // Drops the serialized entity so the next screen gets only the IDs, not the whole
        // apartment list.
        mBundle.remove("industry");
        HouseJumper.jumpToTenantCert2(this, mBundle);
    }
}
