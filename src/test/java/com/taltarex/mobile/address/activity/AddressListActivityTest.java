/*
 * Walks the address list screen against the local backend. setUp serves one saved row and the
 * setDefault answer and stores a login ID. The test then adds an address through the add screen,
 * sets that row as the default from its edit screen, and edits its street, checking each request
 * body. text finds a view by its exact text, and StartApp.follow returns the screen that the list
 * opened.
 */
package com.taltarex.mobile.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;

import backend.BackendStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import start.Backend;
import start.StartApp;

/** Addresses: one is added from the list, a row is edited and made the default. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Path prefix under which the answers are registered; MakeAddressListActivityTest reuses it.
     */
    public static final String API = "taltarex_api/app/taltarex/service/address";
    /**
     * A row with ID d1 and isDefault "0", the state in which the edit screen is expected to show
     * its set-default button; later requests must name d1.
     */
    public static final String ROW = "{\"addressID\":\"d1\",\"consignee\":\"张三\",\"phone\":\"13800000000\",\"province\":\"广东省\","
            + "\"city\":\"深圳市\",\"district\":\"南山区\",\"address\":\"1栋101\",\"addressJoin\":\"广东省深圳市南山区1栋101\","
            + "\"isDefault\":\"0\",\"provinceCode\":\"44\",\"cityCode\":\"4403\",\"districtID\":\"440305\"}";

    /** The shown view whose text is the given one. */
    static View text(View view, String text) {
        // Searches depth first, a view before its children; the first match in child order wins,
        // and null means no view in the tree has that exact text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    @Before
    public void setUp() throws Exception {
        backend.answer(API + "/index.json", "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[" + ROW + "]}");
        backend.answer(API + "/setDefault", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        // Stored before the list is built, so it is already in place when the list makes its first
        // request.
        UserSp.setLoginID("u1");
    }

    @Test
    public void addFromTheListThenEditAndSetDefault() throws Exception {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // The list asks for its rows while it is set up; this confirms that the GET reached the
        // backend before any tap.
        backend.sent("GET", "/address");
        text(list, "添加地址").performClick();
        Activity add = StartApp.follow(list);
        ((TextView) add.findViewById(R.id.et_username)).setText("李四");
        ((TextView) add.findViewById(R.id.et_phone)).setText("13900000000");
        ((TextView) add.findViewById(R.id.et_address)).setText("2栋202");
        HashMap<String, Object> zoning = new HashMap<String, Object>();
        zoning.put("province", "广东省");
        zoning.put("city", "深圳市");
        zoning.put("district", "福田区");
        add.findViewById(R.id.ll_zoning).performClick();
        // The zoning picker itself is not run: its started intent is answered with RESULT_OK and a
        // map of province, city and district.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("zoning", zoning));
        text(add, "保存").performClick();
        BackendStub.Request added = backend.sent("POST", "/address");
        assertTrue(added.body, added.body.contains("\"consignee\":\"李四\"") && added.body.contains("\"district\":\"福田区\""));

        ListView rows = (ListView) list.findViewById(R.id.lv_address);
        // Position 0 is the single row from setUp; every tap opens a new edit screen, so follow is
        // called again each time.
        rows.performItemClick(null, 0, 0);
        Activity edit = StartApp.follow(list);
        Button setDefault = (Button) edit.findViewById(R.id.btnDefault);
        assertEquals(View.VISIBLE, setDefault.getVisibility());
        assertEquals("设为默认地址", setDefault.getText().toString());
        setDefault.performClick();
        BackendStub.Request made = backend.sent("PUT", "/address/setDefault");
        assertTrue(made.body, made.body.contains("\"addressID\":\"d1\"") && made.body.contains("\"isDefault\":\"1\""));

        // A second tap opens a fresh edit screen for d1, whose save must PUT the new street
        // together with the same ID.
        rows.performItemClick(null, 0, 0);
        edit = StartApp.follow(list);
        ((TextView) edit.findViewById(R.id.et_address)).setText("3栋303");
        text(edit, "保存").performClick();
        BackendStub.Request edited = backend.sent("PUT", "/address/");
        assertTrue(edited.body, edited.body.contains("\"address\":\"3栋303\"") && edited.body.contains("\"addressID\":\"d1\""));
    }
}
