package com.lorlabex.devs.hotvp;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

public class ProxyAdapterInfo {
    public ApplicationInfo m_appInfo;
    public PackageInfo m_pagInfo;
    public boolean m_isSlt=false;
    /**
     * Set by ProxyAdapter.convert; null until the row is first bound.
     */
    public ImageView m_sltImg=null;
}
