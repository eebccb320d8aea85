/*
 * Records each HCCallback call as one line of text in results, which the tests poll with
 * GameTest.await and match, as with "loginSuccess uid=100001".
 */
package com.ixtano.tsdk.ysdk;

import com.ixtano.hc.c.HCCallback;
import com.ixtano.hc.m.PayReportModel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's side: keeps each result the SDK reports, one line each. */
public class GameCallback implements HCCallback {

    /**
     * A CopyOnWriteArrayList, so the test thread can read it while callbacks add lines.
     */
    public final List<String> results = new CopyOnWriteArrayList<>();

    /**
     * Every callback goes through here, so a subclass can override it to react to results as they
     * arrive.
     */
    protected void report(String result) {
        results.add(result);
    }

    @Override
    public void loginSuccess(HashMap<String, Object> user) {
        report("loginSuccess uid=" + user.get("uid"));
    }

    @Override
    public void loginFailure(String msg) {
        report("loginFailure " + msg);
    }

    @Override
    public void paySuccess(PayReportModel model) {
        // amount is in fen, so an order for 6 yuan reads like "paySuccess T1 p1 600".
        report("paySuccess " + model.outTradeNo + " " + model.productId + " " + model.amount);
    }

    @Override
    public void payFailure(String msg) {
        report("payFailure " + msg);
    }

    @Override
    public void payCancel() {
        report("payCancel");
    }

    @Override
    public void logout() {
        report("logout");
    }

    @Override
    public void switchAccount() {
        report("switchAccount");
    }

    @Override
    public void exit() {
        report("exit");
    }

    @Override
    public void identity(boolean success, String msg) {
        report("identity " + success + " " + msg);
    }
}
