/*
 * Inflates a layout holding two switch buttons and a RecyclerView of DocListBean entries, and
 * reports item clicks and button clicks to the DocListListener set by setOnVisiableCLickListener.
 * docList is handed to the adapter once through setData. After that, every change made here is
 * followed by notifyDataSetChanged or an adapter selection call. The two buttons are kept in
 * opposite enabled states by setButtonsEnabled, except when disableButtons turns both off.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 展示文档列表，并提供切换到白板/文档的按钮
 */
public class DocListView extends RelativeLayout {
    private final String TAG = DocListView.class.getSimpleName();

    /**
     * New documents are inserted at index 0, so the list runs newest first. Adapter positions are
     * read back as indexes into this list.
     */
    private List<DocListBean> docList = new ArrayList<>();
    private TextView goDrawBoardView;
    private TextView goDocView;
    private RecyclerView recyclerView;
    private LinearLayout contentLayout;

    private DocListAdapter docListAdapter;
    private DocListListener docListListener;

    public DocListView(Context context) {
        super(context);
        initView(context);
        initData();
    }

    public DocListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
        initData();
    }

    public DocListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initData();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_doc_list_layout, this,true);
        goDrawBoardView = (TextView) findViewById(R.id.goDrawBoard);
        goDrawBoardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the board button disables it and enables the document button; the
                // document button below does the reverse.
                setButtonsEnabled(false);


                if (docListListener != null) {
                    docListListener.onGoDrawBoard();
                }
            }
        });
        goDocView = (TextView) findViewById(R.id.goDocView);
        goDocView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                setButtonsEnabled(true);


                if (docListListener != null) {
                    docListListener.onGoDocView();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.doc_list_rv);
        docListAdapter = new DocListAdapter(context);
        docListAdapter.setData(docList);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(
                new ColorDividerDecoration(
                        context, Color.TRANSPARENT, Color.TRANSPARENT,
                        Color.parseColor("#E8E8E8"), Color.TRANSPARENT,
                        Color.TRANSPARENT, 1)
        );
        recyclerView.setAdapter(docListAdapter);
        docListAdapter.setOnItemSelectListener(new DocListAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (docListListener != null) {
                    // The reported position is used directly as an index into docList, which
                    // relies on the adapter showing the entries in docList order.
                    docListListener.onDocClick(docList.get(position));
                }
            }
        });
    }

    public void initData() {
    }

    /**
     * Inserts at the front and selects position 0; for example, [A, B] becomes [C, A, B] with C
     * selected after addData(C).
     */
    public void addData(DocListBean bean) {
        docList.add(0, bean);
        docListAdapter.selectPosition(0);
    }

    public void setSelectedById(String id) {
        docListAdapter.selectById(id);
    }

    public boolean hasData() {
        return !docList.isEmpty();
    }

    public void setOnVisiableCLickListener(DocListListener listener) {
        this.docListListener = listener;
    }

    /**
     * Removes at most the first entry whose id matches, and TextUtils.equals treats two null ids
     * as equal. Removing through the iterator keeps the loop valid, and no match leaves the list
     * unchanged.
     */
    public void removeData(String removeId) {
        Iterator<DocListBean> iterator = docList.iterator();
        while (iterator.hasNext()) {
            DocListBean docListBean = iterator.next();
            String id = docListBean.getId();
            if (TextUtils.equals(id, removeId)) {
                Tools.log(TAG, "removeData rid=" + removeId);
                iterator.remove();
                docListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * First removes the entry with removeId, as removeData does. It then selects docListBean only
     * if that same instance, compared by reference rather than id, is still in the list. An equal
     * copy or null selects nothing.
     */
    public void updateSelection(String removeId, DocListBean docListBean) {
        Iterator<DocListBean> iterator = docList.iterator();
        while (iterator.hasNext()) {
            DocListBean next = iterator.next();
            String id = next.getId();
            if (TextUtils.equals(id, removeId)) {
                Tools.log(TAG, "removeData rid=" + removeId);
                iterator.remove();
                docListAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (docListBean != null) {
            Iterator<DocListBean> iterator2 = docList.iterator();
            while (iterator2.hasNext()) {
                DocListBean next = iterator2.next();
                if (next == docListBean) {
                    Tools.log(TAG, "changeSelect rid=" + docListBean.getId());
                    docListAdapter.selectBean(next);
                    break;
                }
            }
        }
    }

    public void clearData() {
        docList.clear();
        docListAdapter.notifyDataSetChanged();
    }

    public int getDocListCount() {
        return docList.size();
    }

    /**
     * Returns the first entry whose id matches, or null when none does.
     */
    public DocListBean getDocById(String id) {
        Iterator<DocListBean> iterator = docList.iterator();
        while (iterator.hasNext()) {
            DocListBean docListBean = iterator.next();
            if (TextUtils.equals(id, docListBean.getId())) {
                return docListBean;
            }
        }
        return null;
    }

    /**
     * Removes only the first entry of type 1. The break right after the removal leaves the
     * for-each before its iterator advances again, which would fail after the list changed under
     * it.
     */
    public void removeTypeOneData() {
        if(docList.isEmpty()) return;

        for (DocListBean bean : docList) {
            if(bean.getType() == 1) {
                docList.remove(bean);
                docListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * true enables the board button and disables the document button, and false does the opposite.
     */
    public void setButtonsEnabled(boolean value) {
        goDrawBoardView.setEnabled(value);

        goDocView.setEnabled(!value);



    }

    /**
     * Leaves both buttons off until the next setButtonsEnabled call.
     */
    public void disableButtons() {
        goDrawBoardView.setEnabled(false);

        goDocView.setEnabled(false);

    }

    /**
     * Callbacks for a document selected from the list and for each of the two switch buttons.
     */
    public interface DocListListener {
        void onDocClick(DocListBean bean);

        void onGoDrawBoard();

        void onGoDocView();
    }
}
