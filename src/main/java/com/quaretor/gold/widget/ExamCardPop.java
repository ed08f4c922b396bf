/*
 * Answer-card popup for taking an exam: sections are shown in a five-column grid with
 * ExamCardAdapter, and tapping a question cell reports its index and closes the popup. While the
 * exam runs, updateCard marks a question finished or not and redraws the grid, and
 * isExitUnFinishQuestion checks whether any question is still unfinished. Both walk the adapter's
 * data list, skipping header sections.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;
import com.quaretor.gold.exam.adapter.ExamCardAdapter;
import com.quaretor.gold.exam.entity.ExamCardEntity;
import com.quaretor.gold.exam.entity.ExamCardSection;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ExamCardPop extends BasePopupWindow {

    private final ExamCardAdapter examCardAdapter;

    public ExamCardPop(Context context, List<ExamCardSection> list) {
        super(context, -1, -2);
        setAutoLocatePopup(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.popup_exam_card_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        examCardAdapter = new ExamCardAdapter(R.layout.item_exam_card_option, R.layout.item_exam_card_head, list);
        // Header cells only dismiss; listener has no null check, so it must be set before a
        // question cell is tapped.
        examCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExamCardSection section = examCardAdapter.getItem(position);
            if (section != null && !section.isHeader) {
                ExamCardEntity entity = section.t;
                listener.onCardItemClick(entity.getTrueIndex());
            }
            dismiss();
        });
        recyclerView.setAdapter(examCardAdapter);
    }

    /**
     * Matches entries by getTrueIndex, not by grid position: updateCard(3, true) marks every
     * non-header entry whose true index is 3 as finished and redraws the whole grid once per
     * match.
     */
    public void updateCard(int questionIsFinish, boolean isFinish) {
        if (examCardAdapter == null) {
            return;
        }
        for (ExamCardSection item : examCardAdapter.getData()) {
            if (!item.isHeader) {
                ExamCardEntity entity = item.t;
                if (entity.getTrueIndex() == questionIsFinish) {
                    entity.setFinish(isFinish);
                    examCardAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns true at the first non-header entry that is not finished; returns false when every
     * question is finished, including when the data holds only headers or is empty.
     */
    public boolean isExitUnFinishQuestion() {
        if (examCardAdapter != null) {
            for (ExamCardSection item : examCardAdapter.getData()) {
                if (!item.isHeader) {
                    if (!item.t.isFinish()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_exam_card);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    private OnCardItemClickLister listener;

    public void setOnCardItemClickListener(OnCardItemClickLister listener) {
        this.listener = listener;
    }

    public interface OnCardItemClickLister {
        void onCardItemClick(int position);
    }
}
