/*
 * Backs an Android list with an in-memory item list and hands row views to a ViewProvider. Callers
 * fill the items through the constructor, replaceItems or addItem, and the framework then reads
 * getCount and getItem and calls getView, which passes each row's item to the provider.
 */
package com.tencent.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter2 extends BaseAdapter {
    private ArrayList items = new ArrayList();
    private ViewProvider provider;

    public ListAdapter2(ViewProvider provider){
        this.provider = provider;
    }

    /**
     * Copies the given list as is, so duplicates survive here, unlike addItem; a null list gives
     * an empty adapter.
     */
    public ListAdapter2(List items, ViewProvider provider) {
        if(items != null){
            for(Object item : items){
                this.items.add(item);
            }
        }
        this.provider = provider;
    }

    public void replaceItems(List items){
        clearItems();
        if(items != null){
            addAllItems(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so callers other than replaceItems must do that; a null
     * list throws NullPointerException from the for-each.
     */
    public void addAllItems(List items){
        for(Object item : items){
            addItem(item);
        }
    }

    public void addItem(Object item){
        // Items equal to one already held are skipped, so adding the same item twice keeps one
        // copy.
        if(!this.items.contains(item)){
            this.items.add(item);
        }
    }

    public void clearItems(){
        this.items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null, while a negative position reaches ArrayList.get and
        // throws.
        if (position >= items.size())
            return null;
        else
            return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        if (provider == null) {
            return result;
        }
        result = provider.createView(position, convertView, parent, getItem(position));
        return result;
    }
}
