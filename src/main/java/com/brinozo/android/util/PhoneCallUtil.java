/*
 * Opens the phone dialer with a number, either directly or after a confirmation dialog built from
 * the dialog_phone layout, with the hint as title and the number as message. The right button
 * closes the dialog and then dials; the left one only closes it. The shared instance holds no
 * state.
 */
package com.brinozo.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brinozo.android.R;

public class PhoneCallUtil {
    private static PhoneCallUtil instance;

    public static synchronized PhoneCallUtil getInstances() {
        if (instance == null) {
            instance = new PhoneCallUtil();
        }
        return instance;
    }

    /**
     * Opens the dialer with the number.
     */
    public static void PhoneCall(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and the user places the call; the number is put
        // after "tel:" as given.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets an application or other non-activity context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks with the hint first; the number is dialled only on confirm.
     */
    public void callPhone(final Context context, final String phone, String hint) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = View.inflate(context, R.layout.dialog_phone, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(hint);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(phone);
        view.findViewById(R.id.tvBtnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tvBtnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before dialling so the dialog doesn't remain behind the dialer.
                dialog.dismiss();
                PhoneCall(context, phone);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
