/*
 * Abstract list adapter that keeps a raw List of items plus a Context; subclasses supply the view
 * for each row. addItem, deleteItem and changeItems change the list and call notifyDataSetChanged
 * so attached views redraw. addItem and deleteItem use items directly, so setItems or changeItems
 * must run first.
 */
package com.brinevik.mobile.framework.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.brinevik.mobile.annotation.KeepNotProguard;

import java.util.List;

/**
 * 类作用描述:封装BaseAdapter
 *
 */
public abstract class YTBaseAdapter extends BaseAdapter {
    @KeepNotProguard
    protected List items;

    @KeepNotProguard
    protected Context context;

    public void addItem(Object item) {
        // Notifies only when the list reports a change.
        if (items.add(item)) {
            notifyDataSetChanged();
        }
    }

    public void changeItems(List tempItems) {
        setItems(tempItems);
        // setItems alone does not notify; this adds the refresh.
        notifyDataSetChanged();
    }

    public void deleteItem(Object item) {
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        // Null or empty gives null; a position past the end makes List.get throw.
        if (items == null || items.size() == 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items shift.
        return position;
    }

}
