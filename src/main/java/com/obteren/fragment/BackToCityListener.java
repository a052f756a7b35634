/*
 * Sends the user from the number list back to head-number selection, replacing the current
 * fragment with MobileCityFragment and passing along the city already chosen.
 */
package com.obteren.fragment;

import android.os.Bundle;
import android.view.View;

class BackToCityListener implements View.OnClickListener {
    final MobileNumFragment fragment;
          
    BackToCityListener(MobileNumFragment fragment_) {
        fragment = fragment_;
    }
    
    public void onClick(View view)
    {
        // Key "city" is the one MobileCityFragment looks up to restore its city label and to pass
        // to its adapters.
        Bundle cityBundle = new Bundle();
        cityBundle.putString("city", fragment.selectedCity);

        FragmentNavigator navigator = new FragmentNavigator();
        navigator.replaceFragmentAllowingStateLoss(fragment.getActivity().getSupportFragmentManager(), MobileCityFragment.class,
                MobileCityFragment.class.getName(), cityBundle);
    }
}
