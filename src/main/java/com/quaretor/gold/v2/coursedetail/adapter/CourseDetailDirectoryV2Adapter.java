/*
 * Binds a two-level course directory into a RecyclerView: chapter rows (TYPE_CHAPTER) and the
 * program rows nested under them (TYPE_PROGRAM). convert casts each MultiItemEntity to the bean
 * for its type. Both branches fill in the title, study-progress text, duration, selection colour,
 * free-audition badge, material-type tags, attachment and quiz buttons, and a live-status label.
 * Row clicks go to the registered OnDirClickListener, except group chapters, which expand or
 * collapse their children. The attachment and quiz buttons post CheckDownloadEvent and
 * CheckExamEvent on the default EventBus. The highlighted row is the one whose bean id equals
 * checkId; callers set it and then trigger a rebind.
 */
package com.quaretor.gold.v2.coursedetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.CheckDownloadEvent;
import com.quaretor.gold.entity.CheckExamEvent;
import com.quaretor.gold.entity.CourseDetailEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Items must report TYPE_CHAPTER or TYPE_PROGRAM from getItemType. convert casts them to the
 * chapter bean or the sub-catalog bean for that type, so any other class under those types fails
 * the cast with ClassCastException.
 */
public class CourseDetailDirectoryV2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Both constructors map each type constant to its row layout with addItemType, and convert
     * switches on the same values.
     */
    public static final int TYPE_CHAPTER = 0;
    public static final int TYPE_PROGRAM = 1;

    /**
     * Null until setOnDirClickListener is called; the row click handlers call it without checking.
     */
    private OnDirClickListener listener;
    /**
     * Starts at -1, so a row is drawn as selected only after a caller stores a matching bean id.
     */
    private int checkId = -1;
    /**
     * Copied into every CheckExamEvent and CheckDownloadEvent. Only the one-argument constructor
     * sets it to true; the two-argument constructor leaves it false.
     */
    private boolean isAudio;

    int materialId;

    int catalogId;

    /**
     * Overwritten with each program row's question ids during binding. Chapter rows use a local of
     * the same name, so this field never holds a chapter's value.
     */
    String questionIds;


    public CourseDetailDirectoryV2Adapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_CHAPTER, R.layout.item_course_detail_directory_chapter_v2);
        addItemType(TYPE_PROGRAM, R.layout.item_course_detail_directory_program_v2);
        isAudio = true;
    }

    public int getCheckId() {
        return checkId;
    }

    /**
     * Only stores the id. convert reads checkId only while binding, so the caller must refresh the
     * rows for the colours to change.
     */
    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    /**
     * The Context argument is not stored; convert uses the mContext held by the base adapter.
     */
    public CourseDetailDirectoryV2Adapter(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(TYPE_CHAPTER, R.layout.item_course_detail_directory_chapter_v2);
        addItemType(TYPE_PROGRAM, R.layout.item_course_detail_directory_program_v2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the view type registered with addItemType; rows of any other type are left
        // untouched.
        switch (helper.getItemViewType()) {
            case TYPE_CHAPTER:
                // Click listeners are replaced on every bind, so the lambdas below always act on
                // the bean most recently bound to this holder.
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapterBean = (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean) item;
                helper.setText(R.id.course_detail_directory_chapterName, chapterBean.getCatalogName());

                // A flag of 1 shows the ll_uptodata block. In BaseViewHolder.setGone, true means
                // VISIBLE and false means GONE, and every later setGone call follows that rule.
                if (chapterBean.getUpToDateFlag() == 1) {//修改视频更新样式
                    helper.setGone(R.id.ll_uptodata, true);
                } else {
                    helper.setGone(R.id.ll_uptodata, false);
                }
                TextView tvUptodataDetail = helper.getView(R.id.tv_uptodata_detail);

                // Each tap flips the detail text between GONE and VISIBLE, then chooses the arrow
                // from the new state: hidden gives ic_chapter_open, shown gives ic_chapter_close.
                helper.setOnClickListener(R.id.ll_uptodata, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvUptodataDetail.setVisibility(tvUptodataDetail.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        helper.setImageDrawable(R.id.iv_ic_chapter_open, mContext.getDrawable(tvUptodataDetail.getVisibility() == View.GONE ? R.drawable.ic_chapter_open : R.drawable.ic_chapter_close));
                    }
                });


                // No play record shows 未学习. A finish value of 1 shows 学习至 plus the progress
                // string, or 未学习 if that string is empty. Any other finish value shows 学习至100%.
                // Example: finish 1 with progress "35%" gives 学习至35%.
                if (chapterBean.getCoursePlayRecord() != null) {
                    if (chapterBean.getCoursePlayRecord().getFinish() == 1) {
                        if (!TextUtils.isEmpty(chapterBean.getProgress())) {
                            helper.setText(R.id.studyTo, "学习至" + chapterBean.getProgress());
                        } else {
                            helper.setText(R.id.studyTo, "未学习");
                        }
                    } else {
                        helper.setText(R.id.studyTo, "学习至100%");
                    }
                } else {
                    helper.setText(R.id.studyTo, "未学习");
                }


                //时长
                helper.setGone(R.id.sources_duration, chapterBean.getMaterialId() > 0);
                // The duration view is shown only when materialId > 0, but its text is set either
                // way: timeStr followed by a " · " separator.
                helper.setText(R.id.sources_duration, chapterBean.getTimeStr() + " · ");

                //选中状态下改变文字颜色
                if (chapterBean.getId() == checkId) {
                    helper.setTextColor(R.id.course_detail_directory_chapterName, mContext.getResources().getColor(R.color.col_3e83e5));
                } else {
                    helper.setTextColor(R.id.course_detail_directory_chapterName, mContext.getResources().getColor(R.color.col_2b333b));
                }
                // For unselected rows this runs after the selection colour and overwrites it, so
                // the chapter name ends up grey when flag is 1 and black otherwise.
                if (chapterBean.getId() != checkId && chapterBean.getUpToDateFlag() == 1) {
                    helper.setTextColor(R.id.course_detail_directory_chapterName, mContext.getResources().getColor(R.color.col_999999));
                } else if (chapterBean.getId() != checkId) {
                    helper.setTextColor(R.id.course_detail_directory_chapterName, mContext.getResources().getColor(R.color.black));
                }
                // This local questionIds shadows the adapter field for the rest of the chapter
                // branch.
                int audition = chapterBean.getAudition();
                String materialTypeKey = chapterBean.getMaterialTypeKey();
                String questionIds = chapterBean.getQuestionIds();
                // The free-audition badge appears only when audition is 2; every other value hides
                // it.
                if (audition == 2) {
                    helper.setGone(R.id.course_detail_directory_free_audition_img, true);
                } else {
                    helper.setGone(R.id.course_detail_directory_free_audition_img, false);
                }

                // The button is shown only for a non-empty datum list, so the click can read get(0).
                if (chapterBean.getDatumList() != null && !chapterBean.getDatumList().isEmpty()) {
                    helper.setGone(R.id.course_detail_directory_chapter_check, true);
                    helper.getView(R.id.course_detail_directory_chapter_check).setOnClickListener(v -> {
                        checkDownLoadEvent(chapterBean.getDatumList().get(0).getName(), chapterBean.getDatumList().get(0).getUrl());
                    });
                } else {
                    helper.setGone(R.id.course_detail_directory_chapter_check, false);
                }

                // The quiz button shows only for non-empty question ids. Its click re-reads the
                // ids from the bean and posts an exam check with isSubmitted and isReview both
                // false.
                if (!TextUtils.isEmpty(questionIds)) {
                    helper.setGone(R.id.course_detail_directory_chapter_edit, true);
                    helper.getView(R.id.course_detail_directory_chapter_edit).setOnClickListener(v -> {
                        checkExamEvent(chapterBean.getId(), chapterBean.getMaterialId(), chapterBean.getQuestionIds(), false, false);
                    });
                } else {
                    helper.setGone(R.id.course_detail_directory_chapter_edit, false);
                }

                // VIDEO shows both the audio and video tags, AUDIO shows only audio, ARTICLE and
                // LIVE each show their own tag, and an unknown key shows none. The study text is
                // shown for any non-empty key. A null or empty key hides the study text and all
                // four tags.
                if (!TextUtils.isEmpty(materialTypeKey)) {
                    switch (materialTypeKey) {
                        case "VIDEO":
                            helper.setGone(R.id.itemChapterAudioTag, true);
                            helper.setGone(R.id.itemChapterVideoTag, true);
                            helper.setGone(R.id.itemChapterArticleTag, false);
                            helper.setGone(R.id.itemChapterLiveTag, false);
                            break;
                        case "AUDIO":
                            helper.setGone(R.id.itemChapterAudioTag, true);
                            helper.setGone(R.id.itemChapterVideoTag, false);
                            helper.setGone(R.id.itemChapterArticleTag, false);
                            helper.setGone(R.id.itemChapterLiveTag, false);
                            break;
                        case "ARTICLE":
                            helper.setGone(R.id.itemChapterAudioTag, false);
                            helper.setGone(R.id.itemChapterVideoTag, false);
                            helper.setGone(R.id.itemChapterArticleTag, true);
                            helper.setGone(R.id.itemChapterLiveTag, false);
                            break;
                        case "LIVE":
                            helper.setGone(R.id.itemChapterAudioTag, false);
                            helper.setGone(R.id.itemChapterVideoTag, false);
                            helper.setGone(R.id.itemChapterArticleTag, false);
                            helper.setGone(R.id.itemChapterLiveTag, true);
                            break;
                        default:
                            helper.setGone(R.id.itemChapterAudioTag, false);
                            helper.setGone(R.id.itemChapterVideoTag, false);
                            helper.setGone(R.id.itemChapterArticleTag, false);
                            helper.setGone(R.id.itemChapterLiveTag, false);
                            break;
                    }
                    helper.setGone(R.id.studyTo, true);
                } else {
                    //学习至多少隐藏
                    helper.setGone(R.id.studyTo, false);
                    helper.setGone(R.id.itemChapterAudioTag, false);
                    helper.setGone(R.id.itemChapterVideoTag, false);
                    helper.setGone(R.id.itemChapterArticleTag, false);
                    helper.setGone(R.id.itemChapterLiveTag, false);
                }

                // The arrow shows ic_chapter_open when the chapter is expanded and
                // ic_chapter_close when collapsed.
                if (chapterBean.isExpanded()) {
                    helper.setImageResource(R.id.course_detail_directory_folded, R.drawable.ic_chapter_open);
                } else {
                    helper.setImageResource(R.id.course_detail_directory_folded, R.drawable.ic_chapter_close);
                }

                // setVisible hides with INVISIBLE, so on chapters without sub-catalogs the arrow
                // still takes up its space.
                if (chapterBean.getSubCatalogList() != null && !chapterBean.getSubCatalogList().isEmpty()) {
                    helper.setVisible(R.id.course_detail_directory_folded, true);
                } else {
                    helper.setVisible(R.id.course_detail_directory_folded, false);
                }

                // For taps on ll_chapter, nodeType 2 opens the courseware through the listener as
                // a chapter item, with program position -1 and update flag 0. nodeType 1 expands
                // or collapses the group. Any other nodeType does nothing.
                helper.getView(R.id.ll_chapter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*
                          1 分组
                          2 课件
                         */
                        int nodeType = chapterBean.getNodeType();

                        // These defaults are passed when the bean has no material: teacher id 0
                        // and no teacher question.
                        int teacherId = 0;
                        boolean teacherQuestion = false;
                        if (chapterBean.getMaterial() != null) {
                            teacherId = chapterBean.getMaterial().getTeacherId();
                            teacherQuestion = chapterBean.getMaterial().isTeacherQuestion();
                        }
                        if (nodeType == 2) {
                            //课件点击
                            listener.onDirClick(true, chapterBean.getCatalogIndex(), -1, chapterBean.getId(),
                                    chapterBean.getCatalogName(), chapterBean.getMaterialTypeKey(), chapterBean.getQuestionIds(), teacherQuestion, teacherId, chapterBean.getMaterialId(), 0);
                        } else if (nodeType == 1) {
                            Log.i("catalog", getParentPosition(chapterBean) + "章节位置");
                            // The position is read at click time rather than captured at bind
                            // time, because expanding or collapsing earlier groups shifts the rows
                            // after them.
                            int position = helper.getAdapterPosition();
                            // 展开或收起分组
                            if (chapterBean.isExpanded()) {
                                // The base adapter's collapse and expand remove or insert the
                                // chapter's sub-items after this position and flip its expanded
                                // flag, which the next bind reads to pick the arrow icon.
                                CourseDetailDirectoryV2Adapter.this.collapse(position);
                            } else {
                                CourseDetailDirectoryV2Adapter.this.expand(position);
                            }
                        }
                    }
                });


                // State 1 shows a red 正在直播, 2 shows 未开始, 3 shows 看回放 when replay is 1 and 已结束
                // otherwise, and 4 shows 提前进入. Any other state, including 0, hides the label.
                // Visibility is set in every case because a recycled holder still carries the
                // previous row's label.
                TextView textView = helper.getView(R.id.chapterLiveStatusTv);
                switch (chapterBean.getLivePlayState()) {
                    case 1:
                        //直播中
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundResource(R.drawable.solid_fillet_red);
                        textView.setText("正在直播");
                        textView.setTextColor(mContext.getResources().getColor(R.color.white));
                        break;
                    case 2:
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                        textView.setText("未开始");
                        textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                        break;
                    case 3:
                        if (chapterBean.getReplay() == 1) {
                            //回放
                            textView.setVisibility(View.VISIBLE);
                            textView.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                            textView.setText("看回放");
                            textView.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                        } else {
                            //已结束
                            textView.setVisibility(View.VISIBLE);
                            textView.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                            textView.setText("已结束");
                            textView.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                        }
                        break;
                    case 4:
                        //进入直播间
                        textView.setVisibility(View.VISIBLE);
                        textView.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                        textView.setText("提前进入");
                        textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                        break;
                    default:
                        textView.setVisibility(View.GONE);
                        break;
                }
                break;
            case TYPE_PROGRAM:
                // Program rows follow the chapter branch with these differences: the unselected
                // default colour is col_505050, the attachment button is hidden with setVisible,
                // the whole itemView is clickable, and every click goes to the listener.
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean) item;
                helper.setText(R.id.course_detail_directory_programName, subCatalogListBean.getCatalogName());

                if (subCatalogListBean.getCoursePlayRecord() != null) {
                    if (subCatalogListBean.getCoursePlayRecord().getFinish() == 1) {
                        if (!TextUtils.isEmpty(subCatalogListBean.getProgress())) {
                            helper.setText(R.id.studyTo, "学习至" + subCatalogListBean.getProgress());
                        } else {
                            helper.setText(R.id.studyTo, "未学习");
                        }
                    } else {
                        helper.setText(R.id.studyTo, "学习至100%");
                    }
                } else {
                    helper.setText(R.id.studyTo, "未学习");
                }
                //时长
                helper.setGone(R.id.sources_duration, subCatalogListBean.getMaterialId() > 0);
                helper.setText(R.id.sources_duration, subCatalogListBean.getTimeStr() + " · ");

                //选中状态下改变文字颜色
                if (subCatalogListBean.getId() == checkId) {
                    helper.setTextColor(R.id.course_detail_directory_programName, mContext.getResources().getColor(R.color.col_3e83e5));
                } else {
                    helper.setTextColor(R.id.course_detail_directory_programName, mContext.getResources().getColor(R.color.col_2b333b));
                }
                // For unselected rows, overrides the colour set just above, as in the chapter branch.
                if (subCatalogListBean.getId() != checkId && subCatalogListBean.getUpToDateFlag() == 1) {
                    helper.setTextColor(R.id.course_detail_directory_programName, mContext.getResources().getColor(R.color.col_999999));
                } else if (subCatalogListBean.getId() != checkId) {
                    helper.setTextColor(R.id.course_detail_directory_programName, mContext.getResources().getColor(R.color.col_505050));
                }
                int pAudition = subCatalogListBean.getAudition();
                String type = subCatalogListBean.getMaterialTypeKey();
                // This stores into the adapter field, not a local, and the quiz-button check below
                // reads that field straight after.
                questionIds = subCatalogListBean.getQuestionIds();
                if (pAudition == 2) {
                    helper.setGone(R.id.course_detail_directory_program_free_audition_img, true);
                } else {
                    helper.setGone(R.id.course_detail_directory_program_free_audition_img, false);
                }
                // setVisible keeps the hidden button's space. An empty list hides the button.
                if (subCatalogListBean.getDatumList() != null && !subCatalogListBean.getDatumList().isEmpty()) {
                    helper.setVisible(R.id.course_detail_directory_program_check, true);
                    helper.getView(R.id.course_detail_directory_program_check).setOnClickListener(v -> {
                        checkDownLoadEvent(subCatalogListBean.getDatumList().get(0).getName(), subCatalogListBean.getDatumList().get(0).getUrl());
                    });
                } else {
                    helper.setVisible(R.id.course_detail_directory_program_check, false);
                }

                if (!TextUtils.isEmpty(questionIds)) {
                    helper.setGone(R.id.course_detail_directory_program_edit, true);
                    helper.getView(R.id.course_detail_directory_program_edit).setOnClickListener(v -> {
                        checkExamEvent(subCatalogListBean.getId(), subCatalogListBean.getMaterialId(), subCatalogListBean.getQuestionIds(), false, false);
                    });
                } else {
                    helper.setGone(R.id.course_detail_directory_program_edit, false);
                }

                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "VIDEO":
                            helper.setGone(R.id.itemProgramAudioTag, true);
                            helper.setGone(R.id.itemProgramVideoTag, true);
                            helper.setGone(R.id.itemProgramArticleTag, false);
                            helper.setGone(R.id.itemProgramLiveTag, false);
                            break;
                        case "AUDIO":
                            helper.setGone(R.id.itemProgramAudioTag, true);
                            helper.setGone(R.id.itemProgramVideoTag, false);
                            helper.setGone(R.id.itemProgramArticleTag, false);
                            helper.setGone(R.id.itemProgramLiveTag, false);
                            break;
                        case "ARTICLE":
                            helper.setGone(R.id.itemProgramAudioTag, false);
                            helper.setGone(R.id.itemProgramVideoTag, false);
                            helper.setGone(R.id.itemProgramArticleTag, true);
                            helper.setGone(R.id.itemProgramLiveTag, false);
                            break;
                        case "LIVE":
                            helper.setGone(R.id.itemProgramAudioTag, false);
                            helper.setGone(R.id.itemProgramVideoTag, false);
                            helper.setGone(R.id.itemProgramArticleTag, false);
                            helper.setGone(R.id.itemProgramLiveTag, true);
                            break;
                        default:
                            helper.setGone(R.id.itemProgramAudioTag, false);
                            helper.setGone(R.id.itemProgramVideoTag, false);
                            helper.setGone(R.id.itemProgramArticleTag, false);
                            helper.setGone(R.id.itemProgramLiveTag, false);
                            break;
                    }
                    helper.setGone(R.id.studyTo, true);
                } else {
                    helper.setGone(R.id.studyTo, false);
                    helper.setGone(R.id.itemProgramAudioTag, false);
                    helper.setGone(R.id.itemProgramVideoTag, false);
                    helper.setGone(R.id.itemProgramArticleTag, false);
                    helper.setGone(R.id.itemProgramLiveTag, false);
                }

                // Every program click reports isChapter false, the parent chapter's index as
                // chapterPosition, its own catalog index as programPosition, and its real update
                // flag. As with chapters, the listener must already be set.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int teacherId = 0;
                        boolean teacherQuestion = false;
                        if (subCatalogListBean.getMaterial() != null) {
                            teacherId = subCatalogListBean.getMaterial().getTeacherId();
                            teacherQuestion = subCatalogListBean.getMaterial().isTeacherQuestion();
                        }

                        listener.onDirClick(false, subCatalogListBean.getParentCatalogIndex(),
                                subCatalogListBean.getCatalogIndex(), subCatalogListBean.getId(),
                                subCatalogListBean.getCatalogName(), subCatalogListBean.getMaterialTypeKey(), subCatalogListBean.getQuestionIds(), teacherQuestion, teacherId, subCatalogListBean.getMaterialId(), subCatalogListBean.getUpToDateFlag());
                        Log.i("catalog", getParentPosition(subCatalogListBean) + "节节位置");

                    }
                });

                // Uses the same state-to-label mapping as the chapter row, applied to
                // programLiveStatusTv.
                TextView pTextView = helper.getView(R.id.programLiveStatusTv);
                switch (subCatalogListBean.getLivePlayState()) {
                    case 1:
                        pTextView.setVisibility(View.VISIBLE);
                        pTextView.setBackgroundResource(R.drawable.solid_fillet_red);
                        pTextView.setText("正在直播");
                        pTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                        break;
                    case 2://未开始
                        pTextView.setVisibility(View.VISIBLE);
                        pTextView.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                        pTextView.setText("未开始");
                        pTextView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                        break;
                    case 3:
                        if (subCatalogListBean.getReplay() == 1) {
                            pTextView.setVisibility(View.VISIBLE);
                            pTextView.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                            pTextView.setText("看回放");
                            pTextView.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                        } else {
                            //已结束
                            pTextView.setVisibility(View.VISIBLE);
                            pTextView.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                            pTextView.setText("已结束");
                            pTextView.setTextColor(mContext.getResources().getColor(R.color.col_A9ABAE));
                        }
                        break;
                    case 4:
                        pTextView.setVisibility(View.VISIBLE);
                        pTextView.setBackgroundResource(R.drawable.solid_round_f2f8fc);
                        pTextView.setText("提前进入");
                        pTextView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                        break;
                    default:
                        pTextView.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; a single listener serves both row types.
     */
    public void setOnDirClickListener(OnDirClickListener listener) {
        this.listener = listener;
    }

    /**
     * From the calls above: isChapter separates chapter-level courseware from a program,
     * chapterPosition is the chapter's catalog index, programPosition is the program's index or -1
     * for chapters, index is the bean id, and upToDataFlag is always 0 for chapters.
     */
    public interface OnDirClickListener {
        void onDirClick(boolean isChapter, int chapterPosition,
                        int programPosition, int index, String name,
                        String type, String ids, boolean teacherQuestion, int teacherId,
                        int materialId, int upToDataFlag);
    }

    /**
     * 检测是否提交了试题
     */
    private void checkExamEvent(int id, int materialId, String questionIds, boolean isSubmitted, boolean isReview) {
        // Both callers pass false for isSubmitted and isReview. The event also carries isAudio and
        // a fixed false as its last argument.
        EventBus.getDefault().post(new CheckExamEvent(id, materialId, questionIds, isSubmitted, isReview, isAudio, false));
    }

    /**
     * 点击下载课件
     *
     * @param url  url
     * @param name 名称
     */
    private void checkDownLoadEvent(String name, String url) {
        // The method takes name first, but the event constructor receives url first. Both callers
        // pass the name and url of the first datum in the row's list.
        EventBus.getDefault().post(new CheckDownloadEvent(url, name, isAudio));
    }


}
