package com.tencent.qqbus.route;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.common.data.geo.GeoUtil;
import com.tencent.common.proto.message.Preference;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_main);

		// Fixed start and destination for one route request made on creation. The Px/Py strings
		// repeat the integers given to createPoint and must be kept in step with them.
		Preference start = new Preference();
		start.setAddress("浙江省杭州市西湖区 ");
		start.setCode("946");
		start.setName("黄龙体育中心西大道 ");
		start.setPx("30266303");
		start.setCity("杭州");
		start.setPy("120129456");
		start.setLocation(GeoUtil.createPoint(30266303, 120129456));
		start.setMode(0);
		start.setEnabled(false);

		Preference dest = new Preference();
		dest.setAddress("21路,28路,82路,16路,228路,89路,15路大站,79路,15路,197路");
		dest.setCode("946");
		dest.setCity("杭州");
		dest.setName("浙大");
		dest.setLocation(GeoUtil.createPoint(30261471, 120126151));
		dest.setPx("30261471");
		dest.setPy("120126151");
		dest.setMode(1);
		dest.setEnabled(false);

		// The result arrives only through RouteResultCallback; onCreate does not wait for it.
		new RouteRequest(new RouteResultCallback(this)).requestRoute(start, dest);

	}

}
