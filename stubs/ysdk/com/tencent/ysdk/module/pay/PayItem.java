/*
 * Stand-in for Tencent's YSDK, which no registry here serves: only the members this adapter calls.
 */
package com.tencent.ysdk.module.pay;

public class PayItem {
    public String id;
    public String name;
    public String desc;
    public int price;
    public int num;
    public String unit;
}
