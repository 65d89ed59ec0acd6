// Stand-in for the VPN engine's launch screen (com.hutvp.core): it starts OpenVPNService with the
// profile named by the shortcut extra and closes. There is no device, so no VPN permission is asked.
package com.hutvp.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LaunchVPN extends Activity {
    public static final String EXTRA_KEY = "com.hutvp.core.shortcutProfileUUID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuid = getIntent().getStringExtra(EXTRA_KEY);
        if (ProfileManager.get(this, uuid) != null) {
            Intent intent = new Intent(this, OpenVPNService.class);
            intent.putExtra(OpenVPNService.EXTRA_PROFILE_UUID, uuid);
            startService(intent);
        }
        finish();
    }
}
