/*
 * Builds POI query URLs for plain and area searches, sends them through the inherited request, and
 * turns the returned bytes into a filtered Response. parseResponse sets code 0 on success, 1 on
 * failure, and 2 when parsing throws. buildResult keeps priority-3 summaries and details of rank 1
 * or 2, and keeps other details only when both email and phone are non-empty.
 */
package com.tencent.qqbus.abus.discover.query;

import android.graphics.Rect;
import android.net.Uri;

import com.tencent.util.StringUtil;
import com.tencent.common.config.ServerConfig;
import com.tencent.common.data.poi.PoiConverter;
import com.tencent.common.net.ResultCallback;
import com.tencent.common.net.TaskResult;
import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Document;
import com.tencent.common.protocol.Response;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class PoiQueryTask extends ResultCallback {
	private BusLineQueryListener listener;

	public PoiQueryTask(BusLineQueryListener listener) {
		this.listener = listener;
	}

	public void queryPoi(String city, String keyword, int pageSIze, int pageIndex) {
		StringBuilder path = new StringBuilder(ServerConfig.getBaseUrl());
		// Query parameters are appended directly after the base URL, with city and keyword
		// URI-encoded. pn carries the page size and po the page index.
		path.append("qt=query_poi").append("&c=").append(Uri.encode(city)).append("&wd=").append(Uri.encode(keyword)).append("&pn=")
				.append("" + pageSIze).append("&po=").append("" + pageIndex);
		request(path.toString(), "QQ Map Mobile", true);
	}

	public void queryPoiInArea(String city, String keyword, int pageSIze, int pageIndex, Rect rect) {
		StringBuilder path = new StringBuilder(ServerConfig.getBaseUrl());
		path.append("qt=query_poi_v2").append("&c=").append(Uri.encode(city)).append("&wd=").append(Uri.encode(keyword)).append("&pn=")
				.append("" + pageSIze).append("&po=").append("" + pageIndex);
		// Example: left 116000000, top 40000000, bottom 39000000 and right 117000000 give
		// bound=116.0,40.0,117.0,39.0.
		if (rect != null) {
			// bound: left, max(top, bottom), right, min(top, bottom), each divided by 1E6
			path.append("&bound=" + (rect.left / 1E6) + 
					"," + ((rect.top > rect.bottom ? rect.top : rect.bottom) / 1E6) + "," + (rect.right / 1E6) + 
					"," + ((rect.top < rect.bottom ? rect.top : rect.bottom) / 1E6));
		}
		request(path.toString(), "QQ Map Mobile", true);
	}

	@Override
	public TaskResult parseResponse(boolean success, byte[] result, String extra) {
		TaskResult info = new TaskResult(this);
		info.code = success ? 0 : 1;
		if (success && result != null) {
			Response response = new Response();
			ByteArrayInputStream inputStream = new ByteArrayInputStream(result);
			try {
				response.parseFrom(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
				info.code = 2;
			}
			// buildResult still runs after a parse exception, on whatever the partly filled
			// response holds.
			info = buildResult(info, response);
		}
		return info;
	}

	private TaskResult buildResult(TaskResult info, Response response) {
		// A nonzero bounds status makes parseResult return null instead of a TaskResult.
		if (response.getBounds().getHeight() != 0) {
			info = null;
		} else {
			// details collects converted entries of rank 1 or 2, bPois collects priority-3
			// summaries, and cPois collects the remaining converted details before filtering.
			ArrayList details = new ArrayList();
			ArrayList bPois = new ArrayList();
			ArrayList cPois = new ArrayList();
			ArrayList summaries = response.getSummaries();
			if (summaries != null) {
				for (Iterator it = summaries.iterator(); it.hasNext();) {
					Document document = (Document) it.next();
					if (document.getPriority() == 3) {
						bPois.add(document);
					}
				}
			}
			ArrayList rawDetails = response.getDetails();
			if (rawDetails != null) {
				for (Iterator it = rawDetails.iterator(); it.hasNext();) {
					Detail detail = (Detail) it.next();
					if (detail.getRank() == 1 || detail.getRank() == 2) {
						details.add(PoiConverter.convert(detail));
					} else {
						cPois.add(PoiConverter.convert(detail));
					}
				}
			}
			// Example: details ranked 3, 1, 2 come out as 1, 2, 3 when the rank-3 entry has both
			// email and phone. Bounds and code are copied; other response fields are not.
			Response filterResponse = new Response();
			filterResponse.setSummaries(bPois);
			ArrayList validCPois = filterValid(cPois);
			filterResponse.getDetails().addAll(details);
			filterResponse.getDetails().addAll(validCPois);
			filterResponse.setBounds(response.getBounds());
			filterResponse.setCode(response.getCode());
			info.data = filterResponse;
		}
		return info;
	}

	/**
	 * Keeps only entries whose email and phone are both non-empty; a null list yields an empty
	 * list.
	 */
	private ArrayList filterValid(ArrayList cPois) {
		ArrayList validCPois = new ArrayList();
		if (cPois != null) {
			for (Iterator it = cPois.iterator(); it.hasNext();) {
				Detail detail = (Detail) it.next();
				if (!StringUtil.isEmpty(detail.getEmail()) && !StringUtil.isEmpty(detail.getPhone())) {
					validCPois.add(detail);
				}
			}
		}
		return validCPois;
	}

	@Override
	public void onResult(int code, Object result) {
		if (listener != null) {
			// succeeded depends only on the code, and the result is cast to Response and passed on
			// as is.
			listener.onBusLineResult(code == 0, (Response) result);
		}
	}
}
