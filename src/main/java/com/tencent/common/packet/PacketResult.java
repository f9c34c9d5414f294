/*
 * Carries the status of a gateway reply. writeTo and readFrom use tag 0 for code and tag 1 for
 * message, and PacketHead nests it as its tag 4 struct.
 */
package com.tencent.common.packet;

import com.b.a.a.d;
import com.b.a.a.e;
import com.b.a.a.g;

/**
 * Result in a gateway reply head: tag 0 code (0 = success), tag 1 message.
 */
public class PacketResult extends g {

    /**
     * Both fields stay at 0 and null until readFrom or a setter fills them.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeTo(e out) {
        out.write(code, 0);
        out.write(message, 1);
    }

    @Override
    public void readFrom(d in) {
        code = in.readInt(0, 0);
        message = in.readString(1);
    }
}
