/*
 * Runs one game session end to end against an in-process stub server: start-up and config fetch,
 * login by tapping QQ, role creation and a purchase. Each step and every game callback result is
 * printed. It checks nothing beyond waiting for each step to finish.
 */
package com.ixtano.tsdk.ysdk.example;

import static com.ixtano.tsdk.ysdk.GameTest.await;
import static com.ixtano.tsdk.ysdk.GameTest.item;
import static com.ixtano.tsdk.ysdk.GameTest.role;

import android.app.Activity;
import android.app.Dialog;

import com.ixtano.hc.m.AppModel;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.server.HCStubServer;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.ysdk.GameCallback;
import com.ixtano.tsdk.ysdk.R;
import com.ixtano.tsdk.ysdk.YSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A game's Activity using the adapter, with Robolectric as the Android host:
 * mvn -B -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        // Sends Robolectric's log to stdout, so the adapter's messages appear between the printed
        // steps.
        ShadowLog.stream = System.out;
        // Port 0 lets the stub take any free port; baseUrl then gives the address that goes into
        // AppModel.
        HCStubServer server = new HCStubServer(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppModel appModel = new AppModel();
        appModel.setAppId("1001");
        appModel.setBaseUrl(server.baseUrl());
        GameCallback game = new GameCallback() {
            // super.report runs before the print, so GameCallback keeps whatever it records; the
            // awaits below read game.results.
            @Override
            protected void report(String result) {
                super.report(result);
                System.out.println("game callback: " + result);
            }
        };
        YSDK ysdk = new YSDK();
        ysdk.setCallback(game);

        ysdk.init(activity, appModel);
        ysdk.onCreate(activity, null);
        // Login is held back until the config is in, because login before that shows only a
        // progress dialog.
        await(() -> HCUtils.getConfigModel() != null);
        System.out.println("config fetched: " + HCUtils.getConfigModel());

        ysdk.login(activity);
        // Waits for a showing dialog, since the login dialog appears only after the config step.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        System.out.println("login dialog shown; the player taps QQ");
        loginDialog.findViewById(R.id.hc_ysdk_btn_qq).performClick();
        await(() -> !game.results.isEmpty());

        RoleModel role = role();
        ysdk.createRole(activity, role);
        ysdk.pay(activity, role, item("gem60", "60 gems", "600"));
        // The pay result is the second entry after loginSuccess. Stopping the server ends its HTTP
        // listener before the run exits.
        await(() -> game.results.size() > 1);
        server.stop();
    }
}
