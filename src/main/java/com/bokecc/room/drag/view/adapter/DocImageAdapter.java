/*
 * Adapter that shows each list item as an image, loaded by Glide into the ImageView of
 * cc_saas_doc_img_layout and scaled with fitCenter. It overrides onBindViewHolder itself, so
 * binding goes straight to loadImage instead of through the base class's cast to VH, and
 * bindViewHolder also calls loadImage. Holders come from createImageViewHolder, which finds the
 * image view once per holder.
 */
package com.bokecc.room.drag.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;

/**
 * 课程图片
 *
 */
public class DocImageAdapter extends BaseRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        loadImage((DocImageViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder2 newViewHolder(View itemView, int viewType) {
        return createImageViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as every holder comes from newViewHolder.
        loadImage((DocImageViewHolder) holder, position);
    }

    public DocImageAdapter(Context mContext) {
        super(mContext);
    }

    // 加载图片
    public void loadImage(DocImageViewHolder holder, int position) {

        // data.get(position) is passed to Glide's load unchanged, so items must be a type Glide
        // can load, such as a URL string, Uri or File. fitCenter scales the whole image to fit
        // inside the view.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 616, new Class[]{DocImageViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        ((RequestBuilder) Glide.with(mContext).load(data.get(position)).fitCenter()).into(holder.imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_saas_doc_img_layout;
    }

    public DocImageViewHolder createImageViewHolder(View itemView, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 617, new Class[]{View.class, Integer.TYPE}, DocImageViewHolder.class);
        return  proxyResult.isSupported ? (DocImageViewHolder) proxyResult.result : new DocImageViewHolder(itemView);
    }

    final class DocImageViewHolder extends BaseViewHolder2 {
        ImageView imageView;

        DocImageViewHolder(View itemView) {
            super(itemView);
            // Looks up the ImageView once per holder, so each bind only starts a new load.
            imageView = (ImageView) itemView.findViewById(R.id.id_doc_img);
        }
    }
}
