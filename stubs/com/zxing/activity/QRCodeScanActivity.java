// Stand-in for the QR code scan screen (there is no camera here): a plain screen that returns no
// result.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class QRCodeScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("无法使用相机扫码");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
