/*
 * Singleton that picks which source shows a rewarded ad. ismg shows it when only ismg is ready,
 * ammg when only ammg is ready, and a random roll decides when both are. showRwAd saves the id and
 * callback in public fields before choosing.
 */
package com.unity3d.ad.lib;

import android.app.Activity;
import android.os.Handler;

public class rwmg {

    private static rwmg m_this = null;

    public static synchronized rwmg getInstance() {
        if (m_this == null) {
            m_this = new rwmg();
        }
        return m_this;
    }

    /**
     * True when either ismg or ammg reports a rewarded ad ready.
     */
    public boolean isCacheAd(boolean isRelRef) {
        boolean ib = ismg.getInstance().isRwReady();
        boolean ab = ammg.getInstance().isCRAd();

        boolean havead = ib || ab;
        if(!havead){
            havead = ismg.getInstance().isRwReady();
        }else {
            libmain.showLog("adm showRwAd 111" + havead);
        }
        return havead;
    }

    public void showRwAd(Activity sac, final String sid, Handler.Callback sCall) {
        m_showId = sid;
        m_callBack = sCall;
        boolean ib = ismg.getInstance().isRwReady();
        boolean ab = ammg.getInstance().isCRAd();
        int ibl = -1;
        int abl = -1;
        if (ib) {
            ibl = 1;
        }
        if (ab) {
            abl = 1;
        }

        if (ibl >= 0) {
            if (abl >= 0) {
                if (ibl < abl) {
                    ismg.getInstance().showRw();
                } else {
                    if (ibl == abl) {
                        // rf runs from 0 to 99 and ammg wins when rf <= m_arval, which with 30 is
                        // 31 of 100 outcomes.
                        int rf = (int) (Math.random() * 100);
                        if (rf <= libmain.m_arval) {
                            ammg.getInstance().showRwAd(sac);
                        } else {
                            ismg.getInstance().showRw();
                        }
                    } else {
                        ammg.getInstance().showRwAd(sac);
                    }
                }
            } else {
                ismg.getInstance().showRw();
            }
        } else {
            // With neither ready nothing is shown and the callback is not called here, though it
            // stays stored in m_callBack.
            if (abl >= 0) {
                ammg.getInstance().showRwAd(sac);
            }
        }

    }

    public String m_showId = "";
    public Handler.Callback m_callBack = null;

}
