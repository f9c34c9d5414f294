/*
 * Serializable data holder for one error report, passed to the detail screen as an intent extra
 * and turned into query parameters by ErrorReportRequest. The device id and the account's open id
 * and type are filled in at construction. The object and error fields are set later through
 * setters. The three validity checks decide which numeric fields the request builder adds to the
 * URL.
 */
package com.tencent.qqbus.abus.module.errorreport;

import java.io.Serializable;

import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.telephony.DeviceInfo;
import com.tencent.common.protocol.UserType;

public class ErrorReport implements Serializable{

    private String imei = DeviceInfo.getDeviceId2();
    private String openId;
    private int openIdType;
    private int objectType;
    private String objectId;
    private String objectName;
    private int errorType;
    private String errorDesc;

    /**
     * Sets the open id type to 1 for a QQ account or 2 for a WX account, and only when the account
     * manager reports a nickname. Otherwise openId stays null and openIdType stays 0, which
     * isOpenIdTypeValid rejects.
     */
    public ErrorReport() {
        AccountManager accountManager = AccountManager.getInstance();
        if(accountManager.hasNickName()){
            if(accountManager.getValidAccount().getUserType() == UserType.QQ){
                openIdType = 1;
            }else if (accountManager.getValidAccount().getUserType() == UserType.WX) {
                openIdType = 2;
            }
            openId = accountManager.getOpenId();
        }
    }

    public String getImei() {
        return imei;
    }

    public String getOpenId() {
        return openId;
    }

    public int getOpenIdType() {
        return openIdType;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public boolean isOpenIdTypeValid(){
        if(openIdType == 1 || openIdType == 2){
            return true;
        }else{
            return false;
        }
    }

    public boolean isObjectTypeValid(){
        if(objectType == 1 || objectType == 2){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Accepts only the codes 101 to 103 and 201 to 204. Any other value, including the default 0,
     * leaves error_type out of the request URL.
     */
    public boolean isErrorTypeValid(){
        if(errorType == 101 || errorType == 102 || errorType == 103
                || errorType == 201 || errorType == 202 || errorType == 203 || errorType == 204){
            return true;
        }else{
            return false;
        }
    }
}
