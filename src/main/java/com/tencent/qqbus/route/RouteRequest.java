/*
 * Issues one bus route request on top of ResultCallback. requestRoute stores start and end, builds
 * the URL and calls the inherited request. parseResponse turns the response bytes into a RouteSet
 * with RouteParser, using the stored places as fallbacks, and onResult hands the outcome to the
 * RouteCallback. start and end are assigned before request is called, so parseResponse can read
 * them.
 */
package com.tencent.qqbus.route;

import android.graphics.Point;

import com.tencent.common.CommonManager;
import com.tencent.common.data.route.format.UrlParams;
import com.tencent.common.location.MapUrls;
import com.tencent.common.net.ResultCallback;
import com.tencent.common.net.TaskResult;
import com.tencent.common.proto.message.RouteSet;
import com.tencent.common.protocol.Detail;
import com.tencent.common.util.base.StringUtils;
import com.tencent.common.util.env.MapProjection;

/**
 * 单个的路线请求类
 */
public class RouteRequest extends ResultCallback {

	private RouteCallback callback;

	private final int routeFlags = Integer.MIN_VALUE;

	private Detail start;

	private Detail end;

	public RouteRequest(RouteCallback callback) {
		this.callback = callback;
	}

	/**
	 * 使用起点和终点请求路线
	 * @param start 路线的起点
	 * @param end 路线的终点
	 */
	public void requestRoute(Detail start, Detail end) {
		this.start = start;
		this.end = end;
		request(buildUrl(start, end), "QQ Map Mobile", true);
	}

	/**
	 * 将解析后的数据通过回调传给使用者
	 */
	@Override
	public void onResult(int reason, final Object object) {
		if (callback != null) {
			// Reason 0 maps to success. The object is cast to RouteSet, so it must be one or null.
			callback.onResult(reason == 0, (RouteSet) object);
		}
	}

	/**
	 * 实现该方法，解析响应的字节数据，并创建解析后的路线数据
	 */
	@Override
	public TaskResult parseResponse(boolean process, byte[] data, String charset) {
		int reason = 0;
		RouteSet routeSet = null;
		// Reason 1 covers an unprocessed or cancelled response. A failed parse still reports
		// reason 0, with a null RouteSet.
		if (process && !isCancelled()) {
			routeSet = RouteParser.parseBytes(data, start, end);
		} else {
			reason = 1;
		}
		return new TaskResult(this, reason, routeSet);
	}

	/**
	 * 构建了路线请求的URL地址，根据请求路线的起点和终点
	 * @param start 路线的起点
	 * @param end 路线的终点
	 * @return 构建好的路线请求URL
	 */
	private String buildUrl(Detail start, Detail end) {

		String url = "";
		// The start's note supplies the city and is added only when non-blank.
		String city = start.getNote();
		if (city != null && !city.trim().equals("")) {
			url = url + UrlParams.PARAM_CITY + StringUtils.encode(city);
		}
		// This value marks "no coordinates". It remains only when the place has no attachment, and
		// then the nick is sent instead.
		float x = -2.1474836E9F;
		float y = -2.1474836E9F;
		String placename = null;
		if (!start.hasAttachment()) {
			placename = start.getNick();
		} else {
			// format start point
			Point pos = MapProjection.toPoint(start.getAttachment());
			x = pos.x;
			y = pos.y;
		}
		if (x != -2.1474836E9F && y != -2.1474836E9F) {
			// Coordinate form is "1$$" + name + "$$" + x + "," + y. Since x and y are floats, a
			// point (120, 30) prints as 120.0,30.0.
			url = url + UrlParams.PARAM_START + "1$$" + start.getName() + "$$" + x + "," + y;
		} else if (!StringUtils.isEmpty(placename)) {
			// Name form, used without coordinates: asterisks are stripped and the name encoded. If
			// the name is empty too, no start parameter is sent.
			url = url + UrlParams.PARAM_START + "2$$$$$$" + StringUtils.encode(placename.replaceAll("\\*", ""));
		}
		// format dest point
		x = -2.1474836E9F;
		y = -2.1474836E9F;
		placename = null;
		if (!end.hasAttachment()) {
			placename = end.getNick();
		} else {
			Point pos = MapProjection.toPoint(end.getAttachment());
			x = pos.x;
			y = pos.y;
		}
		if (x != -2.1474836E9F && y != -2.1474836E9F) {
			url = url + UrlParams.PARAM_DEST + "1$$" + end.getName() + "$$" + x + "," + y;
		} else if (!StringUtils.isEmpty(placename)) {
			url = url + UrlParams.PARAM_DEST + "2$$$$$$" + StringUtils.encode(placename.replaceAll("\\*", ""));
		}

		// cond
		int routeType = 3;
		// The condition value 3 is always sent, and the base URL comes from MapUrls.busUrl
		// formatted with the app version.
		url = url + UrlParams.PARAM_COND + routeType;
		return String.format(MapUrls.busUrl, CommonManager.getAppVersion()) + url;
	}

}
