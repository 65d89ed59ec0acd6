/*
 * Static entry point that the host app calls to start and show ads. init keeps the Context in a
 * static field and runs one-time setup through fsmg and dtmg, restoring the stored organic flag
 * and install-source index. It asks the Play install referrer service only when no index is stored
 * yet, then queues ammg SDK start-up on the main thread. Each show method does its work on the
 * main thread, directly when already there and through a posted Runnable otherwise. The referrer
 * callback classifies the referrer string and saves the result through dtmg, so later launches
 * skip the lookup.
 */
package com.unity3d.ad.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Locale;

public class libmain {
    /**
     * Percent thresholds compared against a random roll from 0 to 99; rwmg reads m_arval and namg
     * reads m_anval, and a roll at or below the value picks the ammg side.
     */
    public static int m_fmkval = 100;
    public static int m_amkval = 100;
    public static int m_frval = 70;
    public static int m_arval = 30;
    public static int m_aival = 30;
    public static int m_fival = 70;
    public static int m_fnval = 70;
    public static int m_anval = 30;
    public static boolean m_log = false;
    public static boolean m_isMaskOrg = true;
    public static boolean m_isOrg = false;
    private static String m_chlId = "Default";
    /**
     * -1 means no install source is known; setReferrer replaces it with a value from 0 to 5, and
     * init reloads it from dtmg.
     */
    public static int m_installInd = -1;
    public static String m_IronId = "";
    private static boolean m_isInit = false;
    /**
     * Set by every init call and read by getLanguage, the no-ad Toast and the referrer storage, so
     * calls made before init see null.
     */
    private static Context m_Context;
    private static boolean m_isTest = false;

    public static Context getContext() {
        return m_Context;
    }

    /**
     * The Context is replaced on every call, but m_isInit limits setup to once per process. It is
     * set after fsmg.init, so a throw there lets a later call retry, while a throw in the dtmg
     * reads leaves setup marked done. initAd has its own try, so it still runs when setup fails,
     * and it runs again on every call.
     */
    public static void init(Context c) {
        m_Context = c;
        try {
            if (!m_isInit) {
                fsmg.init(m_Context);
                m_isInit = true;
                m_isOrg = dtmg.getGrg(m_Context);
                m_installInd = dtmg.getReffer(m_Context);
                // An index of 0 or more means a referrer was already classified, so the service is
                // queried only while the value is negative.
                if (m_installInd < 0) {
                    getInstall();
                }
            }
        } catch (Throwable e) {

        }

        try {
            initAd();
        } catch (Throwable e) {

        }
    }

    public static String getCountry() {
        // Only a thrown error gives "default"; an empty country code from the locale is returned
        // as it is.
        try {
            return Locale.getDefault().getCountry();
        } catch (Throwable e) {

        }
        return "default";
    }

    public static String getLanguage() {
        try {
            // Before init m_Context is null, the call throws and the method returns "default".
            return m_Context.getResources().getConfiguration().locale.getLanguage();
        } catch (Throwable e) {

        }
        return "default";
    }

    /**
     * tp 2 adds to m_bnId, 3 to m_intId, 4 to m_rwId and 5 to m_naId; any other value is dropped
     * without effect.
     */
    public static void setAdmAdInInfo(int tp, String id) {
        try {
            if (tp == 3) {
                ammg.getInstance().m_intId.add(id);
            } else if (tp == 2) {
                ammg.getInstance().m_bnId.add(id);
            } else if (tp == 5) {
                ammg.getInstance().m_naId.add(id);
            } else if (tp == 4) {
                ammg.getInstance().m_rwId.add(id);
            }
        } catch (Throwable e) {

        }
    }

    public static void initAd() {
        cacheAd();
    }

    private static void cacheAd() {
        // The start-up is always posted, even from the main thread, so when init runs on the main
        // thread initSdk runs only after init returns.
        final Looper m = Looper.getMainLooper();
        if (m != null) {
            Handler cc = new Handler(m);
            if (cc != null) {
                cc.post(new Runnable() {
                    @Override
                    public void run() {
                        ammg.getInstance().initSdk();
                    }
                });
            }
        }
    }

