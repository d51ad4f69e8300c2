/*
 * Runs the home-repair order screen: the user describes the problem, attaches photos in a grid and
 * fills an address, then moves on to a payment confirmation screen. onCreate lays out the views,
 * wires the listeners and sends two GET requests. Their replies come back through one Handler,
 * switched on the message code: the fee reply fills feePrice and the fee text, and the repair-info
 * reply stores mapDetail and turns the submit button on or off. Submitting checks the form,
 * uploads any photos through QiniuService into fileName, then packs the order fields into a map
 * for PayConfirmOrderActivity.
 */
package com.taltarex.mobile.lookRepair.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.jump.CommonJumper;
import com.common.sp.CommSp2;
import com.common.sp.ShoppingSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.MakeAddressListActivity;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.adapter.MyImageViewGridAdapter;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.biz.Photo;
import com.taltarex.mobile.confirmOrder.activity.PayConfirmOrderActivity;
import com.taltarex.mobile.hourlyEmployee.activity.ServiceIntroductionActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.photo.ImageActivity;
import com.taltarex.mobile.photo.MyGridView;
import com.taltarex.mobile.photo.PhotoActivity;
import com.taltarex.mobile.util.EmojiFilter;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.qiniu.QiniuService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：上门维修
 */
@SuppressWarnings({"unused", "deprecation"})
public class LookForRepairActivity extends TaltaRexBaseActivity {

    private TextView tvFee;
    private ImageView ivFee;
    private TextView tvAddress;
    private TextView tvPhoneNumber;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private TextView tvName;
    private Button btnSubmit;

    private EditText etRepairContent;
    private LinearLayout llAddress;
    private MyGridView myGridView;
    private MyImageViewGridAdapter gvAdapter;
    // Local image paths shown in the grid; the same list is handed to the adapter, the uploader
    // and the result handler, so edits here change what the grid shows.
    private List<String> paths;
    // Upload result; it stays null when there were no photos, and jumpToCommitOrder then sends the
    // text "null" instead.
    private String fileName = null;

    // Message codes that let the shared handler route the fee reply and the repair-info reply to
    // their own parsers.
    private static final int WHAT_FEE = 3;
    private static final int WHAT_SERVICE = 5;

    // contentState is set to "over" once the text passes maxLength, which pauses the emoji check
    // until the text is back within the limit.
    int maxLength = 50;
    String contentState = "";

