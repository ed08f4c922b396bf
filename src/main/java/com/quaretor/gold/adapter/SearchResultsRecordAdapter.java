/*
 * Lists saved search records, showing each record's content text and sending taps on the remove
 * control to the adapter's child-click listener.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.course96k.download.entity.SearchRecord;

public class SearchResultsRecordAdapter extends BaseQuickAdapter<SearchRecord, BaseViewHolder> {
	public SearchResultsRecordAdapter() {
		super(R.layout.item_search_results_record);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, SearchRecord item) {
		helper.setText(R.id.itemRecordContent, item.getContent());
		// Registering the child view here is what lets the remove control report clicks; without
		// it, the child-click listener is not called for that view.
		helper.addOnClickListener(R.id.itemRecordRemove);
	}
}
