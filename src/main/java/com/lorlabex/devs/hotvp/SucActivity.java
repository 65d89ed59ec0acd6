/*
 * Shows the connected screen: the country flag and name chosen by MainActivity.m_ind, live
 * download and upload rates fed by VpnStatus byte-count callbacks, a one-time rating overlay and a
 * banner ad. The activity registers itself as byte-count listener in onResume and removes itself
 * in onPause, so rate updates arrive only while it is in the foreground. The rating overlay
 * depends on "SueVal" in the "app_my_data" preferences: 0 means not yet offered, and it is set to
 * 1 before the overlay is shown. Star taps record a value in m_rateval, which clickRateAcc reads
 * when the user accepts.
 */
package com.lorlabex.devs.hotvp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hutvp.core.VpnStatus;
import com.unity3d.ad.lib.libmain;

public class SucActivity extends AppCompatActivity implements VpnStatus.ByteCountListener{
    /**
     * Last star tapped, 1 to 5; stays 0 until a star is tapped.
     */
    private int m_rateval = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suc);

        View serbtn = findViewById(R.id.suc_ser);
        serbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSer();
            }
        });
        // Only finishes and asks libmain for the "connect" interstitial; unlike onBackPressed it
        // does not start MainActivity itself.
        View backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.m_isRd = true;
                finish();
                libmain.showIntAd("connect");
            }
        });

        // Giving the overlay background a click listener makes it clickable, so taps on it are
        // consumed instead of reaching the views beneath.
        View ratebgv = findViewById(R.id.mrate_bg);
        ratebgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        View acc = findViewById(R.id.mrate_acc);
        acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRateAcc();
            }
        });


        View cncl = findViewById(R.id.mrate_close);
        cncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideRate();
            }
        });

        findViewById(R.id.mrate_img1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(1);
            }
        });

        findViewById(R.id.mrate_img2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(2);
            }
        });

        findViewById(R.id.mrate_img3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(3);
            }
        });

        findViewById(R.id.mrate_img4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(4);
            }
        });

        findViewById(R.id.mrate_img5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(5);
            }
        });

        // The flag is written before showRate, so the overlay is offered on the first opening
        // only, even when showRate returns early because libmain.m_isOrg is set.
        if(getSueVal() == 0){
            setSueVal(1);
            showRate();
        }

        showAd();
    }

    /**
     * Replaces the default back behaviour: it marks MainActivity.m_isRd, starts MainActivity
     * explicitly, requests the "connect" interstitial, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        MainActivity.m_isRd = true;
        Intent toI = new Intent(this, MainActivity.class);
        startActivity(toI);
        libmain.showIntAd("connect");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any Throwable from registering is swallowed so the country display below is still filled
        // in.
        try {
            VpnStatus.addByteCountListener(this);
        } catch (Throwable t) {

        }

        // Values 0 to 7 each pick one flag drawable and name; any other value leaves whatever the
        // layout shows by default.
        if(MainActivity.m_ind == 0){
            ImageView cimg = findViewById(R.id.suc_cty);
            cimg.setImageDrawable(getDrawable(R.drawable.us));
            TextView ctv = findViewById(R.id.suc_ctytxt);
            ctv.setText("United States");
        }else if(MainActivity.m_ind == 1){
            ImageView cimg = findViewById(R.id.suc_cty);
            cimg.setImageDrawable(getDrawable(R.drawable.uk));
            TextView ctv = findViewById(R.id.suc_ctytxt);
            ctv.setText("United Kingdom");
        }else if(MainActivity.m_ind == 2){
            ImageView cimg = findViewById(R.id.suc_cty);
            cimg.setImageDrawable(getDrawable(R.drawable.de));
            TextView ctv = findViewById(R.id.suc_ctytxt);
            ctv.setText("Germany");
        }else if(MainActivity.m_ind == 3){
            ImageView cimg = findViewById(R.id.suc_cty);
            cimg.setImageDrawable(getDrawable(R.drawable.ca));
            TextView ctv = findViewById(R.id.suc_ctytxt);
            ctv.setText("Canada");
        }else if(MainActivity.m_ind == 4){
            ImageView cimg = findViewById(R.id.suc_cty);
            cimg.setImageDrawable(getDrawable(R.drawable.fr));
            TextView ctv = findViewById(R.id.suc_ctytxt);
            ctv.setText("France");
        }else if(MainActivity.m_ind == 5){
            ImageView cimg = findViewById(R.id.suc_cty);
            cimg.setImageDrawable(getDrawable(R.drawable.sg));
            TextView ctv = findViewById(R.id.suc_ctytxt);
            ctv.setText("Singapore");
        }else if(MainActivity.m_ind == 6){
            ImageView cimg = findViewById(R.id.suc_cty);
            cimg.setImageDrawable(getDrawable(R.drawable.jp));
            TextView ctv = findViewById(R.id.suc_ctytxt);
            ctv.setText("Japan");
        }else if(MainActivity.m_ind == 7){
            ImageView cimg = findViewById(R.id.suc_cty);
            cimg.setImageDrawable(getDrawable(R.drawable.aus));
            TextView ctv = findViewById(R.id.suc_ctytxt);
            ctv.setText("Australia");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume so no callbacks reach a paused activity.
        VpnStatus.removeByteCountListener(this);
    }

    /**
     * Finishes this screen after opening LocActivity, so going back from there does not return
     * here.
     */
    private void toSer() {
        Intent toI = new Intent(this,LocActivity.class);
        startActivity(toI);
        finish();
    }

    @Override
    public void updateByteCount(final long in, final long out, final long diffIn, final long diffOut) {
        // TextViews must be changed on the main thread, so the update is posted there whichever
        // thread delivers the count.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The figures are the bytes since the last update, not the running totals.
                // Download bands: below 1000 always shows "1 Kbps". From 1000 to 1000000 inclusive
                // the value is divided by 1000, so 45600 gives "45 Kbps" and 1000000 gives "1000
                // Kbps". Above that it is divided by 1000000 and truncated, so 2500000 gives "2
                // Mbps".
                if(diffIn < 1000){
                    TextView intv = SucActivity.this.findViewById(R.id.suc_downtxt);
                    intv.setText("1");
                    TextView inttp = SucActivity.this.findViewById(R.id.suc_downtxttp);
                    inttp.setText("Kbps");
                }else if(diffIn >= 1000 && diffIn <= 1000000){
                    TextView intv = SucActivity.this.findViewById(R.id.suc_downtxt);
                    intv.setText("" + (diffIn / 1000));

                    TextView inttp = SucActivity.this.findViewById(R.id.suc_downtxttp);
                    inttp.setText("Kbps");
                }else{
                    TextView intv = SucActivity.this.findViewById(R.id.suc_downtxt);
                    intv.setText("" + (diffIn / 1000000));

                    TextView inttp = SucActivity.this.findViewById(R.id.suc_downtxttp);
                    inttp.setText("Mbps");
                }

                // Upload uses the same bands and integer division as download, e.g. 1999 gives "1
                // Kbps" and 3000000 gives "3 Mbps".
                if(diffOut < 1000){
                    TextView outv = SucActivity.this.findViewById(R.id.suc_uptxt);
                    outv.setText("1");

                    TextView outtp = SucActivity.this.findViewById(R.id.suc_uptxttp);
                    outtp.setText("Kbps");
                }else if(diffOut >= 1000 && diffOut <= 1000000){
                    TextView outv = SucActivity.this.findViewById(R.id.suc_uptxt);
                    outv.setText("" + (diffOut / 1000));

                    TextView outtp = SucActivity.this.findViewById(R.id.suc_uptxttp);
                    outtp.setText("Kbps");
                }else{
                    TextView outv = SucActivity.this.findViewById(R.id.suc_uptxt);
                    outv.setText("" + (diffOut / 1000000));

                    TextView outtp = SucActivity.this.findViewById(R.id.suc_uptxttp);
                    outtp.setText("Mbps");
                }
            }
        });
    }

    /**
     * Makes the overlay visible unless libmain.m_isOrg is true.
     */
    private void showRate() {
        if(libmain.m_isOrg){
            return;
        }
        View rbg = findViewById(R.id.mrate_bg);
        rbg.setVisibility(View.VISIBLE);
    }

    private void hideRate() {
        View rbg = findViewById(R.id.mrate_bg);
        rbg.setVisibility(View.GONE);
    }

    /**
     * Only a rating of 4 or 5 opens the store page for this package in the Play Store app; a lower
     * rating, or accepting before tapping any star (m_rateval 0), just closes the overlay. If no
     * activity can handle the intent, startActivity throws, the exception is printed and the
     * overlay is still hidden.
     */
    private void clickRateAcc() {
        if (m_rateval >= 4) {
            try {
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.setPackage("com.android.vending");
                startActivity(goToMarket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideRate();
    }

    /**
     * Stars 1 to num get the star1 drawable and the rest star0, so 3 fills the first three; a num
     * outside 1 to 5 is stored but changes no images.
     */
    private void clickRate(int num) {
        m_rateval = num;
        if(num == 1) {
            ImageView fav1 = this.findViewById(R.id.mrate_img1);
            fav1.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav2 = this.findViewById(R.id.mrate_img2);
            fav2.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));

            ImageView fav3 = this.findViewById(R.id.mrate_img3);
            fav3.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));

            ImageView fav4 = this.findViewById(R.id.mrate_img4);
            fav4.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));

            ImageView fav5 = this.findViewById(R.id.mrate_img5);
            fav5.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));
        }else if(num == 2) {
            ImageView fav1 = this.findViewById(R.id.mrate_img1);
            fav1.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav2 = this.findViewById(R.id.mrate_img2);
            fav2.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav3 = this.findViewById(R.id.mrate_img3);
            fav3.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));

            ImageView fav4 = this.findViewById(R.id.mrate_img4);
            fav4.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));

            ImageView fav5 = this.findViewById(R.id.mrate_img5);
            fav5.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));
        }else if(num == 3) {
            ImageView fav1 = this.findViewById(R.id.mrate_img1);
            fav1.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav2 = this.findViewById(R.id.mrate_img2);
            fav2.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav3 = this.findViewById(R.id.mrate_img3);
            fav3.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav4 = this.findViewById(R.id.mrate_img4);
            fav4.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));

            ImageView fav5 = this.findViewById(R.id.mrate_img5);
            fav5.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));
        }else if(num == 4) {
            ImageView fav1 = this.findViewById(R.id.mrate_img1);
            fav1.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav2 = this.findViewById(R.id.mrate_img2);
            fav2.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav3 = this.findViewById(R.id.mrate_img3);
            fav3.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav4 = this.findViewById(R.id.mrate_img4);
            fav4.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav5 = this.findViewById(R.id.mrate_img5);
            fav5.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star0));
        }else if(num == 5) {
            ImageView fav1 = this.findViewById(R.id.mrate_img1);
            fav1.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav2 = this.findViewById(R.id.mrate_img2);
            fav2.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav3 = this.findViewById(R.id.mrate_img3);
            fav3.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav4 = this.findViewById(R.id.mrate_img4);
            fav4.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));

            ImageView fav5 = this.findViewById(R.id.mrate_img5);
            fav5.setImageDrawable(getDrawable(R.drawable.super_tc_rate_star1));
        }
    }

    /**
     * Returns 0 when the key has never been written, which is what makes onCreate offer the
     * overlay.
     */
    public int getSueVal() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_my_data", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("SueVal",0);
    }

    /**
     * commit writes synchronously, so the flag is stored before showRate runs.
     */
    public void setSueVal(int val) {
        SharedPreferences sharedPreferences = getSharedPreferences("app_my_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("SueVal",val);
        editor.commit();
    }

    /**
     * Passes 1, this activity and the suc_adbg view to libmain.showBannerNa.
     */
    private void showAd() {
        libmain.showBannerNa(1,this,this.findViewById(R.id.suc_adbg));
    }

    /**
     * Opens PicActivity on top of this screen without finishing it.
     */
    private void toWall() {
        Intent toi = new Intent(this,PicActivity.class);
        startActivity(toi);
    }
}
