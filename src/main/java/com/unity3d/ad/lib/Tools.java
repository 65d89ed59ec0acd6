/*
 * Holds two helpers for the ad library. getNetConfig downloads a text body from m_confUrl on a new
 * thread and hands it to a callback on the main looper. getAdmNaView builds a two-line view from a
 * native ad. m_confUrl is a public static, so callers and tests can repoint it before calling
 * getNetConfig.
 */
package com.unity3d.ad.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Tools {
    /**
     * Where getNetConfig fetches the server list from.
     */
    public static String m_confUrl = "https://YOUR_CONFIG_SERVER/config";

    /**
     * Fetches m_confUrl on a worker thread. The callback gets, on the main thread, what 1 with the
     * body as obj, or what 0 when the fetch fails.
     */
    public static void getNetConfig(Context c, Handler.Callback call) {
        // Binding the handler to the main looper is what makes the callback run on the main thread
        // even though the fetch runs on a worker thread.
        final Handler h = new Handler(Looper.getMainLooper(), call);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(m_confUrl).openConnection();
                    con.setConnectTimeout(10000);
                    con.setReadTimeout(10000);
                    // Any status other than 200 is turned into an exception, so it ends in the
                    // what-0 branch.
                    if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + con.getResponseCode());
                    }
                    InputStream in = con.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // Reads until read returns 0 or -1; for example, a 25-byte body arrives in a
                    // single 4096-byte chunk.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    h.obtainMessage(1, out.toString("UTF-8").trim()).sendToTarget();
                } catch (Throwable e) {
                    h.obtainMessage(0).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * A plain view with the native ad's headline above its body.
     */
    public static View getAdmNaView(int sSize, Activity ac, UnifiedNativeAd na) {
        LinearLayout v = new LinearLayout(ac);
        v.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(ac);
        headline.setText(na.getHeadline());
        v.addView(headline);
        TextView body = new TextView(ac);
        body.setText(na.getBody());
        v.addView(body);
        return v;
    }
}
