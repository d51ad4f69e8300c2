package com.taltarex.mobile.lookRepair.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;

import backend.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 找维修 (home module mode=8): words entered at once stay in the description. */
@RunWith(RobolectricTestRunner.class)
public class LookForRepairActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void typedWordsStay() {
        LookForRepairActivity a = Robolectric.buildActivity(LookForRepairActivity.class).setup().get();
        EditText content = (EditText) a.findViewById(R.id.etRepairContent);
        content.setText("电视坏了");
        assertEquals("电视坏了", content.getText().toString());
    }
}
