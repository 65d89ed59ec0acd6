package com.lorlabex.devs.hotvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.unity3d.ad.lib.libmain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBack();
            }
        });
        RecyclerView rlview=findViewById(R.id.walllist);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(PicActivity.this,3);
        rlview.setLayoutManager(gridLayoutManager);
        // Empty when the folder has no files or listing fails, which leaves the grid empty.
        List<String> filelist=this.getPathFile("wall");
        List<PicAdapterInfo> datalist=new ArrayList<>();
        for(int i=0;i<filelist.size();i++)
        {
            PicAdapterInfo padinfo=new PicAdapterInfo();
            padinfo.pic_nm=filelist.get(i);
            datalist.add(padinfo);
        }
        PicAdapter pcd=new PicAdapter(datalist);
        pcd.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The path reaches PicbgActivity only through these static fields, so they must be set
                // before startActivity.
                PicbgActivity.g_picPath =((PicAdapter)adapter).getPicPath(position);
                PicbgActivity.g_picPathStr =PicbgActivity.g_picPath.replace("file:///android_asset/", "");
                Intent infoIntent=new Intent(PicActivity.this,PicbgActivity.class);
                startActivity(infoIntent);
            }
        });
        rlview.setAdapter(pcd);
        rlview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));

    }

    @Override
    public void onBackPressed() {
        doBack();
    }
    public void doBack()
    {
        MainActivity.m_isRd=true;
        Intent mainIntent=new Intent(PicActivity.this,MainActivity.class);
        startActivity(mainIntent);
        libmain.showIntAd("wallback");
        finish();

    }
    public ArrayList<String> getPathFile(String path){
        ArrayList<String> fileNames = new ArrayList<String>();
        try {
            String list [] = getAssets().list(path);
            if(list.length>0){
                for(String file : list){
                    fileNames.add("file:///android_asset/"+path+ File.separator+file);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return fileNames;
    }
}
