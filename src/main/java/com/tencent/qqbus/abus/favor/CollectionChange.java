/*
 * Holds one detected change to a favourite line: its id, a bitmask of change kinds, an accumulated
 * message and whether the user has read it.
 */
package com.tencent.qqbus.abus.favor;

import com.tencent.common.util.base.StringUtils;

public class CollectionChange {
    private String  id;
    private String  message;
    private int     flags = 0;
    private boolean read  = false;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    void addFlag(int flag) {
        this.flags |= flag;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Messages are joined with a blank line, so appending A then B yields A, a blank line, then B.
     */
    public void appendMessage(String msg) {
        if(StringUtils.isEmpty(this.message)) {
            this.message = msg;
        } else {
            this.message = this.message + "\n\n" + msg;
        }

    }

    public boolean isRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
