/*
 * Checks the boarding reminder that starts from a boot broadcast. The test runs the app once so it
 * picks a city, then forgets the services that run started. Next it moves the local server's clock
 * forward one minute at a time until a bus is near a middle stop of L1_0. That stop becomes both
 * the favourite's boarding stop and the device position. BootReceiver is then called directly, and
 * the AlertOnService it requests is built and started. The test passes once AlertOnDialog shows
 * that stop and the line's direction. The server clock is a static field that other test classes
 * also set, so tearDown resets it to null.
 */
package com.tencent.qqbus.abus.module.busalert.on;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.bus.line.RouteCacheManager;
import com.tencent.common.bus.line.RouteCallback;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.protocol.BusRouteMessage;
import com.tencent.common.protocol.Segment;
import com.tencent.common.route.model.LineIdQuery;
import com.tencent.qqbus.abus.common.config.RefreshTimeStore;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.module.busalert.off.AlertOffTest;
import com.tencent.qqbus.abus.module.busalert.view.AlertOnDialog;
import com.tencent.qqbus.main.AppStart;
import com.tencent.qqbus.main.BootReceiver;
import com.tencent.qqbus.resources.ViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Boarding reminder: AlertOnService, started after boot, alerts from the stand-in server's bus positions. */
@RunWith(RobolectricTestRunner.class)
public class AlertOnServiceTest {
    /**
     * Set only once the service is started, so tearDown skips it if the test fails before that
     * point.
     */
    private ServiceController<AlertOnService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        // Clears the pinned server clock so later tests do not inherit this test's time.
        setServerClock(null);
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        System.clearProperty("stub.location");
        server.BusServer.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }

    private static void setServerClock(Long ms) throws Exception {
        // Writes the server's static clock field. A value pins the time the server answers for,
        // and tearDown passes null to undo it.
        server.BusServer.clock = ms;
    }

    /** Line 1路 as the server answers it now. */
    private static BusRouteInfo requestLine() throws Exception {
        // Results are collected in the callback and awaited with waitFor, because requestLines
        // answers asynchronously.
        final ArrayList<BusRouteInfo> got = new ArrayList<BusRouteInfo>();
        LineIdQuery query = new LineIdQuery();
        query.replaceLine("L1_0", null);
        RouteCacheManager.getInstance().requestLines(query, new RouteCallback() {
            @Override
            public void onResult(int status, ArrayList lines) {
                got.addAll(lines);
            }
        });
        waitFor(() -> !got.isEmpty());
        // Only the first line returned is used.
        return got.get(0);
    }

    /** Index of a middle stop the server reports a bus approaching or at, or -1. */
    private static int stopWithBusNear(BusRouteInfo line) {
        // Checks indices 1 to size-2, which skips both terminals. For 9 stops that is indices 1
        // through 7, and the first match wins.
        for (int i = 1; i < line.getStops().size() - 1; i++) {
            for (Object s : line.getStops().get(i).getSegments()) {
                // A segment end of 1 or 2 marks a bus near this stop. Any other value is ignored.
                if (((Segment) s).getEnd() == 1 || ((Segment) s).getEnd() == 2) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Test
    public void boardingAlertComesWhenTheServerReportsABusAtTheUsersStop() throws Exception {
        // The server is started inside the test rather than in an @Before, but tearDown still
        // stops it.
        int port = server.BusServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // The user's first run, in which the app chose the city.
        AlertOffTest.moveTo("30.2650,120.1650");
        AppStart.startInCity().pause().stop().destroy();
        // The device restarts: what that run started is gone.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        RefreshTimeStore.setBoolean("ALERT_NOTIFY_ON", true);
        // Sound off (see AlertOffTest: Robolectric cannot close the raw sound's descriptor on Java 17).
        RefreshTimeStore.setBoolean("ALERT_OFF_ALARM", false);
        FavoriteManager.getInstance().getFavoriteIds().clear();
        // A daytime moment at which the server has a bus near a middle stop of 1路.
        long base = ZonedDateTime.of(2024, 6, 3, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
        BusRouteInfo line = null;
        int stop = -1;
        // Moves the pinned clock forward from base one minute (60000 ms) at a time, for up to 30
        // tries. It fetches the line again at each step until some middle stop has a bus near it.
        for (int minute = 0; stop < 0 && minute < 30; minute++) {
            setServerClock(base + minute * 60000L);
            line = requestLine();
            stop = stopWithBusNear(line);
        }
        BusRouteMessage station = line.getStops().get(stop);
        // The user keeps this stop as the favourite's boarding stop; the favourites tab refreshed the line.
        FavoriteManager.getInstance().addFavorite("L1_0", station.getName(), null);
        BusRouteInfo cached = RouteCacheManager.getInstance().getLine("L1_0");
        // Stamped with the current time before saving, so the cached copy carries a fresh update
        // time.
        cached.setUpdateTime(System.currentTimeMillis());
        RouteCacheManager.getInstance().saveLine(cached, true);
        // Puts the device at the chosen stop's coordinates, written as "lat,lng" for the location
        // property.
        AlertOffTest.moveTo(station.getLatitude() + "," + station.getLongitude());

        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with a boot-completed intent. It should request
        // AlertOnService, which Robolectric only records.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlertOnService.class.getName(), started.getComponent().getClassName());
        // The recorded intent is used to build and start the service by hand.
        service = Robolectric.buildService(AlertOnService.class, started).create().startCommand(0, 1);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertOnDialog);
        AlertOnDialog dialog = (AlertOnDialog) ShadowDialog.getLatestDialog();
        // The dialog's stop text must equal the station's getCity value, and the direction text
        // must be the one shown for L1_0.
        assertEquals(station.getCity(), ((TextView) dialog.findViewById(ViewIds.alert_on_stop)).getText().toString());
        assertEquals("开往城站", ((TextView) dialog.findViewById(ViewIds.alert_on_direction)).getText().toString());
    }
}
