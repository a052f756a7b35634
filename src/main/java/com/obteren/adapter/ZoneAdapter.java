/*
 * List adapter of provinces. Each row shows a ZoneInfo name and a nested grid of its city names,
 * sorted with PinyinComparator. The inner CityNameAdapter fills that grid, and tapping a city
 * passes its name to FragmentNavigator, which replaces the current fragment in fragmentManager
 * with MobileCityFragment. offsetX links the two levels. Binding a grid's first city records that
 * cell's x position in the window, and each province label's left margin is set to the last
 * recorded value.
 */
package com.obteren.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obteren.R;
import com.obteren.fragment.FragmentNavigator;
import com.obteren.fragment.MobileCityFragment;
import com.obteren.model.ZoneInfo;
import com.obteren.sort.PinyinComparator;
import com.obteren.wedgit.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZoneAdapter extends BaseAdapter {
	public Context context;
	private List<ZoneInfo> provinces;
	/**
	 * getDimension returns pixels, which is why city cells apply the value with COMPLEX_UNIT_PX.
	 * The 12 is replaced in both constructors.
	 */
	private float textSize = 12;
	public Activity activity;
	public FragmentManager fragmentManager;
	
	/**
	 * 构造函数
	 * @param context 
	 */
	public ZoneAdapter(Activity context, List<ZoneInfo> provincesList, FragmentManager fragmentManager) {
		// A null list becomes an empty one, so getCount and getProvince always have a list to
		// read.
		if(provincesList != null)
			this.provinces = provincesList;
		else
			this.provinces = new ArrayList<ZoneInfo>();
		this.activity = context;
		this.context = context;
		this.fragmentManager = fragmentManager;
		textSize = context.getResources().getDimension(R.dimen.dimen_city_tx_sp);
	}
	
	/**
	 * This constructor leaves activity and fragmentManager null, and provinces stays empty because
	 * no method adds to it.
	 */
	public ZoneAdapter(Context context) {
		this.provinces = new ArrayList<ZoneInfo>();
		this.context = context;
		textSize = context.getResources().getDimension(R.dimen.dimen_city_tx_sp);
	}
	
	/**
	 * Shared by both levels: CityNameAdapter writes it when binding position 0, and the outer
	 * getView reads it for each province label. It stays 0 until a first city cell has been bound.
	 */
	private int offsetX = 0;
	private void setOffsetX(int x){
		offsetX = x;
	}
	
	private int getOffsetX(){
		return offsetX;
	}
	
	@Override
	public int getCount() {
		return provinces == null ? 0 : provinces.size(); 
	}

	@Override
	public Object getItem(int position) {
		return getProvince(position);
	}
	
	public ZoneInfo getProvince(int position) {
		return provinces.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	class ProvinceHolder {
		public TextView label;
		public MyGridView grid;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProvinceHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ProvinceHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_zone, null);
			holder = new ProvinceHolder();
			holder.label = (TextView) convertView.findViewById(R.id.tv_province);
			holder.grid = (MyGridView) convertView.findViewById(R.id.gv_city);
			convertView.setTag(holder);
		}
		holder.label.setText(TextUtils.isEmpty(provinces.get(position).getName()) ? "" : provinces.get(position).getName());
		
		if(provinces.get(position).getCities() != null){
			// Sorts the ZoneInfo's own city list in place on every bind. getCities never returns
			// null, so this branch is always taken.
			Collections.sort(provinces.get(position).getCities(), new PinyinComparator());
			holder.grid.setAdapter(new CityNameAdapter(provinces.get(position).getCities()));
			System.out.println(provinces.get(position).getName() + " has city "+provinces.get(position).getCities().size());
		}
		// Both specs of 0 mean MeasureSpec.UNSPECIFIED with size 0, so the grid measures itself at
		// its preferred size.
		holder.grid.measure(0,0);
		// The cast assumes the label sits in a LinearLayout. Its left margin takes the x last
		// recorded by a city cell; for example, a first city at 48 px from the window's left gives
		// a 48 px margin.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.label.getLayoutParams();
		layoutParams.leftMargin = getOffsetX();
		holder.label.setLayoutParams(layoutParams);
		// As in PhoneAdapter, binding row 1 triggers a full rebind, so the labels are laid out
		// again with the offsetX recorded meanwhile.
		if(position == 1)
			notifyDataSetChanged();
		return convertView;
	}
	
	class CityNameHolder {
		public TextView label;
	}
	/**
	 * Adapter for one province's city grid; it shares textSize, context, fragmentManager and
	 * offsetX with the outer adapter.
	 */
	class CityNameAdapter extends BaseAdapter{
		List<String> cities;
		public CityNameAdapter(List<String> cities){
			this.cities = cities;
		}
		@Override
		public int getCount() {
			return cities == null ? 0 : cities.size();
		}

		@Override
		public Object getItem(int position) {
			return getCity(position);
		}
		
		public String getCity(int position) {
			return cities.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityNameHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (CityNameHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_zone, null);
				holder = new CityNameHolder();
				holder.label = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			}
			holder.label.setText(TextUtils.isEmpty(cities.get(position)) ? "" : cities.get(position));
			holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			holder.label.setClickable(true);
			holder.label.setOnClickListener(new CityNameClickListener(position));
			// Only each grid's first cell writes offsetX, so the value comes from the most
			// recently bound grid.
			if(position==0){
				int[] location = new int[2] ;   
				holder.label.getLocationInWindow(location);
				setOffsetX(location[0]);
			}
			return convertView;
		}
		
		class CityNameClickListener implements View.OnClickListener{
			private final int position;
			CityNameClickListener(int position){
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				System.out.println("clicked is " + (TextUtils.isEmpty(cities.get(position)) ? "" : cities.get(position)));
				Bundle args = new Bundle();
				// A null or empty city name is passed on as an empty string.
				args.putString("city", TextUtils.isEmpty(cities.get(position)) ? "" : cities.get(position));
				FragmentNavigator navigator = new FragmentNavigator();
				navigator.replaceFragmentAllowingStateLoss(fragmentManager, MobileCityFragment.class, MobileCityFragment.class.getName(), args);	
			}
			
		}
	}
}
