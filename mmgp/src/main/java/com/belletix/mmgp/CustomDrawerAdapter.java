/*
 * Binds DrawerItem objects to ListView rows. Each row is inflated from custom_drawer_item only
 * when no recycled view is offered, and getView then fills its icon, title and subtitle from the
 * item at that position.
 */
package com.belletix.mmgp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletix.mmgp.model.DrawerItem;

import java.util.List;

/**
 * Rows of the navigation drawer and of the links list: the item's icon, title and subtitle.
 */
public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

	public CustomDrawerAdapter(Context context, List<DrawerItem> listItems) {
		super(context, R.layout.custom_drawer_item, listItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// attachToRoot is false because the ListView adds the row itself; the parent only
			// supplies layout params.
			view = LayoutInflater.from(getContext()).inflate(R.layout.custom_drawer_item, parent, false);
		}
		// All three fields are set on every call, so a recycled row never keeps the previous
		// item's values.
		DrawerItem item = getItem(position);
		((ImageView) view.findViewById(R.id.drawer_icon)).setImageResource(item.getIcon());
		((TextView) view.findViewById(R.id.drawer_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.drawer_subtitle)).setText(item.getSubtitle());
		return view;
	}
}
