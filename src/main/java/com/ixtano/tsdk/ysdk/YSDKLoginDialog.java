/*
 * Builds a login dialog with QQ and Wechat image buttons, whose style, layout and button ids are
 * looked up by resource name through SOCommonUtil. Callers set click listeners and a cancelable
 * flag on a Bulider, then call create, which inflates the layout, wires only the buttons that have
 * a listener and returns the dialog without showing it. A click on either button is registered
 * through PreventDoubleClick and forwarded to the caller's DialogInterface listener together with
 * the dialog. QQ is reported as BUTTON_POSITIVE and Wechat as BUTTON_NEGATIVE, so a single
 * listener can tell the two apart.
 */
package com.ixtano.tsdk.ysdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.ixtano.hc.v.PreventDoubleClick;
import com.ixtano.util.common.SOCommonUtil;

public class YSDKLoginDialog extends Dialog {

    public YSDKLoginDialog(Context context) {
        super(context);
    }

    public YSDKLoginDialog(Context context, int theme) {
        super(context, theme);
    }

    protected YSDKLoginDialog(Context context, boolean cancelable,
                              OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * QQ
     */
    public static final int BTN_LOGIN_QQ = 1;
    /**
     * Wechat
     */
    public static final int BTN_LOGIN_WECHAT = BTN_LOGIN_QQ + 1;

    /**
     * Collects the button listeners and the cancelable flag before create. The dialog defaults to
     * non-cancelable, and a listener left null leaves its button without any click handler.
     */
    @SuppressLint("InflateParams")
    public static class Bulider {
        private Context mContext;
        private OnClickListener mQQButtonClickListener;
        private OnClickListener mWechatButtonClickListener;
        private boolean mCancelable = false;


        public Bulider(Context context) {
            this.mContext = context;
        }

        public Bulider setQQButtonButton(OnClickListener listener) {
            mQQButtonClickListener = listener;
            return this;
        }

        public Bulider setWechatButton(OnClickListener listener) {
            mWechatButtonClickListener = listener;
            return this;
        }

        public Bulider setCanceable(boolean flag) {
            this.mCancelable = flag;
            return this;
        }


        /**
         * The context argument resolves the style, layout and view ids, while the builder's own
         * mContext supplies the inflater and owns the dialog. Each call builds a new dialog and a
         * new view tree.
         */
        public YSDKLoginDialog create(Context context) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final YSDKLoginDialog dialog = new YSDKLoginDialog(mContext, SOCommonUtil.getRes4Sty(context, "HC_YSDK_Login_Dialog"));
            // Inflated without a parent view, because the dialog becomes the parent only when
            // setContentView runs below.
            View layout = inflater.inflate(SOCommonUtil.getRes4Lay(context, "hc_ysdk_layout_dialog"), null);
            if (mQQButtonClickListener != null) {
                ImageButton button = layout.findViewById(SOCommonUtil.getRes4Id(context, "hc_ysdk_btn_qq"));
                PreventDoubleClick.setOnClickListener(button, new PreventDoubleClick.OnPreventDoubleClickListener(){
                    @Override
                    public void onClick(View paramView) {
                        // The dialog built by this call is passed as the DialogInterface, so the
                        // listener can dismiss it.
                        mQQButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

                    }
                });
            }
            if (mWechatButtonClickListener != null) {
                ImageButton button = layout.findViewById(SOCommonUtil.getRes4Id(context, "hc_ysdk_btn_wechat"));
                PreventDoubleClick.setOnClickListener(button, new PreventDoubleClick.OnPreventDoubleClickListener(){
                    @Override
                    public void onClick(View paramView) {
                        // The Wechat button is reported with BUTTON_NEGATIVE, which is how it is
                        // told apart from QQ.
                        mWechatButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);

                    }
                });
            }

            // With the default false, the back key cannot cancel the dialog, so it closes only
            // through code such as a listener calling dismiss.
            dialog.setCancelable(this.mCancelable);
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
