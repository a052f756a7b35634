/*
 * Grid adapter showing the number prefixes for one city and carrier code. Each cell's label gets a
 * HeadnumClickListener, which reads back this adapter's headnums, isp, city and host to open
 * MobileNumFragment for the tapped prefix. Cell views are recycled through a HeadnumHolder stored
 * as the view tag.
 */
package com.obteren.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obteren.R;

import java.util.ArrayList;
import java.util.List;

public class HeadnumAdapter extends BaseAdapter {
	Context context;
	/**
	 * The initializer list is replaced by the constructor argument, which may be null; getCount
	 * then reports 0.
	 */
	List<String> headnums = new ArrayList<String>();
	/**
	 * Fragment manager the click listener uses for the fragment replacement.
	 */
	FragmentManager host;
	String city;
	int isp;
	
	public HeadnumAdapter(Context context, String city, int isp, List<String> headnums, FragmentManager host) {
		this.headnums = headnums;
		this.city = city;
		this.isp = isp;
		this.context = context;
		this.host = host;
	}

	@Override
	public int getCount() {
		return headnums == null ? 0 : headnums.size();
	}

	@Override
	public Object getItem(int position) {
		return getHeadnum(position);
	}
	
	public String getHeadnum(int position) {
		return headnums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class HeadnumHolder {
		public TextView label;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeadnumHolder holder;
		// A recycled view without a tag was not built here, so a fresh one is inflated instead of
		// casting the tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (HeadnumHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_3head, null);
			holder = new HeadnumHolder();
			holder.label = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		}
		holder.label.setText(headnums.get(position));
		holder.label.setClickable(true);
		// A new listener on every bind captures the current position, so a recycled cell never
		// keeps the position of the row it showed before.
		holder.label.setOnClickListener(new HeadnumClickListener(this, position));
		
		return convertView;
	}
}
