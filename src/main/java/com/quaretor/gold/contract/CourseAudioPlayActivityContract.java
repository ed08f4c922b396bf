/*
 * Declares a presenter that fetches a play URL by video id; the view uses BaseViewI as a raw type,
 * so its type argument is unchecked.
 */
package com.quaretor.gold.contract;

import com.quaretor.gold.base.BaseViewI;

public interface CourseAudioPlayActivityContract {
    interface Presenter {

        void getPlayUrl(String videoId);

    }

    interface View extends BaseViewI {
    }
}
