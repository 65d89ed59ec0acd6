/*
 * Runs the connection flow under Robolectric: the server list fetched at start-up, connecting and
 * disconnecting, the location picker, the success screen, and the apps left out of the tunnel. A
 * connection is made by clicking connect, running LaunchVPN from the intent that click started,
 * and handing the service intent LaunchVPN started to an OpenVPNService controller, so the service
 * runs in-process. reset pins the server list to one address and deletes profiles named after
 * Build.MODEL.
 */
package com.lorlabex.devs.hotvp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hutvp.core.ConnectionStatus;
import com.hutvp.core.LaunchVPN;
import com.hutvp.core.OpenVPNService;
import com.hutvp.core.ProfileManager;
import com.hutvp.core.VpnProfile;
import com.hutvp.core.VpnStatus;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.ad.lib.Tools;
import com.unity3d.ad.lib.ismg;
import com.unity3d.ad.lib.libmain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Set;

/** Server list, connect and disconnect, location, success screen and app selection (jobs 3 to 6, 11). */
@RunWith(RobolectricTestRunner.class)
public class VpnTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private ServiceController<OpenVPNService> svc;

    @Before
    public void reset() {
        StartTest.resetState();
        // A one-entry list makes the chosen server predictable: any non-organic connection must
        // use 203.0.113.10.
        MainActivity.setNetList(new String[]{"203.0.113.10"});
        ProfileManager pm = ProfileManager.getInstance(app);
        for (VpnProfile vp; (vp = pm.getProfileByName(Build.MODEL)) != null; ) pm.removeProfile(app, vp);
        // The host's part: bindService gets the service's binder.
        svc = Robolectric.buildService(OpenVPNService.class).create();
        // Robolectric hands a binder to bindService callers only when one is registered, so the
        // created service's own binder is registered for OpenVPNService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class), svc.get().onBind(null));
    }

    private MainActivity openMain(Intent i) {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        // Idling runs what the main screen posted during setup, so its state text and buttons are
        // settled before the test reads them.
        shadowOf(getMainLooper()).idle();
        return m;
    }

    /** Starts LaunchVPN from the intent that was started last, and the service from its intent. */
    private VpnProfile launch() {
        Intent l = shadowOf(app).getNextStartedActivity();
        LaunchVPN lv = Robolectric.buildActivity(LaunchVPN.class, l).setup().get();
        List<Intent> started = shadowOf(lv).getAllStartedServices();
        // The most recent service intent is delivered to the controller, and startCommand with
        // flags 0 and start id 1 runs the connection inside the service.
        svc.withIntent(started.get(started.size() - 1)).startCommand(0, 1);
        // The profile is looked up by the UUID the launch intent carries under the shortcut extra,
        // so the test reads exactly the profile that was used.
        return ProfileManager.get(app, l.getStringExtra("com.hutvp.core.shortcutProfileUUID"));
    }

    private VpnProfile connect(MainActivity m) {
        m.findViewById(R.id.main_conbtn).performClick();
        return launch();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The state text and the one button that shows. */
    private static String shown(MainActivity m) {
        // Checks the three buttons in order and reports the first visible one, for example
        // Connected|Disconnect; with none visible, only the state text is returned.
        for (int id : new int[]{R.id.main_conbtn, R.id.main_coningbtn, R.id.main_disconbtn})
            if (m.findViewById(id).getVisibility() == View.VISIBLE) return text(m, R.id.main_contxt) + "|" + text(m, id);
        return text(m, R.id.main_contxt);
    }

    private static int drawable(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * The fetch posts its result from a worker thread, so this waits in 25 ms steps, up to about 5
     * s, for the looper to get new work, and then runs it.
     */
    private static void awaitMainLooper() throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 200 && shadowOf(getMainLooper()).isIdle(); i++) Thread.sleep(25);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fetchedServerListIsUsedForTheNextConnection() throws Exception {
        // Port 0 lets the system choose a free port, and the handler answers every path with two
        // addresses joined by a dash.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "198.51.100.7-198.51.100.8".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            Tools.m_confUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            Robolectric.buildActivity(FirstActivity.class).setup();
            awaitMainLooper();
        } finally {
            server.stop(0);
        }
        VpnProfile vp = connect(openMain(null));
        assertTrue(List.of("198.51.100.7", "198.51.100.8").contains(vp.mServerName));
        assertEquals("28864", vp.mServerPort);
    }

    @Test
    public void failedFetchKeepsTheBuiltInList() throws Exception {
        int port;
        // Opening and closing a socket on port 0 finds a port that is free at that moment, so the
        // fetch below should be refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Tools.m_confUrl = "http://127.0.0.1:" + port + "/config";
        Robolectric.buildActivity(FirstActivity.class).setup();
        awaitMainLooper();
        assertEquals("203.0.113.10", connect(openMain(null)).mServerName);
    }

    @Test
    public void netCallSplitsDashesAndIgnoresEmptyListsAndFailures() {
        FirstActivity f = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // A body of only dashes and a what-0 failure both leave the list unchanged, and an empty
        // list passed to setNetList is ignored too, so the connection still uses 203.0.113.10.
        f.m_NetCall.handleMessage(Message.obtain(null, 1, "--"));
        f.m_NetCall.handleMessage(Message.obtain(null, 0, "198.51.100.1"));
        MainActivity.setNetList(new String[0]);
        MainActivity m = openMain(null);
        assertEquals("203.0.113.10", connect(m).mServerName);
        m.findViewById(R.id.main_disconbtn).performClick();
        // A what-1 body without a dash becomes a one-entry list, so the next connection goes to
        // 198.51.100.9.
        f.m_NetCall.handleMessage(Message.obtain(null, 1, "198.51.100.9"));
        assertEquals("198.51.100.9", connect(m).mServerName);
        m.findViewById(R.id.main_disconbtn).performClick();
        // An organic install bypasses the list.
        libmain.m_isOrg = true;
        assertEquals("203.0.113.20", connect(m).mServerName);
    }

    @Test
    public void connectOpensSuccessOnceAndTappingAgainDisconnects() {
        MainActivity m = openMain(null);
        assertEquals("Not Connected|Connect", shown(m));
        m.findViewById(R.id.main_conbtn).performClick();
        assertEquals("Connecting|Connecting", shown(m));
        VpnProfile vp = launch();
        assertEquals(Build.MODEL, vp.mName);
        assertEquals("Connected|Disconnect", shown(m));
        assertEquals(SucActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second CONNECTED update starts no further success screen, so SucActivity opens once
        // per connection.
        VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Connected|Disconnect", shown(openMain(null)));
        m.findViewById(R.id.main_disconbtn).performClick();
        assertEquals("Not Connected|Connect", shown(m));
        assertNull(ProfileManager.getInstance(app).getProfileByName(Build.MODEL));
    }

    @Test
    public void tappingWhileConnectingStops() {
        MainActivity m = openMain(null);
        m.findViewById(R.id.main_conbtn).performClick();
        m.findViewById(R.id.main_coningbtn).performClick();
        assertEquals("Not Connected|Connect", shown(m));
    }

    @Test
    public void locationMarksTheConnectedRowAndPickingOneReconnects() {
        MainActivity m = openMain(null);
        connect(m);
        // Drops the SucActivity intent the connection queued, so the next intent read is the
        // location screen's.
        shadowOf(app).getNextStartedActivity();
        m.findViewById(R.id.main_sev).performClick();
        LocActivity loc = Robolectric.buildActivity(LocActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int n = 1; n <= 8; n++) {
            int ms = Integer.parseInt(text(loc, id("sev_top_" + n + "_sd")).replace(" ms", ""));
            // Each of the eight rows shows a latency from 20 to 99 ms, and only row 1, the current
            // index 0, is marked connected with the selected drawable.
            assertTrue(ms >= 20 && ms <= 99);
            assertEquals(n == 1 ? "Connected" : "Diconnected", text(loc, id("sev_top_" + n + "_tp")));
            assertEquals(n == 1 ? R.drawable.super_node_list_xz : R.drawable.super_node_list_wxz, drawable(loc, id("sev_top_" + n + "_tpimg")));
        }
        // Picking row 3 finishes the list and reopens MainActivity on Germany, which starts
        // connecting again without another tap.
        loc.findViewById(R.id.sev_top_3_item).performClick();
        assertTrue(loc.isFinishing());
        MainActivity again = openMain(shadowOf(app).getNextStartedActivity());
        assertEquals("Germany", text(again, R.id.main_ctytxt));
        assertEquals(R.drawable.de, drawable(again, R.id.main_ctyimg));
        assertEquals("Connecting|Connecting", shown(again));
        launch();
        assertEquals("Connected|Disconnect", shown(again));
    }

    @Test
    public void successScreenShowsCountryTrafficAndRatesOnce() {
        MainActivity.m_ind = 5;
        connect(openMain(null));
        Intent toSuc = shadowOf(app).getNextStartedActivity();
        SucActivity suc = Robolectric.buildActivity(SucActivity.class, toSuc).setup().get();
        assertEquals("Singapore", text(suc, R.id.suc_ctytxt));
        // The first pair of counts stays in Kbps; with the second pair, the first field reaches
        // Mbps while the second still reads Kbps, so each field picks its unit on its own.
        VpnStatus.updateByteCount(500, 45600);
        assertEquals("1 Kbps 45 Kbps", text(suc, R.id.suc_downtxt) + " " + text(suc, R.id.suc_downtxttp) + " " + text(suc, R.id.suc_uptxt) + " " + text(suc, R.id.suc_uptxttp));
        VpnStatus.updateByteCount(3000500, 1045600);
        assertEquals("3 Mbps 1000 Kbps", text(suc, R.id.suc_downtxt) + " " + text(suc, R.id.suc_downtxttp) + " " + text(suc, R.id.suc_uptxt) + " " + text(suc, R.id.suc_uptxttp));
        assertEquals(View.VISIBLE, suc.findViewById(R.id.mrate_bg).getVisibility());
        // Tapping star 4 fills the stars up to it and leaves star 5 empty; four stars then make
        // the accept button open the store and hide the prompt.
        suc.findViewById(R.id.mrate_img4).performClick();
        assertEquals(R.drawable.super_tc_rate_star1, drawable(suc, R.id.mrate_img4));
        assertEquals(R.drawable.super_tc_rate_star0, drawable(suc, R.id.mrate_img5));
        suc.findViewById(R.id.mrate_acc).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.lorlabex.devs.hotvp", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(View.GONE, suc.findViewById(R.id.mrate_bg).getVisibility());
        suc.findViewById(R.id.suc_ser).performClick();
        assertEquals(LocActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(suc.isFinishing());
        // A success screen built again from the same intent keeps the prompt hidden, so the rating
        // is asked only once.
        SucActivity back = Robolectric.buildActivity(SucActivity.class, toSuc).setup().get();
        assertEquals(View.GONE, back.findViewById(R.id.mrate_bg).getVisibility());
        ismg.getInstance().m_intReady = true;
        back.onBackPressed();
        assertEquals("com.unity3d.ad.lib.maskview", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void lowRatingOnlyClosesThePrompt() {
        SucActivity suc = Robolectric.buildActivity(SucActivity.class).setup().get();
        suc.findViewById(R.id.mrate_img3).performClick();
        suc.findViewById(R.id.mrate_acc).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, suc.findViewById(R.id.mrate_bg).getVisibility());
    }

    /**
     * Builds a fresh selection screen and clicks the row of each named package once per name, so a
     * package named twice toggles back.
     */
    private SelectActivity toggle(String... packages) {
        SelectActivity sel = Robolectric.buildActivity(SelectActivity.class).setup().get();
        RecyclerView list = sel.findViewById(R.id.proxylist);
        for (String p : packages)
            for (int i = 0; i < sel.m_ProxyAdapterInfo.size(); i++)
                if (sel.m_ProxyAdapterInfo.get(i).m_appInfo.packageName.equals(p))
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
        return sel;
    }

    @Test
    public void markOfARowScrolledAwayStaysOffTheRowThatReusesItsView() throws Exception {
        for (int i = 0; i < 30; i++) StartTest.install("com.example.p" + i, 0);
        app.m_thirdNodeList.clear();
        app.scanThirdNodes();
        // Waits for the background scan to list at least 30 apps, then scrolls 1000 px so that row
        // 0's view gets reused by another row.
        for (int i = 0; i < 100 && app.m_thirdNodeList.size() < 30; i++) Thread.sleep(50);
        SelectActivity sel = Robolectric.buildActivity(SelectActivity.class).setup().get();
        RecyclerView list = sel.findViewById(R.id.proxylist);
        for (int i = 0; i < 10; i++) list.scrollBy(0, 100);
        // setSlt on a row whose saved view now shows another row must change no image, so every
        // visible mark keeps the drawable for m_isSlt false.
        sel.m_ProxyAdapter.setSlt(0, true);
        for (int i = 0; i < list.getChildCount(); i++)
            assertEquals(R.drawable.super_per_selet__selected, shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.pro_slt)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedAppsAreStoredMarkedAndLeftOutOfTheNextConnection() throws Exception {
        StartTest.install("com.example.a", 0);
        StartTest.install("com.example.b", 0);
        app.m_thirdNodeList.clear();
        app.scanThirdNodes();
        for (int i = 0; i < 100 && app.m_thirdNodeList.size() < 3; i++) Thread.sleep(50);
        SelectActivity sel = toggle("com.example.a", "com.example.b");
        // getListVal joins the stored packages with dashes in pick order; toggling a again drops
        // it, and picking it once more appends it after b.
        assertEquals("com.example.a-com.example.b", sel.getListVal());
        toggle("com.example.a");
        assertEquals("com.example.b", sel.getListVal());
        sel = toggle("com.example.a");
        assertEquals("com.example.b-com.example.a", sel.getListVal());
        // Rows for the two picked packages show super_per_selet_diselected and all other rows show
        // super_per_selet__selected, matching m_isSlt true and false.
        for (ProxyAdapterInfo row : sel.m_ProxyAdapterInfo)
            assertEquals(row.m_appInfo.packageName.startsWith("com.example.") ? R.drawable.super_per_selet_diselected : R.drawable.super_per_selet__selected,
                    shadowOf(row.m_sltImg.getDrawable()).getCreatedFromResId());
        VpnProfile vp = connect(openMain(null));
        // The stored picks reach the profile as a disallowed-app set and the running service's
        // mDisallowedApps, so those apps bypass the tunnel.
        assertEquals(Set.of("com.example.a", "com.example.b"), vp.mAllowedAppsVpn);
        assertTrue(vp.mAllowedAppsVpnAreDisallowed);
        assertEquals(Set.of("com.example.a", "com.example.b"), svc.get().mDisallowedApps);
    }
}
