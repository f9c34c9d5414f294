/*
 * Empty package-private class with only a no-argument constructor.
 */
package com.tencent.qqbus.abus.mine.citydownload;

class Placeholder {
    Placeholder() {
    }
}
