/*
 * List adapter for selectable phone numbers. Each row shows a PhoneItem's number and mirrors its
 * checked flag as the label's selected state. Tapping a row flips that flag, rebuilds
 * checkedNumbers from all items and redraws the list, so getCheckedNumbers matches the selection
 * after each tap. While binding row 0 it also records that label's horizontal window position in
 * offsetX.
 */
package com.obteren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obteren.R;
import com.obteren.model.PhoneItem;

import java.util.ArrayList;
import java.util.List;

public class PhoneAdapter extends BaseAdapter {
	Context context;
	List<PhoneItem> items;
	/**
	 * Numbers of the checked items, rebuilt whole by collectChecked. Callers get this same list
	 * object, so its contents change as the user taps.
	 */
	private List<String> checkedNumbers;
	public PhoneAdapter(Context context, List<PhoneItem> items) {
		this.items = items;
		this.context = context;
		checkedNumbers = new ArrayList<String>();
		checkedNumbers.clear();
	}

	/**
	 * Window x of row 0's label from its most recent bind; it stays 0 until that bind has
	 * happened.
	 */
	private int offsetX = 0;
	public int getOffsetX() {
		return offsetX;
	}
	
	public void setOffsetX(int x){
		offsetX = x;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	public List<String> getCheckedNumbers(){
		return checkedNumbers == null ? new ArrayList<String>() : checkedNumbers;
	}
	
	/**
	 * Refills checkedNumbers in item order, one entry per checked item, so duplicate numbers
	 * appear twice. When items is null, the previous list is kept.
	 */
	final void collectChecked(){
		if(items != null){
			checkedNumbers.clear();
			for(int i=0; i<items.size(); i++){
				if(items.get(i).isChecked()){
					checkedNumbers.add(items.get(i).getNumber());
				}
			}
		}
	}
	
	/**
	 * Copies the given items into this adapter's own list, creating the list if needed; a null
	 * argument is ignored. checkedNumbers is not recomputed here and keeps the previous selection
	 * until the next tap.
	 */
	public void setItems(List<PhoneItem> items){
		if(items != null){
			if(this.items == null)
				this.items = new ArrayList<PhoneItem>();
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the live list, or a new empty list when none is set.
	 */
	public List<PhoneItem> getItems(){
		return items == null ? new ArrayList<PhoneItem>() : items;
	}

	@Override
	public Object getItem(int position) {
		return getPhoneItem(position);
	}
	
	public PhoneItem getPhoneItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class PhoneHolder {
		public TextView label;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhoneHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (PhoneHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tel_checked, null);
			holder = new PhoneHolder();
			holder.label = (TextView) convertView.findViewById(R.id.tv_tel);
			convertView.setTag(holder);
		}
		holder.label.setClickable(true);
		holder.label.setText(items.get(position).getNumber());
		// The selected state is set in both branches because recycled labels keep their last
		// state.
		if(items.get(position).isChecked()){
			holder.label.setSelected(true);
		}else
			holder.label.setSelected(false);
		holder.label.setOnClickListener(new PhoneClickListener(position));
		// getLocationInWindow fills location with x then y; only x is kept as offsetX.
		if(position == 0){
			int[] location = new int[2] ;   
			holder.label.getLocationInWindow(location);
			System.out.println("TelSelet location X:"+location[0]);
			System.out.println("TelSelet location Y:"+location[1]);
			setOffsetX(location[0]);
		}
		System.out.println("TelSelet location "+position+" --X:"+ (((View)holder.label.getParent()).getWidth() - holder.label.getWidth()) / 2);
		// Binding row 1 asks for a full rebind, so row 0 is bound again and its offsetX is
		// measured anew.
		if(position == 1)
			notifyDataSetChanged();
		return convertView;
	}
	class PhoneClickListener implements View.OnClickListener{
		private final int position;
		PhoneClickListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// The flag lives in the PhoneItem, not the view, so it survives view recycling.
			items.get(position).setChecked(!items.get(position).isChecked());
			collectChecked();
			notifyDataSetChanged();
		}
		
	}
}
