/*
 * Fills R.id.mlistview with the application's zone list, sorted by ZoneNameComparator and shown
 * through a ZoneAdapter that receives the activity's fragment manager. The list comes from
 * GlobalData and is loaded there first if empty. On each resume the title bar, which lives in the
 * parent activity, gets a fixed title and its right button is hidden.
 */
package com.obteren.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obteren.R;
import com.obteren.adapter.ZoneAdapter;
import com.obteren.common.GlobalData;
import com.obteren.model.ZoneInfo;
import com.obteren.sort.ZoneNameComparator;

import java.util.Collections;
import java.util.List;

/**
 * Shows the sorted list of zones to choose from.
 */
public class MobileZoneFragment extends BaseFragment {
	private View rootView;
	private List<ZoneInfo> zones;

	/**
	 * Requires rootView to have been set by onCreateView first; otherwise the
	 * lookup below throws NullPointerException.
	 */
	public void onActivityCreated(Bundle b) {
		super.onActivityCreated(b);
		GlobalData gb = (GlobalData) getActivity().getApplication();
		// A count of zero covers both a null and an empty list.
		if (gb.getZoneCount() > 0) {
			zones = gb.getZones();
		} else {
			gb.loadZones();
			zones = gb.getZones();
		}

		System.out.println("MobileZoneFragment is create ...");

		ListView listView = (ListView) rootView.findViewById(R.id.mlistview);
		// Sorts in place the very list GlobalData holds, so later getZones callers also see it
		// sorted.
		Collections.sort(zones,new ZoneNameComparator());
		listView.setAdapter(new ZoneAdapter(getActivity(),zones,getActivity().getSupportFragmentManager()));
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

		rootView = inflater.inflate(
				R.layout.fm_mobile_zone, container, false);

		return rootView;
	}

	public void onStart() {
		super.onStart();
	}

	public void onPause() {
		super.onPause();
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	public void onStop() {
		super.onStop();
	}

	public void onResume() {
		super.onResume();
		System.out.println("MobileZoneFragment is resume ...");
		// Rerun on every resume, so the shared title bar is set again each time this screen
		// returns.
		updateTitleBar();
	}

	private void updateTitleBar() {
		// Both views are looked up outside this fragment's layout, through getActivity().getParent(); if
		// either id is absent there, the calls below throw NullPointerException.
		TextView titleTx = (TextView) getActivity().getParent().findViewById(
				R.id.title_name);
		Button titleBtn = (Button) getActivity().getParent().findViewById(R.id.btn_r);

		// The title is made non-clickable, and GONE removes the right button from layout, not just
		// from view.
		titleTx.setClickable(false);
		titleTx.setText("选择地区");
		titleBtn.setVisibility(View.GONE);

	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onDetach() {
		super.onDetach();
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle b) {
		super.onCreate(b);
	}

}
