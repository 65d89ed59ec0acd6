package com.lorlabex.devs.hotvp;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider line between the list's items, in the given orientation.
 */
public class RecycleViewDivider extends DividerItemDecoration {
    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
