/*
 * Shows the goods-rent states layout and binds its title bar, a list and a tip text. It sets no
 * data, adapter or listener on them, and findView, called after binding, is empty.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

public class GoodsRentStatesActivity extends TaltaRexBaseActivity {
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.llRightClick)
    LinearLayout llRightClick;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.lvGoodsRent)
    ListView lvGoodsRent;
    @Bind(R.id.tvTip2)
    TextView tvTip2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsrent_states);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflated.
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {

    }
}
