/*
 * Screen listing seven-digit number segments for a chosen city, head number and carrier, and
 * importing the checked ones. onActivityCreated reads those three values from args, fills the
 * labels, registers LayoutReadyListener to place them, binds PhoneAdapter to an empty list and
 * starts NumberLoadTask in loadMode, which queries AssetsDatabaseHelper and pushes the rows into
 * the adapter. The import button runs the same task class in importMode through
 * ImportClickListener, expanding each checked segment into full numbers and writing them with
 * ExcelTelStore. Package-visible fields are read by those helper classes and by
 * BackToCityListener.
 */
package com.obteren.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obteren.R;
import com.obteren.adapter.PhoneAdapter;
import com.obteren.common.LSharePreference;
import com.obteren.db.AssetsDatabaseHelper;
import com.obteren.db.ExcelTelStore;
import com.obteren.model.PageResult;
import com.obteren.model.PhoneItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MobileNumFragment extends BaseFragment {

    private List<PhoneItem> numberList;
    private GridView telsGrid;
    LSharePreference prefs;
    View rootView;
    TextView cityLabel;
    TextView headnumLabel;
    /**
     * Read by BackToCityListener to carry the city back to MobileCityFragment; stays empty without
     * a city arg.
     */
    String selectedCity = "";
    private String selectedHeadnum = "";
    /**
     * Stays -1 when args carry no isp and is passed as is to the segment query.
     */
    private int selectedIsp = -1;
    /**
     * Shared with ImportClickListener and NumberLoadTask, which read its checked numbers.
     */
    PhoneAdapter adapter;
    /**
     * Screen width in pixels, used to size the progress dialog.
     */
    private int screenWidth;

    /**
     * Task mode codes: NumberLoadTask compares its taskType with these to pick the dialog text,
     * the background work and the result handling.
     */
    private final int loadMode = 1;//普通加载号码模式
    final int importMode = 2;//通讯录导入模式

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = new LSharePreference(getActivity());
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        cityLabel = (TextView)rootView.findViewById(R.id.tv_choiced_city);
        headnumLabel = (TextView)rootView.findViewById(R.id.tv_choiced_tels);
        Bundle bundle = getArgs();
        if(bundle != null){
            if(bundle.containsKey("city")){
                selectedCity = bundle.getString("city");
                String info = "已选城市：" + selectedCity;
                SpannableStringBuilder builder = new SpannableStringBuilder(info);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                int start = info.indexOf(selectedCity);
                builder.setSpan(blueSpan,start,info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                cityLabel.setText(builder);
            }
            if(bundle.containsKey("headnum")){
                selectedHeadnum = bundle.getString("headnum");
                String info = "已选号段：" + selectedHeadnum;
                SpannableStringBuilder builder = new SpannableStringBuilder(info);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                // Same highlight as the city label: the span starts at the first occurrence of the
                // head number and runs to the end of the text.
                int start = info.indexOf(selectedHeadnum);
                builder.setSpan(blueSpan,start,info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                headnumLabel.setText(builder);
            }
            if(bundle.containsKey("isp")){
                selectedIsp = bundle.getInt("isp");
            }
        }
        LinearLayout topLayout = (LinearLayout) rootView.findViewById(R.id.ll_top);
        // Label margins depend on measured widths, which exist only after layout, so the work is
        // deferred to the first global layout.
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, topLayout));

        telsGrid = (GridView) rootView.findViewById(R.id.gv_tels);
        // The adapter starts empty and is filled when the load task finishes.
        numberList = new ArrayList<>();
        adapter = new PhoneAdapter(getActivity(), numberList);
        telsGrid.setAdapter(adapter);
        // The empty String array is ignored by runTask; the mode alone decides the work.
        new NumberLoadTask(getActivity(),loadMode).execute(new String[0]);
        Button importClicker = (Button) rootView.findViewById(R.id.btn_import);
        importClicker.setOnClickListener(new ImportClickListener(this));
    }

    private void setupTitleBar(){
        TextView leftButton = (TextView) getActivity().getParent().findViewById(R.id.title_name);
        Button rightButton = (Button) getActivity().getParent().findViewById(R.id.btn_r);
        leftButton.setClickable(true);
        leftButton.setText("选择7位号段");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("选择号段");
        // Each resume rebinds the shared right button to go back to the head-number screen.
        rightButton.setOnClickListener(new BackToCityListener(this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fm_mobile_num, container, false);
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

    /**
     * Raw AsyncTask with two modes chosen at construction: loadMode reads segments, importMode
     * expands and stores the checked ones. A non-cancelable dialog is shown before the work and
     * dismissed when the result arrives.
     */
    class NumberLoadTask extends AsyncTask {
        private Dialog progressDialog;
        private int taskType = -1;
        Context context;

        public NumberLoadTask(Context context_, int taskType){
            this.context = context_;
            this.taskType = taskType;
        }

        @Override
        protected Object doInBackground(Object[] args) {
            return runTask((String[]) args);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleTaskResult((PageResult) o);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            updateProgress((String[]) values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(context, R.style.MyDialog);
            View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text, null);
            TextView progressText = (TextView)dialogContentView.findViewById(R.id.dialog_txt);
            if(taskType == loadMode){
                progressText.setText("读取数据中,请稍候...");
            }else if(taskType == importMode){
                progressText.setText("正在导入沙盘,请稍候...");
            }
            // Dialog content is four fifths of the screen wide: a 1080px screen gives 864px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 4/5,ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.addContentView(dialogContentView,params);
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        protected PageResult runTask(String... params) {
            PageResult result = null;
            if (taskType == loadMode){
                result = new PageResult();
                // hasMore is set true here, but only the import branch of handleTaskResult reads
                // it.
                result.items =new AssetsDatabaseHelper(context).getSegments(selectedCity, selectedHeadnum, selectedIsp);
                result.hasMore = true;
            }else if(taskType == importMode){
                List<String> allTels = new ArrayList<>();
                // Read from the adapter on the background thread, after ImportClickListener has
                // checked the list is not empty.
                List<String> selectedSegs = adapter.getCheckedNumbers();
                // Pads the suffix to four digits, so 7 becomes 0007 and segment 1381234 yields
                // 13812340007.
                DecimalFormat format = new DecimalFormat("0000");
                publishProgress(new String[]{"正在导入沙盘，请稍候..."});
                int segSize = selectedSegs.size();
                // expand every selected 7-digit segment into all of its full numbers
                for (int i = 0; i < segSize; i++) {
                    // Each segment adds 10000 numbers, suffixes 0000 to 9999; three checked
                    // segments give 30000 entries held in memory before writing.
                    for (int j = 0; j < 10000; j++) {
                        allTels.add(selectedSegs.get(i) + format.format(j));
                    }
                }
                ExcelTelStore store = new ExcelTelStore();
                // Returns the store's own PageResult; handleTaskResult treats its hasMore as
                // success and its total as the count to save.
                return store.writeTels(context.getApplicationContext(), allTels);
            }

            return result;
        }

        protected void updateProgress(String... progress){
            super.onProgressUpdate(progress);
            // Reached through publishProgress in the import branch; the dialog already exists
            // because onPreExecute ran first.
            TextView msgTxtV = (TextView)progressDialog.findViewById(R.id.dialog_txt);
            msgTxtV.setText(progress[0]);
        }


        protected void handleTaskResult(PageResult r) {
            super.onPostExecute(r);
            // Dismissed before any other check so the dialog closes even when the result is null.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if(r == null){
                return;
            }

            if(taskType == loadMode){
                // An empty query result leaves the adapter untouched, so the grid keeps showing
                // whatever it had.
                if(r.items.size() > 0){
                    adapter.setItems(r.items);
                    System.out.println(r.items.size());
                }

            }else if(taskType == importMode){
                // On success the count in total is saved under the _location_contacts preference
                // key.
                if(r.hasMore){
                    Toast.makeText(context, "导入成功", Toast.LENGTH_SHORT).show();
                    prefs.putInt("_location_contacts", r.total);
                }else{
                    Toast.makeText(context, "导入失败", Toast.LENGTH_SHORT).show();
                }

            }

        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
