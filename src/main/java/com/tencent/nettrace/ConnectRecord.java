package com.tencent.nettrace;

import com.tencent.b.http.ConnectionWrapper;

/**
 * Timing record of the request running on one thread (times in milliseconds).
 */
public class ConnectRecord {

	public long threadId;
	public long startTime;
	public long failTime;
	public long dnsTime;
	public long connectTime;
	public long sendTime;
	public long recvTime;
	public long firstReadTime;
	public ConnectionWrapper connection;
	public int recvSize;
	public int connectTimeout;
	public int readTimeout;
	public int sendBytes;
	public int readCount;
}
