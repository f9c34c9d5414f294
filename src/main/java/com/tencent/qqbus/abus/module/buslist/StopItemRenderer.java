/*
 * Row view provider: it reuses or inflates the row view, binds the active line through
 * BusItemViewBinder together with this stop's code on that line, then sets the favorite icon and
 * its click handler.
 */
package com.tencent.qqbus.abus.module.buslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.util.StringUtil;
import com.tencent.common.adapter.ViewProvider;
import com.tencent.common.data.state.BusRouteInfo;
import com.tencent.common.widget.QQSelectLayout;
import com.tencent.qqbus.abus.common.favorite.FavoriteManager;
import com.tencent.qqbus.abus.module.BusItemViewBinder;
import com.tencent.bus.resid.LayoutIds;
import com.tencent.bus.resid.ResourceIds;

class StopItemRenderer
    implements ViewProvider
{

    final BusStopDetailView owner;

    StopItemRenderer(BusStopDetailView view)
    {
        super();
        owner = view;
    }

	@Override
	public View createView(int index, View contentView, ViewGroup parentView, Object item) {
        View view;
        if (contentView == null) {
            view = LayoutInflater.from(owner.getHostContext()).inflate(LayoutIds.abus_nearby_bus_list_item_brief, null);
        } else {
            view = contentView;
        }
        BusStopItem stop = (BusStopItem) item;
        String transferString = BusStopDetailView.stopCodeOf(this.owner, stop.getActiveLine());

        // This flag is true whenever the stop is found on the line; favorite membership is checked
        // separately for the icon.
        boolean isFavor = !StringUtil.isEmpty(transferString);
		BusItemViewBinder.bindItem(owner.context, view, stop.getActiveLine(), transferString, false, isFavor, false);
        bindFavorIcon(view, stop);
        return view;
    }

    private void bindFavorIcon(View contentView, BusStopItem busStopItem)
    {
        QQSelectLayout favorIconSelector = (QQSelectLayout)contentView.findViewById(ResourceIds.favor_icon_selector);
	    // favorVisible on the owner hides or shows the icon on every row.
	    favorIconSelector.setVisibility(owner.favorVisible ? View.VISIBLE : View.GONE);
        BusRouteInfo line = busStopItem.getActiveLine();

        boolean isFavored = FavoriteManager.getInstance().containsFavorite(busStopItem.getActiveLine().getLineId());
        // Child 0 is shown for a favorite and child 1 otherwise.
        favorIconSelector.selectChild(isFavored ? 0 : 1);

        // A new listener per bind captures the state that was just drawn.
        favorIconSelector.setOnClickListener(new FavorClickListener(this, isFavored, line));
    }
}
