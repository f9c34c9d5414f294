/*
 * Sends an ErrorReport to the server as query parameters on a URL and maps the reply to a success
 * flag for a ResultCallback. submitErrorReport stores the callback and starts the request through
 * the inherited request method. parseResponse turns the raw reply bytes into a TaskResult code,
 * and onResult converts that code into the callback call.
 */
package com.tencent.qqbus.abus.module.errorreport;

import com.tencent.common.config.ServerConfig;
import com.tencent.common.net.TaskResult;
import com.tencent.common.util.Logger;
import com.tencent.common.util.base.StringUtils;
import com.tencent.nettrace.NetTracer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReportRequest extends com.tencent.common.net.ResultCallback {

    private ResultCallback callback;

    public void submitErrorReport(ErrorReport errorReport, ResultCallback callback){
        this.callback = callback;

        // A null report sends nothing, so the callback is never invoked and the activity's loading
        // view stays up.
        if(errorReport != null){
            String url = buildReportUrl(errorReport);
            request(url, "QQ Map Mobile", true);
        }

    }

    /**
     * Appends the base URL and the parameters in a fixed order. The three numeric fields are added
     * only when their validity check passes, and the two free-text fields are URL-encoded. For
     * example, a report with objectType 3 produces no object_type parameter at all.
     */
    private String buildReportUrl(ErrorReport errorReport){
        StringBuffer urlBuffer = new StringBuffer();

        urlBuffer.append(ServerConfig.getBaseUrl());
        urlBuffer.append(ErrorReportParams.qtParam);
        urlBuffer.append(ErrorReportParams.imeiParam)
                .append(errorReport.getImei());
        urlBuffer.append(ErrorReportParams.openIdParam)
                .append(errorReport.getOpenId());

        if(errorReport.isOpenIdTypeValid()){
            urlBuffer.append(ErrorReportParams.openIdTypeParam)
                    .append(errorReport.getOpenIdType());
        }

        if(errorReport.isObjectTypeValid()){
            urlBuffer.append(ErrorReportParams.objectTypeParam)
                    .append(errorReport.getObjectType());
        }

        urlBuffer.append(ErrorReportParams.objectIdParam)
                .append(errorReport.getObjectId());
        // 中文参数需要被转义
        urlBuffer.append(ErrorReportParams.objectNameParam)
                .append(StringUtils.encode(errorReport.getObjectName()));

        if(errorReport.isErrorTypeValid()){
            urlBuffer.append(ErrorReportParams.errorTypeParam)
                    .append(errorReport.getErrorType());
        }

        urlBuffer.append(ErrorReportParams.errorDescParam)
                .append(StringUtils.encode(errorReport.getErrorDesc()));

        Logger.info("urlForReport",urlBuffer.toString());

        return urlBuffer.toString();
    }

    /**
     * Code 0 means success with an empty message. For codes 1 and 2 the data is cast to String: it
     * holds the server's detail for a non-zero ret, and null otherwise.
     */
    @Override
    public void onResult(int errorType, Object data) {
        if(callback != null){
            if(errorType == 0){
                callback.onResult(true, "");
            }else{
                String msg = (String) data;
                callback.onResult(false, msg);
            }
        }
    }

    @Override
    public TaskResult parseResponse(boolean success, byte[] result,
            String charset) {
        TaskResult parsedResult;

        // Result codes are 0 when ret is 0, and 2 for a server error or a decoding or JSON
        // failure. Code 1 means the transfer failed or the request was cancelled.
        if (success && !isCancelled()) {
            try {
                String jsonString = new String(result, charset);
                JSONObject json = new JSONObject(jsonString);
                if (json.getInt("ret") == 0) {
                    parsedResult = new TaskResult(this, 0, null);
                } else {
                    // 举报失败，返回的JSON中有错误信息。
                    String detail = json.getString("detail");
                    parsedResult = new TaskResult(this, 2, detail);
                }
            } catch (IOException e) {
                NetTracer.logException(e);
                NetTracer.log("onResult", "ErrorReporter IOException");
                parsedResult = new TaskResult(this, 2, null);
            } catch (JSONException e) {
                NetTracer.logException(e);
                NetTracer.log("onResult", "ErrorReporter JSONException");
                parsedResult = new TaskResult(this, 2, null);
            }
        } else {
            parsedResult = new TaskResult(this, 1, null);
        }
        return parsedResult;
    }
}
