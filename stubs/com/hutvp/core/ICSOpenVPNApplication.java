// Stand-in for the VPN engine's Application class (com.hutvp.core), which is not served: the app
// extends it, and the stand-in engine needs nothing set up at start.
package com.hutvp.core;

import android.app.Application;

public class ICSOpenVPNApplication extends Application {
}
