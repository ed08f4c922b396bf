/*
 * Binds a course search result. The row shows the course name, a lecturer line built from the
 * teacher list, and a short type label mapped from the course type key.
 */
package com.quaretor.gold.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.SearchResultsEntity;

public class SearchResultsCourseAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.CourseListBean, BaseViewHolder> {
	public SearchResultsCourseAdapter() {
		super(R.layout.item_search_results_course);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.CourseListBean item) {
		helper.setText(R.id.itemCourseName, item.getCourseName());
		// A null or empty teacher list shows the placeholder text instead of a blank lecturer
		// line.
		if (item.getTeacherList() != null && !item.getTeacherList().isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (SearchResultsEntity.EntityBean.CourseListBean.TeacherListBean bean : item.getTeacherList()) {
				// The builder is empty only before the first name is added, so names are joined
				// with " , " and teachers A and B give "A , B". An empty first name leaves the
				// builder empty, so the next name is added without a separator.
				if (TextUtils.isEmpty(builder)) {
					builder.append(bean.getTeacherName());
				} else {
					builder.append(" , ");
					builder.append(bean.getTeacherName());
				}
			}
			helper.setText(R.id.itemCourseTeacher, builder.toString());
		} else {
			helper.setText(R.id.itemCourseTeacher, "暂无讲师");
		}
		// A switch on a String needs a non-null key because a null key throws; any key not listed
		// gets the default course label.
		switch (item.getCourseTypeKey()) {
			case "VIDEO":
				helper.setText(R.id.itemCourseType, "录播");
				break;
			case "LIVE":
				helper.setText(R.id.itemCourseType, "直播");
				break;
			case "COLUMNS":
				helper.setText(R.id.itemCourseType, "专栏");
				break;
			case "PACKAGE":
				helper.setText(R.id.itemCourseType, "套餐");
				break;
			case "SMALL":
				helper.setText(R.id.itemCourseType, "小班课");
				break;
			default:
				helper.setText(R.id.itemCourseType, "课程");
				break;
		}
	}
}
