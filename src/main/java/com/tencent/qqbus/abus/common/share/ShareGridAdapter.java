/*
 * Supplies grid cells for ShareDialog's items. It reuses or inflates a cell, sets the label, picks
 * the normal or disabled icon by availability, and attaches a click listener that carries the
 * item.
 */
package com.tencent.qqbus.abus.common.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.adapter.ViewProvider;
import com.tencent.qqbus.R;

class ShareGridAdapter implements ViewProvider {
    final ShareDialog dialog;
    ShareGridAdapter(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public View createView(int index, View view, ViewGroup viewGroup, Object dataModel) {
        View contentView = view;
        // A recycled view is reused; only a null view causes a new cell to be inflated.
        if (contentView == null) {
            contentView = LayoutInflater.from(dialog.context)
                    .inflate(R.layout.abus_share_grid_item, null);
        }
        TextView nameText = (TextView) contentView.findViewById(R.id.abus_share_grid_name);
        // Looks the item up by index in dialog.shareItems, the list ListAdapter2 was built with,
        // rather than using dataModel.
        ShareItem shareItem = (ShareItem)dialog.shareItems.get(index);
        nameText.setText(shareItem.label);
        int drawableType = shareItem.iconRes;
        boolean clickEnable = shareItem.available;
        // An unavailable item shows its disabled icon and a disabled label. It still gets a click
        // listener, which then only records the type.
        if (!clickEnable) {
            drawableType = shareItem.disabledIconRes;
            nameText.setEnabled(false);
        } else {
            nameText.setEnabled(true);
        }

        // Places the icon above the text.
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, drawableType, 0, 0);
        nameText.setOnClickListener(new ShareItemClickListener(this, shareItem, clickEnable));
        return contentView;
    }
}
