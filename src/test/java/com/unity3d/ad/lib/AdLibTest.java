package com.unity3d.ad.lib;

import static android.os.Looper.getMainLooper;
import static com.lorlabex.devs.hotvp.StartTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lorlabex.devs.hotvp.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The install source and the ad library (jobs 1 and 13). */
@RunWith(RobolectricTestRunner.class)
public class AdLibTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both networks are process-wide singletons, so flags and id lists set in one test stay on
     * them for later tests unless something clears them.
     */
    private final ammg am = ammg.getInstance();
    private final ismg is = ismg.getInstance();
    private Activity ac;
    /**
     * Holds the what of the last message passed to m_call; the callback returns true, so the
     * message counts as handled.
     */
    private int m_what;
    private final Handler.Callback m_call = msg -> {
        m_what = msg.what;
        return true;
    };

    @Before
    public void reset() {
        StartTest.resetState();
        // A share of -1 or 99 in the mediator test pins the choice to one source; 30 is the value
        // each other test starts from.
        libmain.m_aival = libmain.m_arval = libmain.m_anval = 30;
        ac = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The Play Store's part: a referrer client whose answer the test sets. */
    static class Referrer extends InstallReferrerClient {
        final String m_answer;

        Referrer(String answer) {
            m_answer = answer;
        }

        @Override public boolean isReady() { return true; }
        @Override public void startConnection(InstallReferrerStateListener l) { }
        @Override public void endConnection() { }

        @Override
        public ReferrerDetails getInstallReferrer() {
            Bundle b = new Bundle();
            b.putString("install_referrer", m_answer);
            return new ReferrerDetails(b);
        }
    }

    /**
     * Calls the setup-finished callback with OK directly, as the store would, and returns the
     * index that libmain stored. m_isOrg is cleared first but m_installInd is not, so an unmatched
     * answer can leave an earlier index in place.
     */
    private int answer(String referrer) {
        libmain.m_isOrg = false;
        libmain.mReferrerClient = new Referrer(referrer);
        libmain.installReferrerStateListener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        return libmain.m_installInd;
    }

    @Test
    public void initAsksForTheInstallSourceOnlyWhileNoneIsStored() throws Exception {
        // m_isInit is private, so reflection clears it to let init run again.
        Field isInit = libmain.class.getDeclaredField("m_isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        libmain.mReferrerClient = null;
        libmain.init(app);
        // init made its own client rather than keeping the fake one.
        assertTrue(libmain.mReferrerClient != null && !(libmain.mReferrerClient instanceof Referrer));
        assertEquals(2, answer("utm_source=google-play&utm_medium=organic"));
        // The organic answer is persisted, so dtmg reads back the same 2.
        assertEquals(2, dtmg.getReffer(app));

        isInit.set(null, false);
        libmain.m_isOrg = false;
        libmain.m_installInd = -1;
        InstallReferrerClient asked = libmain.mReferrerClient;
        // With a source already stored, init makes no new client and restores the index and
        // organic flag from storage.
        libmain.init(app);
        assertSame(asked, libmain.mReferrerClient);
        assertEquals(2, libmain.m_installInd);
        assertTrue(libmain.m_isOrg);
    }

    @Test
    public void referrerFirstMatchWins() {
        // The string also carries the organic medium, yet the earlier rule gives 1, so the first
        // rule that matches wins.
        assertEquals(1, answer("adsplayload&utm_medium=organic"));
        assertFalse(libmain.m_isOrg);
        assertEquals(2, answer("com.android.chrome"));
        assertTrue(libmain.m_isOrg && dtmg.getGrg(app));
        assertEquals(3, answer("utm_source=facebook"));
        assertEquals(4, answer("youtubeads"));
        assertEquals(5, answer("af_tranid=7"));
        // An unmatched referrer gives 0, and 0 is persisted.
        assertEquals(0, answer("campaign=x"));
        assertEquals(0, dtmg.getReffer(app));
        // Preset because answer does not reset it; an empty referrer must leave it as it was.
        libmain.m_installInd = -1;
        assertEquals(-1, answer(""));
    }

    private static void back(Activity a) {
        // Sends a down and an up event, as a real back press would.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void interstitialMissIsRecordedAndAShownOneClosesItsMask() {
        // With no interstitial ready, both miss events are logged with the tag as item name and
        // id, and no mask is started.
        libmain.showIntAd("t1");
        assertTrue(logged("int_ad_no Bundle[{item_name=t1, item_id=t1}]"));
        assertTrue(logged("int_cus_ad_no Bundle[{item_name=t1, item_id=t1}]"));
        assertNull(shadowOf(app).getNextStartedActivity());

        am.m_intReady = true;
        libmain.showIntAd("t2");
        assertTrue(logged("int_rel_ad_view Bundle[{item_name=adm}]"));
        // Showing consumes the ready flag and starts maskview.
        assertFalse(am.m_intReady);
        Intent toMask = shadowOf(app).getNextStartedActivity();
        // The mask is only created. ammg's dismissInt posts maskview.close to the main looper, so
        // the mask finishes once the looper idles.
        maskview mask = Robolectric.buildActivity(maskview.class, toMask).create().get();
        assertFalse(mask.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(mask.isFinishing());

        maskview held = Robolectric.buildActivity(maskview.class, toMask).setup().get();
        // A back press straight after setup is ignored. After the looper clock moves one second, a
        // second press finishes the mask.
        back(held);
        assertFalse(held.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        back(held);
        assertTrue(held.isFinishing());
    }

    @Test
    public void rewardedTellsTheCallerOrToastsWhenNoneIsReady() {
        // Set to -1 so the test can tell whether any message arrived.
        m_what = -1;
        libmain.showRwAd(ac, "r", m_call);
        assertEquals("No Ads Please Wait", ShadowToast.getTextOfLatestToast());
        is.m_rwReady = true;
        libmain.showRwAd(ac, "r", m_call);
        // The callback is not called during showRwAd; message 1 arrives only after the main looper
        // runs.
        assertEquals(-1, m_what);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, m_what);
    }

    /** The texts of the shown ad's views. */
    private static String shownAd(View v) {
        // Collects the text of every TextView depth first, joined by single spaces. Trimming keeps
        // empty groups from adding spaces; a frame holding "Headline" and "Body text" gives
        // "Headline Body text". Other views give "".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s = (s + " " + shownAd(((ViewGroup) v).getChildAt(i))).trim();
        return s;
    }

    @Test
    public void bannerOrNativeFillsTheLayout() {
        FrameLayout bg = new FrameLayout(ac);
        libmain.showBannerNa(1, ac, bg);
        // With nothing ready, the layout gets no text.
        assertEquals("", shownAd(bg));
        is.m_bnReady = true;
        libmain.showBannerNa(1, ac, bg);
        assertEquals("Banner", shownAd(bg));
        is.m_bnReady = false;
        // The ismg banner flag is cleared so that showNa falls to ammg's native ad.
        am.m_naAd = new UnifiedNativeAd("Headline", "Body text");
        libmain.showNa(1, ac, bg);
        assertEquals("Headline Body text", shownAd(bg));
    }

    @Test
    public void mediatorsPickTheReadySourceOrSplitByShare() {
        FrameLayout bg = new FrameLayout(ac);
        is.m_bnReady = true;
        am.m_naAd = new UnifiedNativeAd("Headline", "Body");
        // Share -1 takes the ismg banner even though an ammg native ad is ready; 99 takes ammg's
        // native ad.
        libmain.m_anval = -1;
        libmain.showNa(1, ac, bg);
        assertEquals("Banner", shownAd(bg));
        libmain.m_anval = 99;
        libmain.showNa(1, ac, bg);
        assertEquals("Headline Body", shownAd(bg));

        am.m_rwReady = is.m_rwReady = true;
        // At -1 the ismg rewarded ad is used and ammg's flag is left set. At 99 ammg is used.
        libmain.m_arval = -1;
        libmain.showRwAd(ac, "r", m_call);
        assertTrue(am.m_rwReady && !is.m_rwReady);
        libmain.m_arval = 99;
        libmain.showRwAd(ac, "r", m_call);
        assertFalse(am.m_rwReady);
        is.m_rwReady = true;
        // Only ismg is ready now, since ammg was consumed, so it is used despite share 99.
        libmain.showRwAd(ac, "r", m_call);
        assertFalse(is.m_rwReady);

        am.m_intReady = is.m_intReady = true;
        // Interstitials follow the same split: -1 uses ismg and 99 uses ammg.
        libmain.m_aival = -1;
        libmain.showIntAd("i");
        assertTrue(am.m_intReady && !is.m_intReady);
        libmain.m_aival = 99;
        libmain.showIntAd("i");
        assertFalse(am.m_intReady);
    }

    @Test
    public void unitIdsAreRoutedByTypeAndTestModeKeepsOnlyTestIds() {
        // Cleared because the singleton keeps ids from earlier tests.
        am.m_intId.clear();
        am.m_bnId.clear();
        am.m_rwId.clear();
        am.m_naId.clear();
        // Types 2 to 5 go to the banner, interstitial, rewarded and native lists. Ids for types 1
        // and 6 appear in none of them.
        for (int tp = 1; tp <= 6; tp++) libmain.setAdmAdInInfo(tp, "id" + tp);
        assertEquals(List.of("id2"), am.m_bnId);
        assertEquals(List.of("id3"), am.m_intId);
        assertEquals(List.of("id4"), am.m_rwId);
        assertEquals(List.of("id5"), am.m_naId);
        // setTest replaces the banner, interstitial and rewarded lists with one test id each,
        // leaves the native list as it was, and makes getTest true.
        libmain.setTest();
        assertEquals(List.of("ca-app-pub-3940256099942544/6300978111"), am.m_bnId);
        assertEquals(List.of("ca-app-pub-3940256099942544/8691691433"), am.m_intId);
        assertEquals(List.of("ca-app-pub-3940256099942544/5224354917"), am.m_rwId);
        assertEquals(List.of("id5"), am.m_naId);
        assertTrue(libmain.getTest());
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void eventsReachTheLogAndLocaleIsReported() {
        Bundle b = new Bundle();
        b.putString("k", "v");
        libmain.logEvent("ev", b);
        // logEvent writes to the same log in "name Bundle[...]" form, and the country and language
        // come from the configured locale.
        assertTrue(logged("ev Bundle[{k=v}]"));
        assertEquals("CA", libmain.getCountry());
        assertEquals("fr", libmain.getLanguage());
    }
}
