/*
 * Splits liking a question across view, presenter and model. The model reports through a
 * QuetionDeatailsModel.AddLikedCallback, and the view takes plain strings.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.model.QuetionDeatailsModel;

public interface QuetionDeatailsContract {

    interface View {
        void showSucces(String data);
        void showFails(String message);
    }

    interface Presenter {
        void addLiked(final int questiorId, final int uid);
    }

    interface Model {
        /**
         * The final modifiers on these parameters do not bind implementing classes.
         */
        void addLiked(final int questiorId, final int uid, final QuetionDeatailsModel.AddLikedCallback callback);
    }
}
