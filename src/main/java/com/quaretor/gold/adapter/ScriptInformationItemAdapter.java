/*
 * Binds one entry of a script section by placing its docQues text and its patient text into two
 * TextViews. ScriptInformationAdapter creates this adapter as the inner list for each section.
 */
package com.quaretor.gold.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.ScriptInformationBean;

import java.util.List;

public class ScriptInformationItemAdapter extends BaseQuickAdapter<ScriptInformationBean.Information, BaseViewHolder> {
	public ScriptInformationItemAdapter(int layoutResId, List<ScriptInformationBean.Information> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, ScriptInformationBean.Information item) {
		String docQues = item.getDocQues();
		String patient = item.getPatient();
		TextView tv_docQues = helper.getView(R.id.tv_docQues);
		TextView tv_patient = helper.getView(R.id.tv_patient);
		// Both texts are set exactly as the bean returns them, with no null checks or formatting.
		tv_docQues.setText(docQues);
		tv_patient.setText(patient);
		
	}
}
