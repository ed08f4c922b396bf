/*
 * Renders each package entry as a row showing its course name, with the text colour and icon
 * chosen from the item's checked flag.
 */
package com.quaretor.gold.v2.coursedetail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.CourseDetailEntity;

public class PackageListAdapter extends BaseQuickAdapter<CourseDetailEntity.DirectoryEntity.EntityBean,BaseViewHolder>{

    public PackageListAdapter() {
        super(R.layout.item_package_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailEntity.DirectoryEntity.EntityBean item) {
        helper.setText(R.id.itemPackageName,item.getCourse().getCourseName());
        // Both branches set the colour and the icon, so a recycled row always takes the current
        // item's checked or unchecked look.
        if (item.isChecked()){
            helper.setTextColor(R.id.itemPackageName,mContext.getResources().getColor(R.color.col_3e83e5));
            helper.setImageResource(R.id.itemPackageImage,R.drawable.ic_package_selected);
        }else {
            helper.setTextColor(R.id.itemPackageName,mContext.getResources().getColor(R.color.col_333333));
            helper.setImageResource(R.id.itemPackageImage,R.drawable.ic_package_select);
        }
    }
}
