/*
 * Shows the main layout, then builds a fixed start and destination and issues one bus route
 * request, whose result goes to RouteResultCallback.
 */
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

		// Both places carry a point, so RouteRequest.buildUrl sends coordinates rather than the
		// nick. The note is read there as the city parameter. The email and phone strings repeat
		// the two numbers given to createPoint.
		Preference start = new Preference();
		start.setTag("浙江省杭州市西湖区 ");
		start.setAlias("946");
		start.setNick("黄龙体育中心西大道 ");
		start.setEmail("30266303");
		start.setNote("杭州");
		start.setPhone("120129456");
		start.setAttachment(GeoUtil.createPoint(30266303, 120129456));
		start.setRank(0);
		start.setEnabled(false);

		Preference dest = new Preference();
		dest.setTag("21路,28路,82路,16路,228路,89路,15路大站,79路,15路,197路");
		dest.setAlias("946");
		dest.setNote("杭州");
		dest.setNick("浙大");
		dest.setAttachment(GeoUtil.createPoint(30261471, 120126151));
		dest.setEmail("30261471");
		dest.setPhone("120126151");
		dest.setRank(1);
		dest.setEnabled(false);

		new RouteRequest(new RouteResultCallback(this)).requestRoute(start, dest);

	}

}
