package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.config.Constants;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds the gateway requests and sends them: a JSON body POSTed to Constants.GATEWAY_URL plus the
 * transaction's path, answered by a JSON object carrying ret_code and ret_msg.
 */
public class TransRequests {
    private static final String TAG = "TransRequests";

    /** The fields every request carries: the app, the channel and where the phone is. */
    public static JSONObject createParams(Context context, PayRequest payRequest) {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", context.getPackageName());
            json.put("platform", payRequest.platform);
            json.put("pay_chnl", payRequest.pay_chnl);
            json.put("latitude", String.valueOf(payRequest.getLatitude()));
            json.put("longitude", String.valueOf(payRequest.getLongitude()));
            json.put("station_info", payRequest.getStation_info());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** createParams plus the order the request is about. */
    public static JSONObject createOrderParams(Context context, PayRequest payRequest) {
        JSONObject json = createParams(context, payRequest);
        try {
            json.put("oid_partner", payRequest.oid_partner);
            json.put("user_id", payRequest.user_id);
            json.put("no_order", payRequest.no_order);
            json.put("money_order", payRequest.money_order);
            json.put("pay_product", payRequest.pay_product);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends the request and returns the gateway's reply, or null when the gateway could not be
     * reached or did not answer JSON. Runs on the calling (background) thread.
     */
    public static JSONObject send(Context context, JSONObject json, PayRequest payRequest, TransType transType) {
        HttpURLConnection connection = null;
        try {
            json.put("test_mode", payRequest.isTestMode() ? "1" : "0");
            connection = (HttpURLConnection) new URL(Constants.GATEWAY_URL + transType.getPath()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            Logger.log(TAG, transType.getPath() + ": " + reply.optString("ret_code"));
            return reply;
        } catch (Exception e) {
            Logger.log(TAG, transType.getPath() + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
