/*
 * Stand-in for Tencent's YSDK, which no registry here serves: only the members this adapter calls.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    /** -1 unknown, 0 paid, 1 cancelled, 2 failed. */
    public int payState;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + "}";
    }
}
