/*
 * Reads the first four bytes of a command 0x0113 reply as an unsigned uin and logs the value. It
 * defines no completeness check of its own.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.ByteUtil;

public class UinResponse extends BasePacket {
    public UinResponse() {
        command = 0x0113;
    }

    public long getUin() {
        long uin = ByteUtil.readInt(buffer, offset + 0) & 0xffffffffL;
        ByteUtil.log("get uin:" + (new Long(uin)).toString());
        return uin;
    }
}
