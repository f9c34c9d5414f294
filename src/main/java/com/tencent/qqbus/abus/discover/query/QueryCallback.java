/*
 * Receives a POI search's result, its failure, or notice that no further page remains.
 */
package com.tencent.qqbus.abus.discover.query;

import com.tencent.common.protocol.Response;

public interface QueryCallback {
	void onResult(Response response);

	void onError();

	void onNoMore();
}
