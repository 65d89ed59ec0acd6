/*
 * Shows the resume layout, then after a one-second delay sets MainActivity.m_isRd, opens
 * MainActivity, logs "resume" through fsmg and closes itself.
 */
package com.lorlabex.devs.hotvp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ad.lib.fsmg;

public class ResumeActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread.
     */
    private final Handler m_handler = new Handler(Looper.getMainLooper());

    // Returns to the main screen one second after this screen is shown.
    public final void openMainAfterDelay() {
        m_handler.postDelayed(
            new Runnable() {

                @Override
                public void run() {
                    // Set before startActivity so the flag is already true when MainActivity
                    // starts.
                    MainActivity.m_isRd = true;
                    Intent intent = new Intent(ResumeActivity.this, MainActivity.class);
                    startActivity(intent);
                    fsmg.RecodeLogStr("resume");
                    finish();
                }
            }, 1000L
        );
    }

    /**
     * Left empty so Back cannot leave before the delay fires.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_resume);
        openMainAfterDelay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, so a destroyed screen never opens
        // MainActivity.
        m_handler.removeCallbacksAndMessages(null);
    }
}
