package com.tencent.common.packet;

import com.b.a.a.d;
import com.b.a.a.e;
import com.b.a.a.g;

/**
 * Envelope of a login gateway request and of its reply. Tags: 0 version, 1 request id,
 * 2 command, 3 flag, 4 session key, 5 head (an encoded PacketHead), 6 payload. A request sends
 * payload; readFrom puts the reply's payload into body.
 */
public class RequestPacket extends g {

    public byte version;
    public int requestId;
    public String command;
    public String flag;
    public String sessionKey;
    public byte[] head;
    public byte[] payload;
    public byte[] body;

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setHead(byte[] head) {
        this.head = head;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] encode(String charset) {
        return a(charset);
    }

    @Override
    public void writeTo(e out) {
        out.write(version, 0);
        out.write(requestId, 1);
        out.write(command, 2);
        out.write(flag, 3);
        out.write(sessionKey, 4);
        out.write(head, 5);
        out.write(payload, 6);
    }

    @Override
    public void readFrom(d in) {
        version = (byte) in.readInt(0, 0);
        requestId = in.readInt(1, 0);
        command = in.readString(2);
        flag = in.readString(3);
        sessionKey = in.readString(4);
        head = in.readBytes(5);
        body = in.readBytes(6);
    }
}
