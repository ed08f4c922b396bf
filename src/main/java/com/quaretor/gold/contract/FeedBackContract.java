/*
 * Declares a presenter that submits a course comment with questionnaire and type ids, token, text
 * and three answers, all strings, and a PublicEntity view.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;
import com.quaretor.gold.entity.PublicEntity;

public interface FeedBackContract {
    interface Presenter {
        void commentCourse(String courseId, String questionnaireId, String typeId,
                           String token, String comment, String question1, String question2, String question3);
    }

    interface View extends BaseViewI<PublicEntity> {

    }
}
