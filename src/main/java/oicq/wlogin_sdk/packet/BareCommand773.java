/*
 * Packet type with no body builder of its own; the constructor only sets command code 0x0305.
 */
package oicq.wlogin_sdk.packet;

public class BareCommand773 extends BasePacket {
    public BareCommand773() {
        command = 0x0305;
    }
}
