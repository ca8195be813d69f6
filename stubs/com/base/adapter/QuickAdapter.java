package com.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base-adapter-helper library's QuickAdapter: a ListView adapter over a list of
 * items, one layout per row, filled by convert through an AdapterHelper.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutResId;
    private final List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(AdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    /** The item at position, or null past either end. */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHelper helper = convertView == null
                ? new AdapterHelper(LayoutInflater.from(context).inflate(layoutResId, parent, false))
                : (AdapterHelper) convertView.getTag();
        helper.position = position;
        convert(helper, data.get(position));
        return helper.getView();
    }

    public void add(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }
}
