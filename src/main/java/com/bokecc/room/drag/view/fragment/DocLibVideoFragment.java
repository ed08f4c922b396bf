/*
 * Supplies the related-video page to the shared list base class, mirroring the document page but
 * with a video adapter, its own endpoint, search turned off and a video bean list as the Gson
 * target type. The base fills the list returned by createDataList, the same one given to the
 * adapter, and item taps are passed on to the listener the base holds.
 */
package com.bokecc.room.drag.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.fragment.adapter.DocLibAdapter;
import com.bokecc.room.drag.view.fragment.adapter.DocLibVideoAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class DocLibVideoFragment extends CommonListFragment {

    /**
     * Shared by the adapter and createDataList, so data the base places here is what the adapter
     * is built on.
     */
    private ArrayList<DocLibVideoBean> videos = new ArrayList<>();

    @Override
    public RecyclerView.Adapter getAdapter() {
        DocLibVideoAdapter videoAdapter = new DocLibVideoAdapter(activity, videos);
        videoAdapter.setItemClickListener(new DocLibAdapter.DocItemClickListener<DocLibVideoBean>() {
            @Override
            public void onItemClick(DocLibVideoBean bean, int position) {
                if(itemListener!=null) {
                    itemListener.onItemClick(bean, position);
                }
            }
        });
        return videoAdapter;
    }
    @Override
    public boolean isSearchEnabled() {
        // Search stays off for videos, unlike the document page, which returns true.
        return false;
    }

    @Override
    public String getRequestUrl() {
        return "https://ccapi.csslcloud.net/api/v1/serve/video/onrelated";
    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        // Same room, account and is_migrate values as the document request; only the endpoint
        // differs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", CCAtlasClient.getInstance().getRoomId());
        params.put("account_id", CCAtlasClient.getInstance().getUserId());
        params.put("is_migrate", 1);
        return params;
    }

    @Override
    public ArrayList createDataList() {
        return videos;
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<DocLibVideoBean>>(){}.getType();
    }
}
