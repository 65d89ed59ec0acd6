/*
 * Lets the user pick a rating of one to five stars; on accept, a rating of four or five opens this
 * app's details page in com.android.vending. clickRate stores the rating in m_rateval and redraws
 * the five star images, and clickRateAcc reads it. Lower ratings, and no rating at all, simply
 * close the screen. The back button closes it too.
 */
package com.lorlabex.devs.hotvp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class RateActivity extends AppCompatActivity {
    /**
     * Current rating; 0 until a star is tapped, and only clickRate changes it.
     */
    private int m_rateval=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        // Back closes the screen without starting another activity or recording a rating.
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Accept uses whatever rating was last tapped.
        findViewById(R.id.rate_acc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               clickRateAcc();
            }
        });
        // Each star passes its own position, one to five, as the rating.
        findViewById(R.id.rate_img1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(1);
            }
        });
        findViewById(R.id.rate_img2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(2);
            }
        });
        findViewById(R.id.rate_img3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(3);
            }
        });
        findViewById(R.id.rate_img4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(4);
            }
        });
        findViewById(R.id.rate_img5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRate(5);
            }
        });
    }
    private void clickRateAcc(){
        if(m_rateval>=4)
        {
            try {
                android.net.Uri uri = android.net.Uri.parse("market://details?id="+ this.getPackageName());
                android.content.Intent it = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
                // Pins the intent to that package. If it cannot be resolved, startActivity throws
                // and the exception is printed. The screen then stays open and m_isRd is
                // unchanged.
                it.setPackage("com.android.vending");
                startActivity(it);
                MainActivity.m_isRd=true;
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            finish();
        }
    }
    /**
     * Stores rl and fills stars up to rl: for rl 3, images one to three get star1 and images four
     * and five get star0. A value outside one to five is still stored but leaves the images
     * unchanged.
     */
    private void clickRate(int rl)
    {
        m_rateval=rl;
        // Each branch sets all five images, so a lower rating clears stars drawn by a higher one;
        // going from 5 to 2 resets stars three to five to star0.
        if(rl==1) {
            ((ImageView)findViewById(R.id.rate_img1)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img2)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
            ((ImageView)findViewById(R.id.rate_img3)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
            ((ImageView)findViewById(R.id.rate_img4)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
            ((ImageView)findViewById(R.id.rate_img5)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
        }
        else if(rl==2) {
            ((ImageView)findViewById(R.id.rate_img1)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img2)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img3)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
            ((ImageView)findViewById(R.id.rate_img4)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
            ((ImageView)findViewById(R.id.rate_img5)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
        }
        else if(rl==3) {
            ((ImageView)findViewById(R.id.rate_img1)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img2)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img3)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img4)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
            ((ImageView)findViewById(R.id.rate_img5)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
        }
        else if(rl==4) {
            ((ImageView)findViewById(R.id.rate_img1)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img2)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img3)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img4)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img5)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star0));
        }
        else if(rl==5) {
            ((ImageView)findViewById(R.id.rate_img1)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img2)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img3)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img4)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
            ((ImageView)findViewById(R.id.rate_img5)).setImageDrawable(getDrawable(R.drawable.super_per_rate_star1));
        }
    }
}
