package com.ixtano.hc.c;

import com.ixtano.hc.m.PayReportModel;

import java.util.HashMap;

/**
 * The channel adapter's own hook: BSDK calls it when a login or a payment succeeds, before it
 * tells the game.
 */
public interface HCInsideCallback {
    void paySuccess(PayReportModel model);

    void loginSuccess(HashMap<String, Object> resMaps);
}
