/*
 * Singleton that fills a caller's FrameLayout with either an ismg banner or an ammg native ad
 * view, depending on which source reports ready. getNaAd stores the size, Activity and layout and
 * then refreshes. refreshAd reuses those stored values, so it does nothing before the first
 * getNaAd. isCacheAd is true when either source is ready.
 */
package com.unity3d.ad.lib;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class namg {

    private static namg m_this = null;

    public static synchronized namg getInstance() {
        if (m_this == null) {
            m_this = new namg();
        }
        return m_this;
    }

    public boolean isCacheAd(boolean isRelRef) {
        boolean br = ismg.getInstance().isBnReady();
        boolean ar = ammg.getInstance().isCNAd();
        return br || ar;
    }


    /**
     * These are set by getNaAd and reused by later refreshAd calls. refreshAd does nothing until a
     * layout has been given.
     */
    private FrameLayout m_BannerLayout = null;
    private int m_sSize;
    private Activity m_sAc;

    public void refreshAd() {
        if (m_BannerLayout == null) {
            return;
        }
        boolean br = ismg.getInstance().isBnReady();
        boolean ar = ammg.getInstance().isCNAd();
        // Each level is 1 when its source is ready and -1 otherwise; a level of 0 or more counts
        // as available.
        int brl = -1;
        int arl = -1;
        if (br) {
            brl = 1;
        }
        if (ar) {
            arl = 1;
        }
        if (brl >= 0) {
            if (arl >= 0) {
                if (brl < arl) {
                    ismg.getInstance().showNewBanner(m_sAc, m_BannerLayout);
                } else {
                    if (brl == arl) {
                        // With both ready the levels are equal, so a roll decides: rf runs from 0
                        // to 99 and native wins when rf <= m_anval, which with 30 is 31 of 100
                        // outcomes; otherwise ismg shows its banner.
                        int rf = (int) (Math.random() * 100);
                        if (rf <= libmain.m_anval) {
                            UnifiedNativeAd na = ammg.getInstance().sNAd();
                            // If sNAd gives null, the layout is left as it was.
                            if (na != null) {
                                View v = Tools.getAdmNaView(m_sSize, m_sAc, na);
                                m_BannerLayout.setVisibility(View.VISIBLE);
                                // Old views go first so the layout holds only the new ad view.
                                m_BannerLayout.removeAllViews();
                                m_BannerLayout.addView(v);
                            }
                        } else {
                            ismg.getInstance().showNewBanner(m_sAc, m_BannerLayout);
                        }
                    } else {
                        UnifiedNativeAd na = ammg.getInstance().sNAd();
                        if (na != null) {
                            View v = Tools.getAdmNaView(m_sSize, m_sAc, na);
                            m_BannerLayout.setVisibility(View.VISIBLE);
                            m_BannerLayout.removeAllViews();
                            m_BannerLayout.addView(v);
                        }
                    }
                }
            } else {
                ismg.getInstance().showNewBanner(m_sAc, m_BannerLayout);
            }
        } else {
            // With neither source ready, the layout keeps whatever it already shows.
            if (arl >= 0) {
                UnifiedNativeAd na = ammg.getInstance().sNAd();
                if (na != null) {
                    View v = Tools.getAdmNaView(m_sSize, m_sAc, na);
                    m_BannerLayout.setVisibility(View.VISIBLE);
                    m_BannerLayout.removeAllViews();
                    m_BannerLayout.addView(v);
                }
            }
        }
    }

    /**
     * The target is stored before refreshing, so a later refreshAd fills the same layout.
     */
    public void getNaAd(int sSize, Activity sAc, FrameLayout adBg) {
        m_sSize = sSize;
        m_sAc = sAc;
        m_BannerLayout = adBg;
        refreshAd();

    }


}
