/*
 * Fills the about screen with the app label and the installed package's version name; its back
 * button sets MainActivity.m_isRd to true and finishes the screen.
 */
package com.lorlabex.devs.hotvp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and its version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.about_name)).setText(R.string.app_name);
        // Any failure of the package lookup is swallowed, so the version view keeps whatever text
        // the layout gave it.
        try {
            ((TextView) findViewById(R.id.about_ver)).setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Throwable e) {
        }
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.m_isRd = true;
                finish();
            }
        });
    }
}
