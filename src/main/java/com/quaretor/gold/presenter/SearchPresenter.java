/*
 * Checks a course search term and passes non-empty terms to SearchModel, with this presenter as
 * the callback. An empty or null term calls the view's fault with an empty message instead.
 */
package com.quaretor.gold.presenter;

import android.text.TextUtils;

import com.quaretor.gold.contract.SearchContract;
import com.quaretor.gold.model.SearchModel;

public class SearchPresenter implements SearchContract.Presenter, SearchModel.SearchCallback {
    private SearchContract.View view;
    private SearchContract.Model model;

    public SearchPresenter(SearchContract.View view) {
        this.view = view;
        model = new SearchModel();
    }

    @Override
    public void findCourse(String course) {
        if (!TextUtils.isEmpty(course))
            model.findCourse(course, this);
        else {
            view.fault("");
        }
    }

    @Override
    public void succes(String msg) {

    }

    @Override
    public void fault(String msg) {

    }
}
