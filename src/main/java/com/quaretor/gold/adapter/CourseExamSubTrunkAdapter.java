/*
 * Binds alternating trunk and answer rows of one composite question and collects the typed
 * answers. convertHead and convert both derive the sub-question number from the adapter position,
 * so each header must be followed directly by its one answer item. Every distinct edit updates the
 * answers array and sets the card entry's finish flag from whether any answer is non-empty. It
 * then posts an ExamSubAnswerMessage carrying the text, TYPE_SHORT_ANSWER, questionId and the
 * number. Trunk text goes through setRichTextContent, whose image taps open the photo screen.
 */
package com.quaretor.gold.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.CourseExamSection;
import com.quaretor.gold.exam.acticity.ExamPhotoActivity;
import com.quaretor.gold.exam.entity.ExamCardEntity;
import com.quaretor.gold.exam.entity.ExamSubAnswerMessage;
import com.quaretor.gold.util.Constant;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Section adapter for the sub-questions of one course exam question. Headers and items alternate:
 * a header (even adapter position) shows the sub-question's trunk, the item right after it an
 * answer box. Typed answers are kept here, so a rebound row shows its text again, and each edit is
 * posted on EventBus with the sub-question's number (1, 2, 3...).
 */
public class CourseExamSubTrunkAdapter extends BaseSectionQuickAdapter<CourseExamSection, BaseViewHolder> implements OnImageClickListener {

    /**
     * Type value put on every answer message this adapter posts.
     */
    private static final int TYPE_SHORT_ANSWER = 5;

    /**
     * Sent in every posted message next to the sub-question number.
     */
    private final int questionId;
    /**
     * May be null; answers are then still saved and posted, but no finish flag is set.
     */
    private final ExamCardEntity examCardEntity;
    /**
     * Typed answers by sub-question number.
     */
    private final SparseArray<String> answers = new SparseArray<>();
    /**
     * Shared by every trunk rendered through setRichTextContent.
     */
    private ImageFixCallback imageFixCallback;

    public CourseExamSubTrunkAdapter(int layoutResId, int sectionHeadResId, List<CourseExamSection> data, int questionId, ExamCardEntity examCardEntity) {
        super(layoutResId, sectionHeadResId, data);
        this.questionId = questionId;
        this.examCardEntity = examCardEntity;

        imageFixCallback = new ImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {
            }

            @Override
            public void onLoading(ImageHolder holder) {
            }

            // Images are laid out at 300 x 300 until loaded.
            @Override
            public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {
                sizeHolder.setSize(300, 300);
            }

            @Override
            public void onImageReady(ImageHolder holder, int width, int height) {
                holder.setSize(width, height);
            }

            @Override
            public void onFailure(ImageHolder holder, Exception e) {
            }
        };
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CourseExamSection item) {
        TextView tvHead = (TextView) helper.getView(R.id.exam_option_content);
        // Headers sit at even positions 0, 2, 4…, so position / 2 + 1 gives the numbers 1, 2, 3…
        setRichTextContent("问题(" + (helper.getAdapterPosition() / 2 + 1) + "): " + (item.header == null ? "" : item.header), tvHead);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseExamSection item) {
        // The item follows its header, so positions 1, 3, 5… give the numbers 1, 2, 3…
        EditText editText = (EditText) helper.getView(R.id.sub_trunk_answer_edit);
        // A row rebound after scrolling gets back the text saved under its number; with nothing
        // saved the box is cleared, so a recycled view does not keep another row's text.
        String saved = answers.get((helper.getAdapterPosition() + 1) / 2);
        // The order matters: watchers left on this recycled view still find the old position in
        // the tag, which differs from the holder's new position, so they ignore the restored text.
        // On a rebind at the same position, the restored text equals the saved value and is
        // dropped by the equality check.
        editText.setText(saved == null ? "" : saved);
        // The tag stores the row's position at bind time; text changes are saved only while the
        // row is still at that position.
        editText.setTag(helper.getAdapterPosition());
        // A new watcher is added on every bind and none are removed, so one view can carry
        // several; the position check and the equality check below keep them from saving or
        // posting twice.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A stale tag also fails against NO_POSITION (-1) while the row is being removed,
                // so nothing is saved then.
                if ((int) editText.getTag() != helper.getAdapterPosition()) {
                    return;
                }
                // Taken now, not at bind time: watchers of earlier binds stay on a recycled view,
                // and all of them must write to the row it shows now.
                int subIndex = (helper.getAdapterPosition() + 1) / 2;
                String text = s.toString();
                String old = answers.get(subIndex);
                // Only the first watcher posts a change; the others then find it saved.
                if (text.equals(old == null ? "" : old)) {
                    return;
                }
                answers.put(subIndex, text);
                if (examCardEntity != null) {
                    // Recomputed over all numbers, so clearing the last non-empty answer sets the
                    // flag back to false.
                    examCardEntity.setFinish(hasAnyAnswer());
                }
                ExamSubAnswerMessage message = new ExamSubAnswerMessage();
                message.answer = text;
                message.type = TYPE_SHORT_ANSWER;
                message.questionId = questionId;
                message.index = subIndex;
                // Posted once per saved change, after the local copy and the finish flag are
                // updated.
                EventBus.getDefault().post(message);
            }
        });
    }

    /**
     * Returns true at the first non-empty stored answer; an empty array or only empty strings give
     * false.
     */
    private boolean hasAnyAnswer() {
        for (int i = 0; i < answers.size(); i++) {
            if (!TextUtils.isEmpty(answers.valueAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows rich text in tv; any failure while rendering shows "无" instead.
     */
    private void setRichTextContent(String content, TextView tv) {
        try {
            // A null content becomes "无"; the text is handed to RichText.from as is, and taps on
            // its images go to imageClicked.
            RichText.from(content == null ? "无" : content).clickable(true).scaleType(ImageHolder.ScaleType.fit_center).fix(imageFixCallback)
                    .errorImage(new DrawableGetter() {
                        @Override
                        public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                            return mContext.getResources().getDrawable(R.drawable.richtext_placeholder);
                        }
                    }).imageClick(this).into(tv);
        } catch (Exception e) {
            tv.setText("无");
        }
    }

    /**
     * Opens the tapped image in the photo screen, passing only its URL.
     */
    @Override
    public void imageClicked(List<String> imageUrls, int position) {
        Intent intent = new Intent();
        // List.get throws if position is outside imageUrls; only the tapped URL is passed, not the
        // whole list.
        intent.putExtra(Constant.EXAM_PHOTOS, imageUrls.get(position));
        intent.setClass(mContext, ExamPhotoActivity.class);
        mContext.startActivity(intent);
    }
}
