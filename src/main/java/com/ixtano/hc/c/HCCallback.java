package com.ixtano.hc.c;

import com.ixtano.hc.m.PayReportModel;

import java.util.HashMap;

/**
 * What the game implements to get the result of each job. It is handed in with
 * BSDK.setCallback.
 */
public interface HCCallback {
    /** The user the server returned (uid, token). */
    void loginSuccess(HashMap<String, Object> user);

    void loginFailure(String msg);

    void paySuccess(PayReportModel model);

    void payFailure(String msg);

    void payCancel();

    void logout();

    void switchAccount();

    void exit();

    void identity(boolean success, String msg);
}
