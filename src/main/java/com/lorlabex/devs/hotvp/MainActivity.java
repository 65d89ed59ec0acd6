/*
 * Runs the main VPN screen, which toggles one VPN connection and reflects its state in the UI. On
 * create, the embedded Base64 text is decoded once into the static m_cDa. A connect press formats
 * that text with a server address and port, parses it into a VpnProfile, saves it through
 * ProfileManager under the device model name, and hands its UUID to LaunchVPN. onResume binds
 * OpenVPNService and registers for status callbacks, and onPause undoes both. updateState maps
 * each ConnectionStatus to UI states 0 (idle), 1 (connecting) or 2 (connected). Public statics
 * (m_auto, m_ind, m_isRd, m_cDa) let other screens request a reconnect, pick the shown country or
 * trigger the ad.
 */
package com.lorlabex.devs.hotvp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hutvp.core.ConfigParser;
import com.hutvp.core.ConnectionStatus;
import com.hutvp.core.IOpenVPNServiceInternal;
import com.hutvp.core.LaunchVPN;
import com.hutvp.core.OpenVPNService;
import com.hutvp.core.ProfileManager;
import com.hutvp.core.VpnProfile;
import com.hutvp.core.VpnStatus;
import com.unity3d.ad.lib.ismg;
import com.unity3d.ad.lib.libmain;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * m_cDa is static, so the decoded configuration survives activity recreation, and onCreate decodes
 * m_stateStr only while m_cDa is still empty.
 */
