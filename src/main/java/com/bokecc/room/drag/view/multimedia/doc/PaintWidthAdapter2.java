/*
 * Shows paint-width choices in a RecyclerView. newViewHolder hands out PaintWidthHolder rows built
 * from one layout, and both bind callbacks route to bindPaintWidth, which styles each row from the
 * PaintWidthEntity at its position. createHolder and bindPaintWidth first call PatchProxy.proxy
 * with the shared static changeQuickRedirect, and when the result reports isSupported, that
 * outcome replaces the method's own body. Both bind paths cast the holder, so it must be a
 * PaintWidthHolder.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;

public class PaintWidthAdapter2 extends BaseRecyclerAdapter{
    /**
     * Static, so one value is shared by every adapter instance and passed to each PatchProxy.proxy
     * call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BaseViewHolder2 newViewHolder(View itemView, int viewType) {
        return createHolder(itemView, viewType);
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        bindPaintWidth((PaintWidthHolder)holder,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPaintWidth((PaintWidthHolder)holder,position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_saas_doc_paint_width_item;
    }

    public PaintWidthAdapter2(Context context) {
        super(context);
    }

    public PaintWidthHolder createHolder(View itemView, int viewType) {
        // The primitive viewType is boxed into the argument array, while the Class array still
        // records it as Integer.TYPE so the parameter types match the method signature.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 1934, new Class[]{View.class, Integer.TYPE}, PaintWidthHolder.class);
        if (result.isSupported) {
            return (PaintWidthHolder) result.result;
        }
        return new PaintWidthHolder(itemView);
    }

    class PaintWidthHolder extends BaseViewHolder2 {
        View itemRoot;
        View paintView;
        PaintWidthHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            paintView = itemView.findViewById(R.id.paint_width);
        }
    }

    public void bindPaintWidth(PaintWidthHolder holder, int position){
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1933, new Class[]{PaintWidthHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every entry in the data list must be a PaintWidthEntity, or this cast throws.
        PaintWidthEntity entity = (PaintWidthEntity) this.getDataList().get(position);
        // The row background depends only on the selection flag, so rebinding after a selection
        // change is enough to restyle the row.
        Drawable bordaerDrawable = entity.isSelected() ? Tools.getGradientDrawable(Color.parseColor("#1AFFFFFF"), 2)
                : Tools.getGradientDrawable(Color.parseColor("#44464E"), 0);
        holder.itemRoot.setBackground(bordaerDrawable);
        // The same entity width is used twice: converted from dp to pixels for the square size,
        // and passed unconverted to the drawable below.
        int paintWidth = Tools.dipToPixel(entity.getWidth());
        ViewGroup.LayoutParams paintWidthParams = holder.paintView.getLayoutParams();
        paintWidthParams.width = paintWidth;
        paintWidthParams.height = paintWidth;
        // Reassigning the params makes the view lay out again with the new size, which editing the
        // fields alone would not do.
        holder.paintView.setLayoutParams(paintWidthParams);
        Drawable paintDrawable = Tools.getGradientDrawable(-1, entity.getWidth());
        holder.paintView.setBackground(paintDrawable);
    }

}
