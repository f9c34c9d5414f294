/*
 * List row that shows either a Detail record or a Document line, as a name, up to two sub-lines
 * and an icon. bindItem picks the binder by runtime type. Detail rows then branch on rank and
 * Document rows on priority. viewType chooses between the suggestion and result icon sets. Subway
 * icons also depend on the city code from CityCodeProvider. A Document whose priority matches
 * neither code keeps the icon from the previous bind.
 */
package com.tencent.qqbus.abus.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.protocol.Detail;
import com.tencent.common.protocol.Document;
import com.tencent.qqbus.resources.DrawableResources;
import com.tencent.qqbus.resources.LayoutIds;
import com.tencent.qqbus.resources.ViewIds;
import com.tencent.qqbus.abus.module.city.CityCodeProvider;

public class QQListItemView extends FrameLayout {
	
	/**
	 * The bus and subway getters give suggestion icons only for 0, while the stop and POI getters
	 * give result icons only for 1. A value such as 2 therefore mixes the two sets.
	 */
	private int viewType = 0;

	public QQListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	private TextView nameText;
	private TextView subnameText;
	private TextView subnameToText;
	private View icon;

	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(LayoutIds.list_item_view, this);
		icon = findViewById(ViewIds.icon);
		nameText = (TextView) findViewById(ViewIds.name);
		subnameText = (TextView) findViewById(ViewIds.subname);
		subnameToText = (TextView) findViewById(ViewIds.subname_to);
	}
	
	public void setViewType(int viewType){
		this.viewType = viewType;
	}
	
	public void bindItem(Object object){
		// Null or any other type matches neither check and leaves the row unchanged.
		if(object instanceof Detail){
			bindRecord((Detail)object);
		}else if(object instanceof Document){
			bindLineItem((Document)object);
		}
	}
	
	private void bindLineItem(Document object){
		nameText.setText((object.getAuthor()));
		subnameText.setText(object.getComment());
		subnameText.setVisibility(View.VISIBLE);
		subnameToText.setText(object.getKey());
		subnameToText.setVisibility(View.VISIBLE);
		// Priority 271021 selects the bus icon and 271022 the subway icon; any other value leaves
		// the icon as it was.
		if(object.getPriority() == 271021){
			icon.setBackgroundResource(getBusIconRes());
		}else if(object.getPriority() == 271022){
			icon.setBackgroundResource(getSubwayIconRes());
		}
	}
	
	private void bindRecord(Detail object){
		// Rank 3 binds a transfer row and -1 a history row. Otherwise rank 1 gives a bus-stop
		// icon, 2 a subway-stop icon, and anything else the POI icon.
		if(object.getRank() == 3){
			bindTransferItem(object);
		}else if(object.getRank() == -1){
			bindHistoryItem(object);
		}else{
			subnameToText.setVisibility(View.GONE);
			subnameText.setVisibility(View.VISIBLE);
			nameText.setText(object.getNick());
			subnameText.setText(object.getTag());
			
			if(object.getRank() == 1){
				icon.setBackgroundResource(getStopIconRes());
			}else if(object.getRank() == 2){
				icon.setBackgroundResource(getStopSubwayIconRes());
			}else{
				icon.setBackgroundResource(getPoiIconRes());
			}
		}
	}
	
	private void bindHistoryItem(Detail object) {
		subnameToText.setVisibility(View.GONE);
		subnameText.setVisibility(View.GONE);
		nameText.setText(object.getNick());
		icon.setBackgroundResource(DrawableResources.icon_suggestion_history);
	}

	private void bindTransferItem(Detail object){
		subnameText.setVisibility(View.VISIBLE);
		String sub = object.getTag();
		// Example: tag "A--B" splits into "A" and "B" on two sub-lines. "A--B--C" gives three
		// parts, so the whole tag goes on the first sub-line and the second is hidden.
		String[] split = sub.split("--");
		if(split.length == 2){
			subnameToText.setVisibility(View.VISIBLE);
			subnameText.setText(split[0]);
			subnameToText.setText(split[1]);
		}else{
			subnameText.setText(object.getTag());
			subnameToText.setVisibility(View.GONE);
		}
		nameText.setText(object.getNick());
		// Without an age the bus icon is used; with one, age 3 gives bus and any other age gives
		// subway.
		if(object.hasAge()){
			if(object.getAge() == 3){
				icon.setBackgroundResource(getBusIconRes());
			}else{
				icon.setBackgroundResource(getSubwayIconRes());
			}
		}else{
			icon.setBackgroundResource(getBusIconRes());
		}
	}
	
	private int getBusIconRes(){
		if (viewType == 0){
			return DrawableResources.icon_suggestion_line_bus;
		}else {
			return DrawableResources.icon_result_line_bus;
		}
	}
	
	private int getSubwayIconRes(){
		// equals is called on the result, so getCityCode must not return null here.
		String cityCode = CityCodeProvider.getCityCode();
		// Codes "1990" and "946" each have suggestion and result icons. "2259" has only a result
		// icon, so with viewType 0 it falls to the generic suggestion icon, as does every other
		// city in either mode.
		if (cityCode.equals("1990")) {
			if (viewType == 0) {
				return DrawableResources.icon_suggestion_line_subway_sz;
			} else {
				return DrawableResources.icon_result_line_subway_sz;
			}
	    } else if (cityCode.equals("946")) {
	    	if (viewType == 0) {
	    		return DrawableResources.icon_suggestion_line_subway_hz;
			} else {
				return DrawableResources.icon_result_line_subway_hz;
			}
	    } else if (cityCode.equals("2259")) {
	    	if (viewType == 1) {
	    		return DrawableResources.icon_result_line_subway_cq;
	    	}
	    }
		return DrawableResources.icon_suggestion_line_subway;
	}
	
	private int getStopIconRes(){
		if (viewType == 1) {
			return DrawableResources.icon_result_stop_bus;
		} else {
			return DrawableResources.icon_suggestion_stop_bus;
		}
	}
	
	/**
	 * Same city branching as getSubwayIconRes, but with stop icons.
	 */
	private int getStopSubwayIconRes(){
		String cityCode = CityCodeProvider.getCityCode();
		if (cityCode.equals("1990")) {
			if (viewType == 0) {
				return DrawableResources.icon_suggestion_stop_subway_sz;
			} else {
				return DrawableResources.icon_result_stop_subway_sz;
			}
	    } else if (cityCode.equals("946")) {
	    	if (viewType == 0) {
	    		return DrawableResources.icon_suggestion_stop_subway_hz;
			} else {
				return DrawableResources.icon_result_stop_subway_hz;
			}
	    }else if (cityCode.equals("2259")) {
	    	if (viewType == 1) {
	    		return DrawableResources.icon_result_stop_subway_cq;
	    	}
	    }
		return DrawableResources.icon_suggestion_stop_subway;
	}
	
	private int getPoiIconRes(){
		return viewType == 1 ? DrawableResources.icon_result_poi : DrawableResources.icon_suggestion_poi;
	}

}
