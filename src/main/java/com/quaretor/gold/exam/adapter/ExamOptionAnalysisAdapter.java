/*
 * Renders the options of an answered question in review mode, colouring each option key by
 * comparing the user's pick with the correct answer. The click flag on each item holds what the
 * user picked. The answer string holds the correct key, or for multiple choice several keys joined
 * by "@" or ",". Answer and mode are fixed at construction, and convert only reads them. Option
 * text and images are rendered with RichText, and tapped images open ExamPhotoActivity.
 */
package com.quaretor.gold.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.exam.entity.ExamQuestionEntity;
import com.quaretor.gold.util.Constant;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

public class ExamOptionAnalysisAdapter extends BaseQuickAdapter<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean, BaseViewHolder>
    implements OnImageClickListener {

    private ImageFixCallback imageFixCallback;

    private final List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> data;
    /**
     * For single choice, one key compared with equals against each option key; for multiple
     * choice, several keys separated by "@" or ",".
     */
    private final String answer;
    /**
     * Selects between an exact-key comparison and a membership test against the split answer list.
     */
    private final boolean isMulti;

    public ExamOptionAnalysisAdapter(int layoutResId, List<ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean> data, final Context mContext, String answer, boolean isMulti) {
        super(layoutResId, data);
        this.data = data;
        this.mContext = mContext;
        this.answer = answer;
        this.isMulti = isMulti;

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
                // Gives each loaded image the size it reported; no other callback here does
                // anything.
                holder.setSize(width, height);
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {
            }
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamQuestionEntity.EntityBean.ListBean.ExamQuestionBean.TemplateContentBean.OptionContextListBean item) {
        helper.setText(R.id.begin_tab_tv, item.getKey());
        TextView tibTv = helper.getView(R.id.begin_tab_tv);

        if (!isMulti) {
            // Four cases of picked versus correct. Picked and correct is green, neither is gray,
            // and picked but wrong is red. An unpicked correct key is also green, so the right
            // answer shows after a wrong pick. For example, with answer "B" and the user on "A", A
            // is red, B green and the rest gray.
            if (item.isClick() && item.getKey().equals(answer)) {
                //所选答案正确
                tibTv.setBackgroundResource(R.drawable.oval_line_green_select);
                tibTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (!item.isClick() && !item.getKey().equals(answer)) {
                tibTv.setBackgroundResource(R.drawable.oval_line_option_gray);
                tibTv.setTextColor(mContext.getResources().getColor(R.color.col_3e83e5));
            } else if (item.isClick() && !item.getKey().equals(answer)) {
                //所选答案错误
                tibTv.setBackgroundResource(R.drawable.oval_line_red_select);
                tibTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (!item.isClick() && item.getKey().equals(answer)) {
                //正确答案
                tibTv.setBackgroundResource(R.drawable.oval_line_green_select);
                tibTv.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            // "@" becomes "," so both separators split alike; "A@C,D" gives [A, C, D]. The list is
            // rebuilt for every bound row.
            String answers[] = answer.replace("@", ",").split(",");
            List<String> asList = new ArrayList<>();
            for (int i = 0; i < answers.length; i++) {
                asList.add(answers[i]);
            }
            // Same colours as single choice, decided by membership. With answer "A@C" and picks A
            // and B, A is green, B red, C green though unpicked, and D gray.
            if (item.isClick() && asList.contains(item.getKey())) {
                //所选答案正确
                tibTv.setBackgroundResource(R.drawable.oval_line_green_select);
                tibTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (item.isClick() && !asList.contains(item.getKey())) {
                //所选答案错误
                tibTv.setBackgroundResource(R.drawable.oval_line_red_select);
                tibTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (!item.isClick() && asList.contains(item.getKey())) {
                //正确答案
                tibTv.setBackgroundResource(R.drawable.oval_line_green_select);
                tibTv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (!item.isClick() && !asList.contains(item.getKey())) {
                tibTv.setBackgroundResource(R.drawable.oval_line_option_gray);
                tibTv.setTextColor(mContext.getResources().getColor(R.color.col_3e83e5));
            }
        }
        TextView contentTv = helper.getView(R.id.item_option_content);
        // Renders the option HTML with fit-center auto-sized images, the placeholder drawable when
        // a load fails, and image taps sent to imageClicked.
        RichText.fromHtml(item.getValue())
            .autoFix(true)
            .scaleType(ImageHolder.ScaleType.fit_center)
            .clickable(true)
            .fix(imageFixCallback)
            .errorImage(new DrawableGetter() {
                @Override
                public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                    return mContext.getResources().getDrawable(R.drawable.richtext_placeholder);
                }
            })
            .imageClick(this)
            .into(contentTv);

    }

    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // Redraws the list, then starts the photo screen with the tapped image's URL as the
        // EXAM_PHOTOS extra.
        notifyDataSetChanged();
        Intent intent=new Intent();
        intent.putExtra(Constant.EXAM_PHOTOS,imageUrls.get(position));
        intent.setClass(mContext, ExamPhotoActivity.class);
        mContext.startActivity(intent);
    }
}
