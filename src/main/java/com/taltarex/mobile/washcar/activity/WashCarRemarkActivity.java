/*
 * Lets the user edit a remark for a car wash order and hands it back to the screen that started
 * this one. onCreate sets the layout, binds the views and fills the editor from the "remark"
 * intent extra. The confirm text returns the edited text as a result with code 3. The back action
 * asks first and then closes without setting a result. Both ways out hide the soft keyboard before
 * finishing.
 */
package com.taltarex.mobile.washcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;

public class WashCarRemarkActivity extends TaltaRexBaseActivity {
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;

    @Bind(R.id.etNote)
    EditText etNote;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.ll_addressManage)
    LinearLayout llAddressManage;

    String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_car_remark);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and initView uses the bound fields right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        remark = getIntent().getStringExtra("remark");
        // A missing or blank extra leaves the editor empty. Otherwise the cursor goes to the end
        // of the text, so a 5-character remark puts it at index 5.
        if(!StringUtil.isBlank(remark)){
            etNote.setText(remark);
            etNote.setSelection(remark.length());
        }
        tvTitle.setText("备注");
        tvOne.setText("确定");
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                // The edited text goes back under the same "remark" key it arrived with.
                bundle.putString("remark", String.valueOf(etNote.getText()));
                it.putExtras(bundle);
                // The caller tells this result apart by code 3. Leaving through the back dialog
                // sets no result at all.
                WashCarRemarkActivity.this.setResult(3, it);
                closeKeybord();
                finish();
            }
        });

    }

    private void closeKeybord() {
        // Hiding the keyboard needs a window token from the focused view. With nothing focused,
        // the call is skipped.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackClick(View view) {
        // The left button discards the edit and finishes without a result. The right button only
        // closes the dialog and keeps the user on the screen.
        final ConfirmDialog dialog = new ConfirmDialog(this, "提示", "退出所写内容将被清空，确定要退出吗？", "确定", "取消");
        dialog.show();
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
                closeKeybord();
                finish();
            }

            @Override
            public void doRight() {
                dialog.dismiss();
            }
        });
    }
}
