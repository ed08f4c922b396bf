/*
 * Binds each ErrorAndCollectionEntity into the shared error and collection row, filling the title,
 * icon, an info line and two buttons. When the entity has no info text, the row shows a no-data
 * message, hides the parsing button and shows the greyed no-data button. Otherwise the part of the
 * info text between 错 and 道 is coloured, and both buttons are shown and marked for practice. Both
 * button clicks are registered on every bind and reach the host through the adapter's child-click
 * listener.
 */
package com.quaretor.gold.exam.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.ErrorAndCollectionEntity;

public class ErrorBaseInfoListAdapter extends BaseQuickAdapter<ErrorAndCollectionEntity, BaseViewHolder> {

    public ErrorBaseInfoListAdapter() {
        super(R.layout.error_and_collection_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorAndCollectionEntity item) {
        helper.setText(R.id.error_collection_title, item.getErrorAndCollectionTypeName());
        helper.setImageResource(R.id.error_collection_icon, item.getImageIcon());
        if (TextUtils.isEmpty(item.getErrorAndCollectionTypeInfo())) {
            helper.setText(R.id.error_collection_info, "暂无相关数据");

            helper.setGone(R.id.error_collection_open_parsing, false)
                  .setText(R.id.error_collection_open_test, "暂无")
                  .setBackgroundRes(R.id.error_collection_open_test, R.drawable.solid_fillet_e2e2e2);
        } else {
            String info = item.getErrorAndCollectionTypeInfo();
            // Takes the text between the first 错 and the first 道, so the info must contain 错
            // before 道. For example, "答错3道题" gives indexOf("错") + 1 = 2 and indexOf("道") = 3, so
            // the result is "3".
            String subStrTag = info.substring(info.indexOf("错") + 1, info.indexOf("道"));
            helper.setText(R.id.error_collection_info, fillColor(info, subStrTag, mContext.getResources().getColor(R.color.col_FF6668)));

            helper.setGone(R.id.error_collection_open_parsing, true)
                  .setText(R.id.error_collection_open_test, "练习")
                  .setBackgroundRes(R.id.error_collection_open_test, R.drawable.solid_fillet_blue);
        }
        // Set outside the branches, so both buttons report clicks whether the row has data or not.
        helper.addOnClickListener(R.id.error_collection_open_parsing)
                .addOnClickListener(R.id.error_collection_open_test);
    }

    /**
     * Colours the last place subStrTag occurs in wholeStr. It returns null when either string is
     * empty or the tag is absent, and a null result leaves the info view with no styled text. With
     * "答错3道题" and "3", start is 2 and end is 3.
     */
    private SpannableStringBuilder fillColor(String wholeStr, String subStrTag, int color) {
        SpannableStringBuilder builder = null;
        if (!TextUtils.isEmpty(wholeStr) && !TextUtils.isEmpty(subStrTag)) {
            if (wholeStr.contains(subStrTag)) {
                // 用指定颜色标记需要的字符串
                int start = wholeStr.lastIndexOf(subStrTag);
                int end = start + subStrTag.length();
                builder = new SpannableStringBuilder(wholeStr);
                builder.setSpan(new ForegroundColorSpan(color), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
