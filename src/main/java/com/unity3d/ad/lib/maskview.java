/*
 * Full-screen activity that shows a layout and swallows the back key for its first second, after
 * which back closes it. The static m_this lets close() finish the live instance from elsewhere.
 */
package com.unity3d.ad.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

public class maskview extends Activity {

    private static maskview m_this = null;
    public static boolean m_isclose = false;

    @Override
    protected void onCreate(Bundle sbi) {
        super.onCreate(sbi);
        try {
            setContentView(R.layout.emactivity_showad);
            m_this = this;
            m_isclose = false;
            // After 1000 ms back may finish the activity; the flag is static, so each new instance
            // resets it to false.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        m_isclose = true;
                    } catch (Throwable e) {

                    }

                }
            }, 1000);

        } catch (Throwable e) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, and back is consumed even while the flag is
        // false, so early presses do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (m_isclose) {
                this.finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points here, so an older instance being destroyed keeps a
        // newer one's reference.
        if (m_this == this) {
            m_this = null;
        }
    }

    public static void close() {
        try {
            if (m_this != null) {
                m_this.finish();
                m_this = null;
            }
        } catch (Throwable e) {

        }
    }
}
