// Stand-in for the VPN engine's profile store (com.hutvp.core): it keeps the profiles in memory
// for the life of the process.
package com.hutvp.core;

import android.content.Context;

import java.util.ArrayList;

public class ProfileManager {
    private static ProfileManager m_this = null;
    private final ArrayList<VpnProfile> mProfiles = new ArrayList<>();

    public static synchronized ProfileManager getInstance(Context c) {
        if (m_this == null) {
            m_this = new ProfileManager();
        }
        return m_this;
    }

    public static VpnProfile get(Context c, String uuid) {
        for (VpnProfile vp : getInstance(c).mProfiles) {
            if (vp.getUUID().toString().equals(uuid)) {
                return vp;
            }
        }
        return null;
    }

    /**
     * The stand-in starts no tunnel on boot, so there is no connected profile to forget.
     */
    public static void setConntectedVpnProfileDisconnected(Context c) {
    }

    public void addProfile(VpnProfile vp) {
        mProfiles.add(vp);
    }

    /**
     * Profiles live in memory only, so there is nothing to write.
     */
    public void saveProfileList(Context c) {
    }

    public void saveProfile(Context c, VpnProfile vp) {
    }

    /**
     * The newest profile with that name, or null.
     */
    public VpnProfile getProfileByName(String name) {
        for (int i = mProfiles.size() - 1; i >= 0; i--) {
            if (mProfiles.get(i).mName.equals(name)) {
                return mProfiles.get(i);
            }
        }
        return null;
    }

    public void removeProfile(Context c, VpnProfile vp) {
        mProfiles.remove(vp);
    }
}
