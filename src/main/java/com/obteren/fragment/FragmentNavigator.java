/*
 * Swaps the fragment shown in R.id.fm_content: a fragment already registered under the tag is
 * reused, otherwise a new one is built through the class's no-argument constructor. Non-empty args
 * are handed over, and a non-empty tag names a back-stack entry. The two methods differ only in
 * how they commit.
 */
package com.obteren.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.obteren.R;

public class FragmentNavigator {

	public  void replaceFragment(FragmentManager fm,Class c, String tag, Bundle args) {
		BaseFragment f = null;
		
		if(fm.findFragmentByTag(tag) == null){
			try {
				// If reflection fails, f stays null and its next use throws NullPointerException.
				f = (BaseFragment)c.newInstance();
				
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}else{
			f = (BaseFragment)fm.findFragmentByTag(tag);
		}
		
		if(args != null && !args.isEmpty()){
			f.setArgs(args);
		}

		FragmentTransaction ft = fm.beginTransaction();
		if (f.isAdded()) {
			// re-show fragment 
			ft.replace(R.id.fm_content, f);
		} else {
			// The tag is attached only when the fragment is new, so later lookups by tag find it.
			ft.replace(R.id.fm_content, f, tag);
		}
		if (!TextUtils.isEmpty(tag)) {
			ft.addToBackStack(tag);
		}
		ft.commit();
	}
	
	public  void replaceFragmentAllowingStateLoss(FragmentManager fm,Class c, String tag, Bundle args) {
		BaseFragment f = null;
		
		if(fm.findFragmentByTag(tag) == null){
			try {
				f = (BaseFragment)c.newInstance();
				
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}else{
			f = (BaseFragment)fm.findFragmentByTag(tag);
		}
		
		if(args != null && !args.isEmpty()){
			f.setArgs(args);
		}

		FragmentTransaction ft = fm.beginTransaction();
		if (f.isAdded()) {
			// re-show fragment 
			ft.replace(R.id.fm_content, f);
		} else {
			ft.replace(R.id.fm_content, f, tag);
		}
		if (!TextUtils.isEmpty(tag)) {
			ft.addToBackStack(tag);
		}
		// Does not throw after the activity has saved its state, but the change can be lost if
		// that state is restored.
		ft.commitAllowingStateLoss();
	}
}
