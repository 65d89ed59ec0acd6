/*
 * Starts the app process: it stores the instance in m_this and launches a background scan of
 * installed non-system packages into m_thirdNodeList. It registers four ad unit ids with libmain
 * only when getEnable finds the installer was com.android.vending, then calls libmain.init in
 * every case. The scan runs on its own thread, so m_thirdNodeList fills after onCreate returns.
 * getEnable also logs any other non-null installer name through fsmg.
 */
package com.lorlabex.devs.hotvp;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hutvp.core.ICSOpenVPNApplication;
import com.unity3d.ad.lib.fsmg;
import com.unity3d.ad.lib.libmain;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends ICSOpenVPNApplication {
    /**
     * Static handle to the application, null until onCreate sets it; the scan thread reads it.
     */
    public static MyApplication m_this=null;
    public ArrayList<AppNodeInfo> m_thirdNodeList=new ArrayList<>();
    /**
     * Pairs the ApplicationInfo and PackageInfo fetched for one installed package.
     */
    public class AppNodeInfo
    {
        public ApplicationInfo m_appInfo=null;
        public PackageInfo m_pagInfo=null;
        public AppNodeInfo(ApplicationInfo ainfo,PackageInfo pinfo)
        {
            m_appInfo=ainfo;
            m_pagInfo=pinfo;
        }
    }
    @Override
    public void onCreate() {

        super.onCreate();
        libmain.m_IronId="YOUR_IRONSOURCE_APP_KEY";
        // Must be assigned before scanThirdNodes, whose worker thread calls
        // m_this.getPackageManager().
        m_this=this;
        this.scanThirdNodes();
        // The ids are registered before libmain.init below; with any other installer, none are
        // registered.
        if(getEnable()) {

            libmain.setAdmAdInInfo(3, "YOUR_ADMOB_AD_UNIT_ID_1");
            libmain.setAdmAdInInfo(3, "YOUR_ADMOB_AD_UNIT_ID_2");
            libmain.setAdmAdInInfo(2, "YOUR_ADMOB_AD_UNIT_ID_3");
            libmain.setAdmAdInInfo(2, "YOUR_ADMOB_AD_UNIT_ID_4");
        }
        libmain.init(this);
    }
    /**
     * Returns at once if the list already has entries. Otherwise a new thread clears the list and
     * adds one AppNodeInfo for each installed package without FLAG_SYSTEM. A package whose lookup
     * throws is skipped and the loop goes on. synchronized covers only the check and the thread
     * start, not the filling.
     */
    public synchronized void scanThirdNodes()
    {
        if(m_thirdNodeList.size()>0)return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                m_thirdNodeList.clear();
                PackageManager pkm=m_this.getPackageManager();
                List<PackageInfo> packages = pkm.getInstalledPackages(0);
                for (PackageInfo pkinfo : packages) {
                    if((pkinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)==ApplicationInfo.FLAG_SYSTEM){
                        continue;
                    }else {
                        try {
                            ApplicationInfo applicationInfo = pkm.getApplicationInfo(pkinfo.applicationInfo.packageName, 0);
                            PackageInfo pInfo = pkm.getPackageInfo(pkinfo.applicationInfo.packageName, 0);
                            AppNodeInfo appNodeInfo=new AppNodeInfo(applicationInfo,pInfo);
                            m_thirdNodeList.add(appNodeInfo);
                        }
                        catch (Throwable ee)
                        {

                        }
                    }
                }
            }
        }).start();
    }
    /**
     * True only when the installer name equals com.android.vending. A null installer gives false
     * with nothing logged. Any other name is logged under installname with key item_name. Any
     * exception also gives false.
     */
    public boolean getEnable()
    {
        try{
            String installer =getPackageManager().getInstallerPackageName(getPackageName());
            if (installer != null && installer.equals("com.android.vending")) {
                return true;
            }
            else
            {
                if(installer==null)return false;
                Bundle bundle =new Bundle();
                bundle.putString("item_name",installer);
                fsmg.RecodeLog("installname",bundle);
            }
        }
        catch (Throwable ee){}
        return false;
    }
}
