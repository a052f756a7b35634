/*
 * Screen for choosing a head number within a city. When the activity is created it reads an
 * optional city from its args, shows it in a highlighted label and fills three grids with
 * HeadnumAdapter, one per carrier list from HeadNumberProvider, each given the city and the
 * fragment manager. On every resume it rewrites the title bar in the parent activity so its right
 * button leads on to MobileZoneFragment.
 */
package com.obteren.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obteren.R;
import com.obteren.adapter.HeadnumAdapter;
import com.obteren.model.HeadNumberProvider;
import com.obteren.wedgit.MyGridView;

public class MobileCityFragment extends BaseFragment {

    private MyGridView gridLiantong;
    private MyGridView gridYidong;
    private MyGridView gridDianxian;
    private View rootView;
    FragmentManager manager;
    /**
     * Empty unless the args bundle has key city; the adapters receive whatever value is held here.
     */
    private String selectedCity = "";

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up in the activity's views rather than in rootView.
        TextView chosenCityLabel = (TextView)getActivity().findViewById(R.id.tv_choiced_city);
        Bundle bundle = getArgs();
        if(bundle != null){
            if(bundle.containsKey("city")){
                selectedCity = bundle.getString("city");
                String info = "已选城市：" + selectedCity;
                SpannableStringBuilder builder = new SpannableStringBuilder(info);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                // The span starts at the first occurrence of the city and runs to the end; for a
                // two-character city name the text has seven characters, and the span covers
                // indexes 5 to 7, after the five-character prefix.
                int start = info.indexOf(selectedCity);
                builder.setSpan(blueSpan,start,info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                chosenCityLabel.setText(builder);
            }
        }
        manager = getActivity().getSupportFragmentManager();
        gridLiantong = (MyGridView) rootView.findViewById(R.id.gv_headnum3_liantong);
        gridYidong = (MyGridView) rootView.findViewById(R.id.gv_headnum3_yidong);
        gridDianxian = (MyGridView) rootView.findViewById(R.id.gv_headnum3_dianxian);

        // The integer passed to each adapter differs per grid: 2 with the unicom list, 1 with the
        // mobile list and 3 with the telecom list.
        gridLiantong.setAdapter(new HeadnumAdapter(getActivity(), selectedCity, 2,
                new HeadNumberProvider().getUnicomHeadnums(), manager));
        gridYidong.setAdapter(new HeadnumAdapter(getActivity(), selectedCity, 1,
                new HeadNumberProvider().getMobileHeadnums(), manager));
        gridDianxian.setAdapter(new HeadnumAdapter(getActivity(), selectedCity, 3,
                new HeadNumberProvider().getTelecomHeadnums(), manager));

    }

    /**
     * Title bar widgets belong to the parent of the hosting activity, so this assumes that
     * activity is embedded in another one; it is called from onResume so the bar is reset each
     * time this screen comes back.
     */
    private void setupTitleBar(){
        TextView leftButton = (TextView) getActivity().getParent().findViewById(R.id.title_name);
        Button rightButton = (Button) getActivity().getParent().findViewById(R.id.btn_r);
        leftButton.setClickable(true);
        leftButton.setText("选择号段");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("选择地区");
        // A fresh listener is set on each resume, replacing whatever another screen attached to
        // the shared button.
        rightButton.setOnClickListener(new CityNextListener(this));
    }


    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_mobile_city, container, false);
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
        setupTitleBar();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
    }
}
