/*
 * Lets the user edit a list of licence plates locally and then submit the whole list to the
 * server, or delete one plate through its own request. The list comes from
 * ParkingInfomation.getListTotal and backs the adapter directly. onClick appends new plates after
 * checking their format and looking for duplicates, and submittPlate posts the list as it stands.
 * Submitting with text in the box first appends that plate, shows a loading dialog via
 * getDataFromServer, then posts. Long-clicking a row stores its position and opens a confirm
 * dialog whose confirm button calls deletePlate.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.parkingcard.adapter.CarNumListAdapter;
import com.taltarex.mobile.parkingcard.bean.ParkingInfomation;
import com.taltarex.mobile.parkingcard.biz.ParkingCardHttpBiz;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 管理车辆
 *
 */
public class ManageCarActivity extends TaltaRexBaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    private static final String urlPlate = "";
    @Bind(R.id.tvAddPlate)
    TextView tvAddPlate;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.etCarNum)
    EditText etCarNum;
    @Bind(R.id.lvManageCar)
    ListView lvManageCar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Adapter over list; after each change the code calls both notifyDataSetChanged and setList
     * with the same list.
     */
    private CarNumListAdapter<Map<String, Object>> adapter = null;
    /**
     * The object returned by ParkingInfomation.getListTotal; every add and remove in this class
     * changes that same object.
     */
    private List<Map<String, Object>> list;
    /**
     * Loading dialog created by getDataFromServer and closed by the submit callback or by handler
     * case 500.
     */
    private Dialog dialog;
    /**
     * Row index from the last long click; deletePlate uses it unchanged as an index into list.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_manage);
        // Binding must come before initView and findView, since both use the @Bind fields.
        ButterKnife.bind(this);
        initView();
        findView();

    }

    private void initView() {
        tvTitle.setText("管理车辆");
    }

    private void findView() {
        list = ParkingInfomation.getListTotal();
        setAdapter();
        tvAddPlate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        lvManageCar.setOnItemLongClickListener(this);
    }

    /**
     * Only shows a loading dialog; each submit path calls it right before submittPlate so the
     * callback has a dialog to close.
     */
    private void getDataFromServer() {
        dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dialog.show();
    }

    private void setAdapter() {
        adapter = new CarNumListAdapter<>(this, list);
        lvManageCar.setAdapter(adapter); // 为ListView绑定适配器
    }

    /**
     * Case 500 toasts msg.obj, drops the last plate and clears the box; 1011 hands the dialog to
     * isLogin; 1 finishes the screen when errInfo is "OK".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    list.remove(list.size() - 1);
                    etCarNum.setText("");
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
                case 1:
                    DialogHelper.closeDialog(dialog);
                    if (JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString().equals("OK")) {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast("保存成功！");
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * 提交车牌列表
     */
    private void submittPlate() {
        // Sends the whole list as plateList, including rows added locally with an empty id.
        // Success closes the dialog and finishes the screen; any other errInfo is shown as a
        // toast.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("plateList", list);
        String url = "/parkmngm/app/taltarex/service/parkingCertification/addPlate";
        VolleyHttpUtil.getInstance().postWithCallback(url, param, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                DialogHelper.closeDialog(dialog);
                if (JSONHelper.jsonToMap(String.valueOf(jsonObject)).get("errInfo").toString().equals("OK")) {
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast("保存成功！");
                    finish();
                } else {
                    ToastHelper.getInstance()._toast(String.valueOf(JSONHelper.jsonToMap(String.valueOf(jsonObject)).get("errInfo")));
                    // A non-blank box means the submit button appended its plate as the last entry.
                    if (!StringUtil.isBlank(etCarNum.getText().toString())) {
                        list.remove(list.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 删除车牌
     */
    private void deletePlate() {
        // The item is captured before the request, so the callback removes that exact map even if
        // positions shift in the meantime.
        final Map<String, Object> item = list.get(position);
        String num_plate = item.get("num_plate").toString();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("num_plate", num_plate);
        String url = "/parkmngm/app/taltarex/service/parkingCertification/deletePlate";
        ParkingCardHttpBiz.requestDelete(param, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // errCode 0 counts as success; otherwise the toast shows the code and the server's
                // errInfo.
                if(errCode == 0){
                    list.remove(item);
                    adapter.notifyDataSetChanged();
                    adapter.setList(list);
                    ToastHelper.getInstance()._toast("删除成功");
                }else{
                    String errInfo = String.valueOf(JSONHelper.jsonobjToMap(response).get("errInfo"));
                    ToastHelper.getInstance()._toast("错误码:" + errCode + "," + errInfo);
                }
            }
        }, url);
    }

    @Override
    public void onClick(View v) {
        // carNum is read once and used for the duplicate check, which is an exact string match
        // against each num_plate. number counts matches and starts again at 0 on every click.
        String carNum = etCarNum.getText().toString();
        int number = 0;//标志位
        switch (v.getId()) {
            // Adding is local only. A blank box, a failed isPlate_ check or a duplicate each show
            // a toast, and a new plate goes in with an empty id. The box is cleared after any
            // attempt with a valid format, duplicates included.
            case R.id.tvAddPlate:
                if (!StringUtil.isBlank(etCarNum.getText().toString())) {
                    if (StringUtil.isPlate_(etCarNum.getText().toString())) {
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).get("num_plate").toString().equals(carNum)) {
                                    number += 1;
                                }
                            }
                            if (number == 0) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("num_plate", etCarNum.getText().toString());
                                map.put("id", "");
                                list.add(map);
                            } else {
                                ToastHelper.getInstance()._toast("车牌已存在！");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        adapter.setList(list);
                        etCarNum.setText("");
                    } else {
                        ToastHelper.getInstance()._toast("车牌格式错误");
                    }
                } else {
                    ToastHelper.getInstance()._toast("请输入车牌号");
                }
                break;
            case R.id.btnSubmit:
                // Submit appends a new valid plate before posting. Example: two plates are listed
                // and a new valid third is typed, so number stays 0, the list grows to three, the
                // loader shows and all three are posted. A duplicate or a bad format stops without
                // posting.
                if (!StringUtil.isBlank(etCarNum.getText().toString())) {
                    if (StringUtil.isPlate_(etCarNum.getText().toString())) {
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).get("num_plate").toString().equals(carNum)) {
                                    number += 1;
                                }
                            }
                            if (number == 0) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("num_plate", etCarNum.getText().toString());
                                map.put("id", "");
                                list.add(map);
                                getDataFromServer();
                                submittPlate();
                            } else {
                                ToastHelper.getInstance()._toast("车牌已存在！");
                            }
                        }
                    } else {
                        ToastHelper.getInstance()._toast("车牌格式错误");
                    }
                } else {
                    // An empty box posts the list unchanged, for example after deletions or after
                    // plates were added with the add button.
                    getDataFromServer();
                    submittPlate();
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true to mark the long click as consumed.
        this.position = position;
        isDeleteDialog();
        return true;
    }

    private void isDeleteDialog() {

        final ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示", "是否删除?", "否", "是");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                // The request starts before the dialog is dismissed; the list changes only when
                // the callback reports success.
                deletePlate();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offers the same yes/no choice with a platform AlertDialog: yes calls deletePlate, and no
     * only dismisses.
     */
    private void isDeleteDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePlate();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
