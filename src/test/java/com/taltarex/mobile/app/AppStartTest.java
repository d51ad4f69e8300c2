package com.taltarex.mobile.app;

import static start.StartApp.follow;
import static start.StartApp.pass;
import static start.StartApp.screen;

import android.app.Activity;
import android.content.Intent;

import com.common.sp.AppSp;
import com.common.sp.UserSp;
import com.taltarex.mobile.login.biz.CommunityBiz;
import com.taltarex.mobile.main.activity.MainTablActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub(new File("start/data"), BackendStub.PORT).start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppSp.setIsFirstEnter(false);
        UserSp.setAccessToken("token-13800000000");
        UserSp.setLoginID("1001");
        UserSp.setRegPhone("13800000000");
        Map<String, Object> comm = new HashMap<>();
        comm.put("commID", "C100"); comm.put("comm", "阳光花园"); comm.put("city", "杭州市");
        comm.put("phone", "0571-88880000"); comm.put("districtID", "D1"); comm.put("stree", "文三路 88 号");
        CommunityBiz.saveCommunityInfo(comm);
        Activity splash = launch();
        pass(Duration.ofSeconds(4));
        MainTablActivity m0 = Robolectric.buildActivity(MainTablActivity.class).create().get();
        android.widget.TabWidget w = m0.mTabHost.getTabWidget();
        System.out.println("TW " + w + " count " + w.getChildCount() + " tabcount " + w.getTabCount() + " parent " + w.getParent() + " host kids " + m0.mTabHost.getChildCount());
        Activity main = follow(splash);
        System.out.println("MAIN " + main);
        MainTablActivity tabs = (MainTablActivity) main;
        for (int tab = 0; tab < 4; tab++) {
            tabs.mTabHost.setCurrentTab(tab);
            pass(Duration.ofSeconds(3));
            System.out.print("-- tab " + tab + "\n" + screen(tabs));
        }
        for (BackendStub.Request r : backend.requests()) System.out.println("REQ " + r);
    }
}
