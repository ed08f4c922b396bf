/*
 * Answer-card popup for reviewing an exam: it lists the given sections in a five-column grid with
 * ExamAnalysisCardAdapter, and tapping a question cell reports that question's index to the
 * OnCardItemClickLister before the popup closes. The layout comes from popup_exam_card, and
 * popup_anima is the view that gets the show animation.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;
import com.quaretor.gold.exam.adapter.ExamAnalysisCardAdapter;
import com.quaretor.gold.exam.entity.ExamCardEntity;
import com.quaretor.gold.exam.entity.ExamCardSection;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ExamAnalysisCardPop extends BasePopupWindow {

    private final ExamAnalysisCardAdapter examCardAdapter;

    public ExamAnalysisCardPop(Context context, List<ExamCardSection> list) {
        super(context, -1, -2);
        setAutoLocatePopup(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.popup_exam_card_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        examCardAdapter = new ExamAnalysisCardAdapter(R.layout.item_exam_card_option, R.layout.item_exam_card_head, list);
        // Header cells only dismiss. For a question cell the entity's getTrueIndex is passed on
        // rather than the adapter position, which also counts header rows. listener is called
        // without a null check, so it must be set before any question cell is tapped.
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
