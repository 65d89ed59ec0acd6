/*
 * Launch screen that shows a welcome overlay until the user accepts it once, then moves on to
 * MainActivity after a timed wait. A stored int, FrVal, records that acceptance, and onCreate
 * reads it to choose between the overlay and toMain. toMain polls libmain.isCatchIntAd on a
 * main-thread handler; when the check passes or the retries run out, it starts MainActivity, calls
 * libmain.showIntAd and finishes. Separately, Tools.getNetConfig reports back through m_NetCall,
 * which hands a dash-separated list to MainActivity.setNetList.
 */
package com.lorlabex.devs.hotvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ad.lib.Tools;
import com.unity3d.ad.lib.libmain;

public class FirstActivity extends AppCompatActivity {
    /**
     * Bound to the main looper so the delayed runnables in toMain run on the UI thread. onDestroy
     * clears it.
     */
    private final Handler m_handler = new Handler(Looper.getMainLooper());

    public int getFrVal()
    {
        // Returns 0 when the key was never written, which onCreate treats as the welcome overlay
        // not yet accepted.
        return getSharedPreferences("app_my_data", Context.MODE_PRIVATE).getInt("FrVal", 0);
    }
    public void setFrVal(int val)
    {
        SharedPreferences.Editor e = getSharedPreferences("app_my_data", Context.MODE_PRIVATE).edit();
        e.putInt("FrVal", val);
        // commit writes synchronously, so the value is stored before accWel goes on to toMain.
        e.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        if(getFrVal() == 0){
            showWel();
        }else{
            toMain();
        }
        findViewById(R.id.wl_acc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accWel();
            }
        });
        findViewById(R.id.wl_cl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWel();
            }
        });
        findViewById(R.id.wl_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPri(FirstActivity.this);
            }
        });
        // Any failure from the network config call is swallowed, so startup continues unaffected.
        try{Tools.getNetConfig(FirstActivity.this, m_NetCall);}catch (Throwable e){}
    }
    /**
     * Callback run when getNetConfig delivers a message; only what == 1 is used. For obj "a-b-c"
     * the split gives ["a","b","c"], which is passed to MainActivity.setNetList. A null or
     * non-String obj throws and is silently caught. Returning false lets the handler's own
     * handleMessage run as well.
     */
    Handler.Callback m_NetCall = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try{
                if(msg.what == 1){
                    String[] result = ((String) msg.obj).split("-");
                    if(result.length > 0){
                        MainActivity.setNetList(result);
                    }
                }
            }catch (Throwable e){}
            return false;
        }
    };

    private void showWel(){
        findViewById(R.id.walbg).setVisibility(View.VISIBLE);
    }
    private void hideWel(){
        findViewById(R.id.walbg).setVisibility(View.GONE);
    }
    /**
     * If isCatchIntAd is true at once, MainActivity starts after 1 s with tag splash1. Otherwise
     * the check repeats at 3 s (splash2) and 6 s (splash3). At 9 s MainActivity starts with
     * splash4 whatever the check returns.
     */
    private void toMain(){
        MainActivity.m_isRd = true;
        if(libmain.isCatchIntAd(false)){
            m_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(FirstActivity.this, MainActivity.class);
                    startActivity(i);
                    libmain.showIntAd("splash1");
                    FirstActivity.this.finish();
                }
            }, 1000);
        }else {
            m_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(libmain.isCatchIntAd(false)){
                            Intent i = new Intent(FirstActivity.this, MainActivity.class);
                            startActivity(i);
                        libmain.showIntAd("splash2");
                        FirstActivity.this.finish();
                    }else {
                        m_handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(libmain.isCatchIntAd(false)){
                                    Intent i = new Intent(FirstActivity.this, MainActivity.class);
                                    startActivity(i);
                                    libmain.showIntAd("splash3");
                                    FirstActivity.this.finish();
                                }else {
                                    m_handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent i = new Intent(FirstActivity.this, MainActivity.class);
                                            startActivity(i);
                                            libmain.showIntAd("splash4");
                                            FirstActivity.this.finish();
                                        }
                                    }, 3000);
                                }
                            }
                        }, 3000);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Static so CenterActivity can reuse it. It opens a share chooser titled with app_name whose
     * text is a store-listing URL built from this package name. FLAG_ACTIVITY_NEW_TASK is added,
     * and any failure is ignored.
     */
    static void toPri(Activity ac){
        try {
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + ac.getPackageName());
            ac.startActivity(Intent.createChooser(shareIntent, ac.getString(R.string.app_name)));
        }catch (Throwable e){}
    }
    private void accWel(){
        // Records acceptance first so later launches skip the overlay, then hides the overlay and
        // starts the timed move to MainActivity.
        setFrVal(1);
        hideWel();
        toMain();
    }
    private void closeWel(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        libmain.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        libmain.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending toMain runnables so they cannot start MainActivity or call finish after
        // this activity is destroyed.
        m_handler.removeCallbacksAndMessages(null);
    }

    /**
     * The empty body swallows the back press, so the screen is left only through the welcome
     * buttons or toMain.
     */
    @Override
    public void onBackPressed() {
    }
}
