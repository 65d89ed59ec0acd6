/*
 * Covers start-up under Robolectric: the launcher screen's welcome overlay and its timed hand-off
 * to MainActivity, the early hand-off when an ad is ready, the scan of installed apps, and the
 * install-source check for ad units. resetState and logged are public statics so the other test
 * classes can reuse them. All delays are driven with idleFor on the main looper.
 */
package com.lorlabex.devs.hotvp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.hutvp.core.ConnectionStatus;
import com.hutvp.core.VpnStatus;
import com.unity3d.ad.lib.Tools;
import com.unity3d.ad.lib.ammg;
import com.unity3d.ad.lib.ismg;
import com.unity3d.ad.lib.libmain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Start-up and the welcome screen (jobs 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        resetState();
    }

    /**
     * Puts the state that lives as long as the process back as a new process has it: not
     * connected, first location, no ad ready. The server list points at a closed local port.
     */
    public static void resetState() {
        // These statics outlive a single test within one JVM, so each is reset: VPN state to not
        // connected, location index 0, automatic mode off, organic flag off, and every ammg and
        // ismg readiness flag off.
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        MainActivity.m_ind = 0;
        MainActivity.m_auto = false;
        libmain.m_isOrg = false;
        ammg.getInstance().m_intReady = ammg.getInstance().m_rwReady = false;
        ammg.getInstance().m_naAd = null;
        ismg.getInstance().m_intReady = ismg.getInstance().m_rwReady = ismg.getInstance().m_bnReady = false;
        // Port 1 on localhost normally refuses connections, so a fetch started by FirstActivity
        // fails fast and takes the what-0 branch.
        Tools.m_confUrl = "http://127.0.0.1:1/config";
    }

    private FirstActivity launch() throws Exception {
        // Resolving the launcher intent instead of naming a class also checks that the manifest's
        // launcher entry is a FirstActivity.
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(FirstActivity.class), i).setup().get();
    }

    @Test
    public void startExample() throws Exception {
        FirstActivity first = launch();
        first.findViewById(R.id.wl_acc).performClick();
        // Nine seconds of looper time covers the hand-off delay, so the next started intent is the
        // one for MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        List<String> texts = new ArrayList<>();
        collect(main.getWindow().getDecorView(), texts);
        System.out.println("Main screen: " + texts);
        assertTrue(texts.contains("Not Connected"));
        assertTrue(texts.contains("United States"));
    }

    /**
     * Walks the view tree depth first and keeps the text of each shown TextView, so hidden labels
     * cannot satisfy the checks.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), texts);
    }

    @Test
    public void welcomeAcceptStoresAndHandsOffAfterNineSeconds() throws Exception {
        FirstActivity first = launch();
        assertEquals(View.VISIBLE, first.findViewById(R.id.walbg).getVisibility());
        first.findViewById(R.id.wl_acc).performClick();
        // Accepting stores 1, which getFrVal reads back, and hides the walbg overlay; closing in
        // the next test leaves 0.
        assertEquals(1, first.getFrVal());
        assertEquals(View.GONE, first.findViewById(R.id.walbg).getVisibility());
        // 8900 ms and then 100 ms bracket the 9-second hand-off: nothing has started at the first
        // mark, and MainActivity has started at the second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(8900));
        assertNull(shadowOf(first).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // A later launch skips the overlay and hands off by itself.
        FirstActivity again = launch();
        // The stored acceptance hides the overlay at once, and the same timer hands off without a
        // tap.
        assertEquals(View.GONE, again.findViewById(R.id.walbg).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeCloseFinishesAndShowsAgainAndTextShares() throws Exception {
        FirstActivity first = launch();
        first.findViewById(R.id.wl_txt).performClick();
        // wl_txt starts a chooser whose wrapped EXTRA_INTENT is a plain-text send of the store
        // link.
        Intent chooser = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lorlabex.devs.hotvp", share.getStringExtra(Intent.EXTRA_TEXT));
        first.findViewById(R.id.wl_cl).performClick();
        assertTrue(first.isFinishing());
        assertEquals(0, first.getFrVal());
        assertEquals(View.VISIBLE, launch().findViewById(R.id.walbg).getVisibility());
    }

    @Test
    public void handOffComesAtTheFirstCheckThatFindsAnAd() throws Exception {
        FirstActivity first = launch();
        // With an ammg interstitial ready before the tap, the check one second in finds it, so the
        // mask screen starts ahead of MainActivity instead of after nine seconds.
        ammg.getInstance().m_intReady = true;
        first.findViewById(R.id.wl_acc).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.unity3d.ad.lib.maskview", shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        ammg.getInstance().m_intReady = false;
        FirstActivity later = launch();
        // Here the ad turns ready only after two seconds, and the check in the third second
        // catches it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        ammg.getInstance().m_intReady = true;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.unity3d.ad.lib.maskview", shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ammg.getInstance().m_intReady);
    }

    @Test
    public void startUpListsNonSystemAppsAndRegistersUnitsOnlyFromThePlayStore() throws Exception {
        install("com.example.user", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        app.m_thirdNodeList.clear();
        app.scanThirdNodes();
        // scanThirdNodes fills m_thirdNodeList on another thread, so this polls every 50 ms for up
        // to 5 s until at least two apps are listed.
        for (int i = 0; i < 100 && app.m_thirdNodeList.size() < 2; i++) Thread.sleep(50);
        List<String> names = new ArrayList<>();
        for (MyApplication.AppNodeInfo n : app.m_thirdNodeList) names.add(n.m_appInfo.packageName);
        assertTrue(names.contains("com.example.user"));
        assertFalse(names.contains("com.example.system"));

        ammg.getInstance().m_intId.clear();
        ammg.getInstance().m_bnId.clear();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.other.store");
        // Running onCreate again repeats the install-source check: an installer other than
        // com.android.vending leaves both unit lists empty and logs installname.
        app.onCreate();
        assertTrue(ammg.getInstance().m_intId.isEmpty());
        assertTrue(ammg.getInstance().m_bnId.isEmpty());
        assertTrue(logged("installname Bundle[{item_name=com.other.store}]"));

        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
        // With the Play Store as installer, each list gets two unit ids, in order.
        assertEquals(List.of("YOUR_ADMOB_AD_UNIT_ID_1", "YOUR_ADMOB_AD_UNIT_ID_2"), ammg.getInstance().m_intId);
        assertEquals(List.of("YOUR_ADMOB_AD_UNIT_ID_3", "YOUR_ADMOB_AD_UNIT_ID_4"), ammg.getInstance().m_bnId);
    }

    /**
     * Registers a package with the shadow package manager; flags 0 makes a user app and
     * FLAG_SYSTEM makes a system app.
     */
    static void install(String pkg, int flags) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    public static boolean logged(String msg) {
        // Matches whole messages, so callers must pass the exact name and Bundle text that
        // RecodeLog wrote.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fsmg")) if (item.msg.equals(msg)) return true;
        return false;
    }
}
