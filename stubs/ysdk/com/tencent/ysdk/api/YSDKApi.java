/*
 * Stand-in for Tencent's YSDK, which no registry here serves: only the members this adapter calls.
 * It is a sign-in and billing service, so it signs in on this machine alone (one account per
 * platform, a record kept until logout) and its billing answers unpaid: the player leaves the
 * purchase page. What the adapter tells it is written to the log under the tag "YSDKApi".
 */
package com.tencent.ysdk.api;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {

    private static final String TAG = "YSDKApi";

    /** The account this device signs in with, the same for every login of one run. */
    private static final String ACCOUNT = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    /** Stays false: only a test may switch billing to paid. */
    private static boolean paid = false;

    private static UserListener sUserListener;
    private static UserLoginRet sRecord;

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void setUserListener(UserListener listener) {
        sUserListener = listener;
        Log.i(TAG, "user listener " + listener.getClass().getName());
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        Log.i(TAG, "anti-addiction listener " + listener.getClass().getName());
    }

    public static void setBuglyListener(BuglyListener listener) {
        Log.i(TAG, "bugly listener " + listener.getClass().getName());
    }

    /** Copies the login record into ret; without one, ret and flag are not 0 and the platform is None. */
    public static void getLoginRecord(UserLoginRet ret) {
        if (sRecord == null) {
            ret.ret = 1;
            ret.flag = 3100;
            ret.platform = ePlatform.None.val;
            return;
        }
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = sRecord.platform;
        ret.open_id = sRecord.open_id;
        ret.pf = sRecord.pf;
        ret.pf_key = sRecord.pf_key;
        ret.accessToken = sRecord.accessToken;
        ret.payToken = sRecord.payToken;
    }

    /** Signs in on the platform and tells the user listener, flag 0. */
    public static void login(ePlatform platform) {
        UserLoginRet record = new UserLoginRet();
        record.platform = platform.val;
        record.open_id = platform.name() + ACCOUNT;
        record.pf = "desktop_m_" + platform.name().toLowerCase();
        record.pf_key = UUID.randomUUID().toString();
        record.accessToken = UUID.randomUUID().toString();
        record.payToken = UUID.randomUUID().toString();
        sRecord = record;
        Log.i(TAG, "login " + platform + " open_id " + record.open_id);
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        sUserListener.OnLoginNotify(ret);
    }

    public static void logout() {
        sRecord = null;
        Log.i(TAG, "logout");
    }

    /** There is no woken account here: taking it fails, keeping the local one works while signed in. */
    public static boolean switchUser(boolean useWakeupAccount) {
        Log.i(TAG, "switchUser " + useWakeupAccount);
        return !useWakeupAccount && sRecord != null;
    }

    public static void buyGoods(boolean isCanChange, String zoneId, PayItem item, String midasAppKey,
                                byte[] appResData, String midasExt, String ysdkExt, PayListener listener) {
        Log.i(TAG, "buyGoods " + item.id + " x" + item.num + " price " + item.price + " zone " + zoneId);
        charge(TextUtils.isEmpty(item.id) || item.price < 1, listener);
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExt, PayListener listener) {
        Log.i(TAG, "recharge " + saveValue + " zone " + zoneId);
        charge(TextUtils.isEmpty(saveValue), listener);
    }

    private static void charge(boolean badParameters, PayListener listener) {
        PayRet ret = new PayRet();
        if (sRecord == null) {
            ret.ret = 1;
            ret.flag = 3100;
        } else if (badParameters) {
            ret.ret = 1;
            ret.flag = 4002;
        } else {
            ret.payState = paid ? 0 : 1;
        }
        Log.i(TAG, "pay result " + ret);
        listener.OnPayNotify(ret);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void setAntiAddictGameStart() {
        Log.i(TAG, "game start");
    }

    public static void setAntiAddictGameEnd() {
        Log.i(TAG, "game end");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        Log.i(TAG, "executed instruction type " + ret.type);
    }
}
