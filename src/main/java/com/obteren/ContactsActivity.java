/*
 * Hosts MobileZoneFragment as the first content of a fragment container and relies on a parent
 * activity for its title bar and its Back handling. The fragment is added only when the layout has
 * R.id.fm_content. On resume the activity retitles the parent's bar and hides the right button.
 * Back pops the fragment back stack while more than one entry remains. Otherwise it asks the
 * parent to refresh if the parent is Refreshable, or else finishes the parent.
 */
package com.obteren;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obteren.fragment.FragmentNavigator;
import com.obteren.fragment.MobileZoneFragment;
import com.obteren.listener.Refreshable;

public class ContactsActivity extends FragmentActivity {
	FragmentManager fragmentManager;
	ContactsActivity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addr);
		if(findViewById(R.id.fm_content)!=null){
			FragmentNavigator navFrag = new FragmentNavigator();
			navFrag.replaceFragmentAllowingStateLoss(this.getSupportFragmentManager(), MobileZoneFragment.class, MobileZoneFragment.class.getName(),null);			
		}
		activity = this;
	}
	
	private void initTitle(){
		TextView tvTitle = (TextView) getParent().findViewById(R.id.title_name);
		Button btnR = (Button) getParent().findViewById(R.id.btn_r);
		tvTitle.setClickable(false);
		tvTitle.setText("选择地区");
		btnR.setVisibility(View.GONE);
		System.out.println("Contacts initTitle");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println(this.getClass().getSimpleName()+" resume()");
		initTitle();
		System.out.println(activity.getParent().findViewById(R.id.fm_content)!=null);
		System.out.println(activity.findViewById(R.id.fm_content)!=null);
		System.out.println(this.getParent().findViewById(R.id.fm_content)!=null);
		System.out.println(this.findViewById(R.id.fm_content)!=null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			// With one back-stack entry or none, Back goes to the parent instead of popping.
			if(getSupportFragmentManager().getBackStackEntryCount() > 1){
				getSupportFragmentManager().popBackStack();
			}else{
				if(this.getParent() instanceof Refreshable){
					System.out.println("activity is instanceof");
					((Refreshable)this.getParent()).refresh();
				}else{
					System.out.println("activity is not instanceof");
					this.getParent().finish();
				}
				
			}
			// Returning true consumes Back in every branch, so the default handling that finishes
			// this activity never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
		
}
