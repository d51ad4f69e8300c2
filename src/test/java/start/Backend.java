/*
 * A test's backend stand-in: a fresh data folder and BackendStub on a free port (port 0), with
 * VolleyHttpUtil and HttpUtil pointed at it; it is stopped and its folder removed after the test.
 * Use: @Rule public Backend backend = new Backend();
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import backend.BackendStub;

public class Backend extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private final File data;
    private BackendStub stub;

    public Backend() {
        this(null);
    }

    /** A stand-in that serves the given folder's answers (such as start/data) instead of a fresh one. */
    public Backend(File data) {
        this.data = data;
    }

    @Override
    protected void before() throws Throwable {
        folder.create();
        stub = new BackendStub(root(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL(url());
        HttpUtil.getHttp().setServerURL(url());
    }

    @Override
    protected void after() {
        // The main thread catches up before the test ends: a tap's follow-up (ButterKnife turns taps
        // back on in a posted task) must not be left for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        stub.stop();
        folder.delete();
    }

    /** The folder whose files answer the requests. */
    public File root() {
        return data != null ? data : folder.getRoot();
    }

    public String url() {
        return "http://127.0.0.1:" + stub.port();
    }

    /** Makes the file at the given path under the data folder the answer to that path. */
    public void answer(String path, String json) throws Exception {
        File f = new File(root(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes("utf-8"));
    }

    public List<BackendStub.Request> requests() {
        return stub.requests();
    }

    /** The last request whose path ends with the given text, or null. */
    public BackendStub.Request last(String pathEnd) {
        return stub.last(pathEnd);
    }

    /** Lets the app's requests and the stand-in's answers run until it has got the request so named. */
    public BackendStub.Request sent(String method, String pathEnd) throws InterruptedException {
        BackendStub.Request got = null;
        for (int i = 0; i < 500 && got == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendStub.Request r : stub.requests()) {
                if (r.method.equals(method) && r.path.endsWith(pathEnd)) got = r;
            }
        }
        StartApp.pass(Duration.ofMillis(300));
        return got;
    }
}
