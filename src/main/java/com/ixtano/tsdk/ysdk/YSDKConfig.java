/*
 * Shared constants for the YSDK channel: module code and exchange-rate strings, server path
 * fragments for login, activation, payment and pay notification, and handler message codes.
 */
package com.ixtano.tsdk.ysdk;

public class YSDKConfig {

    public final static String SDK_MODULE_CODE = "30";
    public final static String EXCHANGERATE = "1";
    /**
     * 平台内部调用路径
     */
    public static final String SEND_THIRD_UID = "ysdk/login";
    public static final String ACTIVATE = "ysdk/activate";
    public static final String PAYWAY = "ysdk/new_pay";
    public static final String SEND_PAY_SUCCESS = "third/ysdkNotify";

    public static final int HANDLER_BASE = 15600;
    /**
     * Message codes are offsets from HANDLER_BASE, so this one is 15601.
     */
    public static final int HANDLER_CONTROLGDT = HANDLER_BASE + 1;
}
