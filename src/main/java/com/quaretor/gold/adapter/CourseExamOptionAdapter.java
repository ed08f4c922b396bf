/*
 * Renders one exam question's option rows and decides each row's selected look from the answer
 * string held here. convert reads the tab key from the list item, compares it to userAnswer
 * through isChecked, and renders the matching options value as HTML. A new answer shows only after
 * setUserAnswer is called and the rows are rebound. Tapping an image inside an option rebinds all
 * rows and then opens the photo screen with that image's URL.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.exam.entity.ExamCardEntity;
import com.quaretor.gold.util.Constant;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Option list of a course exam question. The items are the option keys ("A", "B", ...); each row
 * shows its key in a round tab and the key's value from the options map as rich text whose images
 * open full screen. The user's answer is kept here as a string of the chosen keys: one key for
 * single choice and true/false, the chosen keys joined in tap order for multi-choice ("AC").
 */
public class CourseExamOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements OnImageClickListener {

    /**
     * Maps each option key to its HTML text; it may be null, in which case every row's content is
     * empty.
     */
    private final LinkedHashMap<String, String> options;
    /**
     * The answer-card entry of this question; the fragment marks it finished.
     */
    private final ExamCardEntity examCardEntity;
    /**
     * Chooses how isChecked compares a key: a substring match against the joined keys when true,
     * an exact match when false.
     */
    private final boolean isMulti;
    /**
     * Never null, so the fragment can append a key to it.
     */
    private String userAnswer = "";
    /**
     * One callback object shared by every row's rich text; only onImageReady acts, and the other
     * stages are left empty.
     */
    private ImageFixCallback imageFixCallback;

    public CourseExamOptionAdapter(int layoutResId, List<String> data, Context mContext, LinkedHashMap<String, String> options,
                                   ExamCardEntity examCardEntity, boolean isMulti) {
        super(layoutResId, data);
        // mContext is the base adapter's field; convert reads resources from it and imageClicked
        // starts the photo screen with it.
        this.mContext = mContext;
        this.options = options;
        this.examCardEntity = examCardEntity;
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
                // Sizes the image to the dimensions it reported once loaded.
                holder.setSize(width, height);
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {
            }
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.begin_tab_tv, item);
        TextView tabTv = helper.getView(R.id.begin_tab_tv);
        // Selected rows get the filled background with white text, the others the gray outline
        // with the blue text color.
        if (isChecked(item)) {
            tabTv.setBackgroundResource(R.drawable.oval_line_blue_select);
            tabTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tabTv.setBackgroundResource(R.drawable.oval_line_option_gray);
            tabTv.setTextColor(mContext.getResources().getColor(R.color.col_3e83e5));
        }

        TextView contentTv = helper.getView(R.id.item_option_content);
        // A missing map or a missing key gives null, which is rendered as an empty string rather
        // than passed to RichText.
        String value = options == null ? null : options.get(item);
        // Option value is HTML; a broken image shows the placeholder drawable, and a tapped image
        // calls imageClicked on this adapter.
        RichText.fromHtml(value == null ? "" : value)
                .autoFix(true)
                .scaleType(ImageHolder.ScaleType.fit_center)
                .errorImage((holder, config, textView) -> mContext.getResources().getDrawable(R.drawable.richtext_placeholder))
                .clickable(true)
                .fix(imageFixCallback)
                .imageClick(this)
                .into(contentTv);
    }

    /**
     * Multi-choice: the key is one of the chosen keys; single choice: the key is the answer.
     */
    private boolean isChecked(String key) {
        // An empty answer marks nothing, and a null key is turned away before contains or equals
        // is called on it.
        if (TextUtils.isEmpty(userAnswer) || key == null) {
            return false;
        }
        // Example: userAnswer "AC" marks keys "A" and "C" when isMulti is true; when it is false,
        // only a key equal to the whole string is marked, such as key "B" with userAnswer "B".
        return isMulti ? userAnswer.contains(key) : userAnswer.equals(key);
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * A null answer is kept as "" (nothing chosen).
     */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer == null ? "" : userAnswer;
    }

    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        // Rebinds every row first, so the tabs are redrawn from the current userAnswer before the
        // photo screen is started.
        notifyDataSetChanged();
        Intent intent = new Intent();
        // Passes just the tapped image URL.
        intent.putExtra(Constant.EXAM_PHOTOS, imageUrls.get(position));
        intent.setClass(mContext, ExamPhotoActivity.class);
        mContext.startActivity(intent);
    }
}
