/*
 * Renders page thumbnails for a document preview strip. Each row loads its image from the bean's
 * URL with Glide and shows the page number. The border and number-background colours switch on the
 * bean's selected flag, and only the first row shows the top spacer.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bumptech.glide.Glide;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocPreviewBean;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;

public class DocPreviewAdapter extends BaseRecyclerAdapter<DocPreviewAdapter.PreviewHolder, DocPreviewBean> {

  public DocPreviewAdapter(Context ctx) {
    super(ctx);
  }
  private int currentIndex;

  @Override
  public void bindViewHolder(PreviewHolder holder, final int position) {
    DocPreviewBean bean = getDatas().get(position);

    // strike color
    int color = Color.parseColor(bean.isSelected() ? "#FF9502" : "#E8E9EB");
    int radius = 0;
    // Both radius arguments are zero; only the colour argument changes with selection.
    holder.strikeLine.setBackground(Tools.getGradientDrawable(radius, radius, 0.5f, color));
    // top padding
    holder.topBlank.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    // page bg
    color = Color.parseColor(bean.isSelected() ? "#3CFF9502" : "#282F3947");
    holder.pageNumber.setBackgroundColor(color);
    // load pic
    Glide.with(mContext).load(bean.getUrl()).fitCenter().into(holder.pageImage);
    // page num
    holder.pageNumber.setText(String.valueOf(bean.getPage()));
  }

  @Override
  public int getLayoutId(int type) {
    return R.layout.cc_saas_doc_preview_item;
  }

  @Override
  public PreviewHolder newViewHolder(View view, int type) {
    return new PreviewHolder(view);
  }

  final class PreviewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

    View itemRoot;
    ImageView pageImage;
    TextView pageNumber;
    FrameLayout picRoot;
    View topBlank;
    View strikeLine;

    PreviewHolder(View itemView) {
      super(itemView);
      itemRoot = itemView.findViewById(R.id.item_root);
      pageImage = itemView.findViewById(R.id.currentPic);
      pageNumber = itemView.findViewById(R.id.currentPage);
      picRoot = itemView.findViewById(R.id.picRoot);
      topBlank = itemView.findViewById(R.id.topBlank);
      strikeLine = itemView.findViewById(R.id.item_strike);
    }
  }
}
