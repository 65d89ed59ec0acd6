// Stand-in for the IronSource network (com.unity3d.ad.lib.ismg): it keeps the current activity and
// loads no ad, so no ad is ever ready unless a test's own call readies one (m_bnReady, m_intReady,
// m_rwReady). Its shown ads end as ammg's do.
package com.unity3d.ad.lib;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ismg {
    private static ismg m_this = null;
    public boolean m_bnReady = false;
    public boolean m_intReady = false;
    public boolean m_rwReady = false;
    public Activity m_ac = null;

    public static synchronized ismg getInstance() {
        if (m_this == null) {
            m_this = new ismg();
        }
        return m_this;
    }

    public void setActivity(Activity ac) {
        m_ac = ac;
    }

    public void onResume(Activity ac) {
        m_ac = ac;
    }

    public void onPause(Activity ac) {
    }

    public boolean isBnReady() {
        return m_bnReady;
    }

    public boolean isIntReady() {
        return m_intReady;
    }

    public boolean isRwReady() {
        return m_rwReady;
    }

    /**
     * A plain banner view put into the layout.
     */
    public void showNewBanner(Activity ac, FrameLayout adBg) {
        TextView bn = new TextView(ac);
        bn.setText("Banner");
        adBg.setVisibility(FrameLayout.VISIBLE);
        adBg.removeAllViews();
        adBg.addView(bn);
    }

    public void showInt() {
        m_intReady = false;
        ammg.dismissInt();
    }

    public void showRw() {
        m_rwReady = false;
        ammg.rewarded();
    }
}
