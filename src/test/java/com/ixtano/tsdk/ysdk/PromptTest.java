/*
 * Robolectric tests of prompts the adapter raises for YSDK: anti-addiction instructions shown as
 * alert dialogs or WebView popups, wake-up flags that can ask to switch user, the extras handed to
 * bugly on a crash, and GDT ids read from manifest meta-data. instruction sets the content to
 * "type N", so a dialog's message tells which instruction produced it.
 */
package com.ixtano.tsdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PromptTest extends GameTest {

    private static AntiAddictRet instruction(int ret, int type, int modal) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        instruction.modal = modal;
        instruction.title = "健康游戏";
        instruction.content = "type " + type;
        instruction.url = "https://localhost/notice";
        return instruction;
    }

    /**
     * Expects the latest popup to be showing with the instruction's url loaded in its WebView. It
     * then clicks the close view so the next instruction can show.
     */
    private static void closePopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView web = popup.getContentView().findViewById(R.id.pop_window_webview);
        assertEquals("https://localhost/notice", shadowOf(web).getLastLoadedUrl());
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
    }

    @Test
    public void antiAddictionPromptsShowOneAtATime() {
        ysdk.init(activity, appModel);
        ysdk.onLoginLimitNotify(instruction(0, 1, 0));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("type 1", shadowOf(tip).getMessage().toString());
        // While the type 1 tip is up, a type 2 instruction opens no new alert: the latest alert is
        // still the same object. Closing the tip with positive reports nothing to the game.
        ysdk.onTimeLimitNotify(instruction(0, 2, 0));
        assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, game.results.size());

        ysdk.onTimeLimitNotify(instruction(0, 2, 0));
        press(DialogInterface.BUTTON_POSITIVE);
        // Type 3 goes to the WebView popup whether modal is 1 or 0.
        ysdk.onTimeLimitNotify(instruction(0, 3, 1));
        closePopup();
        ysdk.onTimeLimitNotify(instruction(0, 3, 0));
        closePopup();
        // ret 1 and type 4 each report logout to the game. Over the whole run, exactly four
        // YSDKApi log messages must begin with "executed".
        ysdk.onTimeLimitNotify(instruction(1, 1, 0));
        ysdk.onTimeLimitNotify(instruction(0, 4, 0));
        assertEquals(Arrays.asList("logout", "logout"), game.results);
        assertEquals(4, ShadowLog.getLogsForTag("YSDKApi").stream().filter(log -> log.msg.startsWith("executed")).count());
    }

    @Test
    public void wakeupFlags() throws Exception {
        loginWithQQ();
        WakeupRet wakeup = new WakeupRet();
        // Flag 3303 opens an alert, and its positive button tells YSDK "switchUser false". Across
        // the neutral press and flags 3302 and 3301, the game sees exactly two switchAccount
        // results.
        wakeup.flag = 3303;
        ysdk.OnWakeupNotify(wakeup);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(told("switchUser false"));
        ysdk.OnWakeupNotify(wakeup);
        press(DialogInterface.BUTTON_NEUTRAL);
        wakeup.flag = 3302;
        ysdk.OnWakeupNotify(wakeup);
        wakeup.flag = 3301;
        ysdk.OnWakeupNotify(wakeup);
        assertEquals(Arrays.asList("loginSuccess uid=100001", "switchAccount", "switchAccount"), game.results);
    }

    @Test
    public void crashMessageCarriesTheTime() {
        // The crash message must end in a yyyy-MM-dd HH:mm:ss timestamp, and the crash extra data
        // is null.
        assertTrue(ysdk.OnCrashExtMessageNotify().matches("new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNull(ysdk.OnCrashExtDataNotify());
    }

    @Test
    public void gdtIdsComeFromTheManifest() {
        // Both ids come from the application's manifest meta-data. Removing hc_ysdk_appsecretkey
        // from the package info makes getAppSecretKey return "" and show the "GDT key NULL" toast.
        assertEquals("1110000000", YSDKUtil.getUserActionSetID(activity));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("hc_ysdk_appsecretkey");
        assertEquals("", YSDKUtil.getAppSecretKey(activity));
        assertEquals("GDT key NULL", ShadowToast.getTextOfLatestToast());
    }
}
