/*
 * Connects the shared BSDK base to Tencent's YSDK for login, payment, anti-addiction and crash
 * reporting. A login request from login() is held in isShowLogin until the config is fetched and
 * YSDK is set up in nextOnCreate; only then does super.login run. When UseThirdSDKLogin runs, it
 * either resends the stored login record or shows the QQ/WeChat dialog. YSDK then answers through
 * OnLoginNotify, and letUserLogin reports the account to the server. Payments go through
 * UseThirdSDKPay, which calls buyGoods with the backend's parameters; OnPayNotify settles the
 * order, keyed by out_trade_no. mRet and the static activity, dialog and isLogin fields carry
 * login state between these calls.
 */
package com.ixtano.tsdk.ysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixtano.hc.c.HCCallback;
import com.ixtano.hc.c.HCInsideCallback;
import com.ixtano.hc.i.BSDK;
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
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Each instance is its own YSDK listener: nextOnCreate registers it for user, anti-addiction and
 * crash callbacks, and buyGoods and recharge receive it as the pay listener, so every YSDK result
 * comes back through the On* and on* methods below.
 */
public class YSDK extends BSDK implements BuglyListener, UserListener, PayListener, AntiAddictListener {

    /**
     * Set by UseThirdSDKPay just before buyGoods and read by OnPayNotify to query the server
     * order, so starting a second purchase before the first notify arrives replaces the number
     * that gets queried.
     */
    private String out_trade_no; // 订单号

    /**
     * Set true once YSDK is initialised in nextOnCreate and set back to false in onDestroy.
     */
    private boolean isYSDKOnCreated = false;
    /**
     * Only set true in nextOnCreate's third-SDK branch and never cleared afterwards, so it gates
     * every later super.login call made by checkConfigData or nextOnCreate.
     */
    private boolean isYSDKInitSuccess = false;

    /**
     * Marks a pending login request: login() sets it, and whichever of checkConfigData or
     * nextOnCreate first finds config and YSDK ready calls super.login and clears it, so the
     * request runs once.
     */
    private boolean isShowLogin = false;

    /**
     * Static, so it outlives this instance. The first activity that initialises YSDK owns it, and
     * later ones are finished in nextOnCreate. onDestroy clears it.
     */
    private static Activity mLastActivity = null;

    /**
     * Static and built with the first activity passed to UseThirdSDKLogin. Later calls reuse it
     * until onDestroy drops it.
     */
    private static YSDKLoginDialog ysdkLoginDialog;

    /**
     * Built together with ysdkLoginDialog; a non-null value tells UseThirdSDKLogin the dialog and
     * its two button listeners already exist.
     */
    private static YSDKLoginDialog.Bulider bulider = null;

    /**
     * Only ever set true, in UseThirdSDKLogin's dialog branch, and onDestroy leaves it as it is.
     * letUserLogin stores a login record either way but reports it to the server only once this is
     * true.
     */
    private static boolean isLogin = false;

    /**
     * Last login record that came back with ret 0. While it is non-null, UseThirdSDKLogin resends
     * it without showing the dialog; loginFailure and switchAccount clear it.
     */
    UserLoginRet mRet = null;//login return

    @Override
    public void init(Activity activity, AppModel appInfo) {
        //接口回调接口，给内部回调使用
        HCUtils.setHCInsideCallback(new HCInsideCallback() {
            @Override
            public void paySuccess(PayReportModel model) {
            }
            @Override
            public void loginSuccess(HashMap<String, Object> resMaps) {
                // Once the account login has succeeded, the base class first handles paid orders,
                // then YSDK anti-addiction is told that play has started; onDestroy sends the
                // matching game-end call.
                handlerPaySuccessOrder();
                //通知腾迅接口进入游戏
                YSDKApi.setAntiAddictGameStart();
            }

        });

        // The YSDK endpoints and module code are placed in appInfo before super.init runs, so the
        // base class already sees them while it initialises.
        appInfo.getHosts().put("send_pay_success", YSDKConfig.SEND_PAY_SUCCESS);

        appInfo.getHosts().put("send_thid_uid", YSDKConfig.SEND_THIRD_UID);

        appInfo.getHosts().put("pay_way", YSDKConfig.PAYWAY);

        appInfo.getHosts().put("activate", YSDKConfig.ACTIVATE);

        appInfo.getHosts().put("exchange_rate", YSDKConfig.EXCHANGERATE);

        appInfo.setSdkModuleCode(YSDKConfig.SDK_MODULE_CODE);

        super.init(activity, appInfo);
    }

