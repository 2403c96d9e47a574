// Stand-in for the Alipay library's pay manager (com.baijiayun.www.paylibs.alipay), which can't
// be had. No Alipay app or service is reached: sendPay answers, on the main thread, through the
// config's AliPayStatusCall that the order was not paid (status false), unless a test has set
// PayStandIn to answer paid. A paid answer does what the pay provider does on a payment: it first
// reports it to the notify_url that the signed order string carries (form fields out_trade_no
// from biz_content, trade_status=TRADE_SUCCESS), as the merchant's server learns of a payment.
package com.baijiayun.www.paylibs.alipay;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.www.paylibs.PayStandIn;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AliPayManager {
    private static final AliPayManager INSTANCE = new AliPayManager();

    private AliPayManager() {
    }

    public static AliPayManager getInstance() {
        return INSTANCE;
    }

    public void sendPay(final AliPayConfig config) {
        final boolean paid = PayStandIn.isAnswerPaid();
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (config.getmCall() != null) {
                    config.getmCall().getPayAliPayStatus(paid ? "支付成功" : "支付失败", paid);
                }
            }
        };
        if (!paid) {
            main.post(answer);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyMerchant(config.getSignedOrder());
                main.post(answer);
            }
        }, "alipay-stand-in").start();
    }

    /** Posts the payment to the order string's notify_url (none: nothing to report). */
    private static void notifyMerchant(String signedOrder) {
        try {
            Map<String, String> fields = new HashMap<>();
            for (String pair : (signedOrder == null ? "" : signedOrder).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String notifyUrl = fields.get("notify_url");
            if (notifyUrl == null || notifyUrl.isEmpty()) {
                return;
            }
            String tradeNo = new JSONObject(fields.get("biz_content")).optString("out_trade_no");
            byte[] body = ("out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS")
                    .getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // the provider retries its report in reality; the stand-in gives up
        }
    }
}
