/*
 * Drives one network search. search copies the query, asks the subclass for a URL, appends device,
 * account and mode parameters, and starts the request. The response comes back through
 * parseResponse, which turns it into a status code and a result list. onResult then forwards both,
 * together with the stored query copy, to the callback. The query field links these steps, so a
 * new search replaces the query that later results report.
 */
package com.tencent.common.route.search;

import com.tencent.util.StringUtil;
import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.net.TaskResult;
import com.tencent.common.net.ResultCallback;
import com.tencent.common.route.model.QueryParams;
import com.tencent.common.telephony.DeviceInfo;
import com.tencent.common.util.Logger;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public abstract class BaseSearcher extends ResultCallback
{
    protected SearchCallback listener;
    protected QueryParams query;
    
    public BaseSearcher(SearchCallback searchcallback) 
    {
        listener = searchcallback;
    }
    
    /**
     * Returning null tells search to send no request.
     */
    protected abstract String buildUrl(QueryParams queryparams);

    @Override
    public void onResult(int i, Object obj)
    {
        if(listener != null)
        {
            // obj is the list built in parseResponse, or null when parsing failed.
            listener.onResult(i, query, (ArrayList)obj);
        }
    }

    @Override
    public TaskResult parseResponse(boolean flag, byte abyte0[], String s)
    {
        int i;
        
        Object obj = null;
        // Status starts at 1, which is kept when the response failed, was cancelled or raised
        // IOException; 0 means a list was parsed, and 2 means no list or a JSON error.
        i= 0x1;
        
        if(flag && !isCancelled()){
            try
              {
                ArrayList arraylist = parseResponse(abyte0, s, query);
                if(arraylist != null)
                  i =0x0 ;
                else
                  i = 0x2;

                obj = arraylist;
              }
            catch(IOException ioexception)
              {
                Logger.error("", "BusLineDetailSearcher NetOperator IOException");
              }
            catch(JSONException jsonexception)
              {
                Logger.error("", "BusLineDetailSearcher NetOperator JSONException");
                i = 2;
              }
        }
        return new TaskResult(this, i, obj);
      }

    public void search(QueryParams queryparams) 
    {
    	super.reset();
        // The query is copied first, so later setter calls on the caller's object do not change
        // the URL or the query reported with the result.
        query = queryparams.copyParams();
        String builtUrl = buildUrl(query);
        StringBuilder builder = null;

        if (builtUrl != null) {
	        builder = new StringBuilder(builtUrl);
	        // Extra parameters are added only to a non-empty URL. A null URL leaves builder null,
	        // and no request is made.
	        if (!StringUtil.isEmpty(builder.toString())) {
		        String deviceId = DeviceInfo.getDeviceId2();
		        if (!StringUtil.isEmpty(deviceId)) {
		            builder.append("&wkuserkey=").append(deviceId);
		        }
		        builder.append("&os=1");
		        String openId = AccountManager.getInstance().getOpenId();
		        if (!StringUtil.isEmpty(openId)) {
		            builder.append("&openid=").append(openId);
		        }
		        // source carries the static mode set through RouteSearch.setMode, which is 0 until
		        // it is changed.
		        builder.append("&source=").append(RouteSearch.getMode());
	        }
        }
        if(builder != null)
        {
            request(builder.toString(), "QQ Map Mobile", false);
        }
    }

    protected abstract ArrayList parseResponse(byte abyte0[], String s, QueryParams queryparams) throws IOException, JSONException;

}
