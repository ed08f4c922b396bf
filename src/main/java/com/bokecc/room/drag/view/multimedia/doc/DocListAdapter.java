/*
 * Shows documents by name and keeps a single selection by rewriting every bean's select flag and
 * redrawing the whole list. Once a listener is registered, a row tap first marks that row selected
 * and then reports its position. Callers can also select from outside by position, by bean
 * reference or by id.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;

/**
 * Doc list adapter
 */
public class DocListAdapter extends BaseRecyclerAdapter<DocListAdapter.DocItemHolder, DocListBean> {

  public DocListAdapter(Context ctx) {
    super(ctx);
  }

  @Override
  public void bindViewHolder(DocItemHolder holder, final int position) {
    DocListBean bean = data.get(position);
    holder.nameView.setText(bean.getName());
    holder.nameView.setSelected(bean.isSelect());
    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemSelectListener != null) {
          // Selection runs before the callback, so the listener sees the list already updated;
          // with no listener set, a tap changes nothing.
          selectPosition(position);
          itemSelectListener.onItemSelected(position);
        }
      }
    });
  }

  /**
   * select by position
   * @param position item position to select
   */
  public void selectPosition(int position) {
    // Every item is rewritten, so at most one stays selected; a position outside the list, such as
    // 5 in a list of 3, clears all selections.
    for(int i=0; i<data.size(); i++) {
      data.get(i).setSelect(i == position);
    }
    notifyDataSetChanged();
  }

  /**
   * select by doc bean
   * @param docBean doc to select
   */
  public void selectBean(DocListBean docBean) {
    for (DocListBean item : data) {
      // Matches by reference, not equals, so only the very instance held in the list becomes
      // selected.
      item.setSelect(item == docBean);
    }
    notifyDataSetChanged();
  }

  /**
   * select by doc id
   * @param docId id of the doc to select
   */
  public void selectById(String docId) {
    for (DocListBean item : data) {
      // TextUtils.equals treats two nulls as equal, so a null docId selects every item whose id is
      // null.
      item.setSelect(TextUtils.equals(item.getId(), docId));
    }
    notifyDataSetChanged();
  }

  @Override
  public int getLayoutId(int type) {
    return R.layout.cc_saas_view_doc_item_layout;
  }

  @Override
  public DocItemHolder newViewHolder(View view, int type) {
    return new DocItemHolder(view);
  }

  /**
   * select item listener
   */
  public interface OnItemSelectListener {

    /**
     * select
     * @param position selected item position
     */
    void onItemSelected(int position);
  }

  private OnItemSelectListener itemSelectListener;

  public void setOnItemSelectListener(OnItemSelectListener listener) {
    itemSelectListener = listener;
  }

  /**
   * doc item holder
   */
  final class DocItemHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

    private View itemView;
    private TextView nameView;
    private LinearLayout itemLayout;

    DocItemHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      nameView = itemView.findViewById(R.id.view_doc_item_name_tv);
      itemLayout = itemView.findViewById(R.id.view_doc_item_ll);
    }
  }
}
