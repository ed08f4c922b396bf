/*
 * Supplies a searchable document list page to the shared list base class, which calls these hooks
 * for the adapter, request parameters, endpoint and Gson target type, and fills the list returned
 * by createDataList. Item taps from the adapter are relayed to the listener held by the base, so a
 * parent only sets one listener on this fragment.
 */
package com.bokecc.room.drag.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.view.fragment.adapter.DocLibAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class DocLibDocFragment extends CommonListFragment {

    /**
     * The same instance goes to the adapter and out through createDataList, which is how both
     * sides refer to one list.
     */
    private ArrayList<DocLibDocBean> docs = new ArrayList<>();

    @Override
    public RecyclerView.Adapter getAdapter() {
        DocLibAdapter adapter = new DocLibAdapter(activity, docs);
        adapter.setItemClickListener(new DocLibAdapter.DocItemClickListener<DocLibDocBean>() {
            @Override
            public void onItemClick(DocLibDocBean bean, int position) {
                // itemListener comes from outside and may still be null when a tap arrives; the
                // tap is then dropped.
                if(itemListener!=null) {
                    itemListener.onItemClick(bean, position);
                }
            }
        });
        return adapter;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Room and account ids are read from the client singleton each time params are built, so
        // they follow the current session; is_migrate is always sent as the integer 1.
        params.put("room_id", CCAtlasClient.getInstance().getRoomId());
        params.put("account_id", CCAtlasClient.getInstance().getUserId());
        params.put("is_migrate", 1);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return "https://ccapi.csslcloud.net/api/v1/serve/doc/auth/list";
    }

    @Override
    public ArrayList createDataList() {
        return docs;
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<DocLibDocBean>>(){}.getType();
    }
}
