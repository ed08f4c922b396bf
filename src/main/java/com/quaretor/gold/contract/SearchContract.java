/*
 * Splits course search across view, presenter and model. The model answers through a
 * SearchModel.SearchCallback, and the view receives raw JSON text or a fault message.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.model.SearchModel;

public interface SearchContract {
    interface View {
        void searchCallback(String json);

        void fault(String msg);
    }

    interface Presenter {
        /**
         * 查询
         *
         * @param context 查询内容
         */
        void findCourse(final String context);
    }

    interface Model {
        void findCourse(final String context, final SearchModel.SearchCallback callback);
    }
}
