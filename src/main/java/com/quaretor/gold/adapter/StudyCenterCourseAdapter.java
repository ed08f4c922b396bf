/*
 * Binds each study-center course row: the cover image, a type label chosen from the course type
 * key, the name, a validity line, the progress bar and label, the last-studied record and the
 * practice exam block. Taps on the open-exam button are routed to the adapter's child-click
 * listener rather than handled here.
 */
package com.quaretor.gold.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.StudyCenterEntity;
import com.quaretor.gold.util.GlideUtil;

/**
 * details:学习中心课程列表
 */

public class StudyCenterCourseAdapter extends BaseQuickAdapter<StudyCenterEntity.EntityBean.ListBean, BaseViewHolder> {


    public StudyCenterCourseAdapter() {
        // The row layout is fixed here, and the list starts empty until the caller supplies data.
        super(R.layout.item_study_center_course);

    }

    @Override
    protected void convert(BaseViewHolder helper, StudyCenterEntity.EntityBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.item_study_course_image);
        GlideUtil.loadFilletImage(mContext, item.getCourse().getImageMap().getMobileUrlMap().getLarge(), imageView);
        // A String switch compares with equals and needs a non-null key. The default label covers
        // every key not listed, even though it is written first.
        switch (item.getCourseTypeKey()) {
            default:
                helper.setText(R.id.item_study_course_type, "录播");
                break;
            case "LIVE":
                helper.setText(R.id.item_study_course_type, "直播");
                break;
            case "ARTICLE":
                helper.setText(R.id.item_study_course_type, "文章");
                break;
            case "PACKAGE":
                helper.setText(R.id.item_study_course_type, "套餐");
                break;
            case "SMALL":
                helper.setText(R.id.item_study_course_type, "小班课");
                break;
            case "COLUMNS":
                helper.setText(R.id.item_study_course_type, "专栏");
                break;
        }

        helper.setText(R.id.item_study_course_name, item.getCourse().getCourseName());
        // validType 1 uses the server-provided hint. Any other value builds a sentence from the
        // valid-until time and the last enrolment time.
        if (item.getValidType() == 1) {
            helper.setText(R.id.item_study_valid, "有效期：" + item.getValidHint());
        } else {
            helper.setText(R.id.item_study_valid, item.getValidTime() + "之前可反复学习，" + item.getCourse().getDontBuyTime() + "前可自由报名");
        }

        // studySpeed is an int and goes to the bar as is.
        helper.setProgress(R.id.item_study_progress, item.getStudySpeed());
        // Only the label is capped, so 150 shows "100%"; the bar gets the raw value.
        if (item.getStudySpeed() > 100.0) {
            //当进度大于100的时候，按照100的来显示
            helper.setText(R.id.item_study_progress_tv, "100%");
        } else
            helper.setText(R.id.item_study_progress_tv, item.getStudySpeed() + "%");

        if (item.getLastCourseCatalog() != null) {
            // setGone with true makes the layout visible, and with false hides it.
            helper.setGone(R.id.item_study_record_layout, true);
            // For package material the record also names the course inside the package, giving
            // "course - catalog". Other types show only the catalog name.
            if ("package".equals(item.getLastCourseCatalog().getMaterialTypeKey())) {
                helper.setText(R.id.item_study_record, "上次学到：" + item.getLastCourseCatalog().getCourse().getCourseName() + " - " + item.getLastCourseCatalog().getCatalogName());
            } else {
                helper.setText(R.id.item_study_record, "上次学到：" + item.getLastCourseCatalog().getCatalogName());
            }
        } else {
            helper.setGone(R.id.item_study_record_layout, false);
            // Cleared so a recycled row does not keep another course's record text.
            helper.setText(R.id.item_study_record, "");
        }


        // The practice exam block is shown only when the item reports that it has practice.
        helper.setGone(R.id.item_study_exam_layout, item.isPracticeHave());

        // Taps arrive through the adapter's OnItemChildClickListener with this view's id.
        helper.addOnClickListener(R.id.item_study_open_exam);

    }
}
