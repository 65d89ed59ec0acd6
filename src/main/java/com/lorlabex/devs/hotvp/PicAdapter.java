/*
 * Binds each PicAdapterInfo to a pic_item tile by loading its path with Glide, centre-cropped over
 * a placeholder, and maps a clicked position back to its path.
 */
package com.lorlabex.devs.hotvp;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<PicAdapterInfo, BaseViewHolder> {
    private List<PicAdapterInfo> m_data = null;

    public PicAdapter(List<PicAdapterInfo> data) {
        super(R.layout.pic_item, data);
        m_data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicAdapterInfo item) {
        try {
            // The path is read from m_data at the holder's adapter position rather than from item;
            // any exception leaves the tile as it is.
            int curpos = helper.getAdapterPosition();
            ImageView picimg = helper.itemView.findViewById(R.id.item_wallpic);
            String picpath =
                    m_data.get(curpos).pic_nm;
            Glide.with(getContext()).load(picpath).
                    centerCrop().
                    placeholder(R.drawable.super_bxfw_bg).
                    into(picimg);
        } catch (Throwable e) {
        }
    }

    /**
     * An out-of-range position yields the path of wall/w1.png instead of throwing.
     */
    public String getPicPath(int pos) {
        if (pos >= 0 && pos < m_data.size())
            return m_data.get(pos).pic_nm;
        else return "file:///android_asset/wall/w1.png";
    }
}
