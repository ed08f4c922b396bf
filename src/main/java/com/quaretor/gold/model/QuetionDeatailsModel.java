/*
 * Declares the callback shape, success with a message or failure with a message and an exception,
 * used by the question-details model's addLiked operation.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.contract.QuetionDeatailsContract;

public class QuetionDeatailsModel implements QuetionDeatailsContract.Model {
    @Override
    public void addLiked(int type, int position, AddLikedCallback callback) {
    }

    /**
     * 数据回调
     */
    public interface AddLikedCallback {
        void onSuccess(String string);
        void onFailure(String string , Exception e);
    }
}
