/*
 * Runs the SDK's jobs for a game: a channel subclass supplies login, pay, ads and config through
 * the abstract methods, while this class POSTs to the SDK's server through HCNetWorkUtils and
 * reports each outcome to the game's HCCallback. init has to run first, because it stores the
 * AppModel, the activity and this adapter in HCUtils, where post, pay and queryPayOrder read them;
 * setCallback has to precede any job too, since every result goes to mCallback. The logged-in user
 * is held in mUserInfo. sendLoginUID or loadUserInfo fill it, saveUserInfo persists it, and logout
 * and switchAccount clear it. Its uid is added to role and pay requests.
 */
package com.ixtano.hc.i;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;

import com.ixtano.hc.c.HCCallback;
import com.ixtano.hc.m.AppModel;
import com.ixtano.hc.m.PayReportModel;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.u.HCJSONObject;
import com.ixtano.hc.u.HCNetWorkUtils;
import com.ixtano.hc.u.HCUserDialogUtils;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.xipu.ttad.callback.TTAdErrorCallback;
import com.ixtano.xipu.ttad.callback.TTAdRewardedAdCallback;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;

/**
 * Base of every channel adapter. It talks to the SDK's server and reports each job's result to the
 * game's HCCallback; a channel implements the abstract methods with its own SDK.
 */
public abstract class BSDK {

    /**
     * SharedPreferences file that keeps uid and token across launches; saveUserInfo writes it and
     * loadUserInfo reads it.
     */
    private static final String USER_INFO = "hc_user_info";

    /**
     * The activity from the latest init or onCreate, kept for subclasses.
     */
    protected Activity mActivity;

    /**
     * Receives every result; it must be set before any job reports one.
     */
    private HCCallback mCallback;

    /** The logged-in user as the server returned it (uid, token); null when logged out. */
    private HashMap<String, Object> mUserInfo;

    public abstract void UseThirdSDKLogin(Activity activity);

    /**
     * payMaps holds out_trade_no and third_result from the server's pay_way answer, each "" when
     * the answer lacks it.
     */
    public abstract void UseThirdSDKPay(Activity activity, HashMap<String, String> payMaps);

    public abstract void onAdShow(Activity activity, TTAdRewardedAdCallback callback, TTAdErrorCallback errorCallback);

    /** Makes sure the config is there; the channel carries on from there. */
    public abstract void checkConfigData(Activity activity);

    public abstract void initYingHeSDK(Activity activity);

    /**
     * Must come before any request: post, pay and HCNetWorkUtils read the AppModel from HCUtils,
     * and queryPayOrder reaches this adapter through HCUtils.getSDK.
     */
    public void init(Activity activity, AppModel appInfo) {
        mActivity = activity;
        HCUtils.setActivity(activity);
        HCUtils.setAppModel(appInfo);
        HCUtils.setSDK(this);
    }

    /**
     * Stores the activity again, because it can differ from the one given to init, then hands
     * control to the channel's checkConfigData.
     */
    public void onCreate(Activity activity, Intent bundle) {
        mActivity = activity;
        HCUtils.setActivity(activity);
        checkConfigData(activity);
    }

    public void login(Activity activity) {
        UseThirdSDKLogin(activity);
    }

    /** The channel's account goes to the server, which answers with the SDK's user. */
    public void sendLoginUID(final Activity activity, HashMap<String, String> request_maps, int order) {
        // On code 0 the server's uid and token replace mUserInfo, are saved under USER_INFO, and
        // then go to the channel hook and the game. Any other code sends the server's message to
        // loginFailure and leaves mUserInfo as it was.
        post("send_thid_uid", request_maps, new HCNetWorkUtils.OnResultListener() {
            @Override
            public void onResult(int code, String msg, HCJSONObject data) {
                if (code != 0) {
                    loginFailure(msg);
                    return;
                }
                // A fresh map, so a map handed to callbacks after an earlier login is not changed
                // by this one.
                mUserInfo = new HashMap<String, Object>();
                mUserInfo.put("uid", data.getStringDef("uid"));
                mUserInfo.put("token", data.getStringDef("token"));
                // Saved before the callbacks run, so loadUserInfo finds this user on the next
                // launch.
                saveUserInfo(activity);
                loginSuccess();
            }
        });
    }

