/*
 * Lists pen widths as text in the shared paint-width item layout, hiding its image view and
 * showing the text view instead. The row background switches between two generated drawables on
 * the bean's selected flag. Each row's height is fixed in the holder.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;

public class PaintWidthAdapter extends BaseRecyclerAdapter<PaintWidthAdapter.PaintWidthHolder, PaintWidthEntity> {

  public PaintWidthAdapter(Context ctx) {
    super(ctx);
  }

  @Override
  public void bindViewHolder(PaintWidthHolder holder, final int position) {
    PaintWidthEntity bean = getDatas().get(position);

    Drawable bg = bean.isSelected() ? Tools.getGradientDrawable(Color.parseColor("#1AFFFFFF"), 2)
        : Tools.getGradientDrawable(Color.parseColor("#44464E"), 0);
    holder.itemRoot.setBackground(bg);
    // width
    holder.widthText.setText(String.valueOf(bean.getWidth()));
  }

  @Override
  public int getLayoutId(int type) {
    return R.layout.cc_saas_doc_paint_width_item;
  }

  @Override
  public PaintWidthHolder newViewHolder(View view, int type) {
    return new PaintWidthHolder(view);
  }

  final class PaintWidthHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

    View itemView;
    View itemRoot;
    TextView widthText;

    PaintWidthHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      itemRoot = itemView.findViewById(R.id.item_root);
      // The same layout also holds the colour swatch; here it is hidden and the text view shown,
      // with the row set to 35 dp.
      itemView.findViewById(R.id.paint_width).setVisibility(View.GONE);
      widthText = itemView.findViewById(R.id.paint_text);
      widthText.setVisibility(View.VISIBLE);
      View parent = itemView.findViewById(R.id.item_parent);
      parent.getLayoutParams().height = Tools.dipToPixel(35.0f);
    }
  }
}
