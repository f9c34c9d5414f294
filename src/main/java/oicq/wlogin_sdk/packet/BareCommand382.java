/*
 * Packet type with no body builder of its own; the constructor only sets command code 0x017e.
 */
package oicq.wlogin_sdk.packet;

public class BareCommand382 extends BasePacket {
    public BareCommand382() {
        command = 0x017e;
    }
}
