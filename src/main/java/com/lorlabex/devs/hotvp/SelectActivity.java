/*
 * Lets the user toggle entries of MyApplication.m_this.m_thirdNodeList on and off and saves the
 * chosen package names as one dash-joined string under "ListVal" in the "app_my_data" preferences.
 * onCreate loads and splits that string into m_lists, marks each list entry whose package name it
 * contains, and shows all entries in a single-column list. A click flips the entry's flag and
 * calls addNode or rvmNode, which change m_lists and rewrite the whole stored string from it.
 */
package com.lorlabex.devs.hotvp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends AppCompatActivity {
    private RecyclerView mGridTView;
    public ProxyAdapter m_ProxyAdapter = null;
    /**
     * Built in the same order as m_thirdNodeList, so adapter position i is list entry i.
     */
    public List<ProxyAdapterInfo> m_ProxyAdapterInfo = new ArrayList<>();
    /**
     * In-memory copy of the saved package names; every add or remove rewrites the stored string
     * from it.
     */
    private ArrayList<String> m_lists = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        mGridTView = findViewById(R.id.proxylist);
        GridLayoutManager glm=new GridLayoutManager(this,1);
        mGridTView.setLayoutManager(glm);
        // An empty saved value splits into one empty piece, which the length check drops; "a-b"
        // gives [a, b].
        String[] ss = getListVal().split("-");
        m_lists.clear();
        for(int i=0;i<ss.length;i++) {
            if(ss[i].length()>0) m_lists.add(ss[i]);
        }

        for(int i=0;i<MyApplication.m_this.m_thirdNodeList.size();i++) {
            ProxyAdapterInfo pinfo = new ProxyAdapterInfo();
            pinfo.m_appInfo = MyApplication.m_this.m_thirdNodeList.get(i).m_appInfo;
            pinfo.m_pagInfo = MyApplication.m_this.m_thirdNodeList.get(i).m_pagInfo;
            if(m_lists.contains(pinfo.m_appInfo.packageName)) {
                pinfo.m_isSlt = true;
            }
            m_ProxyAdapterInfo.add(pinfo);
        }
        m_ProxyAdapter = new ProxyAdapter(m_ProxyAdapterInfo);
        m_ProxyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProxyAdapter proxyAdapter = (ProxyAdapter)adapter;
                ProxyAdapterInfo pinfo = proxyAdapter.getInfo(position);

                // Keeps the item's flag, the adapter and the saved string in step, e.g. a selected
                // entry becomes unselected and its package leaves the stored list.
                if(pinfo.m_isSlt){
                    pinfo.m_isSlt = false;
                    proxyAdapter.setSlt(position,false);
                    rvmNode(pinfo.m_appInfo.packageName);
                }else{
                    pinfo.m_isSlt = true;
                    proxyAdapter.setSlt(position,true);
                    addNode(pinfo.m_appInfo.packageName);
                }
            }
        });
        mGridTView.setAdapter(m_ProxyAdapter);
        mGridTView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));

        View backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.m_isRd = true;
                finish();
            }
        });
    }

    /**
     * Returns "" when nothing has been saved yet.
     */
    public String getListVal() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_my_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("ListVal", "");
    }

    public void setListVal(String val) {
        SharedPreferences sharedPreferences = getSharedPreferences("app_my_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ListVal", val);
        editor.commit();
    }

    /**
     * Does nothing if the package is absent; otherwise removes it and rejoins the rest, so [a, b,
     * c] minus b saves "a-c" and removing the last name saves "".
     */
    private void rvmNode(String pac) {
        if(m_lists.contains(pac)) {
            m_lists.remove(pac);

            String str = "";

            if(m_lists.size()>0){
                str = str + m_lists.get(0);
                for(int i=1;i<m_lists.size();i++){
                    str = str + "-" + m_lists.get(i);
                }
            }

            setListVal(str);
        }
    }

    /**
     * Ignores a package already present so the stored string never holds duplicates; otherwise
     * appends it, so [a] plus b saves "a-b".
     */
    private void addNode(String pac) {
        if(m_lists.contains(pac)) {

        }else{
            m_lists.add(pac);

            String str = "";

            if(m_lists.size()>0){
                str = str + m_lists.get(0);
                for(int i=1;i<m_lists.size();i++){
                    str = str + "-" + m_lists.get(i);
                }
            }

            setListVal(str);
        }
    }
}
