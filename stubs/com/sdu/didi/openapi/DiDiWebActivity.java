// Stand-in for the DiDi ride screen (the ride service cannot be had here): a plain screen that
// returns no result.
package com.sdu.didi.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

public class DiDiWebActivity extends Activity {
    public static void showDDPage(Context context, Map<String, String> params) {
        context.startActivity(new Intent(context, DiDiWebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("打车服务暂不可用");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
