/*
 * Builds the extras that the certification step passes on: an IndustryEntity parsed from JSON with
 * one apartment, plus commID c1. It starts the tenant house screen with them and checks the rows:
 * the first shows the house, the second offers certifying another one. Clicking that row must
 * start HouseCert2Activity with applicationID ap1 taken from the entity.
 */
package com.taltarex.mobile.myhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.google.gson.Gson;
import com.taltarex.mobile.myhouse.entity.IndustryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tenant's certified houses, then the row that certifies another house. */
@RunWith(RobolectricTestRunner.class)
public class HouseRentActivityTest {

    @Test
    public void lastRowCertifiesAnotherHouse() {
        Bundle bundle = new Bundle();
        // Gson fills the entity from JSON, so only applicationID and one apartment with type 2 are
        // set; every other field keeps its default.
        bundle.putSerializable("industry", new Gson().fromJson("{\"applicationID\":\"ap1\","
                + "\"apartments\":[{\"houseInfo\":\"1栋101\",\"type\":\"2\"}]}", IndustryEntity.class));
        bundle.putString("commID", "c1");
        // What HouseCertActivity hands on when the commit answers with the tenant's houses.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), HouseRentActivity.class).putExtras(bundle);
        HouseRentActivity a = Robolectric.buildActivity(HouseRentActivity.class, next).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lvHouse);
        // populateItems creates the list's row views, so child 0 and child 1 exist for the lookups
        // below.
        shadowOf(list).populateItems();
        assertEquals("1栋101", ((TextView) list.getChildAt(0).findViewById(R.id.tvHouse)).getText().toString());
        // The second row holds no house; it is the extra entry after the one apartment in the
        // entity.
        TextView other = (TextView) list.getChildAt(1).findViewById(R.id.tvCertOthers);
        assertEquals("认证其他房屋", other.getText().toString());

        other.performClick();
        Intent cert = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseCert2Activity.class.getName(), cert.getComponent().getClassName());
        assertEquals("ap1", cert.getStringExtra("applicationID"));
    }
}
