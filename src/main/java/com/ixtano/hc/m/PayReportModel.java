package com.ixtano.hc.m;

import com.ixtano.hc.u.HCJSONObject;

/**
 * An order the server has confirmed as paid, for the game's callback.
 */
public class PayReportModel {
    public final String outTradeNo;
    /** In fen. */
    public final int amount;
    public final String productId;
    public final String productName;

    public PayReportModel(HCJSONObject data) {
        outTradeNo = data.getStringDef("out_trade_no");
        amount = data.optInt("amount");
        productId = data.getStringDef("product_id");
        productName = data.getStringDef("product_name");
    }
}
