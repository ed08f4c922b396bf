/*
 * Lists pen colours using the shared paint-width item layout. Each row paints its inner view with
 * the bean's colour string. The row background swaps between a selected image and a generated
 * drawable.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.PaintColor;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;

public class PaintColorAdapter extends BaseRecyclerAdapter<PaintColorAdapter.PaintColorHolder, PaintColor> {

  public PaintColorAdapter(Context ctx) {
    super(ctx);
  }

  @Override
  public void bindViewHolder(PaintColorHolder holder, final int position) {
    PaintColor bean = getDatas().get(position);

    Drawable bg = bean.isSelected() ? mContext.getResources().getDrawable(R.mipmap.doc_piant_color_selected)
            : Tools.getGradientDrawable(Color.parseColor("#44464E"), 0);
    holder.itemRoot.setBackground(bg);
    // color
    holder.widthColorView.setBackgroundColor(Color.parseColor(bean.getColor()));
  }

  @Override
  public int getLayoutId(int type) {
    return R.layout.cc_saas_doc_paint_width_item;
  }

  @Override
  public PaintColorHolder newViewHolder(View view, int type) {
    return new PaintColorHolder(view);
  }

  final class PaintColorHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

    View itemRoot;
    View parentLayout;
    View widthColorView;

    PaintColorHolder(View itemView) {
      super(itemView);
      itemRoot = itemView.findViewById(R.id.item_root);
      parentLayout = itemView.findViewById(R.id.item_parent);
      widthColorView = itemView.findViewById(R.id.paint_width);
      // Row height is fixed at 29 dp here, shorter than the 35 dp used by the width and status
      // pickers that share this layout.
      parentLayout.getLayoutParams().height = Tools.dipToPixel(29.0f);
    }
  }
}