    private String feePrice;//上门维修费
    private String onlineState = "";
    // Entity from the repair-info reply; null or empty means the area is not served.
    // jumpToServiceIntroduction also reads its "url" from here.
    private Map<String, Object> mapDetail = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookfor_repair_add);

        initView();
        initImageGridView();
        setListener();

        // Both requests run at once and may answer in any order; the submit button's state is only
        // set when the repair-info reply arrives.
        requestFee();//获取上门维修费
        requestRepairInfo();
    }

    private void requestFee() {
        String url = "/taltarex_api/app/taltarex/service/v2.0.0/orderInfo/getFee";
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, null, handler, WHAT_FEE, HttpUtil.ACTION_URI);
    }

    private void handleFee(String response) {
        Map<String, Object> map = JSONHelper.jsonToMap(response);
        if (map != null) {
            // Only an errInfo of "OK" sets feePrice; on any other value feePrice stays as it was,
            // and that value is what jumpToCommitOrder passes on as "Payment".
            if (map.get("errInfo").equals("OK")) {
                feePrice = String.valueOf(map.get("totalCost"));
                ivFee.setVisibility(View.VISIBLE);
                tvFee.setText("师傅上门费需" + feePrice + "元，可随时申请退款");
            } else {
                ToastHelper.getInstance().displayToastWithQuickClose("获取缴费金额失败");
            }
        }
    }

    private void requestRepairInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Prefers the trade district saved in ShoppingSp and falls back to CommSp2's district when
        // that one is empty.
        String districtID = ShoppingSp.getTradeDistrictID();
        if (TextUtils.isEmpty(districtID)) {
            districtID = CommSp2.getDistrictID();
        }
        map.put("districtID", districtID);
        String url = "/taltarex_api/app/taltarex/service/sysModuleConfig/repairInfo?";
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, map, handler, WHAT_SERVICE, HttpUtil.ACTION_URI);
    }

    private void handleRepairInfo(String response) {
        Map<String, Object> result = JSONHelper.jsonToMap(response);
        if (result != null) {
            mapDetail = (Map<String, Object>) result.get("entity");
            // An entity that is present and not empty enables ordering; otherwise the button is
            // disabled with the not-yet-open text. A reply that does not parse leaves the button
            // unchanged.
            if (mapDetail != null && mapDetail.size() != 0) {
                btnSubmit.setText("提交订单");
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setText("所在区域尚未开通，敬请期待");
                btnSubmit.setEnabled(false);
            }
        }
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvFee = (TextView) findViewById(R.id.tvFee);
        ivFee = (ImageView) findViewById(R.id.ivFee);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        etRepairContent = (EditText) findViewById(R.id.etRepairContent);
        myGridView = (MyGridView) findViewById(R.id.myGridview);
        llAddress = (LinearLayout) findViewById(R.id.llAddAddress);
        tvName = (TextView) findViewById(R.id.tv_username);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_userphone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        tvTitle.setText(R.string.lookfor_repair);
        tvTitleRight.setText(R.string.service_introduction);
        tvTitleRight.setVisibility(View.VISIBLE);
    }

    private void initImageGridView() {
        paths = new ArrayList<String>();
        gvAdapter = new MyImageViewGridAdapter(this, paths, 5);
        myGridView.setAdapter(gvAdapter);
        // Tapping the tile at index paths.size() (the one after the last photo) adds a photo; any
        // other tile opens that photo.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                jumpToPhotoOrImage(position);
            }
        });
    }

    private void setListener() {
        btnSubmit.setOnClickListener(listener);
        llAddress.setOnClickListener(listener);
        tvTitleRight.setOnClickListener(listener);

        // The three callbacks work together: beforeTextChanged saves the text before each edit,
        // onTextChanged puts that saved text back if a pasted or typed chunk of two or more chars
        // holds an emoji, and afterTextChanged trims the text back to maxLength.
        etRepairContent.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private boolean resetText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text has gone past maxLength, contentState is "over" and this check is
                // skipped until the text is back within maxLength.
                if (s.length() <= maxLength) {
                    contentState = "";
                }
                // Example: 10 chars typed, then a 2-char emoji is inserted. count is 2 and the
                // length is 12, so the chunk is checked, the emoji is found and the saved 10-char
                // text is put back.
                if ("".equals(contentState)) {
                    if (!resetText) {
                        if (count >= 2) {//表情符号的字符长度最小为2
                            if (s.length() <= maxLength) {
                                CharSequence input = s.subSequence(start, start + count);
                                if (!EmojiFilter.isEmojiFree(input.toString())) {
                                    // resetText is set before setText so that the callbacks fired
                                    // by that setText neither overwrite previousText nor check the
                                    // text again.
                                    resetText = true;
                                    etRepairContent.setText(previousText);
                                    etRepairContent.invalidate();
                                    ToastHelper.getInstance()._toast("不支持表情输入");
                                    etRepairContent.setSelection(previousText.length());
                                }
                            } else {
                                contentState = "over";
                            }
                        }
                    } else {
                        // This clears resetText during the callback caused by the restore, so the
                        // next real edit is checked again.
                        resetText = false;
                    }
                }
                // Kept for afterTextChanged, which measures the length from this value.
                lastText = s;
                Log.e("hhhhhhhh", "" + s);

            }

            private int cursorPos;
            private String previousText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While a restore is in progress previousText keeps the snapshot from before the
                // emoji, instead of the emoji text.
                if (!resetText) {
                    cursorPos = etRepairContent.getSelectionEnd();
                    previousText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = etRepairContent.getSelectionStart();
                selectionEnd = etRepairContent.getSelectionEnd();
                // Example: 50 chars, then one more typed at the end. lastText has 51 chars, so
                // delete(cursor-1, cursor) removes the char just typed and shows the 50-character
                // limit toast.
                if (lastText.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    ToastHelper.getInstance()._toast("维修问题要在50字以内");
                    // Calling setText fires the watcher again with the trimmed text, which is now
                    // within maxLength, so it is left as is.
                    etRepairContent.setText(s);
                }
            }
        });
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btnSubmit:
                    // The upload and the navigation only happen once the content and name checks
                    // pass.
                    if (checkCommitOrder()) {
                        checkImageBeforeJumpToCommitOrder();
                    }
                    break;

                case R.id.tv_title_right://服务介绍
                    jumpToServiceIntroduction();
                    break;

                default:
                    break;
            }
        }
    };

    private void jumpToServiceIntroduction() {
        // With no repair info for the district, a toast is shown instead of opening the
        // introduction page.
        if (mapDetail == null || mapDetail.size() == 0) {
            ToastHelper.getInstance()._toast("暂无该地区服务介绍");
            return;
        }

        Intent intent = new Intent();
        // The page address comes from the repair-info entity; "activ" 2 goes to
        // ServiceIntroductionActivity as given.
        intent.putExtra("url", mapDetail.get("url").toString());
        intent.putExtra("activ", 2);
        intent.setClass(this, ServiceIntroductionActivity.class);
        startActivity(intent);
    }

    private void checkImageBeforeJumpToCommitOrder() {
        // With no photos the upload is skipped. Otherwise a progress dialog shows until
        // QiniuService calls back with the file names.
        if (paths.size() == 0) {
            jumpToCommitOrder();
        } else {
            QiniuService qiniu = new QiniuService();
            showDialog();
            qiniu.imgUpload(paths, new QiniuService.QiniuListener() {
                @Override
                public void request(String fileNames) {
                    closeDialog();
                    // The callback signals failure with the string "500". In that case the user
                    // stays here and fileName keeps its previous value.
                    if (fileNames.equals("500")) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.photo_save_faild));
                        return;
                    } else {
                        fileName = fileNames;
                        jumpToCommitOrder();
                    }
                }
            });
        }
    }

    private void jumpToCommitOrder() {
        // This local map hides the mapDetail field, so the repair-info entity is left untouched.
        Map<String, Object> mapDetail = new HashMap<String, Object>();
        mapDetail.put("orderInfo", etRepairContent.getText().toString());
        mapDetail.put("shipName", tvName.getText().toString());
        mapDetail.put("shipAddr", tvAddress.getText().toString());
        mapDetail.put("shipPhone", tvPhoneNumber.getText().toString());
        if (fileName == null) {
            // The literal text "null" is stored so the "pics" key always holds a string.
            mapDetail.put("pics", "null");
        } else {
            mapDetail.put("pics", fileName);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", (Serializable) mapDetail);

        Intent intent = new Intent();
        // The payment screen gets the mode entry at index 3, feeType 2, the fee from handleFee,
        // and the order map inside a Bundle under "map".
        intent.putExtra("type", PaymentModule.mode[3]);
        intent.putExtra("feeType", 2);
        intent.putExtra("Payment", feePrice);
        intent.putExtras(bundle);
        intent.setClass(this, PayConfirmOrderActivity.class);
        startActivity(intent);
        // Adds this screen through addPaidActivity after it starts the payment screen.
        ExitApplication.getInstance().addPaidActivity(this);
    }

    private boolean checkCommitOrder() {
        boolean isSuccess = false;
        String content = etRepairContent.getText().toString();
        // The content must not be blank. An empty name is taken to mean no address has been
        // filled, so the please_fill_address message is shown.
        if (StringUtil.isBlank(content)) {
            ToastHelper.getInstance().displayToastWithQuickClose(getTxt(R.string.please_fill_content));
        } else if ("".equals(tvName.getText().toString())) {
            ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.please_fill_address));
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    // Used in the result handler as a backup source for the camera path when request 5 returns no
    // Intent.
    Photo photo = null;

    private void jumpToPhotoOrImage(int position) {
        // Request code 5 opens the photo picker, and 88 opens a viewer with the tile's index and
        // path. Both codes are matched again in handleJumpBackPhotoOrImage.
        if (position == paths.size()) {
            Intent intent = new Intent(this, PhotoActivity.class);
            startActivityForResult(intent, 5);
        } else {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("path", paths.get(position));
            startActivityForResult(intent, 88);
        }
    }

    private void handleJumpBackPhotoOrImage(int requestCode, int resultCode, Intent data) {
        // A result of 99 from request 5 adds the path from the "photoPath" extra, or from
        // photo.photoUri when no Intent came back.
        if (requestCode == 5 && resultCode == 99) {
            if (data != null) {
                String PhotoPath = data.getStringExtra("photoPath");
                paths.add(PhotoPath);
                gvAdapter.resetImage(paths);
                gvAdapter.notifyDataSetChanged();
            } else {
                if (photo != null && photo.photoUri != null) {
                    String photoPath = photo.photoUri.getPath();
                    paths.add(photoPath);
                    gvAdapter.resetImage(paths);
                    gvAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 6 && resultCode == 99) {
            if (data != null) {
                // Request code 6 reads its path through Photo.getPath.
                String photoPath = Photo.getPath(data);
                paths.add(photoPath);
                gvAdapter.resetImage(paths);
                gvAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 88 && resultCode == 88) {
            if (data != null) {
                Bundle extras = data.getExtras();
                int position = extras.getInt("position");
                paths.remove(position);
                gvAdapter.resetImage(paths);
                gvAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1) {
            requestRepairInfo();
        }
        // Runs after every result, including ones no branch matched.
        gvAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        handleJumpBackPhotoOrImage(requestCode, resultCode, data);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // String.valueOf turns a null payload into the text "null" rather than throwing.
            String response = String.valueOf(msg.obj);

            // Every reply closes the progress dialog, whatever its code.
            closeDialog();
            switch (msg.what) {
                case 500:
                    // A 500 reply carrying "10025" shows the send_sms_success text; any other 500
                    // payload is shown as it is.
                    if ("10025".equals(response)) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.send_sms_success));
                    } else {
                        ToastHelper.getInstance()._toast(response);
                    }
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
                case 1:
                    Map<String, Object> map = JSONHelper.jsonToMap(response);
                    // Code 1 reads errInfo: "OK" shows the success text and returns to the main
                    // screen, and anything else shows the failure text.
                    if (map.get("errInfo").toString().equals("OK")) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
                        CommonJumper.jumpToMain(LookForRepairActivity.this);
                    } else {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
                    }
                    break;

                case 13:
                    Map<String, Object> maps = new HashMap<String, Object>();
                    maps = JSONHelper.jsonToMap(msg.obj.toString());
                    Map<String, Object> entity = (HashMap<String, Object>) maps.get("entity");
                    // Code 13 reads the entity's "online" string: "true" opens the address list,
                    // and any other value sends the user to log in.
                    if ("true".equals(entity.get("online"))) {
                        onlineState = "true";
                    } else {
                        onlineState = "false";
                    }

                    if ("true".equals(onlineState)) {
                        IntentHelper.getInstances().getIntent(LookForRepairActivity.this, MakeAddressListActivity.class);
                    } else if ("false".equals(onlineState)) {
                        ToastHelper.getInstance()._toast("请先登录");
                        CommonJumper.jumpToLoginWhenExitWithClear(LookForRepairActivity.this);
                    }
                    break;

                case WHAT_FEE:
                    handleFee(response);
                    break;

                case WHAT_SERVICE:
                    handleRepairInfo(response);
                    break;

                default:
                    break;
            }
        }
    };

    // Shorthand for reading a string resource, used by checkCommitOrder.
    private String getTxt(int id) {
        return getResources().getString(id);
    }
}
