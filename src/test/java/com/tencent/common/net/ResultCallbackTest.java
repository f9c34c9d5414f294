package com.tencent.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.CommonManager;
import com.tencent.qqbus.abus.common.favorite.AddFavoriteTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A favourite request of the app goes through ResultCallback, BackgroundTask and the net library
 * to a local server reached through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultCallbackTest {

    private HttpServer server;
    private final List<String> seen = new ArrayList<String>();
    private final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CommonManager.init(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Answers by host, path and query: 200 only for the favourite the test adds. */
    private void answer(HttpExchange ex) throws java.io.IOException {
        String uri = ex.getRequestURI().toString();
        String host = ex.getRequestHeaders().getFirst("X-Online-Host");
        synchronized (seen) {
            seen.add((host == null ? "" : host) + uri);
        }
        byte[] body;
        int code = 404;
        if (uri.contains("/monitor/monitor.html")) {
            code = 200;
            body = "1".getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/html");
        } else {
            if (uri.contains("qt=addfav") && uri.contains("usrid=u1") && uri.contains("line_uid=L9")) {
                if (uri.contains("s_stop_uid=slow")) {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                    }
                }
                code = 200;
            }
            body = "{}".getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private AddFavoriteTask task(String stopUid) {
        return new AddFavoriteTask("u1", "L9", stopUid, suc -> results.add(
                Looper.myLooper() == Looper.getMainLooper() ? suc : "not on main thread"));
    }

    private void waitFor(long ms, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && results.size() < count) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void requestReachesServerAndResultArrivesOnMainThread() throws Exception {
        task("s1").execute();
        waitFor(10000, 1);
        assertEquals(1, results.size());
        assertEquals(Boolean.TRUE, results.get(0));
        synchronized (seen) {
            assertTrue(seen.toString(), seen.toString().contains("qt=addfav&usrid=u1&line_uid=L9&s_stop_uid=s1"));
        }
    }

    @Test
    public void cancelledRequestDeliversNothingAndTheNextOneRuns() throws Exception {
        AddFavoriteTask slow = task("slow");
        slow.execute();
        slow.cancel();
        waitFor(1500, 1);
        assertEquals(0, results.size());

        slow.execute();
        waitFor(10000, 1);
        assertEquals(1, results.size());
        assertEquals(Boolean.TRUE, results.get(0));
    }
}
