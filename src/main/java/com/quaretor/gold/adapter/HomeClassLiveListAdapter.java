/*
 * Binds small-class live course cards for the home screen from each item's data type map; when
 * that map is null, nothing in the row is set. A card shows the open-to-end time, title, lecture
 * count, remaining places, price with a struck-through original price, the first teacher and
 * assistant photos, and a countdown to when sales stop. parseLimitDay feeds that countdown, so a
 * bad day value cannot throw during binding.
 */
package com.quaretor.gold.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.StudyNewEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

public class HomeClassLiveListAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.SmallClassListBean, BaseViewHolder> {

    public HomeClassLiveListAdapter() {
        super(R.layout.item_home_class_live_list_layout);
    }

    /**
     * Integer.parseInt throws NumberFormatException for both null and non-numeric text, and both
     * map to 0 here. For example, "5" gives 5 and "abc" gives 0.
     */
    private static int parseLimitDay(String day) {
        try {
            return Integer.parseInt(day);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.SmallClassListBean item) {
        if (item.getDataTypeMap() != null) {
            // Each side of the time range falls back to an empty string, so missing open and end
            // times show just " - ".
            helper.setText(R.id.home_class_live_time, (TextUtils.isEmpty(item.getDataTypeMap().getOpenTime()) ? "" : item.getDataTypeMap().getOpenTime())
                    + " - " + (TextUtils.isEmpty(item.getDataTypeMap().getEndTime()) ? "" : item.getDataTypeMap().getEndTime()));
            helper.setText(R.id.home_class_live_title, item.getDataTypeMap().getCourseName());
            helper.setText(R.id.home_class_live_all_num, "共" + item.getDataTypeMap().getNodeNum() + "讲");
            // The lecture count reads as N lectures in all. A stock above zero shows N places
            // remaining; zero or less shows that the places are full.
            if (item.getDataTypeMap().getAvailableStock() > 0) {
                helper.setText(R.id.home_class_live_un_num, "剩余" + item.getDataTypeMap().getAvailableStock() + "个名额");
            } else {
                helper.setText(R.id.home_class_live_un_num, "名额已满");
            }
            // A real price of exactly 0 shows as free in green. Any other value shows a red ¥
            // price and makes the original price view visible.
            if (item.getDataTypeMap().getRealPrice() == 0) {
                helper.setTextColor(R.id.home_class_live_price, mContext.getResources().getColor(R.color.col_3ec89f));
                helper.setText(R.id.home_class_live_price, "免费");
            } else {
                helper.setTextColor(R.id.home_class_live_price, mContext.getResources().getColor(R.color.col_f94536));
                helper.setText(R.id.home_class_live_price, "￥" + item.getDataTypeMap().getRealPrice());
                helper.setGone(R.id.home_class_live_old_price, true);
            }
            TextView old_price = helper.getView(R.id.home_class_live_old_price);
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
            old_price.setText(String.format("￥%s", item.getDataTypeMap().getOrPrice()));
            SimpleDraweeView teacher_image = helper.getView(R.id.home_class_live_teacher_image);
            SimpleDraweeView help_image = helper.getView(R.id.home_class_live_help_image);
            // Only the first teacher photo and the first assistant photo are shown, each from its
            // large mobile image URL. A null or empty list hides that image.
            if (item.getDataTypeMap().getTeacherList() != null && !item.getDataTypeMap().getTeacherList().isEmpty()) {
                helper.setGone(R.id.home_class_live_teacher_image, true);
                Uri imageUri = UriUtils.getUri(Constant.ONLINEPIC, item.getDataTypeMap().getTeacherList().get(0).getImageMap().getMobileUrlMap().getLarge());
                teacher_image.setImageURI(imageUri);
            } else {
                helper.setGone(R.id.home_class_live_teacher_image, false);
            }
            if (item.getDataTypeMap().getAssistantList() != null && !item.getDataTypeMap().getAssistantList().isEmpty()) {
                helper.setGone(R.id.home_class_live_help_image, true);
                Uri imageUri = UriUtils.getUri(Constant.ONLINEPIC, item.getDataTypeMap().getAssistantList().get(0).getImageMap().getMobileUrlMap().getLarge());
                help_image.setImageURI(imageUri);
            } else {
                helper.setGone(R.id.home_class_live_help_image, false);
            }
            // The default teacher image appears only when both lists are null or empty, so it
            // never shows beside a real photo.
            if ((item.getDataTypeMap().getTeacherList() != null && !item.getDataTypeMap().getTeacherList().isEmpty()) || (item.getDataTypeMap().getAssistantList() != null && !item.getDataTypeMap().getAssistantList().isEmpty())) {
                helper.setGone(R.id.live_teacher_default_image, false);
            } else {
                helper.setGone(R.id.live_teacher_default_image, true);
            }
            // An empty limit date always shows the stopped-sale message. Otherwise a limit day of
            // "3" reads as three days left until sales stop.
            if (TextUtils.isEmpty(item.getDataTypeMap().getLimitDate())) {
                helper.setText(R.id.home_class_live_unday_num, "此课已停售，请关注其它");
            } else {
                // Emptiness is checked on getLimitDate but getLimitDay is parsed; a missing or
                // non-numeric day counts as zero. Zero or fewer days shows the stopped message.
                if (parseLimitDay(item.getDataTypeMap().getLimitDay()) > 0) {
                    helper.setText(R.id.home_class_live_unday_num, "距离停售还有" + item.getDataTypeMap().getLimitDay() + "天");
                } else {
                    helper.setText(R.id.home_class_live_unday_num, "此课已停售，请关注其它");
                }
            }
        }
    }
}
