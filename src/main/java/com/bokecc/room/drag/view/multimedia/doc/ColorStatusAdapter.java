/*
 * Binds a list of ColorStatus items into rows of the shared paint-width item layout. Each row
 * shows only the item's background resource and its selected state, while the holder hides the
 * width image and fixes the row height.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ColorStatus;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;

public class ColorStatusAdapter extends BaseRecyclerAdapter<ColorStatusAdapter.ColorStatusHolder, ColorStatus> {

  public ColorStatusAdapter(Context ctx) {
    super(ctx);
  }

  @Override
  public void bindViewHolder(ColorStatusHolder holder, final int position) {
    ColorStatus bean = getDatas().get(position);

    holder.itemRoot.setBackgroundResource(bean.getResId());
    // The bean's selected flag drives the view's selected state, so a state-dependent background
    // can show which row is chosen.
    holder.itemRoot.setSelected(bean.isSelected());
  }

  @Override
  public int getLayoutId(int type) {
    return R.layout.cc_saas_doc_paint_width_item;
  }

  @Override
  public ColorStatusHolder newViewHolder(View view, int type) {
    return new ColorStatusHolder(view);
  }

  final class ColorStatusHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

    View itemView;
    View itemRoot;
    ImageView widthImage;

    ColorStatusHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      itemRoot = itemView.findViewById(R.id.item_root);
      widthImage = itemView.findViewById(R.id.paint_width);
      // The layout is shared with the width and colour pickers; here the width image is hidden and
      // the row is set to 35 dp, converted to pixels.
      widthImage.setVisibility(View.GONE);
      View parent = itemView.findViewById(R.id.item_parent);
      parent.getLayoutParams().height = Tools.dipToPixel(35.0f);
    }
  }
}
