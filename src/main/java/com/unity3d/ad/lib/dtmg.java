package com.unity3d.ad.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad library's stored values: the organic flag and the install source that libmain reads on
 * init.
 */
public class dtmg {
    private static SharedPreferences getSp(Context c) {
        return c.getSharedPreferences("ad_lib_data", Context.MODE_PRIVATE);
    }

    public static boolean getGrg(Context c) {
        return getSp(c).getBoolean("Grg", false);
    }

    public static void setGrg(Context c, boolean val) {
        getSp(c).edit().putBoolean("Grg", val).commit();
    }

    /**
     * -1 until an install referrer has been classified.
     */
    public static int getReffer(Context c) {
        return getSp(c).getInt("Reffer", -1);
    }

    public static void setReffer(Context c, int val) {
        getSp(c).edit().putInt("Reffer", val).commit();
    }
}
