/*
 * Binds each teacher entry of a live course detail to a list row. The avatar is loaded from the
 * large mobile image URL under the online picture base, the name is shown, and the teacher flag
 * chooses the role label.
 */
package com.quaretor.gold.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.LiveCourseDetailEntity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.UriUtils;

public class ClassTeacherListAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean,BaseViewHolder> {
    public ClassTeacherListAdapter() {
        super(R.layout.item_class_teacher_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
        SimpleDraweeView imageView=helper.getView(R.id.item_teacher_header);
        // If either image map level is null, the image view is left unchanged.
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            imageView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
        }
        helper.setText(R.id.item_teacher_name,item.getTeacherName());
        // A true isTeacher gives the label 授课; any other value gives 助教.
        if(item.isTeacher()){
            helper.setText(R.id.item_teacher_type,"授课");
        }else{
            helper.setText(R.id.item_teacher_type,"助教");
        }
    }
}