    @Override
    public void splash(Activity activity) {
        super.splash(activity);
    }

    @Override
    public void activate(Activity activity) {
        super.activate(activity);
    }

    /**
     * Runs on every successful login notify. It rereads the cached record rather than trusting the
     * callback's copy, and then builds the same third_* fields as UseThirdSDKLogin, minus paykey.
     */
    private void letUserLogin(){
        Log.d("HCSDK >>>>", "letUserLogin before");
        UserLoginRet tRet = new UserLoginRet();
        YSDKApi.getLoginRecord(tRet);
        // A non-zero ret fails the login with an empty message, which loginFailure replaces with
        // "UserLogin error".
        if (tRet.ret != 0){
            loginFailure("");
            return;
        }
        mRet = tRet;

        // The record is kept even when the dialog was never shown in this process, so a later
        // UseThirdSDKLogin can resend it.
        if (!isLogin) return;

        HashMap<String,String> map = new HashMap<String,String>();
        Log.d("HCSDK >>>>", "letUserLogin after");
        // Only WX or QQ supply an access token and a suffixed third_type; with None, third_type
        // stays "ysdk" and openkey and login_platform stay empty.
        ePlatform platform = getPlatform();
        String login_platform = "";
        String openkey = "";
        map.put("third_openid", mRet.open_id);
        map.put("third_type", "ysdk");
        if (ePlatform.WX == platform){
            login_platform = "wx";
            openkey = mRet.getAccessToken();
            map.put("third_type", "ysdk_wx");
        }else if(ePlatform.QQ == platform){
            login_platform = "qq";
            openkey = mRet.getAccessToken();
            map.put("third_type", "ysdk_qq");
        }
        // Values are joined in as they are, with zoneid fixed at "1". For example, pf "a", pf_key
        // "b" and QQ token "t" give
        // {"pf":"a","pfkey":"b","zoneid":"1","openkey":"t","login_platform":"qq"}.
        map.put("third_ext",
                "{\"pf\":\""+mRet.pf+"\","+"\"pfkey\":\""+mRet.pf_key+"\","+"\"zoneid\":\""+"1"+"\","+"\"openkey\":\""+openkey+"\","+"\"login_platform\":\""+login_platform+"\"}");
        Log.d("HCSDK >>>>", "letUserLogin: "+map.toString());

        // Sent with mLastActivity, the activity that initialised YSDK, rather than any activity
        // passed in; the dialog closes only after the request has been handed off.
        sendLoginUID(mLastActivity, map, 3301);
        dismissLoginDialog();
    }

    @Override
    public void login(final Activity activity) {
        // The flag is set before the config check, because the check may finish asynchronously and
        // nextOnCreate reads the flag later.
        isShowLogin = true;
        checkConfigData(activity);
    }

    @Override
    public void handlerPaySuccessOrder() {
        super.handlerPaySuccessOrder();
    }

