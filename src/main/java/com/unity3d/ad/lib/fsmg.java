/*
 * Turns analytics calls into info lines in the device log under the tag fsmg. The helpers pack
 * item_name, and for the two ad-miss events item_id, into a Bundle, and RecodeLog writes the event
 * name followed by the Bundle's string form.
 */
package com.unity3d.ad.lib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Analytics events. Each event is written to the device log under the tag "fsmg" with its name and
 * parameters.
 */
public class fsmg {
    private static final String TAG = "fsmg";

    public static void init(Context c) {
        Log.i(TAG, "init " + c.getPackageName());
    }

    public static void RecodeLog(String name, Bundle bundle) {
        // With no bundle only the name is logged; tests match these exact strings, for example
        // installname Bundle[{item_name=com.other.store}].
        Log.i(TAG, bundle == null ? name : name + " " + bundle);
    }

    public static void RecodeLogStr(String name) {
        RecodeLog(name, null);
    }

    public static void RecodeIntRelAdView(String src) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", src);
        RecodeLog("int_rel_ad_view", bundle);
    }

    public static void RecodeIntAdNo(String a, String b) {
        RecodeLog("int_ad_no", getBundle(a, b));
    }

    public static void RecodeIntCusAdNo(String a, String b) {
        RecodeLog("int_cus_ad_no", getBundle(a, b));
    }

    private static Bundle getBundle(String a, String b) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", a);
        bundle.putString("item_id", b);
        return bundle;
    }
}
