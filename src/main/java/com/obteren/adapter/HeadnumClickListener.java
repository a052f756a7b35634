/*
 * Click handler for one prefix cell of HeadnumAdapter. It packs the cell's prefix with the
 * adapter's isp and city into a Bundle. FragmentNavigator then replaces the current fragment in
 * the adapter's FragmentManager with MobileNumFragment, tagged by its class name.
 */
package com.obteren.adapter;

import android.os.Bundle;
import android.view.View;

import com.obteren.fragment.FragmentNavigator;
import com.obteren.fragment.MobileNumFragment;

class HeadnumClickListener implements View.OnClickListener{
	private final int position;
	final HeadnumAdapter adapter;
	HeadnumClickListener(HeadnumAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		// The prefix is read from the adapter's list at click time, not at bind time.
		args.putString("headnum", adapter.headnums.get(position));
		args.putInt("isp", adapter.isp);
		args.putString("city", adapter.city);
		FragmentNavigator navigator = new FragmentNavigator();
		navigator.replaceFragmentAllowingStateLoss(adapter.host, MobileNumFragment.class, MobileNumFragment.class.getName(), args);	
	}
	
}
