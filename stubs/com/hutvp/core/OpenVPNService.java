// Stand-in for the VPN engine's service (com.hutvp.core): it opens no tunnel and contacts no
// server. It reports connecting, then connected to the profile's server and port, and keeps the
// apps that the profile leaves out of the tunnel. Its binder's stopVPN reports not connected.
package com.hutvp.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashSet;

public class OpenVPNService extends Service {
    public static final String EXTRA_PROFILE_UUID = "com.hutvp.core.profileUUID";
    public HashSet<String> mDisallowedApps = new HashSet<>();

    private final IOpenVPNServiceInternal.Stub mBinder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
            stopSelf();
            return true;
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile vp = intent == null ? null : ProfileManager.get(this, intent.getStringExtra(EXTRA_PROFILE_UUID));
        if (vp == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        mDisallowedApps.clear();
        if (vp.mAllowedAppsVpnAreDisallowed) {
            mDisallowedApps.addAll(vp.mAllowedAppsVpn);
        }
        VpnStatus.updateStateString("CONNECTING", vp.mName, 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        VpnStatus.updateStateString("CONNECTED", vp.mServerName + ":" + vp.mServerPort + (vp.mUseUdp ? " udp" : " tcp"), 0, ConnectionStatus.LEVEL_CONNECTED);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
