/*
 * Exercises the map view on a Robolectric activity laid out at 480 by 800: camera moves and zoom
 * limits, the scale bar, markers and polylines on the GL view, a tap on a marker, a location taken
 * from a system property, and a city-name lookup. setUp builds a new view for each test, the tests
 * drive it through the map adapter, and settle runs two seconds of main-looper time after each
 * step that animates or posts work.
 */
package com.tencent.qqbus.abus.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.location.OrientationSensor;
import com.tencent.common.map.tencent.MapViewHolder;
import com.tencent.common.map.tencent.TencentAddressResolver;
import com.tencent.common.map.tencent.TencentMapAdapter;
import com.tencent.common.overlay.ItemFilter;
import com.tencent.common.overlay.ItemListener;
import com.tencent.common.overlay.MapItem;
import com.tencent.common.proto.message.PageRange;
import com.tencent.common.telephony.DeviceModelFlags;
import com.tencent.qqbus.abus.common.location.LocationInfo;
import com.tencent.qqbus.abus.common.location.LocationListener;
import com.tencent.qqbus.abus.common.location.LocationManager2;
import com.tencent.qqbus.resources.ViewIds;
import com.tencent.tencentmap.mapsdk.maps.render.GLOverlay;
import com.tencent.tencentmap.mapsdk.maps.render.MapGLView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WKMapViewTest {
    private WKMapView view;
    private TencentMapAdapter map;
    private MapGLView glView;

    @Before
    public void setUp() {
        // As the application does at start.
        OrientationSensor.init(RuntimeEnvironment.getApplication());
        // Both singletons are initialised before the WKMapView is constructed, so the view finds
        // them ready.
        LocationManager2.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new WKMapView(activity, Robolectric.buildAttributeSet().build());
        // Exact measure specs give the view a real size; the tap test relies on this and touches
        // 240, 400, the centre of 480 by 800.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        map = view.getMapController();
        glView = (MapGLView) view.getMapView().getChildAt(0);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static PageRange point(double lat, double lng) {
        // Degrees become integer micro-degrees, so 31.23 becomes about 31230000. The cast
        // truncates, so a product that lands just below a whole number loses one, and the asserts
        // allow a delta of 1 or 2.
        return GeoUtil.createPoint((int) (lat * 1e6), (int) (lng * 1e6));
    }

    private GLOverlay overlay(String id) {
        return glView.findOverlayById(id);
    }

    private static Bitmap icon() {
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    @Test
    public void cameraMovesAndZoomStopsAtLimits() {
        map.zoomTo(point(31.23, 121.47), 15f, false, null);
        settle();
        assertEquals(31230000, map.getCameraPosition().coordinate.getStartIndex(), 2);
        assertEquals(121470000, map.getCameraPosition().coordinate.getEndIndex(), 2);
        assertEquals(15f, map.getCameraPosition().scale, 0.01f);

        // Eight zoom-ins from level 15, then twenty zoom-outs, must leave the scale stopped
        // exactly at getMaxZoomLevel and then at getMinZoomLevel, never past them.
        for (int i = 0; i < 8; i++) {
            map.zoomIn();
            settle();
        }
        assertEquals(map.getMaxZoomLevel(), map.getCameraPosition().scale, 0.01f);
        for (int i = 0; i < 20; i++) {
            map.zoomOut();
            settle();
        }
        assertEquals(map.getMinZoomLevel(), map.getCameraPosition().scale, 0.01f);
    }

    @Test
    public void scaleBarIsTheSameOnACoolpad() {
        map.zoomTo(point(30.26, 120.17), 15f, false, null);
        settle();
        View line = ((ViewGroup) view.findViewById(ViewIds.scale_view)).getChildAt(1);
        int width = line.getLayoutParams().width;
        assertTrue(width > 0);

        // The device model, which Robolectric does not report: on this model the scale is measured
        // through DeviceInfoHelper.
        DeviceModelFlags.isCoolpad = true;
        try {
            // Zooming out and back in while the device flag is set recomputes the scale for the
            // same level, so the line's width must match the earlier width within 2 pixels.
            map.zoomOut();
            settle();
            map.zoomIn();
            settle();
            assertEquals(width, line.getLayoutParams().width, 2);
        } finally {
            // The flag is static, so it is reset in finally; otherwise it would leak into later
            // tests, even when the assert fails.
            DeviceModelFlags.isCoolpad = false;
        }
    }

    @Test
    public void markersAndPolylinesAreKeptShownHiddenAndRemoved() {
        MapItem marker = map.addMarker(point(39.9, 116.4), icon(), 1, 1, false);
        // The marker's id is read from the GL view's first overlay; if no overlay was added,
        // markerId is null and the next assertion cannot pass.
        String markerId = glView.overlays.isEmpty() ? null : ((GLOverlay) glView.overlays.get(0)).overlayId;
        assertTrue(overlay(markerId).isVisible());
        map.hideMarker(marker);
        assertFalse(overlay(markerId).isVisible());
        map.showMarker(marker);
        assertTrue(overlay(markerId).isVisible());
        map.removeItem(marker);
        // After removeItem the id no longer resolves, so the overlay has left the GL view rather
        // than only being hidden.
        assertEquals(null, overlay(markerId));

        ArrayList<PageRange> line = new ArrayList<PageRange>();
        line.add(point(39.9, 116.4));
        line.add(point(39.95, 116.45));
        ItemListener polyline = map.addPolyline(line, Color.BLUE, 6f);
        // Index 0 is the polyline, because removing the marker emptied the overlay list.
        GLOverlay lineOverlay = (GLOverlay) glView.overlays.get(0);
        assertTrue(lineOverlay.isVisible());
        map.setPolylineVisible(polyline, false);
        assertFalse(lineOverlay.isVisible());
        map.removePolyline(polyline);
        assertTrue(glView.overlays.isEmpty());
    }

    @Test
    public void tapOnMarkerReachesMarkerListener() {
        map.zoomTo(point(39.9, 116.4), 16f, false, null);
        settle();
        final MapItem[] clicked = new MapItem[1];
        map.setMarkerClickListener(new ItemFilter() {
            @Override
            public boolean accept(MapItem item) {
                clicked[0] = item;
                return true;
            }
        });
        MapItem marker = map.addMarker(point(39.9, 116.4), icon(), 1, 1, false);
        long t = SystemClock.uptimeMillis();
        // The tap lands at the view's centre, where the camera was zoomed to the marker's point,
        // so the hit test has the marker under the touch.
        glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
        glView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, 400, 0));
        settle();
        assertSame(marker, clicked[0]);
    }

    @Test
    public void locationFromSettingReachesListenersAndMyLocationMarker() {
        System.setProperty("stub.location", "39.91,116.41");
        final LocationInfo[] got = new LocationInfo[1];
        LocationManager2.getInstance().addListener(new LocationListener() {
            @Override
            public void onLocationChanged(LocationInfo location) {
                got[0] = location;
            }
        });
        view.getLocationOverlay().startListen();
        settle();
        assertNotNull(got[0]);
        assertEquals(39910000, got[0].latLng.getStartIndex(), 1);
        assertEquals(116410000, got[0].latLng.getEndIndex(), 1);
        // This test adds no other overlay, so the single overlay on the GL view comes from the
        // location overlay once it has received a location.
        assertEquals(1, glView.overlays.size());
    }

    @Test
    public void cityNameOfPointComesFromEngine() {
        // The resolver reaches the map view through the static MapViewHolder, so the holder is set
        // first; the expected name is the one whose box in ShadowJNI's default city list contains
        // 39.9, 116.4.
        MapViewHolder.setMapView(view.getMapView());
        assertEquals("北京市", new TencentAddressResolver().getLabel(point(39.9, 116.4)));
    }
}
