/*
 * Backs a reorderable menu map with MenuBean rows and reacts to MapListener callbacks. A scroll
 * moves an item, a selection reports whether the item's fset is nonzero, and an added station view
 * gets the item's name. saveOrder then writes the list positions of the items with nonzero fset
 * back through FinalDb.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MenuBean;
import com.fenvemex.szmetro.widget.MapListener;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class MenuAdapter extends DataAdapter<MenuBean> implements MapListener {

	FinalDb db;

	public MenuAdapter(Context context, ArrayList<MenuBean> items) {
		super(context, items);

		db = FinalDb.create(context);
	}

	@Override
	public void onMapReady() {
	}

	/**
	 * Moves an item by removing it and then inserting it. For [A,B,C] moved from 0 to 2, removing
	 * A gives [B,C] and inserting at 2 gives [B,C,A].
	 */
	@Override
	public void onMapScrolled(int fromIndex, int toIndex) {
		MenuBean fromObject = (MenuBean) getItem(fromIndex);
		removeItem(fromObject);
		insertItem(fromObject, toIndex);
	}

	@Override
	public void onStationViewAdded(int index, View stationView) {
		MenuBean info = (MenuBean) getItem(index);
		((TextView) stationView.findViewById(R.id.widget_subtitle))
				.setText(info.getLname());
	}

	public void removeItem(Object object) {
		items.remove(object);
	}

	public void insertItem(Object object, int location) {
		items.add(location, (MenuBean) object);
	}

	@Override
	public void setItems(ArrayList<MenuBean> items) {
		// Unlike DataAdapter.setItems, this does not notify, so the caller must refresh the view.
		this.items = items;
	}

	@Override
	public boolean onStationSelected(int index) {
		// An index past the end returns false, and only items with nonzero fset return true.
		if (index > items.size() - 1) {
			return false;
		}
		MenuBean menu = items.get(index);
		if (menu.getFset() != 0) {
			return true;
		}
		return false;
	}

	public void saveOrder() {
		for (int i = 0; i < items.size(); i++) {
			MenuBean menu = items.get(i);
			// 仅对动态菜单留机会修改菜单的顺序，静态菜单顺序不提供用户可改
			if (menu.getFset() != 0) {
				// The list index becomes morder. For [X with fset 0, Y, Z], Y gets 1 and Z gets 2,
				// while X is left untouched.
				menu.setMorder(i);
				db.update(menu);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, and a new row is inflated on every call.
		LayoutInflater inflater = LayoutInflater.from(context);
		SubtitleHolder holder = new SubtitleHolder(this);
		convertView = inflater.inflate(R.layout.subtitle_view, null);
		holder.text = (TextView) convertView.findViewById(R.id.widget_subtitle);
		convertView.setTag(holder);
		if (position < items.size()) {
			if (items.get(position).getFset() == 0) {
				holder.text.setBackgroundResource(R.drawable.widget_message_type);
			}
			String longestWord = items.get(position).getLname();
			// Names over two characters use the middle text size and shorter ones the large size,
			// so "ABC" gets the middle size.
			if (longestWord.length() > 2) {
				holder.text
						.setTextSize(
								TypedValue.COMPLEX_UNIT_PX,
								context.getResources().getDimensionPixelSize(
										R.dimen.text_size_middle));
			} else {
				holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
						.getResources().getDimensionPixelSize(
								R.dimen.text_size_large));
			}
			holder.text.setText(longestWord);
		}
		return convertView;
	}
}
