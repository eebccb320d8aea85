/*
 * Stand-in for Tencent's YSDK, which no registry here serves: only the members this adapter calls.
 */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    /** 1 tip, 2 forced logout, 3 H5 page. */
    public int type;
    public String title = "";
    public String content = "";
    public String url = "";
    /** 1: closing the H5 page logs the user out. */
    public int modal;
}
