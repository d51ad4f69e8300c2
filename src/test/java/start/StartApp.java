/*
 * The README's start command, an example and not a test: it does the host's part. It starts the
 * backend stand-in on start/data, then the app under Robolectric the way Android does (the
 * application from the manifest, then the launcher activity), lets the splash delay pass, follows
 * where the app goes and prints what each screen shows; a picture of the main screen goes to
 * target/main-screen.png.
 * Run: mvn -q test-compile exec:java
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.taltarex.mobile.main.activity.MainTablActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

public class StartApp {

    public static void main(String[] args) throws Exception {
        BackendStub backend = new BackendStub(new File("start/data"), BackendStub.PORT).start();
        try {
            Result result = new JUnitCore().run(Run.class);
            for (Failure failure : result.getFailures()) {
                System.out.println(failure.getTrace());
            }
        } finally {
            System.out.println("requests the backend stand-in got:");
            for (BackendStub.Request request : backend.requests()) {
                System.out.println("  " + request.method + " " + request.path);
            }
            backend.stop();
        }
        // The app's worker threads (Volley, image loading) never end by themselves.
        System.exit(0);
    }

    /** Lets time pass on the main thread while the app's background requests come back. */
    public static void pass(Duration time) throws InterruptedException {
        for (long waited = 0; waited < time.toMillis(); waited += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets time pass until the screen shows the given text, ten seconds at most; what the screen shows. */
    public static String await(Activity activity, String text) throws InterruptedException {
        for (int waited = 0; waited < 100 && !screen(activity).contains(text); waited++) {
            pass(Duration.ofMillis(100));
        }
        return screen(activity);
    }

    /** Lets the main thread run until the condition holds, five seconds at most. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Calls into the app on a thread of its own, as a WebView runs a page's script, then lets the main thread run; what the call threw, or null. */
    public static Throwable fromPage(Runnable call) throws InterruptedException {
        final Throwable[] failure = new Throwable[1];
        Thread bridge = new Thread(call);
        bridge.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        return failure[0];
    }

    /** The activity the given one started last, built and shown, or null. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the screen, one line each. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** A view of the screen by its id's name. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return (T) activity.findViewById(id);
    }

    /** What a person does on the screens that wait for one; false where the screen asks nothing. */
    public static boolean act(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        if (name.equals("GuideFragmentActivity")) {
            ViewPager pages = view(screen, "vpGuide");
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            pass(Duration.ofSeconds(1));
            view(screen, "btnStart").performClick();
        } else if (name.equals("Login2Activity")) {
            view(screen, "rlCode").performClick();
            ((TextView) view(screen, "etPhone")).setText("13800000000");
            ((TextView) view(screen, "etPwd")).setText("123456");
            view(screen, "btnLogin").performClick();
        } else if (name.equals("SelectCityActivity")) {
            click(view(screen, "gvCities"), 0);
        } else if (name.equals("SelectCommunityActivity")) {
            click(view(screen, "lv_select_community"), 0);
        } else {
            return false;
        }
        return true;
    }

    /** A tap on the first row past the list's headers. */
    private static void click(AdapterView<?> list, int row) {
        int position = row + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            System.out.print(screen(screen));
            for (int step = 0; step < 8 && !(screen instanceof MainTablActivity); step++) {
                pass(Duration.ofSeconds(4));
                if (act(screen)) {
                    pass(Duration.ofSeconds(2));
                }
                Activity next = follow(screen);
                if (next == null) {
                    System.out.println("(stays on " + screen.getClass().getSimpleName() + ")");
                    break;
                }
                screen = next;
                System.out.print(screen(screen));
            }
            if (screen instanceof MainTablActivity) {
                TabHost tabs = ((MainTablActivity) screen).mTabHost;
                for (int tab = tabs.getTabWidget().getTabCount() - 1; tab >= 0; tab--) {
                    tabs.setCurrentTab(tab);
                    pass(Duration.ofSeconds(3));
                    System.out.print("-- tab " + (tab + 1) + "\n" + screen(screen));
                }
            }
            View root = screen.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            new File("target").mkdirs();
            try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("picture of the last screen: target/main-screen.png");
        }
    }
}
