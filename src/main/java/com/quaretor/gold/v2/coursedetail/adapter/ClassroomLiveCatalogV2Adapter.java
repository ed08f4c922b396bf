/*
 * Renders a two-level course catalogue in a RecyclerView through the multi-item adapter base.
 * Entries of type TYPE_CHAPTER are bound as chapter rows and entries of type TYPE_PROGRAM as
 * numbered lesson rows, each cast to its catalogue bean. For every row, convert() fills the name
 * and time texts, picks the join button's label and colours from the live play state, and sets the
 * study progress text. It then shows or hides views depending on whether material and lesson times
 * are present. Tapping a row either asks the hosting ClassroomLiveDetailV2Activity to log in, or
 * records the catalogue id there, requests a play code through its presenter and posts a sticky
 * QaEvent; so the adapter's context must be that activity.
 */
package com.quaretor.gold.v2.coursedetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.quaretor.gold.v2.coursedetail.ClassroomLiveDetailV2Activity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassroomLiveCatalogV2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type values that the catalogue entities report as their item type; each is mapped to
     * its row layout in the constructor.
     */
    public static final int TYPE_CHAPTER = 0;//章节
    public static final int TYPE_PROGRAM = 1;//课程
    public Context context;

    public ClassroomLiveCatalogV2Adapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // Registers one layout per item type; convert() switches on the same two constants, so no
        // other item type is handled there.
        addItemType(TYPE_CHAPTER, R.layout.item_live_course_detail_catalog_chapter);
        addItemType(TYPE_PROGRAM, R.layout.item_live_course_detail_catalog_program);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // The view type decides which bean class the item is cast to, so an entity whose reported
        // type does not match its class throws ClassCastException.
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_CHAPTER:
                final LiveCourseDetailCatalogEntity.EntityBean itemCharter = (LiveCourseDetailCatalogEntity.EntityBean) multiItemEntity;
                baseViewHolder.setText(R.id.tv_live_course_charter_name, itemCharter.getCatalogName());
                baseViewHolder.setText(R.id.tv_live_course_charter_time, TimeUtils.getTimeType(itemCharter.getLessonStartTime(),itemCharter.getLessonEndTime()));
                TextView tvjoinBtn = baseViewHolder.getView(R.id.tv_joinBtn);
                baseViewHolder.getView(R.id.item_layout_chapter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A stored user id equal to the default id is treated as not logged in, so
                        // the tap only triggers login and nothing is requested.
                        if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                            ((ClassroomLiveDetailV2Activity) mContext).login();
                        } else {
                            // Chapters that own a child lesson list do nothing on tap; only a
                            // chapter without one sets the activity's catalogId and then asks the
                            // presenter for a play code, passing the course id twice and "0" as
                            // the last argument.
                            if (itemCharter.getChildCourseCatalogList() != null) {
                            } else {
                                ((ClassroomLiveDetailV2Activity) mContext).catalogId = itemCharter.getId();
                                ((ClassroomLiveDetailV2Activity) mContext).presenter.getVideoPlayCode("" + itemCharter.getCourseId(), "" + itemCharter.getId(), "" + itemCharter.getCourseId(), 0 + "");
                                if (itemCharter.getMaterial() != null) {
                                    // Posted sticky so that a subscriber registering after the tap
                                    // still receives the latest teacher and question settings;
                                    // rows without material post nothing.
                                    EventBus.getDefault().postSticky(new QaEvent(itemCharter.getId(), itemCharter.getMaterial().getTeacherId(),itemCharter.getMaterial().isTeacherQuestion()));
                                }
                            }
                        }
                    }
                });
                // States map to labels: 1 shows "live now" on the filled button with white text, 2
                // "not started" and 4 "enter early" use the blue style, and 3 shows "watch replay"
                // when getReplay() is 1 or "ended" otherwise, both grey; any other value hides the
                // button.
                int livePlayState = itemCharter.getLivePlayState();
                if (livePlayState == 1) {
                    tvjoinBtn.setText("正在直播");
                    tvjoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn);
                    tvjoinBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (livePlayState == 2) {
                    tvjoinBtn.setText("未开始");
                    tvjoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    tvjoinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else if (livePlayState == 3) {
                    if (itemCharter.getReplay() == 1) {
                        tvjoinBtn.setText("看回放");
                        tvjoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                        tvjoinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                    } else {
                        tvjoinBtn.setText("已结束");
                        tvjoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                        tvjoinBtn.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                    }
                } else if (livePlayState == 4) {
                    tvjoinBtn.setText("提前进入");
                    tvjoinBtn.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    tvjoinBtn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else {
                    // This GONE is overridden by the material check further down, which sets the
                    // final visibility of the join button for chapter rows.
                    tvjoinBtn.setVisibility(View.GONE);
                }
                // Without a play record the row shows "not studied"; with a record whose finish
                // flag is 1, the progress string is appended to "studied up to" (or "not studied"
                // if the string is empty); any other flag shows a fixed "studied up to 100%".
                if (itemCharter.getCoursePlayRecord() == null) {
                    baseViewHolder.setText(R.id.studyTo, "未学习");
                } else {
                    if (itemCharter.getCoursePlayRecord().getFinish() == 1) {
                        if (!TextUtils.isEmpty(itemCharter.getProgress())) {
                            baseViewHolder.setText(R.id.studyTo, "学习至" + itemCharter.getProgress());

                        } else {
                            baseViewHolder.setText(R.id.studyTo, "未学习");
                        }
                    } else {
                        baseViewHolder.setText(R.id.studyTo, "学习至100%");
                    }
                }
                // setGone(id, true) makes the view visible and false hides it, so the duration and
                // progress texts appear only when the row has a positive material id and both
                // lesson time strings are non-empty.
                if (itemCharter.getMaterialId() > 0 && !TextUtils.isEmpty(itemCharter.getLessonStartTime()) && !TextUtils.isEmpty(itemCharter.getLessonEndTime())) {
                    baseViewHolder.setGone(R.id.sources_duration, true);
                    baseViewHolder.setGone(R.id.studyTo, true);
                } else {
                    baseViewHolder.setGone(R.id.sources_duration, false);
                    baseViewHolder.setGone(R.id.studyTo, false);
                }
                // The duration text, with a trailing separator, is set whether or not the check
                // above has hidden it.
                baseViewHolder.setText(R.id.sources_duration, itemCharter.getTimeStr() + " · ");
                // Rows without material hide both the join button and the time text, whatever the
                // play state chose above; rows with material show both.
                if (itemCharter.getMaterial() == null) {
                    baseViewHolder.setGone(R.id.tv_joinBtn, false);
                    baseViewHolder.setGone(R.id.tv_live_course_charter_time, false);
                } else {
                    baseViewHolder.setGone(R.id.tv_joinBtn, true);
                    baseViewHolder.setGone(R.id.tv_live_course_charter_time, true);
                }

                break;
            case TYPE_PROGRAM:
                final LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean itemProgram = (LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean) multiItemEntity;
                baseViewHolder.setText(R.id.tv_live_course_program_name, itemProgram.getCatalogName());
                baseViewHolder.setText(R.id.tv_live_course_program_time, TimeUtils.getTimeType(itemProgram.getLessonStartTime(),itemProgram.getLessonEndTime()));
                final int livePlay = itemProgram.getLivePlayState();
                final TextView tvjoinBtnProgram = baseViewHolder.getView(R.id.tv_joinBtn);
                final TextView tvserialNumber = baseViewHolder.getView(R.id.tv_serial_number);
                // Lessons are numbered from getSort() + 1 with at least two digits: sort 0 shows
                // 01 and sort 11 shows 12, while sort 99 gives 100 untruncated.
                tvserialNumber.setText(String.format("%02d",(itemProgram.getSort()+1)));
                //正在直播GIF
                final ImageView gifView = baseViewHolder.getView(R.id.gif_live_is_now);

                // Same progress rules as chapter rows: the finish flag and the progress string
                // choose among "not studied", "studied up to" plus progress, and 100%.
                if (itemProgram.getCoursePlayRecord() == null) {
                    baseViewHolder.setText(R.id.studyTo, "未学习");
                } else {
                    if (itemProgram.getCoursePlayRecord().getFinish() == 1) {
                        if (!TextUtils.isEmpty(itemProgram.getProgress())) {
                            baseViewHolder.setText(R.id.studyTo, "学习至" + itemProgram.getProgress());

                        } else {
                            baseViewHolder.setText(R.id.studyTo, "未学习");
                        }
                    } else {
                        baseViewHolder.setText(R.id.studyTo, "学习至100%");
                    }
                }
                if (itemProgram.getMaterialId() > 0 && !TextUtils.isEmpty(itemProgram.getLessonStartTime()) && !TextUtils.isEmpty(itemProgram.getLessonEndTime())) {
                    baseViewHolder.setGone(R.id.sources_duration, true);
                    baseViewHolder.setGone(R.id.studyTo, true);
                } else {
                    baseViewHolder.setGone(R.id.sources_duration, false);
                    baseViewHolder.setGone(R.id.studyTo, false);
                }
                baseViewHolder.setText(R.id.sources_duration, itemProgram.getTimeStr() + " · ");

                // Unlike chapter rows, this visibility step runs before the play-state branch, so
                // a state outside 1 to 4 still hides the button afterwards; the time text is not
                // toggled for lessons.
                if (itemProgram.getMaterial() == null) {
                    baseViewHolder.setGone(R.id.tv_joinBtn, false);
                } else {
                    baseViewHolder.setGone(R.id.tv_joinBtn, true);
                }
                // Lesson rows have no child-list check: after the login test every tap stores the
                // lesson id as catalogId, requests a play code and, when material exists, posts
                // the sticky QaEvent.
                baseViewHolder.getView(R.id.item_layout_program).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                            ((ClassroomLiveDetailV2Activity) mContext).login();
                        } else {
                            ((ClassroomLiveDetailV2Activity) mContext).catalogId = itemProgram.getId();
                            ((ClassroomLiveDetailV2Activity) mContext).presenter.getVideoPlayCode("" + itemProgram.getCourseId(), "" + itemProgram.getId(), "" + itemProgram.getCourseId(), 0 + "");
                            if (itemProgram.getMaterial() != null) {
                                EventBus.getDefault().postSticky(new QaEvent(itemProgram.getId(), itemProgram.getMaterial().getTeacherId(), itemProgram.getMaterial().isTeacherQuestion()));
                            }
                        }
                    }
                });
                // A live lesson swaps the serial number for the live animation image and clears
                // the number text; the other states only restyle the button.
                if (livePlay == 1) {
                    tvjoinBtnProgram.setText("正在直播");
                    tvserialNumber.setVisibility(View.GONE);
                    gifView.setVisibility(View.VISIBLE);
                    tvjoinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn);
                    tvjoinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvserialNumber.setText("");
                } else if (livePlay == 2) {
                    tvjoinBtnProgram.setText("未开始");
                    tvjoinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    tvjoinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else if (livePlay == 3) {
                    if (itemProgram.getReplay() == 1) {
                        tvjoinBtnProgram.setText("看回放");
                        tvjoinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                        tvjoinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                    } else {
                        tvjoinBtnProgram.setText("已结束");
                        tvjoinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn_gray);
                        tvjoinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                    }
                } else if (livePlay == 4) {
                    tvjoinBtnProgram.setText("提前进入");
                    tvjoinBtnProgram.setBackgroundResource(R.drawable.main_new_topin_btn_blue);
                    tvjoinBtnProgram.setTextColor(mContext.getResources().getColor(R.color.main_color));
                } else {
                    tvjoinBtnProgram.setVisibility(View.GONE);
                }

                break;
        }
    }
}
