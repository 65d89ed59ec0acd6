package com.unity3d.ad.lib;

import android.content.Intent;

public class intmg {

    private static intmg m_this = null;

    public static synchronized intmg getInstance() {
        if (m_this == null) {
            m_this = new intmg();
        }
        return m_this;
    }

    /**
     * True when either ismg or ammg has an interstitial ready.
     */
    public boolean isCacheAd(boolean isRelRef) {
        boolean ib = ismg.getInstance().isIntReady();
        boolean ab = ammg.getInstance().isCIAd();
        return ib || ab;
    }

    /**
     * Starts the mask screen, then shows the interstitial of the ready source. With both ready,
     * rf is 0..99 and m_aival 30 sends 31 of 100 calls to ammg and the rest to ismg. The ad's
     * dismissal closes the mask through maskview.close().
     */
    public void showIntAd(String sid) {
        boolean ib = ismg.getInstance().isIntReady();
        boolean ab = ammg.getInstance().isCIAd();
        if (!ib && !ab) {
            return;
        }
        Intent i = new Intent(libmain.getContext(), maskview.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        libmain.getContext().startActivity(i);
        if (ib && ab) {
            int rf = (int) (Math.random() * 100);
            if (rf <= libmain.m_aival) {
                ammg.getInstance().showIntAd();
            } else {
                ismg.getInstance().showInt();
            }
        } else if (ab) {
            ammg.getInstance().showIntAd();
        } else {
            ismg.getInstance().showInt();
        }
    }
}
