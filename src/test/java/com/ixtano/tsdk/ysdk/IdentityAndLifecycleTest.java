/*
 * Robolectric tests that drive the adapter's real-name identity dialog, role reporting, device
 * activation, splash screen, exit confirmation and activity lifecycle, using the ysdk, activity,
 * appModel, stub server and game recorder that GameTest supplies. Each test calls the adapter the
 * way a game would. It then checks what reached the stub server through server.requests(path) and
 * what reached the game through game.results, waiting with await for work that finishes later.
 */
package com.ixtano.tsdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class IdentityAndLifecycleTest extends GameTest {

    /**
     * Fills both EditTexts before clicking submit, so the click reads the values just set. Because
     * it takes the dialog as an argument, one dialog can be given several tries in a row.
     */
    private static void submit(Dialog dialog, String name, String number) {
        ((EditText) dialog.findViewById(R.id.hc_identity_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.hc_identity_number)).setText(number);
        dialog.findViewById(R.id.hc_identity_submit).performClick();
    }

    @Test
    public void identityGoesToTheServerAndTheGame() throws Exception {
        ysdk.init(activity, appModel);
        ysdk.identity(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty number is stopped on the device: only a toast appears, and the identity path
        // receives no request.
        submit(dialog, "张三", "");
        assertEquals("请填写真实姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("identity").isEmpty());
        // Fourteen characters get past the device but not the stub server, which refuses any
        // id_card whose length is not 18. The game therefore gets "identity false" with the
        // server's message. The 18-character number that follows succeeds and closes the dialog.
        submit(dialog, "张三", "11010519491231");
        await(() -> game.results.size() == 1);
        submit(dialog, "张三", "110105194912310021");
        await(() -> game.results.size() == 2);
        assertEquals(Arrays.asList("identity false id_card must have 18 characters", "identity true ok"), game.results);
        assertFalse(dialog.isShowing());

        // With H5 set, identity builds a new dialog instead of reusing the closed one. Its
        // submission is the third identity request, because the empty-number attempt sent nothing.
        appModel.setH5(true);
        ysdk.identity(activity);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        submit(ShadowDialog.getLatestDialog(), "李四", "110105194912310021");
        await(() -> server.requests("identity").size() == 3);
    }

    @Test
    public void roleEventsAreReported() throws Exception {
        ysdk.init(activity, appModel);
        // All three calls pass role(), so each request is expected to carry the same id, name,
        // level and app id 1001. Only the event field tells them apart, and it must follow call
        // order.
        ysdk.createRole(activity, role());
        ysdk.loginRole(activity, role());
        ysdk.upgradeRole(activity, role());
        List<Map<String, String>> sent = server.requests("role");
        await(() -> sent.size() == 3);
        for (Map<String, String> role : sent) {
            assertEquals(Arrays.asList("r42", "Hero", "7", "1001"),
                    Arrays.asList(role.get("role_id"), role.get("role_name"), role.get("role_level"), role.get("app_id")));
        }
        assertEquals(Arrays.asList("create", "login", "upgrade"),
                Arrays.asList(sent.get(0).get("event"), sent.get(1).get("event"), sent.get(2).get("event")));
    }

    @Test
    public void activateSendsTheDeviceId() throws Exception {
        // Putting a known ANDROID_ID into Settings.Secure before init lets the test check that
        // activate sends exactly that value as device_id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ysdk.init(activity, appModel);
        ysdk.activate(activity);
        await(() -> server.requests("ysdk/activate").size() == 1);
        Map<String, String> sent = server.requests("ysdk/activate").get(0);
        assertEquals("1001", sent.get("app_id"));
        assertEquals("9774d56d682e549c", sent.get("device_id"));
    }

    @Test
    public void splashShowsThePictureForAWhile() {
        // Called without init. The picture must be the hc_splash drawable in the dialog's content
        // view. idleFor advances the paused main looper by three seconds, which runs the delayed
        // dismissal.
        ysdk.splash(activity);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        ImageView picture = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.hc_splash, shadowOf(picture.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isShowing());
    }

    @Test
    public void exitAsksFirst() {
        // Each exit opens a confirmation. The negative button must leave game.results empty, and
        // only the positive button reports exit.
        ysdk.exit(activity);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.emptyList(), game.results);
        ysdk.exit(activity);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("exit"), game.results);
    }

    @Test
    public void lifecycleReachesYsdk() throws Exception {
        // The result code -1 is Activity.RESULT_OK; the call must be forwarded to YSDK unchanged.
        // onDestroy must tell YSDK "game end" and finish the activity.
        startSdk();
        ysdk.login(activity);
        ysdk.onActivityResult(10100, -1, null);
        assertTrue(told("onActivityResult 10100 -1"));
        ysdk.onDestroy(activity);
        assertTrue(told("game end"));
        assertTrue(activity.isFinishing());

        // The game is launched again in the same process: its new activity gets the login dialog.
        Activity relaunched = Robolectric.buildActivity(Activity.class).setup().get();
        // onCreate with the new activity must rebind the adapter: the login dialog's base context
        // is the relaunched activity, not the finished one. Destroying the relaunched activity
        // also dismisses that dialog.
        ysdk.onCreate(relaunched, null);
        ysdk.login(relaunched);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !relaunched.isFinishing());
        assertSame(relaunched, ((ContextWrapper) dialog.getContext()).getBaseContext());
        ysdk.onDestroy(relaunched);
        assertTrue(relaunched.isFinishing() && !dialog.isShowing());
    }
}