    /**
     * When nothing is cached, fsmg records two no-ad events, each passing sid for both arguments.
     * When an ad is shown, the event is recorded with the fixed tag "adm" instead.
     */
    public static void showIntAd(final String sid) {
        showLog("adm showIntAd enter");
        if (isOnMainThread()) {
            if (isCatchIntAd(true)) {
                showLog("adm isCIAd true");
                intmg.getInstance().showIntAd(sid);
                fsmg.RecodeIntRelAdView("adm");
            } else {
                showLog("adm isCIAd false");
                fsmg.RecodeIntAdNo(sid, sid);
                fsmg.RecodeIntCusAdNo(sid, sid);
            }
        } else {
            // Off the main thread the check and show are posted together, so the cache is checked
            // when the Runnable runs, not at call time.
            final Looper m = Looper.getMainLooper();
            if (m != null) {
                Handler cc = new Handler(m);
                if (cc != null) {
                    cc.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCatchIntAd(true)) {
                                showLog("adm isCIAd true");
                                intmg.getInstance().showIntAd(sid);
                                fsmg.RecodeIntRelAdView("adm");
                            } else {
                                showLog("adm isCIAd false");
                                fsmg.RecodeIntAdNo(sid, sid);
                                fsmg.RecodeIntCusAdNo(sid, sid);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Needs init first because the no-ad Toast uses m_Context; rwmg chooses which source shows the
     * ad.
     */
    public static void showRwAd(final Activity sac, final String sid, final Handler.Callback sCall) {
        if (isOnMainThread()) {
            if (isCatchRwAd(true)) {
                rwmg.getInstance().showRwAd(sac, sid, sCall);
            } else {
                Toast.makeText(m_Context, "No Ads Please Wait", Toast.LENGTH_SHORT).show();
            }
        } else {
            final Looper m = Looper.getMainLooper();
            if (m != null) {
                Handler cc = new Handler(m);
                if (cc != null) {
                    cc.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCatchRwAd(true)) {
                                rwmg.getInstance().showRwAd(sac, sid, sCall);
                            } else {
                                Toast.makeText(m_Context, "No Ads Please Wait", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Same path as showNa; both hand size, Activity and container to namg, which keeps them for
     * later refreshes.
     */
    public static void showBannerNa(final int sSize, final Activity sAc, final FrameLayout adBg) {
        if (isOnMainThread()) {
            namg.getInstance().getNaAd(sSize, sAc, adBg);
        } else {
            final Looper m = Looper.getMainLooper();
            if (m != null) {
                Handler cc = new Handler(m);
                if (cc != null) {
                    cc.post(new Runnable() {
                        @Override
                        public void run() {
                            namg.getInstance().getNaAd(sSize, sAc, adBg);
                        }
                    });
                }
            }
        }
    }

    public static void showNa(final int sSize, final Activity sAc, final FrameLayout adBg) {
        if (isOnMainThread()) {
            namg.getInstance().getNaAd(sSize, sAc, adBg);
        } else {
            final Looper m = Looper.getMainLooper();
            if (m != null) {
                Handler cc = new Handler(m);
                if (cc != null) {
                    cc.post(new Runnable() {
                        @Override
                        public void run() {
                            namg.getInstance().getNaAd(sSize, sAc, adBg);
                        }
                    });
                }
            }
        }
    }

    public static boolean isCatchIntAd(boolean isRelRef) {
        return intmg.getInstance().isCacheAd(isRelRef);
    }

    public static boolean isCatchRwAd(boolean isRelRef) {
        return rwmg.getInstance().isCacheAd(isRelRef);
    }

    public static void onResume(Activity ac) {
        ismg.getInstance().onResume(ac);
    }

    public static void onPause(Activity ac) {
        ismg.getInstance().onPause(ac);
    }

    public static void setLog(boolean log) {
        m_log = log;
    }

    public static void showLog(String msg) {
        if (m_log) {
            Log.e("CoreMain", msg);
        }
    }

    public static void logEvent(String nm, Bundle bundle) {
        fsmg.RecodeLog(nm, bundle);
    }

    public static boolean isOnMainThread() {
        // True only when the calling thread's Looper is the main one; a thread with no Looper gets
        // null and so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Replaces the interstitial, rewarded and banner lists with fixed ids and leaves the native
     * list as it is. Ids added later through setAdmAdInInfo go in after these. setIsTest below
     * only sets the flag.
     */
    public static void setTest() {
        m_isTest = true;
        ammg.getInstance().m_intId.clear();
        ammg.getInstance().m_intId.add("ca-app-pub-3940256099942544/8691691433");
        ammg.getInstance().m_rwId.clear();
        ammg.getInstance().m_rwId.add("ca-app-pub-3940256099942544/5224354917");
        ammg.getInstance().m_bnId.clear();
        ammg.getInstance().m_bnId.add("ca-app-pub-3940256099942544/6300978111");
    }

    public static void setIsTest() {
        m_isTest = true;
    }

    public static boolean getTest() {
        return m_isTest;
    }

    /**
     * Static so the listener below can read the referrer and end the connection on the same
     * client.
     */
    static InstallReferrerClient mReferrerClient;

    public static void getInstall() {
        try {
            // Builds the client from getContext, so it must run after m_Context is set; any
            // failure leaves the index negative.
            mReferrerClient = InstallReferrerClient.newBuilder(getContext()).build();
            mReferrerClient.startConnection(installReferrerStateListener);
        } catch (Throwable e) {

        }
    }

    static InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            // Only OK reads the referrer. The other codes store nothing, so the index stays -1 and
            // the next process that calls init queries again.
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    // Connection established.
                    try {
                        ReferrerDetails response = mReferrerClient.getInstallReferrer();
                        if (response != null) {
                            setReferrer(response.getInstallReferrer());
                            // The connection is ended only when a response came back.
                            mReferrerClient.endConnection();
                        }
                    } catch (Throwable e) {

                    }
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    // API not available on the current Play Store app.
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    // Connection couldn't be established.
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
        }
    };

    // Classifies the install source from the referrer string and stores it.
    private static void setReferrer(String referrer) {
        try {
            if (referrer != null) {
                if (referrer.length() > 0) {
                    // Checks run in order and the first match wins:
                    // "utm_source=google-play&utm_medium=organic" contains "organic", so it gets 2
                    // before the utm_source test is reached. A referrer with no known marker
                    // stores 0, which still stops later lookups, while a null or empty one stores
                    // nothing.
                    int r = 0;
                    if (referrer.contains("adsplayload")) {
                        r = 1;
                    } else if (referrer.contains("organic") || referrer.contains("google-play") || referrer.contains("com.android.chrome")) {
                        r = 2;
                        // Only result 2 sets the organic flag; other results never clear a true
                        // flag saved earlier.
                        m_isOrg = true;
                        dtmg.setGrg(m_Context, true);
                    } else if (referrer.contains("utm_source") && !referrer.contains("google-play")) {
                        r = 3;
                    } else if (referrer.contains("youtubeads")) {
                        r = 4;
                    } else if (referrer.contains("af_tranid")) {
                        r = 5;
                    }
                    m_installInd = r;
                    dtmg.setReffer(m_Context, r);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