    public void loginSuccess() {
        HCUtils.getHCInsideCallback().loginSuccess(mUserInfo);
        mCallback.loginSuccess(mUserInfo);
    }

    public void loginFailure(String errMsg) {
        mCallback.loginFailure(errMsg);
    }

    /**
     * Clearing the user means later role and pay requests carry no uid until the next login.
     */
    public void switchAccount() {
        mUserInfo = null;
        mCallback.switchAccount();
    }

    public void logout() {
        mUserInfo = null;
        mCallback.logout();
    }

    public void exit() {
        mCallback.exit();
    }

    public void paySuccess(PayReportModel payReportModel) throws JSONException {
        HCUtils.getHCInsideCallback().paySuccess(payReportModel);
        mCallback.paySuccess(payReportModel);
    }

    public void payFailure(String errMessage) {
        mCallback.payFailure(errMessage);
    }

    public void payCancel() {
        mCallback.payCancel();
    }

    /** The server makes the order; its out_trade_no and third_result go to the channel's pay. */
    public void pay(final Activity activity, RoleModel roleModel, HashMap<String, String> send_datas) {
        // The caller's map is filled in place: role fields and uid first, then post adds app_id
        // and sdk_module_code, replacing any values the game put under those keys.
        putRole(send_datas, roleModel);
        // Read from the AppModel's hosts map. A missing entry is null, and request sends a null
        // value as an empty string.
        send_datas.put("exchange_rate", HCUtils.getAppModel().getHosts().get("exchange_rate"));
        post("pay_way", send_datas, new HCNetWorkUtils.OnResultListener() {
            @Override
            public void onResult(int code, String msg, HCJSONObject data) {
                if (code != 0) {
                    payFailure(msg);
                    return;
                }
                HashMap<String, String> payMaps = new HashMap<String, String>();
                payMaps.put("out_trade_no", data.getStringDef("out_trade_no"));
                payMaps.put("third_result", data.getStringDef("third_result"));
                // The channel's pay continues from here with the server's order number; its result
                // comes back through sendPaySuccess, payFailure or payCancel.
                UseThirdSDKPay(activity, payMaps);
            }
        });
    }

    /** Asks the server again about each order paid at the channel but not yet confirmed. */
    public void handlerPaySuccessOrder() {
        // Uses the application context set by HCApplication, so it works without an activity, and
        // reads the same file and key that queryPayOrder writes.
        SharedPreferences preferences = HCUtils.getApplicationContext().getSharedPreferences(HCNetWorkUtils.PAY_ORDERS, Context.MODE_PRIVATE);
        // isCallback false means the game hears only of orders that turn out paid; unpaid ones
        // stay stored for the next run of this method.
        for (String outTradeNo : preferences.getStringSet(HCNetWorkUtils.PAY_ORDERS, new HashSet<String>())) {
            HCNetWorkUtils.getInstance().queryPayOrder(outTradeNo, false);
        }
    }

    /**
     * The answer's code is not read. When isQueryOrder is set, the order is then confirmed with
     * queryPayOrder and isCallback true, so an order that is still unpaid reaches payFailure.
     */
    public void sendPaySuccess(Activity activity, HashMap<String, String> pay_result_maps, final String confirm_out_order_no, final boolean isQueryOrder) {
        post("send_pay_success", pay_result_maps, new HCNetWorkUtils.OnResultListener() {
            @Override
            public void onResult(int code, String msg, HCJSONObject data) {
                if (isQueryOrder) {
                    HCNetWorkUtils.getInstance().queryPayOrder(confirm_out_order_no, true);
                }
            }
        });
    }

    public void activate(Activity activity) {
        HashMap<String, String> maps = new HashMap<String, String>();
        // ANDROID_ID serves as the device id. post gives this null-listener request a listener
        // that only logs the answer.
        maps.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        post("activate", maps, null);
    }

