// Stand-in for the VPN engine's OpenVPN config parser (com.hutvp.core): it reads the directives
// remote and proto, and leaves every other line to the real engine.
package com.hutvp.core;

import java.io.BufferedReader;
import java.io.IOException;

public class ConfigParser {
    private final VpnProfile mProfile = new VpnProfile();

    public void parseConfig(BufferedReader reader) throws IOException {
        for (String line; (line = reader.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("remote") && words.length > 1) {
                mProfile.mServerName = words[1];
                if (words.length > 2) {
                    mProfile.mServerPort = words[2];
                }
            } else if (words[0].equals("proto") && words.length > 1) {
                mProfile.mUseUdp = words[1].startsWith("udp");
            }
        }
    }

    public VpnProfile convertProfile() {
        return mProfile;
    }
}
