/*
 * Two refresh states, written on the wire as their ordinal.
 */
package com.tencent.common.proto.message;

public enum  RefreshState {

	REFRESH_STATE_DONE,
	REFRESH_STATE_LOADING
	
}
