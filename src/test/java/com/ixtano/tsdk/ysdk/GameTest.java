package com.ixtano.tsdk.ysdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixtano.hc.m.AppModel;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.server.HCStubServer;
import com.ixtano.hc.u.HCNetWorkUtils;
import com.ixtano.hc.u.HCUserDialogUtils;
import com.ixtano.hc.u.HCUtils;
import com.tencent.ysdk.api.YSDKApi;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A game's Activity running the adapter against the server stand-in. Robolectric keeps one class
 * loader for all tests, so the SDK's static state is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected HCStubServer server;
    protected Activity activity;
    protected AppModel appModel;
    protected YSDK ysdk;
    protected GameCallback game;

    @Before
    public void startGame() throws Exception {
        server = new HCStubServer(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        appModel = new AppModel();
        appModel.setAppId("1001");
        appModel.setBaseUrl(server.baseUrl());
        ysdk = new YSDK();
        game = new GameCallback();
        ysdk.setCallback(game);
    }

    @After
    public void stopGame() throws Exception {
        server.stop();
        for (Class<?> type : new Class<?>[]{YSDK.class, YSDKUtil.class, HCUtils.class, HCNetWorkUtils.class,
                HCUserDialogUtils.class, YSDKApi.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    setStatic(type, field.getName(), field.getType() == boolean.class ? false : null);
                }
            }
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until done holds, as the SDK's answers arrive from its threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** init and onCreate, as the game's Activity calls them, until YSDK is initialised. */
    protected void startSdk() throws InterruptedException {
        ysdk.init(activity, appModel);
        ysdk.onCreate(activity, null);
        await(() -> ShadowLog.getLogsForTag("YSDKApi").size() > 0);
    }

    /** A new login through the dialog's QQ button, until the game has its user. */
    protected void loginWithQQ() throws InterruptedException {
        startSdk();
        ysdk.login(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.hc_ysdk_btn_qq).performClick();
        await(() -> game.results.contains("loginSuccess uid=100001"));
    }

    public static RoleModel role() {
        RoleModel role = new RoleModel();
        role.serverId = "1";
        role.serverName = "S1";
        role.roleId = "r42";
        role.roleName = "Hero";
        role.roleLevel = "7";
        return role;
    }

    public static HashMap<String, String> item(String productId, String productName, String amount) {
        HashMap<String, String> item = new HashMap<>();
        item.put("product_id", productId);
        item.put("product_name", productName);
        item.put("amount", amount);
        return item;
    }

    /** Whether the YSDK stand-in was told something starting with msg. */
    protected static boolean told(String msg) {
        return ShadowLog.getLogsForTag("YSDKApi").stream().anyMatch(log -> log.msg.startsWith(msg));
    }

    /** Presses a button of the latest AlertDialog, which hands the click on through the main looper. */
    protected static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
