/*
 * Lists DocLibDocBean items in a RecyclerView with one row layout for every position. A row whose
 * status is 1 gets an icon chosen from the file-name suffix and the name as its text. Its click
 * handler passes the bean and its position to the listener set through setItemClickListener. Rows
 * with any other status are blanked. The adapter keeps the caller's list by reference, so changes
 * to that list, or a new list given to setDocs, appear once the caller notifies the adapter.
 */
package com.bokecc.room.drag.view.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

public class DocLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to PatchProxy at the start of onCreateViewHolder, onBindViewHolder and getItemCount;
     * when the proxy result is supported, that result replaces the rest of the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by reference, not copied, and read directly by getItemCount and onBindViewHolder.
     */
    private List<DocLibDocBean> docs;
    private CCRoomActivity activity;
    /**
     * Null means row clicks are ignored.
     */
    private DocItemClickListener itemClickListener;

    public DocLibAdapter(CCRoomActivity activity, List<DocLibDocBean> docs) {
        this.activity = activity;
        this.docs = docs;
    }

    /**
     * Only swaps the reference; rows refresh once the caller notifies the adapter, for example
     * with notifyDataSetChanged.
     */
    public void setDocs(List<DocLibDocBean> docs) {
        this.docs = docs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1355, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(activity).inflate(R.layout.cc_saas_item_doc_lib_layout, parent, false);
        return new DocItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1356, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        final DocLibDocBean doc = docs.get(position);
        // Rows with any other status are cleared, so a recycled holder shows no icon, name or
        // click listener from its last row.
        if (doc.getStatus() == 1) {
            // The cast holds because onCreateViewHolder only creates DocItemViewHolder instances.
            DocItemViewHolder docItemViewHolder = (DocItemViewHolder) holder;
            String name = doc.getName();
            // Suffix checks are case-sensitive and the first match wins: "lesson.pptx" gets the
            // PPT icon, while "LESSON.PPTX" or "notes.txt" fall to the last branch. A null name
            // throws here, goes to Tools.handleException, and the row gets no icon or text.
            try {
                if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
                    docItemViewHolder.icon.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_ppt));
                } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                    docItemViewHolder.icon.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_word));
                } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
                    docItemViewHolder.icon.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_xlsx));
                } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    docItemViewHolder.icon.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_pic));
                } else if (name.endsWith(".pdf")) {
                    docItemViewHolder.icon.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_pdf));
                } else {
                    docItemViewHolder.icon.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_video));
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
            docItemViewHolder.nameText.setText(name);
            // A fresh listener is set on every bind, replacing the one left by the holder's
            // previous row.
            docItemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1358, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (itemClickListener != null) {
                        // doc and position are the values captured at bind time and are not read
                        // again when the row is clicked.
                        itemClickListener.onItemClick(doc, position);
                    }
                }
            });
        } else {
            DocItemViewHolder docItemViewHolder = (DocItemViewHolder) holder;
            docItemViewHolder.icon.setBackground(null);
            docItemViewHolder.nameText.setText(null);
            docItemViewHolder.itemLayout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1357, new Class[0], Integer.TYPE);
        // Counts every entry, so rows whose status is not 1 still take a slot and show blank.
        return proxyResult.isSupported ? (int) proxyResult.result : docs.size();
    }

    static class DocItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        LinearLayout itemLayout;

        public DocItemViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_doc_lib_item);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_doc_lib_item_icon);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_doc_lib_item_name);
        }
    }

    /**
     * Both adapters in this package hold it as a raw type, so doc arrives as a DocLibDocBean or a
     * DocLibVideoBean, depending on which adapter fired the click.
     */
    public interface DocItemClickListener<T> {
        void onItemClick(T doc, int position);
    }

    /**
     * Can be set before or after binding, because click handlers read this field at click time.
     */
    public void setItemClickListener(DocItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
