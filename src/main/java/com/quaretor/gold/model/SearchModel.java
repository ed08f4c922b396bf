/*
 * Implements the search contract's model: findCourse reports success when the name is empty and
 * failure otherwise, passing an empty string either way.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.contract.SearchContract;

public class SearchModel implements SearchContract.Model {
    @Override
    public void findCourse(String name, SearchCallback callback) {
        if (name.equals("")){
            callback.succes("");
        }else{
            callback.fault("");
        }

    }

    /**
     * 数据回调
     */
    public interface SearchCallback {
        void succes(String data);
        void fault(String data);
    }
}
