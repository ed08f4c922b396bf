/*
 * Presenter contract: network check plus the teardown that BaseFragment.onDestroyView calls.
 */
package com.quaretor.gold.base;

import android.content.Context;

public interface BasePresenterI {


    boolean checkNetWork(Context context);


    void unsubcrible();
}
