/*
 * Starts importing MobileNumFragment's checked segments only when at least one is checked and the
 * files directory is reported ready; each failed check shows its own short toast.
 */
package com.obteren.fragment;

import android.view.View;
import android.widget.Toast;

import com.obteren.common.AppUtils;

class ImportClickListener implements View.OnClickListener {
    final MobileNumFragment fragment;
          
    ImportClickListener(MobileNumFragment fragment){
        super();
        this.fragment = fragment;
    }
    
    public void onClick(View view)
    {
        if(fragment.adapter.getCheckedNumbers().size() > 0){
            if(AppUtils.isFilesDirReady(fragment.getActivity().getApplicationContext())){
                // Built through the fragment instance because NumberLoadTask is an inner class;
                // importMode makes it expand and write the checked segments.
                fragment.new NumberLoadTask(fragment.getActivity(), fragment.importMode).execute(new String[0]);
            }else{
                Toast.makeText(fragment.getActivity(), "沙盘异常", Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(fragment.getActivity(), "没有要导入的号码", Toast.LENGTH_SHORT).show();
        }

    }
}
