/*
 * Builds the real-name dialog. It loads a layout found by name, checks that both fields are
 * filled, POSTs them to the identity host and reports the answer to a caller's Handler.
 * BSDK.identity supplies a main-looper Handler and shows the returned dialog.
 */
package com.ixtano.hc.u;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtano.util.common.SOCommonUtil;

import java.util.HashMap;

/**
 * The SDK's own dialogs.
 */
public class HCUserDialogUtils {

    /**
     * Created on first use by getInstance.
     */
    private static HCUserDialogUtils sInstance;

    public static synchronized HCUserDialogUtils getInstance() {
        if (sInstance == null) {
            sInstance = new HCUserDialogUtils();
        }
        return sInstance;
    }

    /**
     * Real name check. The server's answer goes to the handler: what 0 on success (the dialog
     * closes), 1 on a refusal, with the server's message as obj.
     */
    public Dialog createBindIdentityDialog(final Activity activity, final Handler handler) {
        // Returned unshown; the caller calls show().
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("实名认证");
        dialog.setContentView(SOCommonUtil.getRes4Lay(activity, "hc_dialog_identity"));
        // The layout and view ids are looked up by name in the activity's package, so the game
        // must ship resources with these names.
        final EditText name = (EditText) dialog.findViewById(SOCommonUtil.getRes4Id(activity, "hc_identity_name"));
        final EditText number = (EditText) dialog.findViewById(SOCommonUtil.getRes4Id(activity, "hc_identity_number"));
        dialog.findViewById(SOCommonUtil.getRes4Id(activity, "hc_identity_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = name.getText().toString().trim();
                String idCard = number.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty; it
                // gets a toast and no request.
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
                    Toast.makeText(activity, "请填写真实姓名和身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("app_id", HCUtils.getAppModel().getAppId());
                maps.put("real_name", realName);
                maps.put("id_card", idCard);
                HCNetWorkUtils.getInstance().post("identity", maps, new HCNetWorkUtils.OnResultListener() {
                    @Override
                    public void onResult(int code, String msg, HCJSONObject data) {
                        // On failure the dialog stays open, so the user can correct the input and
                        // submit again.
                        if (code == 0) {
                            dialog.dismiss();
                        }
                        // Delivered through the Handler, so the result runs on its looper. what is
                        // 0 or 1, and obj is the server's message, or the network error text.
                        handler.obtainMessage(code == 0 ? 0 : 1, msg).sendToTarget();
                    }
                });
            }
        });
        return dialog;
    }
}
