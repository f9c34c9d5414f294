/*
 * Holds the shared DeviceInfoHelper, created when getInstance first touches this class.
 */
package com.tencent.common.telephony;

class SingletonHolder {

    public static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();

}
