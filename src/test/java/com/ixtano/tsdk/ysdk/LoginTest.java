/*
 * Robolectric tests of the login flow: the QQ and WeChat choice dialog, a repeat login with the
 * account already known, switching account, YSDK login notifications and a login the stub server
 * refuses. Logins are checked in two places: the ysdk/login request (third_type and the third_ext
 * JSON) and the uid strings in game.results. The stub numbers each new third_type/openid pair from
 * 100001, so a second distinct account shows up as 100002.
 */
package com.ixtano.tsdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends GameTest {

    @Test
    public void newLoginWaitsForTheConfigThenGoesThroughTheDialog() throws Exception {
        ysdk.init(activity, appModel);
        ysdk.onCreate(activity, null);
        // Right after init the config has not arrived yet, so login first shows a ProgressDialog.
        // The YSDKLoginDialog replaces it once the config is in.
        ysdk.login(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        await(() -> ShadowDialog.getLatestDialog() instanceof YSDKLoginDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hc_ysdk_btn_qq).performClick();
        await(() -> game.results.contains("loginSuccess uid=100001"));

        // The first QQ login's third_ext must hold platform qq, zone 1 and a non-empty openkey,
        // and no paykey at all.
        Map<String, String> sent = server.requests("ysdk/login").get(0);
        assertEquals("ysdk_qq", sent.get("third_type"));
        JSONObject ext = new JSONObject(sent.get("third_ext"));
        assertEquals("qq", ext.getString("login_platform"));
        assertEquals("1", ext.getString("zoneid"));
        assertFalse(ext.getString("openkey").isEmpty() || ext.has("paykey"));
        assertFalse(dialog.isShowing());
        assertTrue(told("game start"));
    }

    @Test
    public void cachedLoginIsSentWithoutTheDialog() throws Exception {
        // The second login needs no dialog and is the same account, so the stub returns uid 100001
        // again. This time third_ext carries a non-empty paykey.
        loginWithQQ();
        ysdk.UseThirdSDKLogin(activity);
        await(() -> game.results.size() == 2);
        assertEquals(Arrays.asList("loginSuccess uid=100001", "loginSuccess uid=100001"), game.results);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject ext = new JSONObject(server.requests("ysdk/login").get(1).get("third_ext"));
        assertFalse(ext.getString("paykey").isEmpty());
    }

    @Test
    public void switchAccountShowsTheDialogAgainAndWeChatLogsIn() throws Exception {
        loginWithQQ();
        // After switchAccount and logout the dialog must come back. WeChat is a new account to the
        // stub, so it is given uid 100002 and sent as ysdk_wx.
        ysdk.switchAccount();
        ysdk.logout();
        ysdk.UseThirdSDKLogin(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YSDKLoginDialog && dialog.isShowing());
        dialog.findViewById(R.id.hc_ysdk_btn_wechat).performClick();
        await(() -> game.results.size() == 4);
        assertEquals(Arrays.asList("loginSuccess uid=100001", "switchAccount", "logout", "loginSuccess uid=100002"), game.results);
        Map<String, String> sent = server.requests("ysdk/login").get(1);
        assertEquals("ysdk_wx", sent.get("third_type"));
        assertEquals("wx", new JSONObject(sent.get("third_ext")).getString("login_platform"));
    }

    @Test
    public void loginNotifyFailuresReachTheGame() throws Exception {
        loginWithQQ();
        // The same UserLoginRet is sent three times with different flags. Flag 2004 gives a
        // loginFailure carrying that number and tells YSDK logout, flag 0 gives "UserLogin error",
        // and flag 9999 gives switchAccount. After these, the next login shows the dialog again.
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 2004;
        ysdk.OnLoginNotify(ret);
        assertTrue(told("logout"));
        ret.flag = 0;
        ysdk.OnLoginNotify(ret);
        ret.flag = 9999;
        ysdk.OnLoginNotify(ret);
        assertEquals(Arrays.asList("loginSuccess uid=100001", "loginFailure 2004微信登录失败，请重试",
                "loginFailure UserLogin error", "switchAccount"), game.results);
        ysdk.UseThirdSDKLogin(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverRefusalIsALoginFailure() throws Exception {
        // Only third_type is sent, so the stub's require answers code 1 with "missing
        // third_openid", and the game receives that message as loginFailure.
        startSdk();
        HashMap<String, String> account = new HashMap<>();
        account.put("third_type", "ysdk_qq");
        ysdk.sendLoginUID(activity, account, 3301);
        await(() -> !game.results.isEmpty());
        assertEquals(Arrays.asList("loginFailure missing third_openid"), game.results);
    }
}
