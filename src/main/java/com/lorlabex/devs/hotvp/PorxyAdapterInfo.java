package com.lorlabex.devs.hotvp;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

public class PorxyAdapterInfo {
    public ApplicationInfo m_appInfo;
    public PackageInfo m_pagInfo;
    public boolean m_isSlt=false;
    /**
     * Set by PorxyAdapter.convert; null until the row is first bound.
     */
    public ImageView m_sltImg=null;
}
