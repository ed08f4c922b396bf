/*
 * Shows an article search result as a row holding only the article title. The constructor fixes
 * the layout but passes no list, so the data is supplied after construction.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.SearchResultsEntity;

public class SearchResultsNewsAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.ArticleListBean, BaseViewHolder> {
	public SearchResultsNewsAdapter() {
		super(R.layout.item_search_results_news);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.ArticleListBean item) {
		helper.setText(R.id.itemNewsTitle, item.getTitle());
	}
}
