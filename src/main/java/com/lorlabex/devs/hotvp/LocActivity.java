/*
 * Shows a list of eight selectable entries, each with a randomly generated latency in milliseconds
 * and a status that reads "Connected" only for the entry whose index matches the static m_ind.
 * onCreate inflates the layout, wires a back button and one click listener per entry, then
 * initView fills in the rows. Picking an entry writes its zero-based index and an auto flag into
 * MainActivity's static fields, starts MainActivity, calls libmain.showIntAd and finishes this
 * screen. The back button only sets MainActivity.m_isRd and finishes. State passes between the
 * screens solely through public static fields.
 */
package com.lorlabex.devs.hotvp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ad.lib.libmain;

public class LocActivity extends AppCompatActivity  {

    /**
     * Zero-based index of the row drawn as connected by initView; this class only reads it. The
     * default -1 matches none of the branches 0 to 7, so every row stays disconnected, as it does
     * for any value outside that range.
     */
    public static int m_ind = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null
        // and the listener call or cast that follows throws.
        setContentView(R.layout.activity_sev);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the same flag as backView but returns only by finishing, without starting
                // MainActivity and without the libmain call.
                MainActivity.m_isRd = true;
                finish();
            }
        });
        // initView runs on every creation, so fresh random latencies appear each time the screen
        // is opened or recreated.
        initView();
        // Each row maps to the index one less than the number in its id, so sev_top_1_item gives 0
        // and sev_top_8_item gives 7, matching the m_ind checks in initView.
        findViewById(R.id.sev_top_1_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInd(0);
            }
        });
        findViewById(R.id.sev_top_2_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInd(1);
            }
        });
        findViewById(R.id.sev_top_3_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInd(2);
            }
        });
        findViewById(R.id.sev_top_4_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInd(3);
            }
        });
        findViewById(R.id.sev_top_5_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInd(4);
            }
        });
        findViewById(R.id.sev_top_6_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInd(5);
            }
        });
        findViewById(R.id.sev_top_7_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInd(6);
            }
        });
        findViewById(R.id.sev_top_8_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInd(7);
            }
        });
    }
    /**
     * Records the choice on MainActivity.m_ind, not on this class's own m_ind, so a click here
     * does not change which row this screen highlights. MainActivity.m_auto is set to true on
     * every pick.
     */
    private void clickInd(int ind){
        MainActivity.m_ind = ind;
        MainActivity.m_auto = true;
        backView();
    }
    /**
     * The static flag is written before startActivity, so it is already set by the time
     * MainActivity handles the intent. The intent carries no extras or flags, and the chosen index
     * travels only through static fields.
     */
    private void backView(){
        MainActivity.m_isRd = true;
        Intent intent = new Intent(LocActivity.this, MainActivity.class);
        startActivity(intent);
        // The tag "locback" is passed after the start request and before finish, so the call is
        // made while this activity is still alive.
        libmain.showIntAd("locback");
        // Finishing removes this screen from the back stack, so leaving MainActivity later does
        // not return here.
        finish();
    }
    /**
     * All eight rows are first reset to the disconnected look, and then at most one row is
     * overridden, so zero or one row ends up connected. The rows are handled by repeated blocks
     * rather than a loop, so changing how a row looks means making the same edit in all eight
     * blocks and again in the matching branch below.
     */
    private void initView(){
        // each entry shows a random latency of 20-99 ms and starts as disconnected
        int sd = (int)(Math.random()*80)+20;
        ((TextView)findViewById(R.id.sev_top_1_sd)).setText(sd+" ms");
        // Context.getColor exists only from API 23 (M), so on older devices the status text keeps
        // its layout colour while its text and icon still change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView)findViewById(R.id.sev_top_1_tp)).setTextColor( getColor(R.color.jlcolorGra));
        }
        ((TextView)findViewById(R.id.sev_top_1_tp)).setText("Diconnected");
        ((ImageView)findViewById(R.id.sev_top_1_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_wxz));
        // Each row uses the same formula. A draw of 0.4567 becomes 36.536, is truncated to 36, and
        // plus 20 gives "56 ms". The draws are independent, so two rows can show equal values.
        sd = (int)(Math.random()*80)+20;
        ((TextView)findViewById(R.id.sev_top_2_sd)).setText(sd+" ms");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView)findViewById(R.id.sev_top_2_tp)).setTextColor( getColor(R.color.jlcolorGra));
        }
        ((TextView)findViewById(R.id.sev_top_2_tp)).setText("Diconnected");
        ((ImageView)findViewById(R.id.sev_top_2_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_wxz));
        sd = (int)(Math.random()*80)+20;
        ((TextView)findViewById(R.id.sev_top_3_sd)).setText(sd+" ms");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView)findViewById(R.id.sev_top_3_tp)).setTextColor( getColor(R.color.jlcolorGra));
        }
        ((TextView)findViewById(R.id.sev_top_3_tp)).setText("Diconnected");
        ((ImageView)findViewById(R.id.sev_top_3_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_wxz));
        sd = (int)(Math.random()*80)+20;
        ((TextView)findViewById(R.id.sev_top_4_sd)).setText(sd+" ms");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView)findViewById(R.id.sev_top_4_tp)).setTextColor( getColor(R.color.jlcolorGra));
        }
        ((TextView)findViewById(R.id.sev_top_4_tp)).setText("Diconnected");
        ((ImageView)findViewById(R.id.sev_top_4_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_wxz));
        sd = (int)(Math.random()*80)+20;
        ((TextView)findViewById(R.id.sev_top_5_sd)).setText(sd+" ms");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView)findViewById(R.id.sev_top_5_tp)).setTextColor( getColor(R.color.jlcolorGra));
        }
        ((TextView)findViewById(R.id.sev_top_5_tp)).setText("Diconnected");
        ((ImageView)findViewById(R.id.sev_top_5_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_wxz));
        sd = (int)(Math.random()*80)+20;
        ((TextView)findViewById(R.id.sev_top_6_sd)).setText(sd+" ms");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView)findViewById(R.id.sev_top_6_tp)).setTextColor( getColor(R.color.jlcolorGra));
        }
        ((TextView)findViewById(R.id.sev_top_6_tp)).setText("Diconnected");
        ((ImageView)findViewById(R.id.sev_top_6_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_wxz));
        sd = (int)(Math.random()*80)+20;
        ((TextView)findViewById(R.id.sev_top_7_sd)).setText(sd+" ms");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView)findViewById(R.id.sev_top_7_tp)).setTextColor( getColor(R.color.jlcolorGra));
        }
        ((TextView)findViewById(R.id.sev_top_7_tp)).setText("Diconnected");
        ((ImageView)findViewById(R.id.sev_top_7_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_wxz));
        sd = (int)(Math.random()*80)+20;
        ((TextView)findViewById(R.id.sev_top_8_sd)).setText(sd+" ms");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView)findViewById(R.id.sev_top_8_tp)).setTextColor( getColor(R.color.jlcolorGra));
        }
        ((TextView)findViewById(R.id.sev_top_8_tp)).setText("Diconnected");
        ((ImageView)findViewById(R.id.sev_top_8_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_wxz));
        // mark the currently selected entry as connected
        if (m_ind==0){
            // On devices below API 23 the selected row gets the "Connected" text and icon but not
            // the green colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView)findViewById(R.id.sev_top_1_tp)).setTextColor( getColor(R.color.jlcolorGreen));
            }
            ((TextView)findViewById(R.id.sev_top_1_tp)).setText("Connected");
            ((ImageView)findViewById(R.id.sev_top_1_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_xz));
        }
        else if (m_ind==1){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView)findViewById(R.id.sev_top_2_tp)).setTextColor( getColor(R.color.jlcolorGreen));
            }
            ((TextView)findViewById(R.id.sev_top_2_tp)).setText("Connected");
            ((ImageView)findViewById(R.id.sev_top_2_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_xz));
        }
        else if (m_ind==2){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView)findViewById(R.id.sev_top_3_tp)).setTextColor( getColor(R.color.jlcolorGreen));
            }
            ((TextView)findViewById(R.id.sev_top_3_tp)).setText("Connected");
            ((ImageView)findViewById(R.id.sev_top_3_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_xz));
        }
        else if (m_ind==3){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView)findViewById(R.id.sev_top_4_tp)).setTextColor( getColor(R.color.jlcolorGreen));
            }
            ((TextView)findViewById(R.id.sev_top_4_tp)).setText("Connected");
            ((ImageView)findViewById(R.id.sev_top_4_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_xz));
        }
        else if (m_ind==4){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView)findViewById(R.id.sev_top_5_tp)).setTextColor( getColor(R.color.jlcolorGreen));
            }
            ((TextView)findViewById(R.id.sev_top_5_tp)).setText("Connected");
            ((ImageView)findViewById(R.id.sev_top_5_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_xz));
        }
        else if (m_ind==5){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView)findViewById(R.id.sev_top_6_tp)).setTextColor( getColor(R.color.jlcolorGreen));
            }
            ((TextView)findViewById(R.id.sev_top_6_tp)).setText("Connected");
            ((ImageView)findViewById(R.id.sev_top_6_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_xz));
        }
        else if (m_ind==6){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView)findViewById(R.id.sev_top_7_tp)).setTextColor( getColor(R.color.jlcolorGreen));
            }
            ((TextView)findViewById(R.id.sev_top_7_tp)).setText("Connected");
            ((ImageView)findViewById(R.id.sev_top_7_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_xz));
        }
        else if (m_ind==7){
            // This is the last branch, for index 7. No else follows, so -1, or 8 and beyond,
            // leaves every row in the reset state set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((TextView)findViewById(R.id.sev_top_8_tp)).setTextColor( getColor(R.color.jlcolorGreen));
            }
            ((TextView)findViewById(R.id.sev_top_8_tp)).setText("Connected");
            ((ImageView)findViewById(R.id.sev_top_8_tpimg)).setImageDrawable( getDrawable(R.drawable.super_node_list_xz));
        }
    }
}
