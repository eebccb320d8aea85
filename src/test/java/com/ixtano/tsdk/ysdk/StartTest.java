/*
 * Robolectric tests of start-up: the application class in use, the login dialog's button wiring,
 * and what init and onCreate do with the config fetched from the stub server. Results are read
 * from HCUtils' static config and flag, the hosts AppModel holds afterwards, and the messages
 * logged under the YSDKApi tag.
 */
package com.ixtano.tsdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.quick.QUICKSDKApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTest {

    @Test
    public void appStartsWithTheSdkApplication() {
        // The application Robolectric creates must be QUICKSDKApplication, and HCUtils must hold
        // that same instance.
        assertTrue(RuntimeEnvironment.getApplication() instanceof QUICKSDKApplication);
        assertSame(RuntimeEnvironment.getApplication(), HCUtils.getApplicationContext());
    }

    @Test
    public void loginDialogReportsEachButtonOnce() {
        // clicks records the which argument of each listener. Two QQ clicks record BUTTON_POSITIVE
        // once, and WeChat records BUTTON_NEGATIVE, so each button reports at most once per
        // dialog.
        List<Integer> clicks = new ArrayList<>();
        YSDKLoginDialog dialog = new YSDKLoginDialog.Bulider(activity)
                .setQQButtonButton((d, which) -> clicks.add(which))
                .setWechatButton((d, which) -> clicks.add(which))
                .create(activity);
        dialog.show();
        dialog.findViewById(R.id.hc_ysdk_btn_qq).performClick();
        dialog.findViewById(R.id.hc_ysdk_btn_qq).performClick();
        dialog.findViewById(R.id.hc_ysdk_btn_wechat).performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);

        // A builder given no WeChat listener leaves that button with no click listener at all.
        YSDKLoginDialog qqOnly = new YSDKLoginDialog.Bulider(activity)
                .setQQButtonButton((d, which) -> clicks.add(which)).create(activity);
        assertFalse(qqOnly.findViewById(R.id.hc_ysdk_btn_wechat).hasOnClickListeners());
    }

    @Test
    public void initAndOnCreateFetchTheConfigAndInitialiseYsdk() throws Exception {
        startSdk();
        // The stub sets use_third_sdk when sdk_module_code is non-empty, and here 30 is sent. init
        // also points send_thid_uid and send_pay_success at ysdk/login and third/ysdkNotify.
        assertTrue(HCUtils.getConfigModel() != null && HCUtils.isUseThirdSDK);
        assertEquals("ysdk/login", appModel.getHosts().get("send_thid_uid"));
        assertEquals("third/ysdkNotify", appModel.getHosts().get("send_pay_success"));
        assertEquals("30", server.requests("config").get(0).get("sdk_module_code"));
        List<String> told = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDKApi")) {
            told.add(item.msg);
        }
        // The expected log order is YSDK init, then the user, anti-addiction and bugly listeners,
        // each registered as the YSDK adapter itself.
        String adapter = YSDK.class.getName();
        assertEquals(Arrays.asList("init", "user listener " + adapter, "anti-addiction listener " + adapter,
                "bugly listener " + adapter), told);
    }

    @Test
    public void emptyConfigIsAskedForAgain() throws Exception {
        // With a null app id the stub refuses config ("missing app_id") and the adapter asks
        // again. The first request must carry app_id as an empty string, and after setAppId a
        // later request succeeds.
        appModel.setAppId(null);
        ysdk.init(activity, appModel);
        ysdk.onCreate(activity, null);
        await(() -> !server.requests("config").isEmpty());
        appModel.setAppId("1001");
        await(() -> HCUtils.getConfigModel() != null);
        assertEquals("", server.requests("config").get(0).get("app_id"));
        assertTrue(server.requests("config").size() >= 2);
    }
}
