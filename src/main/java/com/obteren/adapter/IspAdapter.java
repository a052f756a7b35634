/*
 * List adapter where each row is one carrier group: a label chosen from the IspInfo's isp code and
 * a nested grid of number prefixes. The inner CityListAdapter fills that grid and gives each
 * prefix cell a CityClickListener. That listener builds a MobileNumFragment from the prefix, the
 * isp code and the IspInfo's name, passed as "city". It then swaps the fragment into
 * R.id.fm_content through the outer adapter's FragmentManager. Both levels recycle views through
 * holder objects kept as view tags.
 */
package com.obteren.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obteren.R;
import com.obteren.fragment.MobileNumFragment;
import com.obteren.model.IspInfo;
import com.obteren.wedgit.MyGridView;

import java.util.List;

public class IspAdapter extends BaseAdapter {
	private Context context;
	private List<IspInfo> items;
	/**
	 * Read by the inner click listener at click time, so whichever manager is set when the user
	 * taps is the one used.
	 */
	public FragmentManager host;
	
	public IspAdapter(Context context, List<IspInfo> items, FragmentManager host) {
		this.items = items;
		this.context = context;
		this.host = host;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getIspInfo(position);
	}
	
	public IspInfo getIspInfo(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	class IspHolder {
		public TextView label;
		public MyGridView grid;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IspHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (IspHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_isp, null);
			holder = new IspHolder();
			holder.label = (TextView) convertView.findViewById(R.id.tv_isp);
			holder.grid = (MyGridView) convertView.findViewById(R.id.gv_headnum3);
			convertView.setTag(holder);
		}
		// Codes 0 to 3 each pick a carrier label. Any other code, such as IspInfo's default of -1,
		// sets no text, so a recycled row keeps the label it showed before.
		if(items.get(position).getIsp() == 0)
			holder.label.setText("其他");
		else if(items.get(position).getIsp() == 1)
			holder.label.setText("移动");
		else if(items.get(position).getIsp() == 2)
			holder.label.setText("联通");
		else if(items.get(position).getIsp() == 3)
			holder.label.setText("电信");
		// IspInfo.getHeadnums never returns null, so this test passes for every IspInfo and a new
		// inner adapter is set on every bind.
		if(items.get(position).getHeadnums() != null)
			holder.grid.setAdapter(new CityListAdapter(items.get(position).getName(), items.get(position).getIsp(), items.get(position).getHeadnums()));
		
		return convertView;
	}
	
	class CityHolder {
		public TextView label;
	}
	/**
	 * Adapter for the prefix grid inside one row; name is the IspInfo's name and is passed on as
	 * the "city" argument.
	 */
	class CityListAdapter extends BaseAdapter{
		List<String> headnums;
		int isp;
		String name;
		public CityListAdapter(String name, int isp, List<String> headnums){
			this.headnums = headnums;
			this.name = name;
			this.isp = isp;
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
		
		/**
		 * Keeps the position captured at bind time; the prefix itself is looked up in headnums
		 * when clicked.
		 */
		class CityClickListener implements View.OnClickListener{
			private final int position;
			CityClickListener(int position){
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				System.out.println("clicked is " + (TextUtils.isEmpty(headnums.get(position)) ? "" : headnums.get(position)));
				MobileNumFragment mobileNumFragment = new MobileNumFragment();
				Bundle args = new Bundle();
				args.putString("headnum", headnums.get(position));
				args.putInt("isp", isp);
				args.putString("city", name);
				// Arguments go through MobileNumFragment's own setArgs rather than the framework's
				// setArguments.
				mobileNumFragment.setArgs(args);
				// Committed directly with commit() and without addToBackStack, unlike
				// HeadnumAdapter's route through FragmentNavigator.
				FragmentTransaction trans = host.beginTransaction();
				trans.replace(R.id.fm_content, mobileNumFragment);
				trans.commit();  
				System.out.println("SectionNoAdapter size is "+ getCount());
			}
			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (CityHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_city, null);
				holder = new CityHolder();
				holder.label = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			}
			holder.label.setText(TextUtils.isEmpty(headnums.get(position)) ? "" : headnums.get(position));
			
			holder.label.setClickable(true);
			// A new listener on every bind ties the recycled label to its current position.
			holder.label.setOnClickListener(new CityClickListener(position));
			return convertView;
		}

	}
}
