/*
 * Stand-in for Tencent's YSDK, which no registry here serves: only the members this adapter calls.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2);

    public final int val;

    ePlatform(int val) {
        this.val = val;
    }

    public static ePlatform getEnum(int platform) {
        for (ePlatform p : values()) {
            if (p.val == platform) {
                return p;
            }
        }
        return None;
    }
}
