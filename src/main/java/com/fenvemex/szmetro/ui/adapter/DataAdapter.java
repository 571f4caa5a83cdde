/*
 * Generic BaseAdapter that keeps a context and a replaceable ArrayList of items. It reports
 * counts, items and ids, and leaves row views to subclasses, since its getView hands back
 * convertView unchanged.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class DataAdapter<T> extends BaseAdapter {

	Context context;
	ArrayList<T> items;

	public DataAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int index) {
		// An index at or past the end yields null instead of throwing.
		if (items != null && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}
