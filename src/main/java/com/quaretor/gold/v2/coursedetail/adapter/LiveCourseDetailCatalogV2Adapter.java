/*
 * Binds a two-level course catalogue into a RecyclerView, with chapter rows (type 0) and lesson
 * rows (type 1) that each use their own layout. For every row, convert sets the name, a
 * study-progress label, the duration and lesson time, and a join button whose text and style
 * follow the item's live play state. Tapping a row first checks for a logged-in user. It then
 * writes the item id into the host activity's catalogId and asks that activity's presenter for a
 * play code. When the item has material, it also posts a sticky QaEvent. Every click casts
 * mContext to LiveDetailNewV2Act, so the list must live inside that activity.
 */
package com.quaretor.gold.v2.coursedetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.LiveCourseDetailCatalogEntity;
import com.quaretor.gold.entity.QaEvent;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.TimeUtils;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveCourseDetailCatalogV2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys registered through addItemType; the base adapter picks a row's type from the
     * entity's getItemType, and convert casts the item according to that type, so a chapter bean
     * reporting TYPE_PROGRAM would fail with ClassCastException.
     */
    public static final int TYPE_CHAPTER = 0;
    public static final int TYPE_PROGRAM = 1;
    public Context context;

    /**
     * Registers one row layout per view type and hands the list to the base adapter; the given
     * context is kept in the public field, while all binding and click code below uses the base
     * class's mContext instead.
     */
    public LiveCourseDetailCatalogV2Adapter(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(TYPE_CHAPTER, R.layout.item_live_course_detail_catalog_chapter_v2);
        addItemType(TYPE_PROGRAM, R.layout.item_live_course_detail_catalog_program_v2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_CHAPTER:
                final LiveCourseDetailCatalogEntity.EntityBean itemChapter = (LiveCourseDetailCatalogEntity.EntityBean) item;
                helper.setText(R.id.tv_live_course_charter_name, itemChapter.getCatalogName());
                // Progress label: with no play record it shows not-studied; with a record whose
                // finish flag is 1 it shows "studied to" plus the progress string, or not-studied
                // if that string is empty; any other finish value shows 100%. For example, finish
                // 1 with progress "45%" gives 学习至45%.
                if (itemChapter.getCoursePlayRecord() != null) {
                    if (itemChapter.getCoursePlayRecord().getFinish() == 1) {
                        if (!TextUtils.isEmpty(itemChapter.getProgress())) {
                            helper.setText(R.id.studyTo, "学习至" + itemChapter.getProgress());
                        } else {
                            helper.setText(R.id.studyTo, "未学习");
                        }

                    } else {
                        helper.setText(R.id.studyTo, "学习至100%");
                    }
                } else {
                    helper.setText(R.id.studyTo, "未学习");
                }
                // setGone(id, true) makes a view visible and false hides it, so duration and
                // progress appear only when the material id is positive and both lesson times are
                // non-empty; for example, materialId 0 hides both whatever the times are.
                if (itemChapter.getMaterialId()>0&&!TextUtils.isEmpty(itemChapter.getLessonStartTime())&&!TextUtils.isEmpty(itemChapter.getLessonEndTime())){
                    helper.setGone(R.id.sources_duration, true);
                    helper.setGone(R.id.studyTo, true);
                }else {
                    helper.setGone(R.id.sources_duration, false);
                    helper.setGone(R.id.studyTo, false);
                }
                helper.setText(R.id.sources_duration, itemChapter.getTimeStr() + " · ");

                helper.setText(R.id.tv_live_course_charter_time, TimeUtils.getTimeType(itemChapter.getLessonStartTime(),itemChapter.getLessonEndTime()));

                final TextView joinBtn = helper.getView(R.id.tv_joinBtn);
                LinearLayout layout = helper.getView(R.id.item_layout_chapter);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id is read from preferences on each click rather than at bind
                        // time, so a login made after binding is seen; the default id sends the
                        // user to the host activity's login() and no playback request is made.
                        int UserID = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
                        if (UserID == Constant.USERDEFAULTID) {
                            ((LiveDetailNewV2Act) LiveCourseDetailCatalogV2Adapter.this.mContext).login();
                            return;
                        }

                        // Chapters with child lessons are not playable themselves
                        if (itemChapter.getChildCourseCatalogList() != null) {
                            return;
                        }
                        ((LiveDetailNewV2Act) LiveCourseDetailCatalogV2Adapter.this.mContext).catalogId = itemChapter.getId();
                        ((LiveDetailNewV2Act) LiveCourseDetailCatalogV2Adapter.this.mContext).presenter.getVideoPlayCode("" + itemChapter.getCourseId(),
                                "" + itemChapter.getId(), "" + itemChapter.getCourseId(), "0");
                        //发送event 老师入口用
                        if (itemChapter.getMaterial()!=null){
                            // A sticky post keeps the latest QaEvent in EventBus, so a subscriber
                            // registered after this click still gets the lesson id, teacher id and
                            // teacher-question flag; rows without material post nothing and leave
                            // any earlier sticky event in place.
                            EventBus.getDefault().postSticky(new QaEvent(itemChapter.getId(),itemChapter.getMaterial().getTeacherId(),itemChapter.getMaterial().isTeacherQuestion()));
                        }
                    }
                });
                int livePlayStateChapter = itemChapter.getLivePlayState();
                // Button label and style by play state: 1 is live now, 2 is not started, 3 is
                // watch replay when replay is 1 or ended otherwise, and 4 is enter early. The
                // replay test must come before the plain state-3 branch or it could never match.
                // Any other state hides the button here.
                if (livePlayStateChapter == 1) {
                    joinBtn.setText("正在直播");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (livePlayStateChapter == 2) {
                    joinBtn.setText("未开始");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else if (livePlayStateChapter == 3 && itemChapter.getReplay() == 1) {
                    joinBtn.setText("看回放");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayStateChapter == 3) {
                    joinBtn.setText("已结束");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayStateChapter == 4) {
                    joinBtn.setText("提前进入");
                    joinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else {
                    joinBtn.setVisibility(View.GONE);
                }
                // This runs after the state branch, so it decides final visibility: with material,
                // the button and time are shown even if an unknown state hid the button above;
                // without material, both are hidden.
                if (itemChapter.getMaterial()==null){
                    helper.setGone(R.id.tv_joinBtn,false);
                    helper.setGone(R.id.tv_live_course_charter_time,false);
                }else {
                    helper.setGone(R.id.tv_joinBtn,true);
                    helper.setGone(R.id.tv_live_course_charter_time,true);
                }
                break;
            case TYPE_PROGRAM:

                // Lesson rows repeat the chapter logic for progress, duration, time and button
                // style, but their click has no child-list guard, and they add a serial number and
                // a live indicator.
                final LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean itemProgram = (LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean) item;
                helper.setText(R.id.tv_live_course_program_name, itemProgram.getCatalogName());
                if (itemProgram.getCoursePlayRecord() != null) {
                    if (itemProgram.getCoursePlayRecord().getFinish() == 1) {
                        if (!TextUtils.isEmpty(itemProgram.getProgress())) {
                            helper.setText(R.id.studyTo, "学习至" + itemProgram.getProgress());
                        } else {
                            helper.setText(R.id.studyTo, "未学习");
                        }

                    } else {
                        helper.setText(R.id.studyTo, "学习至100%");
                    }
                } else {
                    helper.setText(R.id.studyTo, "未学习");
                }
                if (itemProgram.getMaterialId()>0&&!TextUtils.isEmpty(itemProgram.getLessonStartTime())
                        &&!TextUtils.isEmpty(itemProgram.getLessonEndTime())){
                    helper.setGone(R.id.sources_duration, true);
                    helper.setGone(R.id.studyTo, true);
                }else {
                    helper.setGone(R.id.sources_duration, false);
                    helper.setGone(R.id.studyTo, false);
                }
                helper.setText(R.id.sources_duration, itemProgram.getTimeStr() + " · ");
                helper.setText(R.id.tv_live_course_program_time,TimeUtils.getTimeType(itemProgram.getLessonStartTime(),itemProgram.getLessonEndTime()));

                final int livePlayState = itemProgram.getLivePlayState();
                final TextView serialNumber = helper.getView(R.id.tv_serial_number);
                // Sort is zero-based and is shown one-based, padded to two digits: sort 0 gives
                // "01" and sort 11 gives "12".
                serialNumber.setText(String.format("%02d", itemProgram.getSort() + 1));

                // Unlike the chapter row, visibility is set here before the state branch, so an
                // unknown play state still hides the button even when material exists.
                if (itemProgram.getMaterial()==null){
                    helper.setGone(R.id.tv_joinBtn,false);
                }else {
                    helper.setGone(R.id.tv_joinBtn,true);
                }
                final TextView joinBtn2 = helper.getView(R.id.tv_joinBtn);
                final ImageView liveIsNow = helper.getView(R.id.gif_live_is_now);
                LinearLayout layout2 = helper.getView(R.id.item_layout_program);

                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int UserID = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
                        if (UserID == Constant.USERDEFAULTID) {
                            ((LiveDetailNewV2Act) LiveCourseDetailCatalogV2Adapter.this.mContext).login();
                            return;
                        }

                        ((LiveDetailNewV2Act) LiveCourseDetailCatalogV2Adapter.this.mContext).catalogId = itemProgram.getId();
                        ((LiveDetailNewV2Act) LiveCourseDetailCatalogV2Adapter.this.mContext).presenter.getVideoPlayCode("" + itemProgram.getCourseId(), "" + itemProgram.getId(), "" + itemProgram.getCourseId(), "0");
                        if (itemProgram.getMaterial()!=null){
                            EventBus.getDefault().postSticky(new QaEvent(itemProgram.getId(),itemProgram.getMaterial().getTeacherId(),itemProgram.getMaterial().isTeacherQuestion()));
                        }
                    }
                });

                // Only state 1 changes the serial number and live indicator: it hides the number,
                // clears its text and shows the indicator image; no other state sets these two
                // views.
                if (livePlayState == 1) {
                    joinBtn2.setText("正在直播");
                    serialNumber.setVisibility(View.GONE);
                    liveIsNow.setVisibility(View.VISIBLE);
                    joinBtn2.setBackgroundResource(R.drawable.main_new_topin_btn);
                    joinBtn2.setTextColor(mContext.getResources().getColor(R.color.white));
                    serialNumber.setText("");
                } else if (livePlayState == 2) {
                    joinBtn2.setText("未开始");
                    joinBtn2.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn2.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else if (livePlayState == 3 && itemProgram.getReplay() == 1) {
                    joinBtn2.setText("看回放");
                    joinBtn2.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn2.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState == 3) {
                    joinBtn2.setText("已结束");
                    joinBtn2.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                    joinBtn2.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                } else if (livePlayState == 4) {
                    joinBtn2.setText("提前进入");
                    joinBtn2.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    joinBtn2.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else {
                    joinBtn2.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }
}