    public void createRole(Activity activity, RoleModel gameRoleInfo) {
        sendRole(gameRoleInfo, "create");
    }

    public void loginRole(Activity activity, RoleModel gameRoleInfo) {
        sendRole(gameRoleInfo, "login");
    }

    public void upgradeRole(Activity activity, RoleModel gameRoleInfo) {
        sendRole(gameRoleInfo, "upgrade");
    }

    /**
     * event is one of create, login or upgrade, as the three public role methods pass it.
     */
    private void sendRole(RoleModel roleModel, String event) {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("event", event);
        putRole(maps, roleModel);
        post("role", maps, null);
    }

    /**
     * uid is added only while a user is logged in. Null role fields reach the server as empty
     * strings.
     */
    private void putRole(HashMap<String, String> maps, RoleModel roleModel) {
        if (mUserInfo != null) {
            maps.put("uid", (String) mUserInfo.get("uid"));
        }
        maps.put("server_id", roleModel.serverId);
        maps.put("server_name", roleModel.serverName);
        maps.put("role_id", roleModel.roleId);
        maps.put("role_name", roleModel.roleName);
        maps.put("role_level", roleModel.roleLevel);
    }

    /** Adds the app id and module code, and logs the answer when nobody waits for it. */
    private void post(final String hostKey, HashMap<String, String> maps, final HCNetWorkUtils.OnResultListener listener) {
        // Added last, so these values replace any that the caller put under the same keys.
        maps.put("app_id", HCUtils.getAppModel().getAppId());
        maps.put("sdk_module_code", HCUtils.getAppModel().getSdkModuleCode());
        // HCNetWorkUtils calls its listener without checking for null, so a logging listener
        // stands in when the caller passes none.
        HCNetWorkUtils.getInstance().post(hostKey, maps, listener != null ? listener : new HCNetWorkUtils.OnResultListener() {
            @Override
            public void onResult(int code, String msg, HCJSONObject data) {
                Log.d("HCSDK >>>>", hostKey + " answered " + code + " " + msg);
            }
        });
    }

    public void identity(Activity activity) {
        // A main-looper Handler, so mCallback.identity runs on the main thread. what 0 becomes
        // success true, and obj carries the server's message.
        HCUserDialogUtils.getInstance().createBindIdentityDialog(activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mCallback.identity(msg.what == 0, (String) msg.obj);
            }
        }).show();
    }

    public void exit(Activity activity) {
        // The positive button calls exit(), which only tells the game; the negative button just
        // closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void splash(Activity activity) {
        // A full-screen dialog showing the drawable named hc_splash. It is dismissed after 2000 ms
        // from the main looper, and this method returns at once without waiting.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(SOCommonUtil.getRes4Dra(activity, "hc_splash"));
        dialog.setContentView(image);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

    /**
     * Only acts when a uid was saved; otherwise mUserInfo keeps its current value. A saved uid
     * without a token gives an empty token.
     */
    public void loadUserInfo(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        if (preferences.contains("uid")) {
            mUserInfo = new HashMap<String, Object>();
            mUserInfo.put("uid", preferences.getString("uid", ""));
            mUserInfo.put("token", preferences.getString("token", ""));
        }
    }

    /**
     * Needs mUserInfo to be set. apply() writes to disk in the background, but the values can be
     * read back at once.
     */
    public void saveUserInfo(Activity activity) {
        activity.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit()
                .putString("uid", (String) mUserInfo.get("uid"))
                .putString("token", (String) mUserInfo.get("token"))
                .apply();
    }

    public void hideBallMenu() {
        // No floating menu is shown by this SDK, so there is nothing to hide.
    }

    /**
     * Lifecycle hooks are empty here; a channel overrides those its SDK needs.
     */
    public void onStart() {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public HCCallback getCallback() {
        return mCallback;
    }

    public void setCallback(HCCallback callback) {
        mCallback = callback;
    }
}
