package com.tencent.common.packet;

import com.b.a.a.d;
import com.b.a.a.e;
import com.b.a.a.g;

/**
 * Head of a login gateway packet: who is asking (tags 0 app version, 1 device id, 2 device
 * identifier, 3 OS version) and, in a reply, the result (tag 4, a PacketResult).
 */
public class PacketHead extends g {

    private String appVersion;
    private String deviceId;
    private String deviceIdentifier;
    private String osVersion;
    private PacketResult result = new PacketResult();

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public PacketResult getResult() {
        return result;
    }

    public byte[] encode() {
        return a("UTF-8");
    }

    @Override
    public void writeTo(e out) {
        out.write(appVersion, 0);
        out.write(deviceId, 1);
        out.write(deviceIdentifier, 2);
        out.write(osVersion, 3);
        out.write(result, 4);
    }

    @Override
    public void readFrom(d in) {
        appVersion = in.readString(0);
        deviceId = in.readString(1);
        deviceIdentifier = in.readString(2);
        osVersion = in.readString(3);
        in.readStruct(result, 4);
    }
}
