/*
 * Popup answer card for an exam, laid out as a five-column grid of cells built from the list
 * passed to the constructor. Tapping a cell reports that entry's true index to the
 * OnCardItemClickLister and closes the popup. updateCardIsClick redraws every cell after the
 * caller changes the shared entries.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaretor.gold.R;
import com.quaretor.gold.adapter.CourseExamCardAdapter;
import com.quaretor.gold.exam.entity.ExamCardEntity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CourseExamCardPop extends BasePopupWindow {
    private OnCardItemClickLister listener;
    private final CourseExamCardAdapter courseExamCardAdapter;

    /**
     * The click handler reads the caller's datas list directly, so it and the grid must keep the
     * same order and size.
     */
    public CourseExamCardPop(Context context, List<ExamCardEntity> datas) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAutoLocatePopup(true);
        RecyclerView rv_list = (RecyclerView) findViewById(R.id.popup_exam_card_recyclerView);
        // Five cells fit per row, so a 23-entry list fills four full rows and three cells of a
        // fifth row.
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 5));
        courseExamCardAdapter = new CourseExamCardAdapter(R.layout.item_exam_card_option, datas);
        courseExamCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives getTrueIndex() rather than the grid position.
                // setOnCardItemClickListener has to be called before any tap, because listener is
                // used without a check.
                ExamCardEntity examCardEntity = datas.get(position);
                listener.onCardItemClick(examCardEntity.getTrueIndex());
                dismiss();
            }
        });
        rv_list.setAdapter(courseExamCardAdapter);
    }

    /**
     * Redraws every cell so that changes the caller made to the shared entries become visible.
     */
    public void updateCardIsClick() {
        courseExamCardAdapter.notifyDataSetChanged();
    }

    public void setOnCardItemClickListener(OnCardItemClickLister listener) {
        this.listener = listener;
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

    public interface OnCardItemClickLister {
        void onCardItemClick(int trueIndex);
    }
}
