/*
 * Pairs empty model and view interfaces with a presenter that only checks the backend service.
 */
package com.quaretor.gold.contract;

public interface SplashActivityContract {

    interface Model {

    }

    interface View {

    }

    interface Presenter {
        /**
         * 判断后台服务是否开启
         */
        void checkService();

    }
}
