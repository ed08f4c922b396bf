/*
 * Supplies a ViewPager with pages from a prebuilt list of views. Each page adds and removes its
 * own view and uses that view as its page key.
 */
package com.quaretor.gold.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SplashViewPagerAdapter extends PagerAdapter {
	List<View> viewsList;
	
	public SplashViewPagerAdapter(List<View> viewsList){
		this.viewsList = viewsList;
	}

	@Override
	public int getCount() {
		return viewsList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view for the position is only removed from the container, not discarded, so it can
		// be added again when the page comes back.
		container.removeView(viewsList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewsList.get(position));
		// Returning the view itself as the key is what lets isViewFromObject match pages by
		// identity.
		return viewsList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
