/*
 * Runs the real application and its launcher activity against a BackendStub that serves start/data
 * on its fixed port. The tests check what onCreate leaves in place, the splash timing and the
 * guide on a first run, the contents of the four main tabs for a logged-in user, and a whole
 * sign-up path done by touch alone on a phone-sized screen. launch builds whatever activity the
 * manifest names as the launcher, follow picks up the next screen, pass lets time run, and tap
 * sends a real down and up at a control's centre.
 */
package com.taltarex.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.follow;
import static start.StartApp.pass;
import static start.StartApp.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.brinozo.android.callback.ICallBack;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.common.sp.AppSp;
import com.common.sp.UserSp;
import com.taltarex.arenasdk.biz.ArenaBiz;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.db.DBHelper;
import com.taltarex.mobile.guide.activity.GuideFragmentActivity;
import com.taltarex.mobile.login.activity.Login2Activity;
import com.taltarex.mobile.login.biz.CommunityBiz;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.util.ToastHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;

/** The app through its own start: the manifest's application, then its launcher, on start/data. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        // Started fresh before each test and stopped in stopBackend, so every test gets its own
        // server on the same port.
        backend = new BackendStub(new File("start/data"), BackendStub.PORT).start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Every init step leaves what later jobs use: server addresses, the hooks and the helpers. */
    @Test
    public void onCreateReadiesEveryHelper() throws Exception {
        // Robolectric creates the manifest's application before the test runs, so onCreate has
        // already finished at this point.
        CurryApplication app = (CurryApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CurryApplication.getInstance());
        assertEquals(app.getString(R.string.server_url), ArenaBiz.HOST);
        assertNotNull(DBHelper.getInstance().getWritableDatabase());

        // A backend address the code names whole goes to server_url.
        final JSONObject[] answer = new JSONObject[1];
        // The answer is handed back later, so pass lets two seconds run before answer[0] is read.
        VolleyHttpUtil.getInstance().getWithCallback("https://api.backend.example:8080/comapp/app/myinfo/authorize",
                new VolleyHttpUtil.ResponseCallBack() {
                    @Override
                    public void handleResponse(JSONObject response, int code) {
                        answer[0] = response;
                    }
                });
        pass(Duration.ofSeconds(2));
        assertEquals(0, OrangeErrorHandler.getErrCode(answer[0]));
        final BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        // HttpUtil is given a path only; its ICallBack receives the body as act, and 88.50 is the
        // same figure the fourth tab shows later.
        HttpUtil.getHttp().get("/comapp/app/myinfo/sumservice", new HashMap<String, Object>(), 1, null, new ICallBack() {
            @Override
            public void request(String act, Handler hand, int wat) {
                answers.add(act);
            }
        });
        assertTrue(answers.poll(5, TimeUnit.SECONDS).contains("88.50"));

        // There are two ToastHelper classes, the app's and the library's, and after onCreate each
        // must be able to show a toast.
        ToastHelper.getInstance()._toast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        com.brinozo.android.util.ToastHelper.getInstance()._toast("已发送");
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());

        // An expired log-in clears the token and opens the log-in.
        UserSp.setAccessToken("token-1");
        // isSuccess returns false for this code, and as a side effect it empties the stored token
        // and starts Login2Activity from the application.
        assertFalse(OrangeErrorHandler.getInstance().isSuccess("{\"errCode\":1011}", false));
        assertEquals("", UserSp.getAccessToken());
        assertEquals(Login2Activity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A first run waits out the splash, then opens the guide, once. */
    @Test
    public void firstRunOpensTheGuide() throws Exception {
        Activity splash = launch();
        // After one second the splash has started nothing, and after four in all it has opened the
        // guide, so its wait lies between one and four seconds.
        pass(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        pass(Duration.ofSeconds(3));
        assertTrue(follow(splash) instanceof GuideFragmentActivity);
        // The first-run flag is now cleared, so another launch would not show the guide.
        assertFalse(AppSp.isFirstEnter());
    }

    /** With a stored log-in and community the launcher opens the four tabs, each showing its answers. */
    @Test
    public void laterRunOpensTheFourTabsWithTheBackendAnswers() throws Exception {
        // These stored values put the app in the state of a user who logged in and chose a
        // community on an earlier run.
        AppSp.setIsFirstEnter(false);
        UserSp.setAccessToken("token-13800000000");
        UserSp.setRegPhone("13800000000");
        Map<String, Object> community = new HashMap<>();
        community.put("commID", "C100");
        community.put("comm", "阳光花园");
        CommunityBiz.saveCommunityInfo(community);

        Activity splash = launch();
        pass(Duration.ofSeconds(4));
        MainTablActivity main = (MainTablActivity) follow(splash);
        TabWidget tabs = main.mTabHost.getTabWidget();
        assertEquals(4, tabs.getTabCount());
        // Each row belongs to one tab: its label comes first, followed by the texts that must
        // appear on its screen.
        String[][] shown = {
                {"管家", "物业缴费", "在线缴纳物业费", "报事报修", "本周六小区停水通知"},
                {"发现", "东北大米 5kg", "原价59.90", "39.90", "已售12件", "每日特惠，限量抢购"},
                {"周边", "邻里便利店", "08:00-22:00", "已成交36单"},
                {"我的", "13800000000", "已认证", "88.50", "120ml", "3张", "¥200.00", "充100送10"}};
        for (int tab = 0; tab < 4; tab++) { // the notice rolls in after 6 s
            assertEquals(shown[tab][0], ((TextView) tabs.getChildTabViewAt(tab).findViewById(R.id.textview)).getText());
            main.mTabHost.setCurrentTab(tab);
            // Tab 0 gets seven seconds, one past the notice's roll-in; each other tab gets three
            // for its answers.
            pass(Duration.ofSeconds(tab == 0 ? 7 : 3));
            String screen = screen(main);
            for (int i = 1; i < shown[tab].length; i++) {
                // screen puts each text on its own line after two spaces, so this matches whole
                // texts and not parts of longer ones.
                assertTrue(shown[tab][i] + " missing from\n" + screen, screen.contains("  " + shown[tab][i] + "\n"));
            }
        }
    }

    /** A new user on a 360x740 dp phone gets from the launcher to each tab by touch alone. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewUserReachesEveryTabByTouchOnAPhone() throws Exception {
        Activity splash = launch();
        pass(Duration.ofSeconds(4));
        Activity guide = follow(splash);
        ViewPager pages = guide.findViewById(R.id.vpGuide);
        // The pager is moved to its last page without smooth scrolling, and a second passes for
        // layout before the start button is tapped.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        pass(Duration.ofSeconds(1));
        tap(guide.findViewById(R.id.btnStart));
        Activity login = follow(guide);
        ((TextView) login.findViewById(R.id.etPhone)).setText("13800000000");
        // The code control is tapped after the phone number is typed and before the password, in
        // the order a user would follow.
        tap(login.findViewById(R.id.rlCode));
        ((TextView) login.findViewById(R.id.etPwd)).setText("123456");
        tap(login.findViewById(R.id.btnLogin));
        pass(Duration.ofSeconds(2));
        Activity city = follow(login);
        pass(Duration.ofSeconds(2));
        // The first city is picked, then the first community row after any headers; each screen
        // gets two seconds for its list to arrive.
        tap(((ViewGroup) city.findViewById(R.id.gvCities)).getChildAt(0));
        Activity community = follow(city);
        pass(Duration.ofSeconds(2));
        ListView communities = community.findViewById(R.id.lv_select_community);
        tap(communities.getChildAt(communities.getHeaderViewsCount()));
        pass(Duration.ofSeconds(2));
        MainTablActivity main = (MainTablActivity) follow(community);
        // Tabs are tapped from last to first, so every tap, including the final one on tab 0,
        // moves the current tab away from where it was.
        for (int tab = 3; tab >= 0; tab--) {
            tap(main.mTabHost.getTabWidget().getChildTabViewAt(tab));
            assertEquals(tab, main.mTabHost.getCurrentTab());
        }
    }

    /** A touch at the middle of a control that has a size, lies on the screen, and is pressed by it. */
    private static void tap(View control) throws InterruptedException {
        // getLocationInWindow gives the top-left corner in the root's coordinates, so the bounds
        // check compares it with the root view's size.
        View window = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // A control without its own ID is named in failure messages by its parent's ID.
        String name = control.getResources().getResourceEntryName(control.getId() == View.NO_ID ? ((View) control.getParent()).getId() : control.getId());
        assertTrue(name + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(name + " is off the screen " + at[0] + "," + at[1] + " " + control.getWidth() + "x" + control.getHeight() + " in " + window.getWidth() + "x" + window.getHeight(), at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= window.getWidth() && at[1] + control.getHeight() <= window.getHeight());
        // For example, a 100x40 control at 20,600 is touched at 70,620.
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A view shows as pressed only after the tap timeout, so the clock runs 10 ms past it;
        // isPressed then shows that the touch at this point reached this control.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        assertTrue(name + " is not reached by a touch", control.isPressed());
        // The up event comes 200 ms after the down, in the same gesture, and the 500 ms that
        // follow let the click and any screen it starts run.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
        pass(Duration.ofMillis(500));
    }

    /**
     * Reads the launcher from the package manager, so the test follows whatever the manifest
     * names, and sets it up with that same intent.
     */
    private static Activity launch() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }
}
