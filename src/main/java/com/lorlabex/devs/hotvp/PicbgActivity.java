/*
 * Shows the image at g_picPath full screen and, on the set button, writes the asset at
 * g_picPathStr as the device wallpaper through WallpaperManager. PicActivity sets both statics
 * before starting this screen. Success and back both start PicActivity, call libmain.showIntAd
 * with their own tag and finish. On failure the screen stays open with an error toast.
 */
package com.lorlabex.devs.hotvp;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.unity3d.ad.lib.fsmg;
import com.unity3d.ad.lib.libmain;

import java.io.InputStream;

public class PicbgActivity extends AppCompatActivity {
    /**
     * URI form loaded by Glide; it must name the same file as g_picPathStr.
     */
    public static String g_picPath="file:///android_asset/wall/w1.png";
    /**
     * Asset-relative form opened from AssetManager when setting the wallpaper.
     */
    public static String g_picPathStr="wall/w1.png";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_info);
        Glide.with(this).load(g_picPath).
                centerCrop().
                placeholder(R.drawable.super_bxfw_bg).
                into((ImageView) findViewById(R.id.wallinfo_bgimg));
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBack();
            }
        });
        findViewById(R.id.setbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWallBtn();
            }
        });
    }
    @Override
    public void onBackPressed() {
        doBack();
    }
    public void doBack()
    {
        Intent allInfoIntent=new Intent(PicbgActivity.this,PicActivity.class);
        startActivity(allInfoIntent);
        libmain.showIntAd("wlinback");
        finish();
    }
    private void setWallBtn(){
        WallpaperManager wallpaperManager =
                WallpaperManager.getInstance(PicbgActivity.this);
        try {
            // Logged before the asset is opened, so it is recorded even when setting fails.
            fsmg.RecodeLogStr("cksetwl");
            InputStream ins= getResources().getAssets().open(g_picPathStr);
            // setStream(InputStream) exists on every supported release. The stream is closed
            // whether it succeeds or throws.
            try {
                wallpaperManager.setStream(ins);
            } finally {
                ins.close();
            }
            // Reached only after setStream returned without throwing.
            Toast.makeText(this,"Wallpaper set success",Toast.LENGTH_SHORT).show();
            Intent allInfoIntent=new Intent(PicbgActivity.this,PicActivity.class);
            startActivity(allInfoIntent);
            libmain.showIntAd("wlset");
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
            fsmg.RecodeLogStr("setwler");
            Toast.makeText(this,"Error setting wallpaper",Toast.LENGTH_SHORT).show();
        }
    }
}