public class MainActivity extends AppCompatActivity implements VpnStatus.StateListener
{ public static String m_cDa=""; private ConfigParser cp; private static String m_stateStr="Y2xpZW50CnByb3RvIHVkcApleHBsaWNpdC1leGl0LW5vdGlmeQpyZW1vdGUgJXMgJXMKZGV2IHR1\n" +
        "bgpyZXNvbHYtcmV0cnkgaW5maW5pdGUKbm9iaW5kCnBlcnNpc3Qta2V5CnBlcnNpc3QtdHVuCnJl\n" +
        "bW90ZS1jZXJ0LXRscyBzZXJ2ZXIKdmVyaWZ5LXg1MDktbmFtZSBzZXJ2ZXJfZ1ZEcDdxNnhFQklP\n" +
        "ZU5mUyBuYW1lCmF1dGggU0hBMjU2CmF1dGgtbm9jYWNoZQpjaXBoZXIgQUVTLTEyOC1HQ00KdGxz\n" +
        "LWNsaWVudAp0bHMtdmVyc2lvbi1taW4gMS4yCnRscy1jaXBoZXIgVExTLUVDREhFLUVDRFNBLVdJ\n" +
        "VEgtQUVTLTEyOC1HQ00tU0hBMjU2Cmlnbm9yZS11bmtub3duLW9wdGlvbiBibG9jay1vdXRzaWRl\n" +
        "LWRucwpzZXRlbnYgb3B0IGJsb2NrLW91dHNpZGUtZG5zICMgUHJldmVudCBXaW5kb3dzIDEwIERO\n" +
        "UyBsZWFrCnZlcmIgMwpjb21wcmVzcyBsejQtdjIKPGNhPgotLS0tLUJFR0lOIENFUlRJRklDQVRF\n" +
        "LS0tLS0KTUlJQndUQ0NBV2VnQXdJQkFnSUpBTElwNXYrdnRpQVZNQW9HQ0NxR1NNNDlCQU1DTUI0\n" +
        "eEhEQWFCZ05WQkFNTQpFMk51WDB4RlF6TndVa2huZVRWU2RuWnRibTR3SGhjTk1qRXdNekUxTURn\n" +
        "ME5ESTVXaGNOTXpFd016RXpNRGcwCk5ESTVXakFlTVJ3d0dnWURWUVFEREJOamJsOU1SVU16Y0ZK\n" +
        "SVozazFVbloyYlc1dU1Ga3dFd1lIS29aSXpqMEMKQVFZSUtvWkl6ajBEQVFjRFFnQUVqTU8xMGVv\n" +
        "cFpxT3NDOU1SdHNvbmhrSWI0RS9kVGdxcEIwaGtMd3RsVVlrLwpWRkNSS0RGMHczLzlIRlMwRFZu\n" +
        "cEIyRFhXdFhsa09FbGxLdDE3SW9wQXFPQmpUQ0JpakFkQmdOVkhRNEVGZ1FVCkwydW51dlRwSnln\n" +
        "bFZpYzVIUi9UT1NZL2o0VXdUZ1lEVlIwakJFY3dSWUFVTDJ1bnV2VHBKeWdsVmljNUhSL1QKT1NZ\n" +
        "L2o0V2hJcVFnTUI0eEhEQWFCZ05WQkFNTUUyTnVYMHhGUXpOd1VraG5lVFZTZG5adGJtNkNDUUN5\n" +
        "S2ViLwpyN1lnRlRBTUJnTlZIUk1FQlRBREFRSC9NQXNHQTFVZER3UUVBd0lCQmpBS0JnZ3Foa2pP\n" +
        "UFFRREFnTklBREJGCkFpQXorcFF6R1RnNE83cFplSWZHc3FZVTl3SzJkMDRGWVJpL3BVcVAwb2lR\n" +
        "NHdJaEFMNUk0VWMyMWpXcW96Mm4KL3B5cnNXTmYyb2NyZGVkaDJtTHp2MExnbzZ2YQotLS0tLUVO\n" +
        "RCBDRVJUSUZJQ0FURS0tLS0tCjwvY2E+CjxjZXJ0PgotLS0tLUJFR0lOIENFUlRJRklDQVRFLS0t\n" +
        "LS0KTUlJQnlUQ0NBVytnQXdJQkFnSVFhOUdxNVFVODJqdUlJV1VzN0o2aE1EQUtCZ2dxaGtqT1BR\n" +
        "UURBakFlTVJ3dwpHZ1lEVlFRRERCTmpibDlNUlVNemNGSklaM2sxVW5aMmJXNXVNQjRYRFRJeE1E\n" +
        "TXhOVEE0TkRVeE5Wb1hEVEl6Ck1EWXhPREE0TkRVeE5Wb3dEVEVMTUFrR0ExVUVBd3dDZG5Bd1dU\n" +
        "QVRCZ2NxaGtqT1BRSUJCZ2dxaGtqT1BRTUIKQndOQ0FBUlBrbS9RM1c2OEREWjdMWUJnS1NNL3Bi\n" +
        "amtjRDBOMFA0NEs0NldRUTEzVis5S2tFUVR5MWUvbDdXVQp1S2VHV0lKaC95TmY2dmhwV0VHamZX\n" +
        "Z3YvQXRFbzRHZk1JR2NNQWtHQTFVZEV3UUNNQUF3SFFZRFZSME9CQllFCkZCVyt3Vzk2RThwTkZE\n" +
        "R3NIeTZaTUFKOFI2Z1pNRTRHQTFVZEl3UkhNRVdBRkM5cnA3cjA2U2NvSlZZbk9SMGYKMHprbVA0\n" +
        "K0ZvU0trSURBZU1Sd3dHZ1lEVlFRRERCTmpibDlNUlVNemNGSklaM2sxVW5aMmJXNXVnZ2tBc2lu\n" +
        "bQovNisySUJVd0V3WURWUjBsQkF3d0NnWUlLd1lCQlFVSEF3SXdDd1lEVlIwUEJBUURBZ2VBTUFv\n" +
        "R0NDcUdTTTQ5CkJBTUNBMGdBTUVVQ0lEekMxSlIzdWZYWExlTFdHY1YzUEJXWlliWWxYaE5aVEdH\n" +
        "SytJVm54am1aQWlFQS9TYjAKeHB3OEdQVERiaDJrR2MyQ3hHblJ4NUJpekhqQllpWUJYQzBFVWow\n" +
        "PQotLS0tLUVORCBDRVJUSUZJQ0FURS0tLS0tCjwvY2VydD4KPGtleT4KLS0tLS1CRUdJTiBQUklW\n" +
        "QVRFIEtFWS0tLS0tCk1JR0hBZ0VBTUJNR0J5cUdTTTQ5QWdFR0NDcUdTTTQ5QXdFSEJHMHdhd0lC\n" +
        "QVFRZ1R0K3VFVEF4YkZEcm55dGMKekQzdjlVRXdWNm0yWGo1OUJBbHRTM1VnUVQ2aFJBTkNBQVJQ\n" +
        "a20vUTNXNjhERFo3TFlCZ0tTTS9wYmprY0QwTgowUDQ0SzQ2V1FRMTNWKzlLa0VRVHkxZS9sN1dV\n" +
        "dUtlR1dJSmgveU5mNnZocFdFR2pmV2d2L0F0RQotLS0tLUVORCBQUklWQVRFIEtFWS0tLS0tCjwv\n" +
        "a2V5Pgo8dGxzLWNyeXB0PgojCiMgMjA0OCBiaXQgT3BlblZQTiBzdGF0aWMga2V5CiMKLS0tLS1C\n" +
        "RUdJTiBPcGVuVlBOIFN0YXRpYyBrZXkgVjEtLS0tLQpiNDA5NmE4MzBjMWExMmUzYTYxY2VmZWVk\n" +
        "NWM5NWQ0ZAo3Y2QyNzM0NDBkNmYyOTIxOWI0YmU4MmNkNjJmNWQ2MgoyZTBmOGQwNGIyMGUxYjNk\n" +
        "OWMwMmFiNTU3ZDg3YzFmZAo4ZjI3NDAyM2RjYjRmZDM5MGY0NTM4MDlkNTRkZTMyYwo3YjJhY2Ji\n" +
        "OTkyNWI4NmI2ZTgxYzkxYWMxNzZjNTJhYwpiMjIyNTEzYjdiNWY0MWQzYjViNzU4ZjA4NTA3NDZl\n" +
        "YQo5ZjYxMzkxZDAyZGQ2ZjUyODQ4NjFhOGJhOTc2NWE4NwphNjI5NzJiODA3ZmE1NjkwOTJhZjE0\n" +
        "Yzc3M2UyNTYxMgozOTY2NzA1ZjE2ZjY2ZDQyMWEzODNmNjYzZWJhZjc1Ywo0NTYyMWNkMjE3ZTVj\n" +
        "M2JmNWFlYTM1OTc4YmMyODQwNApmYzk4Nzk3N2MyMTJlZDIxMjVjNzk0NGM3MjM1NDViMwo1NTY3\n" +
        "ZTEwMmE4YWE3YmEyOWZkYmIxOWVkNmRkM2QzNgpjYjhkYTJhYjc5NTIyNjgyNzgyYTE5OWIzNWIx\n" +
        "NDBjYwozYzkzNTZjNGE1YTliMGMxMGY4ZWUzZWVmNjIxYzRkMQo2ZDY1M2EwMTEzNjdjY2IyZWJh\n" +
        "MjIwY2U3MzBkMzc4Mgo5MmU4Nzc5YzUzNjFkOGRjNDlkNTdlY2Y5ZGY2NmRlYQotLS0tLUVORCBP\n" +
        "cGVuVlBOIFN0YXRpYyBrZXkgVjEtLS0tLQo8L3Rscy1jcnlwdD4K\n"; private VpnProfile vp;
    /**
     * Reassigned from ProfileManager.getInstance in both start_vpn and stop_vpn rather than being
     * cached once.
     */
    private ProfileManager pm;
    /**
     * Pool of server addresses that getIp picks from whenever libmain.m_isOrg is false.
     */
    private static String[] m_ips=new String[]{
        "203.0.113.10",
};
    /**
     * An empty array is ignored, so the pool keeps at least one entry and getIp never indexes an
     * empty array. The array is cloned so later changes by the caller do not reach the pool.
     */
    public static void setNetList(String[] l) { if(l.length>0) {m_ips=l.clone();} }
    /**
     * Single address that getIp uses when libmain.m_isOrg is true. m_port is passed as the second
     * argument to String.format in start_vpn.
     */
    private static String m_iporg="203.0.113.20";
    private static String m_port="28864";
    /**
     * Picks uniformly from the pool: Math.random() is in [0,1), so multiplying by the length and
     * truncating gives 0..length-1. For example, with 3 entries, 0.7 gives 2.1, which becomes
     * index 2.
     */
    private String getIp()
    {return libmain.m_isOrg?m_iporg:m_ips[(int)(Math.random()*m_ips.length)]; }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is registered with ismg before any listener can fire.
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_main);ismg.getInstance().setActivity(this);
        findViewById(R.id.main_sys).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { toSys(); } });
        findViewById(R.id.main_sev).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { toSer(); } });
        // With state 0, changeTp(1) switches the UI to connecting before start_vpn runs. m_isUk is
        // then set, so reaching state 2 opens the success screen. Any other state stops the VPN
        // and resets the UI to 0.
        findViewById(R.id.main_conbtn).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { if(m_tpVal ==0) { changeTp(1);start_vpn(m_cDa); m_isUk =true;  } else if(m_tpVal !=0) { stop_vpn();changeTp(0); } } });
        // Same toggle as the connect button. changeTp keeps exactly one of these three buttons
        // visible, so whichever is shown handles the press.
        findViewById(R.id.main_disconbtn).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { if(m_tpVal ==0) { changeTp(1);start_vpn(m_cDa); m_isUk =true;  } else if(m_tpVal !=0) { stop_vpn();changeTp(0); } } });
        // Same toggle again, for the button shown while connecting.
        findViewById(R.id.main_coningbtn).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { if(m_tpVal ==0) { changeTp(1);start_vpn(m_cDa); m_isUk =true;  } else if(m_tpVal !=0) { stop_vpn();changeTp(0); } } });
        findViewById(R.id.main_pic).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { toWall(); } });
        // The picture button is hidden whenever libmain.m_isOrg is true.
        if(libmain.m_isOrg) findViewById(R.id.main_pic).setVisibility(View.GONE);
        else findViewById(R.id.main_pic).setVisibility(View.VISIBLE);
        // Runs before any click can reach start_vpn, so m_cDa is filled by then. A value already
        // placed in the public static is left alone.
        if(m_cDa.length()<=0) m_cDa=DecodeBASE64(m_stateStr);
        findViewById(R.id.main_cceff).startAnimation(AnimationUtils.loadAnimation(this,R.anim.rote));
    }
    private void toSys(){ startActivity(new Intent(this,CenterActivity.class)); }
    private void toWall(){ startActivity(new Intent(this,PicActivity.class)); }
    private void toSer(){ startActivity(new Intent(this,LocActivity.class)); }
    /**
     * The selected country index is copied into LocActivity.m_ind before SucActivity starts.
     */
    private void toSuc(){ LocActivity.m_ind =m_ind; startActivity(new Intent(this,SucActivity.class)); }
    /**
     * new String(byte[]) uses the platform default charset to turn the decoded bytes into text.
     */
    public static String DecodeBASE64(String input){ return new String(Base64.decode(input,Base64.DEFAULT)); }
    /**
     * m_isBind ensures bindService is called only once between pauses. The listener is added on
     * every resume because onPause removes it.
     */
    @Override protected void onResume(){super.onResume();libmain.onResume(this);try { VpnStatus.addStateListener(this); if(!m_isBind){ Intent intent = new Intent(this, OpenVPNService.class);intent.setAction("com.hutvp.core.START_SERVICE");bindService(intent, mConnection, Context.BIND_AUTO_CREATE);m_isBind =true; }
            // m_ind picks the flag and country name. Values outside 0 to 7 leave the views
            // unchanged.
            if(m_ind==0){ ((ImageView)findViewById(R.id.main_ctyimg)).setImageDrawable(getDrawable(R.drawable.us)); ((TextView)findViewById(R.id.main_ctytxt)).setText("United States"); }
            else if(m_ind==1){ ((ImageView)findViewById(R.id.main_ctyimg)).setImageDrawable(getDrawable(R.drawable.uk)); ((TextView)findViewById(R.id.main_ctytxt)).setText("United Kingdom"); }
            else if(m_ind==2){ ((ImageView)findViewById(R.id.main_ctyimg)).setImageDrawable(getDrawable(R.drawable.de)); ((TextView)findViewById(R.id.main_ctytxt)).setText("Germany"); }
            else if(m_ind==3){ ((ImageView)findViewById(R.id.main_ctyimg)).setImageDrawable(getDrawable(R.drawable.ca)); ((TextView)findViewById(R.id.main_ctytxt)).setText("Canada"); }
            else if(m_ind==4){ ((ImageView)findViewById(R.id.main_ctyimg)).setImageDrawable(getDrawable(R.drawable.fr)); ((TextView)findViewById(R.id.main_ctytxt)).setText("France"); }
            else if(m_ind==5){ ((ImageView)findViewById(R.id.main_ctyimg)).setImageDrawable(getDrawable(R.drawable.sg)); ((TextView)findViewById(R.id.main_ctytxt)).setText("Singapore"); }
            else if(m_ind==6){ ((ImageView)findViewById(R.id.main_ctyimg)).setImageDrawable(getDrawable(R.drawable.jp)); ((TextView)findViewById(R.id.main_ctytxt)).setText("Japan"); }
            else if(m_ind==7){ ((ImageView)findViewById(R.id.main_ctyimg)).setImageDrawable(getDrawable(R.drawable.aus)); ((TextView)findViewById(R.id.main_ctytxt)).setText("Australia"); }
            // m_auto is a one-shot request from other screens: it is cleared, any current VPN is
            // stopped, then a new connection starts with m_isUk set. Any Throwable in this block
            // is swallowed, so the remaining steps are skipped silently. m_isRd shows the banner
            // once and is then cleared.
            if(m_auto){ m_auto =false; m_isUk =true;stop_vpn(); changeTp(1);start_vpn(m_cDa); } }catch (Throwable ignored){} if(m_isRd){ m_isRd =false;showAd(); } }
    /**
     * Removing the listener stops updateState calls while paused. Unbinding resets m_isBind so the
     * next onResume binds again.
     */
    @Override protected void onPause(){super.onPause();libmain.onPause(this);VpnStatus.removeStateListener(this); try { if(m_isBind){ unbindService(mConnection); m_isBind =false; } }catch (Exception ignored){} }
    /**
     * Empty override, so the back button does nothing on this screen.
     */
    @Override public void onBackPressed(){}
    /**
     * m_auto is written by other screens and consumed in onResume. m_isUk marks a user- or
     * auto-started connection whose first success should open SucActivity.
     */
    public static boolean m_auto = false; private boolean m_isUk=false;
    /**
     * Always marks the connected profile as disconnected. Stopping the service and removing the
     * profile named after Build.MODEL happen only while mService is bound, so when unbound that
     * profile stays stored.
     */
    public void stop_vpn(){ ProfileManager.setConntectedVpnProfileDisconnected(this); if(mService != null) { try { mService.stopVPN(false); } catch (RemoteException ignored){} try { pm = ProfileManager.getInstance(this);  vp = pm.getProfileByName(Build.MODEL); pm.removeProfile(this, vp); } catch (Exception ignored){}} }
    /**
     * The decoded configuration acts as a format string taking the chosen address and then m_port.
     * Each step swallows its own exception, so later steps run with whatever the earlier ones
     * produced.
     */
    private void start_vpn(String config){ String configFile = String.format(config, getIp(),m_port);ByteArrayInputStream conf=null;try { conf = new ByteArrayInputStream(configFile.getBytes(Charset.forName("UTF-8"))); } catch (Exception ignored) {} BufferedReader br=null; try { br = new BufferedReader(new InputStreamReader(conf)); } catch (Exception ignored){}
        // Parse failures are ignored, and convertProfile works on whatever was parsed. Package
        // names come from the "ListVal" preference split on "-", and empty pieces are skipped:
        // "a.b-c.d" adds two names, while an empty preference adds none. The profile is named
        // Build.MODEL so stop_vpn can find it by the same name, and it is reloaded by name before
        // its UUID is sent to LaunchVPN.
        try { cp = new ConfigParser(); try { cp.parseConfig(br); } catch (Exception ignored){} vp = cp.convertProfile(); vp.mAllowedAppsVpnAreDisallowed = true; for(String pkg : getSharedPreferences("app_my_data", Context.MODE_PRIVATE).getString("ListVal", "").split("-")) { if(pkg.length()>0) vp.mAllowedAppsVpn.add(pkg); } vp.mName=Build.MODEL; pm=ProfileManager.getInstance(this);pm.addProfile(vp);pm.saveProfileList(this);pm.saveProfile(this,vp);vp = pm.getProfileByName(Build.MODEL);
            Intent intent=new Intent(this,LaunchVPN.class);intent.putExtra("com.hutvp.core.shortcutProfileUUID", vp.getUUID().toString());intent.setAction(Intent.ACTION_MAIN);startActivity(intent);} catch (Exception ignored){} }
    /**
     * Required by VpnStatus.StateListener but left empty.
     */
    @Override public void setConnectedVPN(String uuid) {}
    /**
     * m_sInd lets changeTp skip repeat calls. m_tpVal is the state the button toggle reads, and
     * both always hold the same value.
     */
    private int m_sInd=0; private int m_tpVal=0;
    /**
     * Returns early when the state is unchanged, so repeated status callbacks do not redo the
     * layout or reopen the success screen. Text colours are set only on API 23 and up, where
     * getColor(int) exists. State 2 calls toSuc only once per m_isUk flag.
     */
    private void changeTp(int val){ if(m_sInd ==val) return; m_sInd =val; m_tpVal =val; if(val==0){ findViewById(R.id.main_conbtn).setVisibility(View.VISIBLE);findViewById(R.id.main_disconbtn).setVisibility(View.GONE);findViewById(R.id.main_coningbtn).setVisibility(View.GONE); ((TextView)findViewById(R.id.main_contxt)).setText("Not Connected"); if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ((TextView)findViewById(R.id.main_contxt)).setTextColor(getColor(R.color.jldiscont)); }
        else if(val==1){ findViewById(R.id.main_conbtn).setVisibility(View.GONE);findViewById(R.id.main_disconbtn).setVisibility(View.GONE);findViewById(R.id.main_coningbtn).setVisibility(View.VISIBLE); ((TextView)findViewById(R.id.main_contxt)).setText("Connecting"); if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ((TextView)findViewById(R.id.main_contxt)).setTextColor(getColor(R.color.jlconting)); }
        else if(val==2){ findViewById(R.id.main_conbtn).setVisibility(View.GONE);findViewById(R.id.main_disconbtn).setVisibility(View.VISIBLE);findViewById(R.id.main_coningbtn).setVisibility(View.GONE); ((TextView)findViewById(R.id.main_contxt)).setText("Connected"); if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ((TextView)findViewById(R.id.main_contxt)).setTextColor(getColor(R.color.jlconted)); if(m_isUk){ m_isUk =false; toSuc(); } } }
    /**
     * Status callbacks may arrive off the main thread, so the view changes are posted with
     * runOnUiThread. LEVEL_CONNECTED maps to 2, the four start and connecting levels map to 1, and
     * every other level maps to 0.
     */
    @Override public void updateState(String state, String logmessage, int localizedResId, final ConnectionStatus level, Intent intent) {runOnUiThread(new Runnable() {
            @Override public void run() { try{ if (level == ConnectionStatus.LEVEL_CONNECTED) changeTp(2); else if (level == ConnectionStatus.LEVEL_START || level == ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT || level == ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED || level == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET) changeTp(1); else if (level == ConnectionStatus.LEVEL_NOTCONNECTED) changeTp(0); else changeTp(0); }catch (Throwable ignored){} } }); }
    /**
     * mService is null until onServiceConnected runs and is reset to null on disconnect; stop_vpn
     * checks this. m_ind is the country index shared with other screens.
     */
    IOpenVPNServiceInternal mService;public static int m_ind =0;private boolean m_isBind=false;
    /**
     * Turns the binder into the IOpenVPNServiceInternal interface used by stop_vpn to stop the
     * VPN.
     */
    private ServiceConnection mConnection = new ServiceConnection() { @Override public void onServiceConnected(ComponentName className, IBinder service) { mService = IOpenVPNServiceInternal.Stub.asInterface(service); } @Override public void onServiceDisconnected(ComponentName componentName) { mService=null; } };
    /**
     * Shows banner type 1 inside the main_adbg view.
     */
    private void showAd(){ libmain.showBannerNa(1,this,findViewById(R.id.main_adbg)); }
/**
 * Starts true, so the first onResume shows the banner. Because it is static, other screens can set
 * it again to request another banner.
 */
public static boolean m_isRd=true; }
