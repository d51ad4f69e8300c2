/*
 * Lets a householder grant use of a parking space to another person for a date range. onCreate
 * binds the views, sets both dates to today, sets the title, and reads linkAptHouseholderID from
 * the intent. Tapping either date text opens a picker seeded with the stored year, month and day
 * for that side. The chosen date is written back to those fields, to a millisecond timestamp
 * string and to the text view. The button validates the name, phone, both timestamps and the ID,
 * sends them with ParkingSpaceHttpBiz.addUser, and on a successful reply opens a tip screen.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.BaseTipJumper;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.TimeUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.parkingcard.biz.ParkingCardBiz;
import com.taltarex.mobile.parkingcard.biz.ParkingSpaceHttpBiz;

import org.json.JSONObject;

/**
 * 授权使用
 */
public class GrantPermissionActivity extends TaltaRexBaseActivity {

    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private String linkAptHouseholderID;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etTel)
    EditText etTel;
    @Bind(R.id.tvDateStart)
    TextView tvDateStart;
    @Bind(R.id.tvDateEnd)
    TextView tvDateEnd;
    @Bind(R.id.button)
    Button button;


    //保存开始时间
    private String timeStampStart = "";
    //保存结束时间
    private String timeStampEnd = "";
    //保存开始时间的年月日
    private int yearStart = 2016;
    /**
     * Months are zero-based as in DatePickerDialog; these defaults are replaced in initDate
     * whenever today's date text is not null.
     */
    private int monthOfYearStart = 0;
    private int dayOfMonthStart = 1;

    //保存结束时间的年月日
    private int yearEnd = 2016;
    private int monthOfYearEnd = 0;
    private int dayOfMonthEnd = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grant_permission);
        ButterKnife.bind(this);
        initDate();
        initView();
        getIntentInfo();
    }

    private void getIntentInfo() {
        linkAptHouseholderID = getIntent().getStringExtra("linkAptHouseholderID");
    }

    private void initView() {
        tvTitle.setText("使用权转让");
    }

    private void initDate() {
        // Until a date is picked, both stamps hold the current instant in milliseconds rather than
        // a value from ParkingCardBiz.parseDate.
        timeStampStart = String.valueOf(System.currentTimeMillis());
        timeStampEnd = String.valueOf(System.currentTimeMillis());
        String currnetDate = TimeUtil.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd");
        tvDateStart.setText(currnetDate);
        tvDateEnd.setText(currnetDate);
        if (currnetDate != null) {
            // The text is split as yyyy-MM-dd; a month field of 03 parses to 3 and is stored as 2,
            // matching the picker's zero-based months.
            String[] dateData = currnetDate.split("-");
            yearStart = Integer.parseInt(dateData[0]);
            monthOfYearStart = Integer.parseInt(dateData[1]) - 1;
            dayOfMonthStart = Integer.parseInt(dateData[2]);

            // End starts equal to start, so both pickers first open on today.
            yearEnd = yearStart;
            monthOfYearEnd = monthOfYearStart;
            dayOfMonthEnd = dayOfMonthStart;
        }
    }

    private void requestInvite() {
        final String name = etName.getText().toString();
        final String tel = etTel.getText().toString();
        // Nothing is sent unless validate returns true, and the dialog is shown only on that path.
        boolean result = ParkingCardBiz.validate(this, name, tel, timeStampStart, timeStampEnd, linkAptHouseholderID);
        if (result) {
            showDialog(this);
            ParkingSpaceHttpBiz.addUser(name, tel, timeStampStart, timeStampEnd, linkAptHouseholderID, new VolleyHttpUtil.ResponseCallBack() {
                @Override
                public void handleResponse(JSONObject jsonObject, int code) {
                    // The dialog closes on every reply; a reply that is not a success leaves the
                    // user on this screen with no further action here.
                    closeDialog();
                    if (OrangeErrorHandler.getInstance().isSuccess(jsonObject)) {
                        Bundle bundle = new Bundle();
                        // The tip screen receives the householder link ID under the key id.
                        bundle.putString("id", linkAptHouseholderID);
                        BaseTipJumper.jumpToBaseTip(GrantPermissionActivity.this, bundle, "",
                                "新增授权", "使用权转让", "授权成功！");
                    }

                }
            });
        }
    }

    private void showDatePicker(final boolean isStart) {
        // These defaults are always overwritten by one of the two branches below.
        int mYear = 2016;
        int mMonth = 0;
        int mDay = 1;
        if (isStart) {
            mYear = yearStart;
            mMonth = monthOfYearStart;
            mDay = dayOfMonthStart;
        } else {
            mYear = yearEnd;
            mMonth = monthOfYearEnd;
            mDay = dayOfMonthEnd;
        }
        // The listener keeps isStart, so the chosen date goes back to the side that opened the
        // picker.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                saveTimeStamp(isStart, year, monthOfYear, dayOfMonth);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void saveTimeStamp(boolean isStart, int year, int monthOfYear, int dayOfMonth) {
        // The picker's monthOfYear is zero-based, so it is raised by one before building the text;
        // for example, month 0 becomes 1.
        String newDateStr = year + "-" + ParkingCardBiz.addZero(monthOfYear + 1) + "-" + ParkingCardBiz.addZero(dayOfMonth);
        // The timestamp is stored as the decimal string of whatever parseDate returns for this
        // text.
        String timeStamp = String.valueOf(ParkingCardBiz.parseDate(newDateStr));
        if (isStart) {
            yearStart = year;
            monthOfYearStart = monthOfYear;
            dayOfMonthStart = dayOfMonth;
            timeStampStart = timeStamp;
        } else {
            yearEnd = year;
            monthOfYearEnd = monthOfYear;
            dayOfMonthEnd = dayOfMonth;
            timeStampEnd = timeStamp;
        }
        // The text view shows the same string that was parsed, so the displayed date and the
        // stored stamp stay in step.
        setNewTimeToTextView(isStart, newDateStr);
    }

    private void setNewTimeToTextView(boolean isStart, String newDateStr) {
        if (isStart) {
            tvDateStart.setText(newDateStr);
        } else {
            tvDateEnd.setText(newDateStr);
        }
    }

    /**
     * Clicks from all three views arrive here through the view binder's debouncing listeners and
     * are routed by view ID.
     */
    @OnClick({R.id.button, R.id.tvDateStart, R.id.tvDateEnd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                requestInvite();
                break;
            case R.id.tvDateStart:
                showDatePicker(true);
                break;
            case R.id.tvDateEnd:
                showDatePicker(false);
                break;
        }

    }

}
