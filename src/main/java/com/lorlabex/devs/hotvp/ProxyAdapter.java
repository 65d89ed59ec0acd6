package com.lorlabex.devs.hotvp;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Lists apps with icon, label and selection mark. Each bound item keeps its mark view in m_sltImg
 * so setSlt can redraw it without rebinding.
 */
public class ProxyAdapter extends BaseQuickAdapter<ProxyAdapterInfo, BaseViewHolder> {
    private List<ProxyAdapterInfo> m_data = null;

    public ProxyAdapter(List<ProxyAdapterInfo> pad) {
        super(R.layout.pro_item, pad);
        m_data = pad;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProxyAdapterInfo item) {
        try {
            // m_isSlt true shows super_per_selet_diselected, false shows
            // super_per_selet__selected. setSlt uses the same mapping.
            if (item.m_isSlt)
                ((ImageView) helper.itemView.findViewById(R.id.pro_slt)).setImageDrawable(this.getContext().getDrawable(R.drawable.super_per_selet_diselected));
            else
                ((ImageView) helper.itemView.findViewById(R.id.pro_slt)).setImageDrawable(this.getContext().getDrawable(R.drawable.super_per_selet__selected));
            item.m_sltImg = helper.itemView.findViewById(R.id.pro_slt);
            ((ImageView) helper.itemView.findViewById(R.id.pro_icon)).setImageDrawable(item.m_appInfo.loadIcon(this.getContext().getPackageManager()));
            ((TextView) helper.itemView.findViewById(R.id.pro_name)).setText(item.m_appInfo.loadLabel(this.getContext().getPackageManager()).toString());
        } catch (Throwable e) {
        }
    }

    /**
     * No range check is made: an out-of-range pos throws IndexOutOfBoundsException.
     */
    public ProxyAdapterInfo getInfo(int pos) {
        return m_data.get(pos);
    }

    public void setSlt(int pos, boolean isslt) {
        // Out-of-range positions are ignored, and so is an item whose m_sltImg now shows another
        // row after scrolling; convert draws its mark from m_isSlt when it is bound again. Only
        // the image changes, not m_isSlt. m_sltImg is set in convert, so the row must have been
        // bound once.
        if (pos >= 0 && pos < m_data.size() && m_data.get(pos).m_sltImg == getViewByPosition(pos, R.id.pro_slt)) {
            if (isslt)
                m_data.get(pos).m_sltImg.setImageDrawable(this.getContext().getDrawable(R.drawable.super_per_selet_diselected));
            else
                m_data.get(pos).m_sltImg.setImageDrawable(this.getContext().getDrawable(R.drawable.super_per_selet__selected));

        }
    }
}
