/*
 * Reads advertising settings from the app's manifest metadata and shows the anti-addiction
 * instructions that YSDK delivers. executeInstruction turns an AntiAddictRet into either a
 * blocking alert or an H5 popup on the activity returned by HCUtils. It reports the instruction to
 * YSDKApi as executed and, when the instruction requires it, asks the YSDKAntiADDictCallBack to
 * log the user out. The static mAntiAddictExecuteState flag is shared by all three instruction
 * types: it is set when a prompt is shown and cleared only by that prompt's button, so an
 * instruction that arrives in between is dropped rather than queued.
 */
package com.ixtano.tsdk.ysdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.util.common.SOCommonUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public class YSDKUtil {
    /**
     * True from the moment an instruction is shown until its confirm or close button is pressed.
     */
    public static boolean mAntiAddictExecuteState = false;

    public static void loadConfig(Context context) {

    }

    /**
     * Reads the hc_ysdk_useractionsetid meta-data value. A missing key or missing metaData makes
     * toString throw, and that exception is caught and logged, so the method falls back to an
     * empty string and never throws. An empty result also shows a short toast, but callers still
     * receive "" and have to handle it themselves.
     */
    public static String getUserActionSetID(Context context) {
        String mUserActionSetID = "";
        try {
            mUserActionSetID = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.get("hc_ysdk_useractionsetid").toString();
        } catch (Exception e) {
            Log.e("HCSDK >>>>", "获取user action id出错 " + e.getMessage());
        }
        if (TextUtils.isEmpty(mUserActionSetID)) {
            Toast.makeText(context, "GDT id NULL", Toast.LENGTH_SHORT).show();
        }
        return mUserActionSetID;
    }

    /**
     * Same lookup as getUserActionSetID, but for hc_ysdk_appsecretkey, with the same empty-string
     * fallback and toast.
     */
    public static String getAppSecretKey(Context context) {
        String mAppSecretKey = "";
        try {
            mAppSecretKey = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.get("hc_ysdk_appsecretkey").toString();
        } catch (Exception e) {
            Log.e("HCSDK >>>>", "获取SecretKey出错 " + e.getMessage());
        }
        if (TextUtils.isEmpty(mAppSecretKey)) {
            Toast.makeText(context, "GDT key NULL", Toast.LENGTH_SHORT).show();
        }
        return mAppSecretKey;
    }

    /**
     * 未成年人防护：根据指令类型弹出提示框或H5弹窗，同一时间只处理一条指令
     */
    public static void executeInstruction(final AntiAddictRet ret, final YSDKAntiADDictCallBack antiADDictCallBack) {
        // Copied into a final local so the close-button listener of the H5 popup can read it after
        // this method returns.
        final int modal = ret.modal;
        // A type other than 1, 2 or 3 matches no case, so it is ignored with no report and no
        // change to the flag.
        switch (ret.type) {
            case 1:// 游戏提示
                // While a prompt is on screen, this instruction is skipped without a report to
                // YSDKApi.
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(HCUtils.getActivity());
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            changeExecuteState(false);
                        }
                    });
                    // Because the alert is non-cancelable, only the button can clear the flag.
                    builder.setCancelable(false);
                    builder.show();
                    // Reported as executed as soon as the alert is shown, not when the user
                    // confirms it.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 2:// 强制弹窗
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(HCUtils.getActivity());
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Unlike type 1, confirming this alert always asks the callback to log
                            // out before the flag is released.
                            antiADDictCallBack.needUserLogOut();
                            changeExecuteState(false);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 3:// H5提示
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    View popwindowView = View.inflate(HCUtils.getActivity(), SOCommonUtil.getRes4Lay(HCUtils.getActivity(), "hc_pop_window_web_layout"), null);
                    WebView webView = popwindowView.findViewById(R.id.pop_window_webview);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    // A plain WebViewClient keeps navigation from the page inside this WebView.
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(ret.url);
                    // 1.设置View
                    final PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
                    // 2.设置属性
                    popupWindow.setTouchable(true);       // 可触
                    // With outside touches ignored, the close button is the only way shown here to
                    // clear the flag for this popup.
                    popupWindow.setOutsideTouchable(false); // 不可以再外部点击，必须在 pop 里面点击
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    Button closeButton = popwindowView.findViewById(SOCommonUtil.getRes4Id(HCUtils.getActivity(), "pop_window_close"));
                    closeButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // modal为1时需要退出登录
                            if (modal == 1) {
                                // The logout request runs before the popup is dismissed and the
                                // flag is cleared.
                                antiADDictCallBack.needUserLogOut();
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);

                        }
                    });
                    // 3.居中显示
                    popupWindow.showAtLocation(popwindowView, Gravity.CENTER, 0, 0);
                    // As in the other cases, the report is sent when the popup appears, not when
                    // it is closed.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
        }

    }

    /**
     * Called from every dismiss handler to release the one-prompt-at-a-time lock.
     */
    private static void changeExecuteState(boolean state) {
        mAntiAddictExecuteState = state;
    }

}
