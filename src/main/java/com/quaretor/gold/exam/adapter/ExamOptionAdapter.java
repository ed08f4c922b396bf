/*
 * Binds the answer options of one exam question into list rows and tracks which options the user
 * has picked. Each row shows the option key in a round tab, styled by the item's click flag, and
 * renders the option's HTML value with RichText; tapped images open ExamPhotoActivity. The owner
 * changes the selection through setCheckPosition for single choice or setMultiCheckPosition for
 * multiple choice. Both write the click flags into the same list passed to the base adapter, and
 * convert later reads those flags.
 */
package com.quaretor.gold.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.util.Constant;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.List;

public class ExamOptionAdapter extends BaseQuickAdapter<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean, BaseViewHolder>
        implements OnImageClickListener {

    /**
     * Shared by every row's RichText render. Only onImageReady acts: it gives each image the width
     * and height it loaded with. The other callbacks do nothing.
     */
    private ImageFixCallback imageFixCallback;

    private List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> data;
    private boolean isMulti = false;

    public ExamOptionAdapter(int layoutResId, List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> data, final Context mContext) {
        super(layoutResId, data);
        this.data = data;
        // mContext is the base adapter's field. Assigning it here gives convert and imageClicked
        // the caller's Context for resources and for starting the photo activity.
        this.mContext = mContext;

        imageFixCallback = new ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {

            }

            @Override
            public void onLoading(ImageHolder holder) {

            }

            @Override
            public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {

            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                holder.setSize(width, height);
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {
            }
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean item) {

        // Picked rows get the blue filled oval with white text, and the rest get the gray outline
        // with col_3e83e5 text. Single and multiple mode use this same pair.
        helper.setText(R.id.begin_tab_tv, item.getKey());
        TextView tabTv = helper.getView(R.id.begin_tab_tv);
        if (isMulti) {
            if (item.isClick()) {
                tabTv.setBackgroundResource(R.drawable.oval_line_blue_select);
                tabTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tabTv.setBackgroundResource(R.drawable.oval_line_option_gray);
                tabTv.setTextColor(mContext.getResources().getColor(R.color.col_3e83e5));
            }
        } else {
            if (item.isClick()) {
                tabTv.setBackgroundResource(R.drawable.oval_line_blue_select);
                tabTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tabTv.setBackgroundResource(R.drawable.oval_line_option_gray);
                tabTv.setTextColor(mContext.getResources().getColor(R.color.col_3e83e5));
            }
        }

        TextView contentTv = helper.getView(R.id.item_option_content);
        // Images are fitted to the center and sized through autoFix and imageFixCallback. They
        // fall back to richtext_placeholder when loading fails, and taps go to imageClicked.
        RichText.fromHtml(item.getValue())
                .autoFix(true)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .errorImage((holder, config, textView) -> mContext.getResources().getDrawable(R.drawable.richtext_placeholder))
                .clickable(true)
                .fix(imageFixCallback)
                .imageClick(this)
                .into(contentTv);
    }

    //单选 设置选中的position
    public void setCheckPosition(int position) {
        // Clears every option except the one at position. For a four-item list, position 2 leaves
        // only index 2 picked, while -1 leaves nothing picked.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setClick(true);
            } else {
                data.get(i).setClick(false);
            }
        }
        // Redraws every row so the old choice loses its highlight.
        notifyDataSetChanged();
    }

    //多选 设置选中的position
    public void setMultiCheckPosition(boolean isMulti, int position) {
        // Flips only the tapped option and keeps earlier picks, so two calls on the same position
        // undo the pick. Position must be in range or data.get throws.
        this.isMulti = isMulti;
        if (data.get(position).isClick()) {
            data.get(position).setClick(false);
        } else {
            data.get(position).setClick(true);
        }
        refreshNotifyItemChanged(position);
    }

    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // Redraws the list, then passes only the tapped image's URL, taken from imageUrls by
        // position, as the EXAM_PHOTOS extra.
        notifyDataSetChanged();
        Intent intent=new Intent();
        intent.putExtra(Constant.EXAM_PHOTOS,imageUrls.get(position));
        intent.setClass(mContext, ExamPhotoActivity.class);
        mContext.startActivity(intent);
    }
}
