package com.tencent.wire;

/**
 * Placeholder 空缺实现
 */
public class Placeholder {
}