    @Override
    public void UseThirdSDKLogin(final Activity activity) {
        Log.d("HCSDK >>>>", "login before");
        // A stored record means the platform login already happened, so the account is sent again
        // straight away, with paykey added from getPayToken, and no dialog is shown.
        if(mRet != null)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            Log.d("HCSDK >>>>", "letUserLogin after");
            ePlatform platform = getPlatform();
            String login_platform = "";
            String openkey = "";
            String paykey = "";
            map.put("third_openid", mRet.open_id);
            map.put("third_type", "ysdk");
            if (ePlatform.WX == platform) {
                login_platform = "wx";
                openkey = mRet.getAccessToken();
                paykey = mRet.getPayToken();
                map.put("third_type", "ysdk_wx");
            } else if (ePlatform.QQ == platform) {
                login_platform = "qq";
                openkey = mRet.getAccessToken();
                paykey = mRet.getPayToken();
                map.put("third_type", "ysdk_qq");
            }
            map.put("third_ext",
                    "{\"pf\":\"" + mRet.pf + "\"," + "\"pfkey\":\"" + mRet.pf_key + "\"," + "\"zoneid\":\"" + "1" + "\","
                            + "\"openkey\":\"" + openkey + "\"," + "\"login_platform\":\"" + login_platform + "\","
                            + "\"paykey\":\"" + paykey + "\"}");
            Log.d("HCSDK >>>>","-----UseThirdSDKLogin--------" + map.toString());

            sendLoginUID(mLastActivity, map, 3301);
            return;
        }
        else
        {
            // With no record, the platform login has to happen through the dialog; setting isLogin
            // lets the letUserLogin that follows report the result.
            isLogin = true;
            // The dialog is created once, with the first activity passed here, and reused until
            // onDestroy clears bulider and ysdkLoginDialog.
            if (null == bulider) {
                bulider = new YSDKLoginDialog.Bulider(activity);
                bulider.setQQButtonButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If QQ is already the logged-in platform, the dialog just closes; with no
                        // platform, QQ login starts and its result arrives in OnLoginNotify; if WX
                        // is logged in, tapping does nothing.
                        ePlatform platform = getPlatform();
                        if (ePlatform.QQ == platform) {
                            dismissLoginDialog();
                        } else if (ePlatform.None == platform) {
                            Log.d("HCSDK >>>>", "login qq");
                            YSDKApi.login(ePlatform.QQ);
                        }
                    }
                });
                bulider.setWechatButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Mirrors the QQ button for WeChat: a WX session closes the dialog, no
                        // session starts WX login, and a QQ session leaves the tap without effect.
                        ePlatform platform = getPlatform();
                        if (ePlatform.WX == platform){
                            dismissLoginDialog();
                        }else if(ePlatform.None == platform){
                            Log.d("HCSDK >>>>", "login wx");
                            YSDKApi.login(ePlatform.WX);
                        }
                    }
                });
                ysdkLoginDialog = bulider.create(activity);
            }

            // The isShowing check keeps repeated calls from showing the same dialog twice.
            if (ysdkLoginDialog != null && !ysdkLoginDialog.isShowing()) {
                ysdkLoginDialog.show();
            }
        }
    }

    public void dismissLoginDialog() {
        if (ysdkLoginDialog != null) {
            ysdkLoginDialog.dismiss();
        }
    }


    /**
     * Reads the cached login record without opening any login screen; any flag other than 0 gives
     * None.
     */
    private ePlatform getPlatform() {
        //获取上一次登录的平台类型，可能是QQ，WX或者为空
        UserLoginRet ret = new UserLoginRet();
        //从cache中拉取登录态，不会拉起登录界面
        YSDKApi.getLoginRecord(ret);
        if (ret.flag == 0) {
            return ePlatform.getEnum(ret.platform);
        }
        return ePlatform.None;
    }

    /**
     * In third-SDK mode the YSDK account fields are added to the order data before the base pay
     * runs. mRet supplies open_id and the token, so a stored login record is expected here, while
     * pf and pfkey come from a fresh record.
     */
    @Override
    public void pay(Activity activity, RoleModel roleModel, HashMap<String, String> send_datas) {
        if(HCUtils.isUseThirdSDK)
        {
            UserLoginRet loginRet = new UserLoginRet();
            YSDKApi.getLoginRecord(loginRet);
            ePlatform platform = getPlatform();
            String login_platform = "";
            String openkey = "";
            send_datas.put("third_openid", mRet.open_id);
            send_datas.put("third_type", "ysdk");
            if (ePlatform.WX == platform){
                login_platform = "wx";
                openkey = mRet.getAccessToken();
                send_datas.put("third_type", "ysdk_wx");
            }else if(ePlatform.QQ == platform){
                login_platform = "qq";
                openkey = mRet.getAccessToken();
                send_datas.put("third_type", "ysdk_qq");
            }
            send_datas.put("third_ext",
                    "{\"pf\":\""+loginRet.pf+"\","+"\"pfkey\":\""+loginRet.pf_key+"\","+"\"zoneid\":\""+"1"+"\","+"\"openkey\":\""+openkey+"\","+"\"login_platform\":\""+login_platform+"\"}");
        }
        Log.d("HCSDK >>>>","-----pay--------" + send_datas.toString());
        super.pay(activity, roleModel, send_datas);
    }

    @Override
    public void UseThirdSDKPay(Activity activity,HashMap<String, String> payMaps) {
        // The login record is read again; a non-zero flag switches the account instead of starting
        // a purchase.
        UserLoginRet loginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(loginRet);
        if (loginRet.flag != 0) {
            switchAccount();
        } else {

            // third_result holds the backend's JSON purchase parameters for this order, and
            // out_trade_no is kept so OnPayNotify can query the same order.
            String third_result = payMaps.get("third_result");
            try {
                HCJSONObject request_maps = new HCJSONObject(third_result);
                out_trade_no = payMaps.get("out_trade_no");
                String midasAPPKEY = request_maps.getStringDef("midasAppkey");    //解析json获取後台传入的midasAppkey
                String midasExt = request_maps.getStringDef("midasExt");      //解析json获取後台传入的midasExt
                // This is the only field read with getBoolean, so a missing key ends here in the
                // JSONException branch, no purchase starts and the game gets payFailure.
                boolean iscanchange = request_maps.getBoolean("iscanchange"); //解析json获取後台传入的isCanChange
                String zoneid = request_maps.getStringDef("zoneid");//解析json获取後台传入的zoneId

                PayItem item = new PayItem();
                item.id = request_maps.getStringDef("item_id");//商品ID
                item.name = request_maps.getStringDef("item_name");//商品名称
                item.desc = request_maps.getStringDef("item_desc");//商品详情
                // optInt gives 0 for a missing or non-numeric price or count.
                item.price = request_maps.optInt("item_price");//价格
                item.num = request_maps.optInt("item_num");//数量
                item.unit = request_maps.getStringDef("item_unit");//单位
                // The "sample_dianquan" drawable is encoded as a PNG at quality 100, and those
                // bytes are the appResData passed to buyGoods.
                Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), SOCommonUtil.getRes4Dra(mActivity, "sample_dianquan"));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] appResData = baos.toByteArray();
                // The backend's midasExt value is passed twice, once as midasExt and once as
                // ysdkExt.
                String ysdkExt = midasExt;
                // buyGoods returns at once; the outcome arrives later through OnPayNotify on this
                // object.
                YSDKApi.buyGoods(iscanchange, zoneid, item, midasAPPKEY, appResData, midasExt, ysdkExt, this);
            } catch (JSONException e) {
                e.printStackTrace();
                payFailure("支付失败，参数错误：" + e.getMessage());
            }
        }
    }

    @Override
    public void onAdShow(Activity activity, TTAdRewardedAdCallback callback, TTAdErrorCallback errorCallback) {

    }

    /**
     * Takes payInfo as space-separated tokens: the first two go to recharge as its first two
     * arguments, and a third token that parses to an integer above 0 fixes the amount. For
     * example, "1 60 1" gives isCanChange false, while "1 60 x" hits the parse failure and keeps
     * it true.
     */
    private void ysdkPay(final Activity activity, String payInfo) {
        //客户端根据自己的需求组装itemId/itemName/价格/数量/单位信息
        String paraArr[] = payInfo.split(" ");
        if (paraArr.length > 0 && null != paraArr[0]) {
            boolean isCanChange = true;
            if (null != paraArr[2]) {
                try {
                    int fixedFlag = Integer.parseInt(paraArr[2]);
                    if (fixedFlag > 0)
                        isCanChange = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // As in UseThirdSDKPay, a drawable encoded as PNG becomes the appResData, here
            // "sample_yuanbao".
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), SOCommonUtil.getRes4Dra(activity,"sample_yuanbao"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] appResData = baos.toByteArray();
            String ysdkExt = "ysdkExt";
            YSDKApi.recharge(paraArr[0], paraArr[1], isCanChange, appResData, ysdkExt, this);
        } else {
            payFailure("para is bad:" + payInfo);
        }
    }


    @Override
    public void createRole(Activity activity, RoleModel gameRoleInfo) {
        super.createRole(activity, gameRoleInfo);

    }

    @Override
    public void loginRole(Activity activity, RoleModel gameRoleInfo) {
        super.loginRole(activity, gameRoleInfo);

    }

    @Override
    public void upgradeRole(Activity activity, RoleModel gameRoleInfo) {
        super.upgradeRole(activity, gameRoleInfo);

    }

    /**
     * H5 games get the identity-binding dialog from HCUserDialogUtils directly; all other games
     * use the base flow.
     */
    @Override
    public void identity(Activity activity) {
        if(HCUtils.isH5()){
            //H5游戏弹出实名认证框
            Log.e("HCSDK >>>>", "实名认证2");
            HCUserDialogUtils.getInstance().createBindIdentityDialog(activity, new Handler()).show();
        }else{
            //正常游戏实名认证
            super.identity(activity);
        }
    }

    @Override
    public void exit(Activity activity) {
        super.exit(activity);
    }

    @Override
    public void onCreate(final Activity activity, Intent bundle) {
        super.onCreate(activity, bundle);
        Log.d("HCSDK >>>>", "---YSDK---onCreate---");
    }

    /**
     * With config present, login runs only if one is pending and YSDK is ready; otherwise the
     * request stays in isShowLogin until nextOnCreate. Without config, a progress view is shown
     * for a pending login and the fetch reports to checkConfigDataHandler.
     */
    @Override
    public void checkConfigData(Activity activity) {
        if (HCUtils.getConfigModel() != null) {
            if(isShowLogin && isYSDKInitSuccess){
                super.login(mActivity);
                isShowLogin = false;
            }
        } else {
            if(isShowLogin){
                HCUtils.showProgress(activity, false, 0L);
            }
            HCUtils.obtainConfig(activity, checkConfigDataHandler);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler checkConfigDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 4005：配置拉取结果
            if (msg.what == 4005) {
                if (HCUtils.getConfigModel() != null) {
                    nextOnCreate();
                } else {
                    HCUtils.obtainConfig(mActivity, checkConfigDataHandler);
                }
            }
        }
    };

    /**
     * Called once the config exists. In third-SDK mode it makes the current activity the YSDK
     * owner and initialises YSDK before any pending login proceeds.
     */
    protected void nextOnCreate() {
        if (HCUtils.isUseThirdSDK) {
            // Another activity already owns YSDK, so this one is finished, and the return also
            // skips the pending login step below.
            if (mLastActivity != null && !mLastActivity.equals(mActivity)) {
                Log.d("HCSDK >>>>", "HC YSDK onCreate finish");
                mActivity.finish();
                return;
            }
            Log.d("HCSDK >>>>", "HC YSDK onCreate before");
            if(mActivity == null){
                Log.d("HCSDK >>>>", "HC YSDK onCreate mActivity is null");
            }
            Log.d("HCSDK >>>>", "HC YSDK onCreate finally");
            Log.d("HCSDK >>>>", "HC YSDK onCreate middle");
            Log.d("HCSDK >>>>",  "HC YSDK onCreate after");
            // The owner is recorded before YSDKApi.init and listener registration, so callbacks
            // that report through mLastActivity find it set.
            mLastActivity = mActivity;

            // 设置ysdk环境
            YSDKApi.init();
            YSDKApi.setUserListener(this);
            YSDKApi.setAntiAddictListener(this);
            YSDKApi.setBuglyListener(this);

            isYSDKOnCreated = true;
            isYSDKInitSuccess = true;
            Log.d("HCSDK >>>>", "HC YSDK onCreate over");
        }
        //YSDK初始化成功后才进入登录
        if(isShowLogin && isYSDKInitSuccess){
            super.login(mActivity);
            isShowLogin = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("HCSDK >>>>", "HC YSDK onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        if (HCUtils.isUseThirdSDK) {
            Log.d("HCSDK >>>>", "HC YSDK onRestart");
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (HCUtils.isUseThirdSDK) {
            Log.d("HCSDK >>>>", "HC YSDK onResume");
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (HCUtils.isUseThirdSDK) {
            Log.d("HCSDK >>>>", "HC YSDK onPause");
        }
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        if (HCUtils.isUseThirdSDK) {
            Log.d("HCSDK >>>>", "HC YSDK onStop");
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (HCUtils.isUseThirdSDK) {
            Log.d("HCSDK >>>>", "HC YSDK onDestroy");
            // Tells anti-addiction the game has ended, then finishes both the current and the
            // owning activity, if any, and lets go of it and of the login dialog.
            YSDKApi.setAntiAddictGameEnd();
            isYSDKOnCreated = false;
            mActivity.finish();
            if (mLastActivity != null) {
                mLastActivity.finish();
            }
            mLastActivity = null;
            dismissLoginDialog();
            // Dropping the builder and dialog makes the next UseThirdSDKLogin build a fresh dialog
            // with its own activity.
            bulider = null;
            ysdkLoginDialog = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (HCUtils.isUseThirdSDK) {
            Log.d("HCSDK >>>>", "HC YSDK onNewIntent");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("HCSDK >>>>", "HC YSDK onActivityResult 1");
        if (HCUtils.isUseThirdSDK) {
            Log.d("HCSDK >>>>", "HC YSDK onActivityResult 2");
            // YSDK gets activity results only in third-SDK mode, after the base class has seen
            // them.
            YSDKApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public HCCallback getCallback() {
        return super.getCallback();
    }

    @Override
    public void sendPaySuccess(Activity activity, HashMap<String, String> pay_result_maps, String confirm_out_order_no, boolean isQueryOrder) {
        super.sendPaySuccess(activity, pay_result_maps, confirm_out_order_no, isQueryOrder);
    }

    @Override
    public void sendLoginUID(Activity activity, HashMap<String, String> request_maps, int order) {
        // The order argument is ignored, so the base always receives 3301 from this class.
        super.sendLoginUID(activity, request_maps, 3301);
    }

    @Override
    public void loadUserInfo(Activity activity) {
        super.loadUserInfo(activity);
    }

    @Override
    public void saveUserInfo(Activity context) {
    }

    @Override
    public void initYingHeSDK(Activity activity) {


    }


    /**
     * Shown when a wakeup brings in an account different from the local one. "本地账号" calls
     * switchUser(false) and "拉起账号" calls switchUser(true); if switchUser returns false, the
     * account is switched through switchAccount.
     */
    public void showDiffLogin(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("异账号提示");
        builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");

        builder.setPositiveButton("本地账号",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!YSDKApi.switchUser(false)) {
                            switchAccount();
                        }
                    }

                });

        builder.setNeutralButton("拉起账号",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!YSDKApi.switchUser(true)) {
                            switchAccount();
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.d("HCSDK >>>>", "OnLoginNotify ret.fla" + ret.flag);
        // Flag 0 continues in letUserLogin; each listed QQ, WeChat or session code fails the login
        // with its own message, and any other flag goes to switchAccount, which clears mRet and
        // logs out of YSDK.
        switch (ret.flag) {
            case 0:
                letUserLogin();
                break;
            case 1001:
                loginFailure("1001用户取消授权，请重试");
                break;
            case 1002:
                loginFailure("1002QQ登录失败，请重试");
                break;
            case 1003:
                loginFailure("1003QQ登录异常，请重试");
                break;
            case 1004:
                loginFailure("1004手机未安装手Q，请安装后重试");
                break;
            case 1005:
                loginFailure("1005手机手Q版本太低，请升级后重试");
                break;
            case 2000:
                loginFailure("2000手机未安装微信，请安装后重试");
                break;
            case 2001:
                loginFailure("2001手机微信版本太低，请升级后重试");
                break;
            case 2002:
                loginFailure("2002用户取消授权，请重试");
                break;
            case 2003:
                loginFailure("2003用户拒绝了授权，请重试");
                break;
            case 2004:
                loginFailure("2004微信登录失败，请重试");
                break;
            case 3100:
                loginFailure("3100您尚未登录或者之前的登录已过期，请重试");
                break;
            case 3101:
                loginFailure("3101请登录重试~");
                break;
            case 3103:
                loginFailure("3103请登录重试~");
                break;
            default:
                switchAccount();
                break;
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        // Flag 3302 is ignored and 3303 opens the account-choice dialog; every other flag, 3301
        // included, goes to switchAccount.
        if (3302 != ret.flag) {
            if (ret.flag == 3303) {
                showDiffLogin(mActivity);
            } else if (ret.flag == 3301){
                switchAccount();
            }else{
                switchAccount();
            }
        }
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        // No binary extra data is attached to crash reports.
        return null;
    }

    @Override
    public String OnCrashExtMessageNotify() {
        // bugly 在发生crash的时候会回调此函数
        // 可以利用该接口向bugly发送一些你们需要查看的应用状态以及数据
        // 这些数据会在bugly的web管理端与此crash关联展示。
        Date nowTime = new Date();
        // The crash message carries the local time in this pattern, for example "2024-01-31
        // 08:05:09"-shaped values.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String crashMessage = "new Upload extra crashing message for bugly on " + time.format(nowTime);
        return crashMessage;
    }

    @Override
    public void loginSuccess() {
        super.loginSuccess();
    }

    @Override
    public void loginFailure(String errMsg) {
        // Clearing mRet, closing the dialog and logging out of YSDK means the next
        // UseThirdSDKLogin shows the dialog again instead of resending a stale record.
        if(HCUtils.isUseThirdSDK){
            mRet = null;
            dismissLoginDialog();
            YSDKApi.logout( );
        }
        hideBallMenu();
        // An empty or null message is replaced with "UserLogin error" before the base reports the
        // failure.
        super.loginFailure( (TextUtils.isEmpty(errMsg))?"UserLogin error":errMsg);
    }

    @Override
    public void paySuccess(PayReportModel payReportModel) throws JSONException {
        super.paySuccess(payReportModel);
    }

    @Override
    public void payFailure(String errMessage) {
        super.payFailure(errMessage);
    }

    @Override
    public void payCancel() {
        super.payCancel();
    }

    @Override
    public void switchAccount() {
        // Clearing mRet with the YSDK logout makes the next UseThirdSDKLogin start from the
        // dialog.
        if(HCUtils.isUseThirdSDK){
            mRet = null;
            YSDKApi.logout( );
        }
        super.switchAccount();
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void OnPayNotify(PayRet ret) {
        Log.d("HCSDK >>>>", "payRet.ret " + ret.ret + ",payRet.flag " + ret.flag );
        // With ret 0, payState -1 or 0 asks the server whether out_trade_no was credited, 1
        // cancels and 2 fails; other states fall through with no call at all.
        if (ret.ret == 0) {
            switch (ret.payState) {
                case -1:
                case 0:
                    //确认是否到帐
                    HCNetWorkUtils.getInstance().queryPayOrder(out_trade_no, true);
                    break;
                case 2:
                    payFailure("支付异常：" + ret.toString());
                    break;
                case 1:
                    payCancel();
                    break;
            }
        } else {
            // With a non-zero ret, flag 3100 switches the account, 4001 and 4002 fail with their
            // own messages, and every other flag fails with a generic one.
            switch (ret.flag) {
                case 3100:
                    switchAccount();
                    break;
                case 4001:
                    payFailure("用户取消支付：" + ret.toString());
                    break;
                case 4002:
                    payFailure("支付失败，参数错误：" +ret.toString());
                    break;
                default:
                    payFailure( "支付异常：" + ret.toString());
            }
        }
    }

    @Override
    public void onLoginLimitNotify(final AntiAddictRet ret) {
        // Only results with ret 0 are handed to YSDKUtil.executeInstruction, whose callback logs
        // the user out when the instruction requires it; other results are ignored.
        if (ret.ret == 0) {
            YSDKUtil.executeInstruction(ret, new YSDKAntiADDictCallBack() {
                @Override
                public void needUserLogOut() {
                    logout();
                }
            });
        }
    }

    @Override
    public void onTimeLimitNotify(final AntiAddictRet ret) {
        // Handled exactly like onLoginLimitNotify: a ret 0 result goes to YSDKUtil, which may call
        // logout through the callback.
        if (ret.ret == 0) {
            YSDKUtil.executeInstruction(ret, new YSDKAntiADDictCallBack() {
                @Override
                public void needUserLogOut() {
                    logout();
                }
            });
        }
    }

}
