package com.ixtano.hc.u;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtano.hc.c.HCInsideCallback;
import com.ixtano.hc.i.BSDK;
import com.ixtano.hc.m.AppModel;

import java.util.HashMap;

/**
 * The SDK's shared state: the game's AppModel, the running channel, the current activity and the
 * config fetched from the server.
 */
public class HCUtils {

    /** Set from the fetched config's use_third_sdk. */
    public static boolean isUseThirdSDK = false;

    private static HCInsideCallback sInsideCallback;
    private static HCJSONObject sConfig;
    private static Activity sActivity;
    private static AppModel sAppModel;
    private static BSDK sSDK;
    private static Context sApplicationContext;
    private static ProgressDialog sProgress;

    public static void setHCInsideCallback(HCInsideCallback callback) {
        sInsideCallback = callback;
    }

    public static HCInsideCallback getHCInsideCallback() {
        return sInsideCallback;
    }

    /** The fetched config, or null until it has been fetched. */
    public static HCJSONObject getConfigModel() {
        return sConfig;
    }

    /**
     * Asks the server for the config. Either way the progress is hidden and message 4005 is sent
     * to the handler; an error answer leaves the config null.
     */
    public static void obtainConfig(Activity activity, final Handler handler) {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("app_id", sAppModel.getAppId());
        maps.put("sdk_module_code", sAppModel.getSdkModuleCode());
        HCNetWorkUtils.getInstance().post("config", maps, new HCNetWorkUtils.OnResultListener() {
            @Override
            public void onResult(int code, String msg, HCJSONObject data) {
                if (code == 0) {
                    sConfig = data;
                    isUseThirdSDK = data.optBoolean("use_third_sdk");
                }
                hideProgress();
                handler.sendEmptyMessage(4005);
            }
        });
    }

    /** timeoutMs 0 keeps it up until hideProgress. */
    public static void showProgress(Activity activity, boolean cancelable, long timeoutMs) {
        hideProgress();
        sProgress = new ProgressDialog(activity);
        sProgress.setCancelable(cancelable);
        sProgress.show();
        if (timeoutMs > 0) {
            final ProgressDialog progress = sProgress;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                }
            }, timeoutMs);
        }
    }

    public static void hideProgress() {
        if (sProgress != null) {
            sProgress.dismiss();
            sProgress = null;
        }
    }

    public static boolean isH5() {
        return sAppModel != null && sAppModel.isH5();
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static AppModel getAppModel() {
        return sAppModel;
    }

    public static void setAppModel(AppModel appModel) {
        sAppModel = appModel;
    }

    public static BSDK getSDK() {
        return sSDK;
    }

    public static void setSDK(BSDK sdk) {
        sSDK = sdk;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static void setApplicationContext(Context context) {
        sApplicationContext = context;
    }
}
