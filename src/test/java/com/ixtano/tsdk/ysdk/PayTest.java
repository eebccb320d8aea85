/*
 * Robolectric tests of payment through the adapter. An order is created on ysdk/new_pay, bought at
 * YSDK with the order's third_result, and confirmed on third/ysdkNotify. YSDK pay notifications
 * are mapped to payCancel, paySuccess, payFailure or switchAccount for the game. The stub answers
 * every confirmation unpaid until its paid field is set, so the tests flip that field to reach
 * both outcomes.
 */
package com.ixtano.tsdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PayTest extends GameTest {

    @Test
    public void payMakesTheOrderAndBuysAtYsdkUnpaid() throws Exception {
        loginWithQQ();
        // The order must carry ysdk_qq, the role id and exchange rate 1. YSDK is then told to buy
        // one unit of gem60 at 600 in zone 1, values taken from the stub's third_result. The game
        // ends up with payCancel.
        ysdk.pay(activity, role(), item("gem60", "60 gems", "600"));
        await(() -> game.results.size() == 2);
        assertEquals("payCancel", game.results.get(1));
        Map<String, String> order = server.requests("ysdk/new_pay").get(0);
        assertEquals("ysdk_qq", order.get("third_type"));
        assertEquals("r42", order.get("role_id"));
        assertEquals("1", order.get("exchange_rate"));
        assertTrue(told("buyGoods gem60 x1 price 600 zone 1"));
    }

    @Test
    public void refusedOrdersReachPayFailure() throws Exception {
        loginWithQQ();
        // The empty name is refused by the stub ("missing product_name"). The price "0" is
        // non-empty, so it passes the stub but ends in a payFailure carrying ret 1 and flag 4002.
        // The order of these two results is not fixed, so contains and anyMatch are used.
        ysdk.pay(activity, role(), item("gem0", "no gems", "0"));
        ysdk.pay(activity, role(), item("gem60", "", "600"));
        await(() -> game.results.size() == 3);
        assertTrue(game.results.contains("payFailure missing product_name"));
        assertTrue(game.results.stream().anyMatch(r -> r.startsWith("payFailure 支付失败，参数错误：PayRet{ret=1, flag=4002")));
    }

    @Test
    public void paidOrderIsConfirmedOnceEvenAfterALaterLogin() throws Exception {
        // YSDKApi's static paid is set before login, so the buy goes through and the adapter asks
        // third/ysdkNotify. The stub still answers unpaid, so the game gets "order … is not paid".
        setStatic(YSDKApi.class, "paid", true);
        loginWithQQ();
        ysdk.pay(activity, role(), item("gem60", "60 gems", "600"));
        await(() -> game.results.size() == 2);
        String outTradeNo = server.requests("third/ysdkNotify").get(0).get("out_trade_no");
        assertEquals("payFailure order " + outTradeNo + " is not paid", game.results.get(1));

        // Once the stub answers paid, a new login notification makes the adapter confirm the
        // pending order again. It reports paySuccess with the order number, item and amount.
        server.paid = true;
        UserLoginRet loggedIn = new UserLoginRet();
        ysdk.OnLoginNotify(loggedIn);
        await(() -> game.results.size() == 4);
        assertEquals("paySuccess " + outTradeNo + " gem60 600", game.results.get(3));
        // After one more login and a 200 ms pause for any late request, ysdkNotify must still have
        // exactly two requests, so a confirmed order is not asked about again.
        ysdk.UseThirdSDKLogin(activity);
        await(() -> game.results.size() == 5);
        Thread.sleep(200);
        assertEquals(2, server.requests("third/ysdkNotify").size());
    }

    @Test
    public void payNotifyResultsReachTheGame() {
        // Each row is ret, flag and payState, and gives the result prefix at the same index in
        // expected; for example {1, 3100, 0} gives switchAccount. Only prefixes are compared
        // because the failure texts continue with the PayRet.
        int[][] rets = {{0, 0, 1}, {0, 0, 2}, {1, 3100, 0}, {1, 4001, 0}, {1, 4002, 0}, {1, 5000, 0}};
        for (int[] r : rets) {
            PayRet ret = new PayRet();
            ret.ret = r[0];
            ret.flag = r[1];
            ret.payState = r[2];
            ysdk.OnPayNotify(ret);
        }
        String[] expected = {"payCancel", "payFailure 支付异常：", "switchAccount", "payFailure 用户取消支付：",
                "payFailure 支付失败，参数错误：", "payFailure 支付异常："};
        assertEquals(expected.length, game.results.size());
        for (int i = 0; i < expected.length; i++) {
            assertTrue(game.results.get(i), game.results.get(i).startsWith(expected[i]));
        }
    }

    @Test
    public void noChargeWithoutLoginRecordOrIscanchange() throws Exception {
        // This third_result has no iscanchange, so the first pay fails while reading the JSON and
        // reports that parse message. After YSDKApi.logout, the second pay gives switchAccount.
        // Neither call reaches buyGoods.
        loginWithQQ();
        HashMap<String, String> payMaps = new HashMap<>();
        payMaps.put("out_trade_no", "HC1");
        payMaps.put("third_result", "{\"midasAppkey\":\"k\",\"zoneid\":\"1\",\"item_id\":\"gem60\",\"item_price\":600}");
        ysdk.UseThirdSDKPay(activity, payMaps);
        YSDKApi.logout();
        ysdk.UseThirdSDKPay(activity, payMaps);
        assertEquals(Arrays.asList("loginSuccess uid=100001", "payFailure 支付失败，参数错误：No value for iscanchange", "switchAccount"), game.results);
        assertFalse(told("buyGoods"));
    }
}
