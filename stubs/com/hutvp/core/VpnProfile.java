// Stand-in for the VPN engine's profile (com.hutvp.core): a name, the server, and the apps that
// the tunnel leaves out (or alone lets in).
package com.hutvp.core;

import java.util.HashSet;
import java.util.UUID;

public class VpnProfile {
    public String mName = "";
    public String mServerName = "";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed = true;
    private final UUID mUuid = UUID.randomUUID();

    public UUID getUUID() {
        return mUuid;
    }
}
