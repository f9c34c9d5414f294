/*
 * Builds the outer request packet for a login command and unpacks a login reply. buildLoginRequest
 * serializes the request body, stamps version, sequence number and command, adds the QQ session
 * key when asked for a QQ user, and fills a PacketHead with app version, device and OS details.
 * parseLoginResponse reads the outer packet, decodes its head bytes into a PacketHead and turns a
 * non-zero result code into an exception carrying the head's message.
 */
package com.tencent.common.account.provider;

import android.os.Build;

import com.tencent.common.account.manager.AccountManager;
import com.tencent.common.packet.PacketHead;
import com.tencent.common.packet.RequestPacket;
import com.tencent.common.proto.message.Address;
import com.tencent.common.protocol.UserType;
import com.tencent.common.telephony.DeviceInfo;
import com.tencent.common.util.base.StringUtils;

public class LoginPacketCodec {

    public static RequestPacket buildLoginRequest(
            com.b.a.a.g request,
            String command,
            int seqNo, UserType userType, String version
    ) {
        RequestPacket packet = new RequestPacket();
        packet.payload = request.a("UTF-8");
        packet.setVersion((byte) 0);
        packet.setRequestId(seqNo);
        packet.setCommand(command);
        // Only QQ requests carry a session key, taken from the valid QQ account's country field;
        // an empty value leaves it unset, and Weixin login passes UserType.WX so skips this.
        if (UserType.QQ == userType) {
            Address account = AccountManager.getInstance().getAccountByType(UserType.QQ);
            String sessionKey = account.getCountry();
            if (!StringUtils.isEmpty(sessionKey)) {
                packet.setSessionKey(sessionKey);
            }
        }

        PacketHead packetHead = new PacketHead();
        packetHead.setAppVersion(version);
        packetHead.setDeviceId(DeviceInfo.getDeviceId2());
        packetHead.setDeviceIdentifier(DeviceInfo.getDeviceIdentifier());
        packetHead.setOsVersion("Android" + Build.VERSION.RELEASE);

        packet.setHead(packetHead.encode());

        return packet;
    }

    public static RequestPacket parseLoginResponse(byte data[]) throws Exception {
        RequestPacket response = new RequestPacket();
        com.b.a.a.d rspDecoder = new com.b.a.a.d(data);
        rspDecoder.a("UTF-8");
        response.readFrom(rspDecoder);

        com.b.a.a.d body = new com.b.a.a.d(response.head);
        PacketHead head = new PacketHead();
        head.readFrom(body);

        if (head.getResult().getCode() != 0) {
            throw new Exception(head.getResult().getMessage());
        }

        return response;
    }
}
