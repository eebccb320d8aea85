/*
 * Hook that YSDKUtil calls when an anti-addiction instruction requires logging the user out.
 */
package com.ixtano.tsdk.ysdk;

public interface YSDKAntiADDictCallBack {
    public abstract void needUserLogOut();
}
