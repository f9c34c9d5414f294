package com.tencent.connect.auth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class CheckLoginListener implements IUiListener {
	final AuthAgent agent;
	IUiListener listener;
	
	public CheckLoginListener(AuthAgent agent, IUiListener l) {
		this.agent = agent;
		this.listener = l;
	}

	@Override
	public void onComplete(Object response) {
		// A null response is logged and reported to the wrapped listener as an error.
		if (response == null) {
			com.tencent.open.a.f.e("CheckLoginListener", "response data is null");
			if (this.listener != null)
				this.listener.onError(new UiError(-1, "response data is null"));

			return;
		}

		JSONObject jsonResponse = (JSONObject) response;
		try {
			int ret = jsonResponse.getInt("ret");
			// msg is read only when ret is nonzero, so a success reply needs no msg field.
			String msg = ret == 0 ? "success" : jsonResponse.getString("msg");

			if (this.listener != null)
				this.listener.onComplete(new JSONObject().put("ret", ret).put("msg", msg));
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing ret or msg ends here, and the wrapped listener gets an error.
			com.tencent.open.a.f.e("CheckLoginListener", "response data format error");
			if (this.listener != null)
				this.listener.onError(new UiError(-4, "response data format error"));
		}
	}

	@Override
	public void onError(UiError e) {
		if (this.listener != null)
			this.listener.onError(e);
	}

	@Override
	public void onCancel() {
		if (this.listener != null)
			this.listener.onCancel();
	}
}
