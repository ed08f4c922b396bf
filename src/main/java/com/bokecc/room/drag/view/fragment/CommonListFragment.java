/*
 * Base for a paged, optionally searchable list screen that fetches pages from a URL and shows them
 * in a load-more RecyclerView with an empty/network-error hint. Subclasses supply the adapter, the
 * backing list, the URL, the base parameters, the response type and whether the search bar shows.
 * initView wires the views, then loads at once (autoLoad) or only when the fragment is both
 * prepared and visible. loadData adds page, size, search text and sort order to the parameters and
 * sends a DocListRequest; success goes through handleListResult and failure rolls back the page
 * counter. Each method first asks PatchProxy for a replacement and returns that result when it is
 * supported.
 */
package com.bokecc.room.drag.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.sskt.base.common.network.OkhttpNet.NetUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.DocListRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.CommonListJson;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.fragment.adapter.DocLibAdapter;
import com.bokecc.room.drag.view.widget.XRecyclerView.LoadMoreXRecyclerView;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * T is the element type of the list from createDataList; handleListResult appends the response
 * docs into that list.
 */
@SuppressWarnings("unchecked")
public abstract class CommonListFragment<T> extends LoadingDialogFragment
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreXRecyclerView.LoadingListener {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; LoadingDialogFragment
     * declares its own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = "CommonListFragment";
    private View rootView;
    /**
     * The adapter only sees changes made here if it reads this same list. A page-1 result replaces
     * its contents and later pages append. When a request fails, its emptiness chooses between the
     * empty/network hint and just closing the load-more footer.
     */
    private ArrayList<T> dataList;
    protected CCRoomActivity activity;
    protected LoadMoreXRecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private EmptyHintView hintView;
    /**
     * 1-based. Refresh, search and sort set it to 1, onLoadMore increments it, and a failed or
     * empty follow-up page steps it back.
     */
    protected int page = 1;
    private String pageKey = "page";
    /**
     * Internal code for a response with no docs; setEmptyCode ignores null or empty input, so this
     * never becomes empty.
     */
    private String emptyCode = "10002";
    /**
     * A result code equal to this gets no empty hint and no toast in handleListResult.
     */
    private String errorCode = "1002";
    /**
     * True only from the end of initView until onDestroyView; loadIfReady needs it.
     */
    private boolean isPrepared;
    private boolean visibleToUser;
    /**
     * Read once in initView: true loads immediately whether or not the fragment is visible.
     */
    private boolean autoLoad;
    private OnRefreshCallback refreshCallback;
    /**
     * Read only in initView, so changing it after the view exists has no effect.
     */
    private boolean loadMoreEnabled = true;
    private boolean usePageParam = true;
    private boolean useSizeParam = true;
    private boolean showHintEnabled = true;
    protected String sizeKey = "lines";
    private int size = 50; // 获取记录数目
    /**
     * -1 means keep the layout's own background; initView skips the color in that case.
     */
    private int backgroundColor = -1;
    private int hintTopMargin = -1;
    /**
     * In dp; converted to pixels and applied to the error hint root in initView, so it must be set
     * before the view is created.
     */
    protected int rootTopMargin = -1;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected View errorHintView;
    protected DocLibAdapter.DocItemClickListener itemListener;
    private EditText searchEditText;
    private TextView cancelView;
    private ImageView orderView;
    private ImageView searchIconView;
    /**
     * Reaching this many characters only shows a toast; the text itself is not cut.
     */
    private final int maxLength = 50;
    /**
     * Sent as "order" = "DESC" or "ASC"; onReset puts it back to descending.
     */
    private boolean sortDesc = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1297, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if(proxyResult.isSupported){
            return (View) proxyResult.result;
        }
        // rootView must be set before initView, because findViewById searches it.
        rootView = inflater.inflate(R.layout.cc_saas_fragment_common_list, container, false);
        // The host activity must be a CCRoomActivity, or this cast throws ClassCastException.
        activity = (CCRoomActivity) getActivity();
        initView();
        return rootView;
    }

    /**
     * Searches only inside rootView; calling it before onCreateView throws NullPointerException
     * because rootView is unset.
     */
    public View findViewById(int id){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 1298, new Class[]{int.class}, View.class);
        if(proxyResult.isSupported){
            return (View) proxyResult.result;
        }
        return rootView.findViewById(id);
    }

    public void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1299, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Retry goes through onRefresh, so it also clears the search text and the sort order
        // before reloading.
        hintView = new EmptyHintView(this, new EmptyHintView.OnRetryListener() {
            @Override
            public void onRetry() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1318, new Class[0], Void.TYPE).isSupported){
                    return;
                }
                onRefresh();
            }
        });
        if (hintTopMargin != -1) {
            hintView.setTopMargin(hintTopMargin);
        }
        errorHintView = findViewById(R.id.errorHintRoot);
        if (rootTopMargin != -1) {
            // Changes the existing layout params in place to convert rootTopMargin from dp.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)errorHintView.getLayoutParams();
            layoutParams.topMargin = Tools.dipToPixel(rootTopMargin);
        }
        recyclerView = (LoadMoreXRecyclerView) findViewById(R.id.common_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(this);
        // The load-more footer stays hidden until a result arrives; loadMoreEnabled only decides
        // whether paging is allowed at all.
        recyclerView.hideLoadMoreView();
        recyclerView.setLoadingMoreEnabled(loadMoreEnabled);
        int color = getBackgroundColor();
        if (color != -1) {
            recyclerView.setBackgroundColor(color);
        }
        adapter = getAdapter();
        dataList = createDataList();
        // getAdapter must not return null, or this throws NullPointerException with this message
        // before anything is attached.
        Objects.requireNonNull(adapter, "*****Adapter cannot be null****");
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setNestedScrollingEnabled(true);
        // The pull gesture is disabled, so onRefresh is reached only through the hint's retry
        // button or a direct call.
        swipeRefreshLayout.setEnabled(false);
        // Must be set before loading so loadIfReady's check can pass. The first load runs before
        // initSearchView, so no doc_name is sent on it.
        isPrepared = true;
        if (autoLoad) {
            loadData();
        } else {
            loadIfReady();
        }
        initSearchView();
    }

    public void onLoadHook() {
    }

    private void initSearchView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1300, new Class[0], Void.TYPE).isSupported){
            return;
        }
        View searchView = findViewById(R.id.cc_saas_fragment_common_search_rl);
        // With search disabled, every search view field stays null; this is why onReset and
        // showEmptyState null-check them.
        if (isSearchEnabled()) {
            searchView.setVisibility(View.VISIBLE);
            orderView = (ImageView) findViewById(R.id.cc_saas_fragment_common_search_time_iv_order);
            orderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1319, new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    }
                    // Toggling the sort reloads from page 1 with the new order.
                    sortDesc = !sortDesc;
                    page = 1;
                    if (sortDesc) {
                        orderView.setImageResource(R.mipmap.cc_btn_search_order_desc);
                    } else {
                        orderView.setImageResource(R.mipmap.cc_btn_search_order_asc);
                    }
                    loadData();
                }
            });
            searchIconView = (ImageView) findViewById(R.id.cc_saas_fragment_common_search_et_iv);
            searchIconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1320, new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    }
                    // A tap always clears the text and reloads page 1 without the name filter,
                    // whether the icon currently shows the search or the clear image.
                    searchEditText.setText("");
                    searchIconView.setImageResource(R.mipmap.cc_btn_search);
                    page = 1;
                    loadData();
                }
            });
            cancelView = (TextView) findViewById(R.id.cc_saas_fragment_common_search_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1321, new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    }
                    // onReset clears the text and focus, restores descending order and hides this
                    // cancel view; then page 1 is reloaded.
                    onReset();
                    loadData();
                }
            });
            searchEditText = (EditText) findViewById(R.id.cc_saas_fragment_common_search_et);
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, actionId, event}, this, changeQuickRedirect, false, 1322, new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
                    if(proxyResult.isSupported){
                        return (boolean) proxyResult.result;
                    }
                    // Only the IME search action is handled. An empty query just shows a toast
                    // with no request, and true is returned either way to consume the action.
                    // Other actions return false so default handling continues.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (v.getText().length() <= 0) {
                            Tools.showToast(Tools.getString(R.string.cc_saas_enter_search_filename));
                        } else {
                            Tools.hideSoftInput(activity);
                            page = 1;
                            loadData();
                        }
                        return true;
                    }
                    return false;
                }
            });
            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 1323, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported){
                        return;
                    }
                    // For example, 1–49 characters show the clear image and 0 shows the search
                    // image. At 50 or more only the toast shows, and the icon stays as it was.
                    int textLength = s.length();
                    if (textLength >= maxLength) {
                        Tools.showToast(Tools.getString(R.string.cc_doc_search_max_length));
                    } else if (textLength > 0) {
                        searchIconView.setImageResource(R.mipmap.cc_btn_search_clear);
                    } else {
                        searchIconView.setImageResource(R.mipmap.cc_btn_search);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1324, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported){
                        return;
                    }
                    // Gaining focus shows the cancel view; losing focus only hides the keyboard,
                    // and the cancel view stays until onReset hides it.
                    if (hasFocus) {
                        cancelView.setVisibility(View.VISIBLE);
                    } else {
                        Tools.hideSoftInput(activity);
                    }
                }
            });
        } else {
            searchView.setVisibility(View.GONE);
        }
    }

    /**
     * Called once, in initView; must not return null.
     */
    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Read on every loadData; a null or empty value throws RuntimeException after the loading
     * dialog is shown.
     */
    public abstract String getRequestUrl();

    // 用来构造请求参数
    public abstract HashMap<String, Object> getRequestParams();

    public abstract ArrayList<T> createDataList();

    /**
     * These request settings are read on each loadData, so they apply from the next request.
     */
    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setUsePageParam(boolean usePageParam) {
        this.usePageParam = usePageParam;
    }

    public void setUseSizeParam(boolean useSizeParam) {
        this.useSizeParam = useSizeParam;
    }

    public void setSizeKey(String sizeKey) {
        this.sizeKey = sizeKey;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 设置空响应码
     */
    public void setEmptyCode(String emptyCode) {
        if(PatchProxy.proxy(new Object[]{emptyCode}, this, changeQuickRedirect, false, 1301, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Keeps the previous code for null or empty input.
        if (TextUtils.isEmpty(emptyCode)) {
            return;
        }
        this.emptyCode = emptyCode;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1302, new Class[]{boolean.class}, Void.TYPE).isSupported){
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after the super call rather than the argument. Becoming visible may
        // start a load; becoming hidden only stops the refresh spinner.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            onFragmentVisible();
        } else {
            visibleToUser = false;
            onFragmentHidden();
        }
    }

    /**
     * 当fragment可见时，调用
     */
    public void onFragmentVisible() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1303, new Class[0], Void.TYPE).isSupported){
            return;
        }
        loadIfReady();
    }

    /**
     * fragment ready and visible, then do load
     */
    public void loadIfReady() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1304, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Loads only after initView has run and while visible, and always from page 1, so each
        // return to visibility reloads the first page.
        if (isPrepared && visibleToUser) {
            this.page = 1;
            Tools.loge(TAG, "page ==" + page);
            loadData();
        }
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    @Override
    public void onDestroyView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1305, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Cleared so that visibility changes after the view is destroyed do not start loads
        // against stale views.
        isPrepared = false;
        super.onDestroyView();
    }

    public void onFragmentHidden() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1306, new Class[0], Void.TYPE).isSupported){
            return;
        }
        stop();
    }

    /**
     * 停止刷新动画
     */
    public void stop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1307, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Null before onCreateView, so this can run safely from setUserVisibleHint before the view
        // exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setHintTopMargin(int hintTopMargin) {
        this.hintTopMargin = hintTopMargin;
    }

    public void setBackgroundColor(int backgroundColor) {
        if(PatchProxy.proxy(new Object[]{backgroundColor}, this, changeQuickRedirect, false, 1308, new Class[]{int.class}, Void.TYPE).isSupported){
            return;
        }
        // Requires initView to have run, since both views are created there; the backgroundColor
        // field is not updated.
        recyclerView.setBackgroundColor(backgroundColor);
        hintView.setBackgroundColor(backgroundColor);
    }

    public void loadData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1309, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The dialog is shown before the URL and parameters are checked.
        showLoading();
        String url = getRequestUrl();
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("***requestUrl cannot be null***");
        }
        HashMap<String, Object> params = getRequestParams();
        if (params == null) {
            throw new RuntimeException("***requestParams cannot be null***");
        }
        // With default keys, page 2, ascending order and search text "a" give page=2, lines=50,
        // doc_name=a, order=ASC.
        if (usePageParam) {
            params.put(pageKey, page);
        }
        if (useSizeParam) {
            params.put(sizeKey, size);
        }
        if (searchEditText != null && searchEditText.getText().length() > 0) {
            params.put("doc_name", searchEditText.getText().toString());
        }
        params.put("order", sortDesc ? "DESC" : "ASC");

        new DocListRequest(activity, page, url, params, getResponseType(), new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // getResponseType must lead the request to produce a CommonListJson, or this cast
                // throws.
                handleSuccess((CommonListJson) object);
            }


            public void handleSuccess(CommonListJson commonListJson) {
                if(PatchProxy.proxy(new Object[]{commonListJson}, this, changeQuickRedirect, false, 1325, new Class[]{CommonListJson.class}, Void.TYPE).isSupported){
                    return;
                }
                // The empty key means handleListResult's toast branch shows nothing for this path.
                handleListResult(commonListJson, "");
                hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                if(PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 1326, new Class[]{int.class, String.class}, Void.TYPE).isSupported){
                    return;
                }
                hideLoading();
                stop();
                // Undoes onLoadMore's increment, so the next load-more asks for the same page
                // again: page 3 fails, goes back to 2, and the next load-more requests 3 again.
                // Page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                // With nothing loaded, the empty hint shows if the network is up, otherwise the
                // network-error hint shows when hints are enabled. With more than 4 items, only
                // the load-more footer is finished.
                if (dataList.isEmpty()) {
                    recyclerView.hideLoadMoreView();
                    if (NetUtil.isNetworkAvailable(activity)) {
                        showEmptyState();
                    } else if (showHintEnabled) {
                        hintView.showNetworkError();
                    }
                } else if (dataList.size() > 4) {
                    recyclerView.loadMoreComplete();
                }
                // The server message is shown only while the fragment is visible.
                if (visibleToUser) {
                    RoomUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * 获取响应对象的类型，用于json解析
     *
     * @return 类型
     */
    public abstract Type getResponseType();

    public void handleListResult(CommonListJson commonListJson, String key) {
        if(PatchProxy.proxy(new Object[]{commonListJson, key}, this, changeQuickRedirect, false, 1310, new Class[]{CommonListJson.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        try {
            stop();
            String code;
            // The code is made up locally: "10000" when the response has at least one doc,
            // otherwise emptyCode.
            if (commonListJson != null && commonListJson.getDocs() != null && !commonListJson.getDocs().isEmpty()) {
                code = "10000";
            } else {
                code = emptyCode;
            }
            if ("10000".equals(code)) {
                hintView.hide();
                // Page 1 replaces the list; any later page is appended to it.
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(commonListJson.getDocs());
                adapter.notifyDataSetChanged();
                if (dataList.isEmpty()) {
                    showEmptyState();
                } else {
                    // Paging stops once the current page reaches the total: current 3 of 3 means
                    // no more, while current 1 of 3 allows load-more.
                    recyclerView.setNoMore(commonListJson.getCurrent() >= commonListJson.getPages());
                }
            } else if (emptyCode.equals(code)) {
                handleEmptyResult();
            } else if (!TextUtils.equals(errorCode, code)){
                showEmptyState();
                if (showHintEnabled && !TextUtils.isEmpty(key)) {
                    RoomUtils.showToast(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            RoomUtils.showToast(activity.getString(R.string.data_error));
        }
    }

    private void handleEmptyResult() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1311, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // An empty page 1 clears the list and shows the empty hint. An empty later page marks the
        // end and steps back: an empty page 4 sets no-more and leaves page at 3.
        if (page == 1) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            showEmptyState();
        } else {
            recyclerView.setNoMore(true);
            page--;
            Tools.loge(TAG, "page ==" + page);
        }
    }

    /**
     * Reads the "MerList" string, deserializes it with Gson using getResponseType and appends the
     * items to the given list. Returns true only when at least one item was added. A parse error
     * or a result that isn't an ArrayList is logged and gives false.
     */
    public boolean parseItems(final String arrayKey, final JSONObject jsonObject, final ArrayList<T> dataList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arrayKey, jsonObject, dataList}, this, changeQuickRedirect, false, 1312, new Class[]{String.class, JSONObject.class, ArrayList.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        boolean hasData = false;
        try {
            String jsonStr = jsonObject.optString("MerList");
            ArrayList<T> list = (ArrayList<T>) new Gson().fromJson(jsonStr, getResponseType());
            if (list != null && !list.isEmpty()) {
                dataList.addAll(list);
                hasData = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasData;
    }

    public void showEmptyState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // With hints disabled nothing changes. Otherwise the footer is hidden and the hint depends
        // on whether search text is present.
        if (showHintEnabled) {
            recyclerView.hideLoadMoreView();
            if (searchEditText != null && searchEditText.getText().length() > 0) {
                hintView.showNoSearchResults();
            } else {
                hintView.showNoRelevantFiles();
            }
        }
    }

    /**
     * 是否显示搜索栏
     */
    public abstract boolean isSearchEnabled();

    /**
     * 重置page和搜索状态
     */
    public void onReset() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1317, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Only resets state; callers start any reload themselves. The null checks cover lists with
        // search disabled.
        page = 1;
        if (searchEditText != null) {
            searchEditText.clearFocus();
            searchEditText.setText("");
        }
        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }
        sortDesc = true;
        if (orderView != null) {
            orderView.setImageResource(R.mipmap.cc_btn_search_order_desc);
        }
        if (searchIconView != null) {
            searchIconView.setImageResource(R.mipmap.cc_btn_search);
        }
    }

    @Override
    public void onRefresh() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1314, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Guards against calls before initView has created the adapter.
        if (null == adapter)
            return;
        Tools.loge(TAG, "page ==" + page);
        onReset();
        loadData();
        // loadData returns before the response arrives, so the scroll happens on the old data; the
        // callback runs after the request has been sent.
        recyclerView.scrollToPosition(0);
        if (refreshCallback != null) {
            refreshCallback.onRefreshRequested();
        }
    }

    /**
     * 收起键盘并重置
     */
    public void onClose() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1315, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Resets the page, search and sort, but does not reload.
        Tools.hideSoftInput(activity);
        onReset();
    }

    @Override
    public void onLoadMore() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1316, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // When offline, the footer is finished and page stays unchanged, so no rollback is needed.
        if (!NetUtil.isNetworkAvailable(activity)) {
            recyclerView.loadMoreComplete();
            return;
        }
        // Incremented before the request; a failure or empty result steps it back.
        page++;
        Tools.loge(TAG, "onLoadMore page=" + page);
        loadData();
    }


    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }

    /**
     * Invoked by onRefresh after the reload request has been sent.
     */
    public interface OnRefreshCallback {
        void onRefreshRequested();
    }

    public void setRefreshCallback(OnRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public OnRefreshCallback getRefreshCallback() {
        return refreshCallback;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    /**
     * Read once in initView, so it must be set before the view is created.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Controls the empty and network-error hints and the key toast in handleListResult.
     */
    public void setShowHintEnabled(boolean showHintEnabled) {
        this.showHintEnabled = showHintEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * initView reads this once; subclasses can override it, and -1 keeps the layout's background.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Same as setItemListener (the name the document library panel uses).
     */
    public void setItemClickListener(DocLibAdapter.DocItemClickListener itemClickListener) {
        setItemListener(itemClickListener);
    }

    /**
     * Stored in the protected itemListener for subclasses; nothing in this class calls it.
     */
    public void setItemListener(DocLibAdapter.DocItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    /**
     * Value in dp; read only in initView.
     */
    public void setRootTopMargin(int rootTopMargin) {
        this.rootTopMargin = rootTopMargin;
    }
}
