/*
 * Menu screen that wires six buttons and a back button to navigation. Rating, proxy selection and
 * about open other screens of the app and close this one. Sharing, feedback email and terms open
 * outside apps and leave this screen in place.
 */
package com.lorlabex.devs.hotvp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class CenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        findViewById(R.id.center_top1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toRate();
            }
        });
        findViewById(R.id.center_top2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toProxy();
            }
        });
        findViewById(R.id.center_top3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAbout();
            }
        });
        findViewById(R.id.center_top4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               toPri();
            }
        });
        findViewById(R.id.center_top5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toEmail();
            }
        });
        findViewById(R.id.center_top6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toTerm();
            }
        });
        // Sets the static flag MainActivity.m_isRd to true before finishing. FirstActivity.toMain
        // sets the same flag before it opens MainActivity.
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.m_isRd = true;
                finish();
            }
        });
    }

    /**
     * toRate, toProxy and toAbout each call finish after starting their target, so this menu is
     * not on the back stack when the user comes back.
     */
    private void toRate(){
        startActivity(new Intent(this, RateActivity.class));
        finish();
    }
    private void toProxy(){
            startActivity(new Intent(this, SelectActivity.class));
            finish();
    }
    private void toAbout(){
        startActivity(new Intent(this, AboutActivity.class));
        finish();
    }
    private void toEmail(){
        // The mailto URI is built from the feedback_email string resource. If no app handles
        // ACTION_SENDTO, the exception is swallowed and the tap does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email))));
        }catch (Throwable e){}
    }
    private void toPri(){
        FirstActivity.toPri(this);
    }
    private void toTerm(){
        // Opens the terms_url resource in whatever app handles ACTION_VIEW. Failures are ignored
        // and this activity stays open.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_url))));
        }catch (Throwable e){}
    }
}
