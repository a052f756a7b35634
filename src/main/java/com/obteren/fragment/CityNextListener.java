/*
 * Click handler for the title bar's right button on the head-number screen: it replaces the
 * current fragment with MobileZoneFragment, tagged by class name and given no bundle.
 */
package com.obteren.fragment;

import android.view.View;

class CityNextListener implements View.OnClickListener {

    final MobileCityFragment fragment;

    CityNextListener(MobileCityFragment fragment) {
        super();
        this.fragment = fragment;
    }
    public void onClick(View view)
    {
       new FragmentNavigator().replaceFragmentAllowingStateLoss(fragment.getActivity().getSupportFragmentManager(),
                    MobileZoneFragment.class, MobileZoneFragment.class.getName(),null);
    }
}
