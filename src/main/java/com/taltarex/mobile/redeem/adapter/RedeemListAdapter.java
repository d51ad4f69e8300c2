/*
 * Shows redeem list rows through the inherited TestAdapter binding of each map. After that
 * binding, every row's price view is hidden, so this list never shows a price.
 */
package com.taltarex.mobile.redeem.adapter;

import android.content.Context;
import android.view.View;

import com.brinozo.taltarex.mobile.R;
import com.test.FieldMap;
import com.test.TestAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedeemListAdapter extends TestAdapter<Map<String, Object>> {
    private List<FieldMap> fields = new ArrayList<FieldMap>();
    public RedeemListAdapter(Context context, int mResource, List<Map<String, Object>> list) {
        super(context, mResource, list);
    }

    @Override
    public void bindView(View view, int index, List<Map<String, Object>> list) {
        super.bindView(view, index, list);

        // This runs after super.bindView, so nothing the parent binding does can make the price
        // view visible again.
        view.findViewById(R.id.tvPrice).setVisibility(View.GONE);
    }
}
