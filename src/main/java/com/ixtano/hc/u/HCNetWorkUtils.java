/*
 * Sends every SDK request to the server and turns each answer into a listener call on the main
 * thread. post builds the URL from the AppModel in HCUtils, runs request on one background thread,
 * unpacks the code, msg and data envelope, and posts the result to the main looper. queryPayOrder
 * uses post to settle orders. It keeps the unsettled order numbers in SharedPreferences under
 * PAY_ORDERS, which BSDK.handlerPaySuccessOrder replays. Before calls arrive, HCUtils must hold
 * the AppModel, and for queryPayOrder also the application context and the running BSDK.
 */
package com.ixtano.hc.u;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixtano.hc.m.AppModel;
import com.ixtano.hc.m.PayReportModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the SDK's server: form fields POSTed to base URL + host path, answered with
 * {"code":0,"msg":"…","data":{…}}.
 */
public class HCNetWorkUtils {

    /** SharedPreferences file and key of the orders paid at the channel but not yet confirmed. */
    public static final String PAY_ORDERS = "hc_pay_orders";

    /**
     * Created on first use by getInstance.
     */
    private static HCNetWorkUtils sInstance;

    /**
     * Every listener call is posted here, whichever thread started the request.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** One thread, so requests reach the server in the order they were made. */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /** Called on the main thread; code is not 0 for an error answer or a network error. */
    public interface OnResultListener {
        void onResult(int code, String msg, HCJSONObject data);
    }

    /**
     * synchronized, so callers on different threads get one shared instance and one executor.
     */
    public static synchronized HCNetWorkUtils getInstance() {
        if (sInstance == null) {
            sInstance = new HCNetWorkUtils();
        }
        return sInstance;
    }

    /** POSTs maps to the path that the AppModel holds under hostKey, off the main thread. */
    public void post(String hostKey, final Map<String, String> maps, final OnResultListener listener) {
        AppModel appModel = HCUtils.getAppModel();
        final String url = appModel.getBaseUrl() + appModel.getHosts().get(hostKey);
        // maps is read later on the worker thread, so the caller should not change it after this
        // call.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                HCJSONObject data;
                try {
                    // Any failure, such as a connect or read timeout, an HTTP error status thrown
                    // by getInputStream, or a body that is not JSON, ends in the catch below.
                    HCJSONObject answer = new HCJSONObject(request(url, maps));
                    // An answer without code counts as an error, with -1.
                    code = answer.optInt("code", -1);
                    msg = answer.getStringDef("msg");
                    JSONObject answerData = answer.optJSONObject("data");
                    // A parsed answer always yields a non-null data object: a missing or
                    // non-object data field becomes {}, so listeners can call getStringDef on it.
                    // Only the error path gives null.
                    data = new HCJSONObject(answerData == null ? "{}" : answerData.toString());
                } catch (Exception e) {
                    Log.e("HCSDK >>>>", "request " + url + " failed", e);
                    code = -1;
                    msg = "network error: " + e.getMessage();
                    data = null;
                }
                final int fCode = code;
                final String fMsg = msg;
                final HCJSONObject fData = data;
                // The listener must not be null; BSDK.post substitutes a logging one for that
                // reason.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(fCode, fMsg, fData);
                    }
                });
            }
        });
    }

    private static String request(String url, Map<String, String> maps) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            // Each key and value is URL-encoded in UTF-8, so {real_name="A B", app_id="1001"}
            // becomes a body like real_name=A+B&app_id=1001. Pairs follow the map's iteration
            // order.
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for each read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return body.toString("UTF-8");
    }

    /**
     * Asks the server whether the order was paid. A paid order is forgotten and reaches
     * paySuccess of the running channel; any other answer keeps it for handlerPaySuccessOrder and,
     * when isCallback, reaches payFailure.
     */
    public void queryPayOrder(final String outTradeNo, final boolean isCallback) {
        // Calls post directly, so unlike BSDK requests this one carries only out_trade_no and
        // app_id, without sdk_module_code.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("out_trade_no", outTradeNo);
        maps.put("app_id", HCUtils.getAppModel().getAppId());
        post("send_pay_success", maps, new OnResultListener() {
            @Override
            public void onResult(int code, String msg, HCJSONObject data) {
                SharedPreferences preferences = HCUtils.getApplicationContext().getSharedPreferences(PAY_ORDERS, Context.MODE_PRIVATE);
                // A copy, because the Set returned by getStringSet must not be modified in place.
                Set<String> orders = new HashSet<String>(preferences.getStringSet(PAY_ORDERS, new HashSet<String>()));
                // On an error data is null, and the && keeps it from being read. Code 0 with paid
                // false keeps the order and, when isCallback, reports "order X is not paid"; a
                // code of -1 keeps it and reports the error message.
                boolean paid = code == 0 && data.optBoolean("paid");
                if (paid) {
                    orders.remove(outTradeNo);
                } else {
                    orders.add(outTradeNo);
                }
                // The stored set is updated before the callbacks run.
                preferences.edit().putStringSet(PAY_ORDERS, orders).apply();
                try {
                    if (paid) {
                        HCUtils.getSDK().paySuccess(new PayReportModel(data));
                    } else if (isCallback) {
                        HCUtils.getSDK().payFailure(code == 0 ? "order " + outTradeNo + " is not paid" : msg);
                    }
                } catch (JSONException e) {
                    Log.e("HCSDK >>>>", "pay report failed", e);
                }
            }
        });
    }
}
