// Stand-in for the AdMob network (com.unity3d.ad.lib.ammg): it keeps the unit id lists and loads no
// ad, so no ad is ever ready unless a test's own call readies one (m_naAd, m_intReady, m_rwReady).
// A shown interstitial is dismissed on the main looper's next turn, and a shown rewarded ad is
// watched to its end there.
package com.unity3d.ad.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class ammg {
    private static ammg m_this = null;
    public ArrayList<String> m_intId = new ArrayList<>();
    public ArrayList<String> m_bnId = new ArrayList<>();
    public ArrayList<String> m_naId = new ArrayList<>();
    public ArrayList<String> m_rwId = new ArrayList<>();
    public UnifiedNativeAd m_naAd = null;
    public boolean m_intReady = false;
    public boolean m_rwReady = false;
    public Activity m_ac = null;

    public static synchronized ammg getInstance() {
        if (m_this == null) {
            m_this = new ammg();
        }
        return m_this;
    }

    /**
     * The network would start loading the listed units here; the stand-in loads nothing.
     */
    public void initSdk() {
    }

    public boolean isCIAd() {
        return m_intReady;
    }

    public boolean isCRAd() {
        return m_rwReady;
    }

    public boolean isCNAd() {
        return m_naAd != null;
    }

    /**
     * Hands out the ready native ad once.
     */
    public UnifiedNativeAd sNAd() {
        UnifiedNativeAd na = m_naAd;
        m_naAd = null;
        return na;
    }

    public void showIntAd() {
        m_intReady = false;
        dismissInt();
    }

    public void showRwAd(Activity sac) {
        m_ac = sac;
        m_rwReady = false;
        rewarded();
    }

    static void dismissInt() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                maskview.close();
            }
        });
    }

    static void rewarded() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Handler.Callback cb = rwmg.getInstance().m_callBack;
                if (cb != null) {
                    cb.handleMessage(Message.obtain(null, 1));
                }
            }
        });
    }
}
