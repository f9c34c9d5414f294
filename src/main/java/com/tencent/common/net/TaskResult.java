package com.tencent.common.net;

/**
 * What a ResultCallback's parseResponse hands to its onResult: a code (0 = success) and data.
 */
public class TaskResult {

    public final ResultCallback owner;
    public int code;
    public Object data;

    public TaskResult(ResultCallback owner) {
        this.owner = owner;
    }

    public TaskResult(ResultCallback owner, int code, Object data) {
        this.owner = owner;
        this.code = code;
        this.data = data;
    }
}
