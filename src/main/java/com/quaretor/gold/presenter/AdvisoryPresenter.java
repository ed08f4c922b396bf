/*
 * Holds a context and an AdvisoryModel created in the constructor. It declares no request methods,
 * so neither field is read in the code here.
 */
package com.quaretor.gold.presenter;

import android.content.Context;

import com.quaretor.gold.base.BasePresenter;
import com.quaretor.gold.contract.AdvisoryContract;
import com.quaretor.gold.model.AdvisoryModel;

public class AdvisoryPresenter extends BasePresenter<AdvisoryContract.View> implements AdvisoryContract.Presenter {

    private Context mContext;
    private AdvisoryModel model;

    public AdvisoryPresenter(Context context) {
        this.mContext = context;
        model = new AdvisoryModel();
    }
}
