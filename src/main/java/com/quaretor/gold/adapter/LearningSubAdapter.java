/*
 * Holds a subject list and one selected index. Binding sets each checkbox from whether its
 * position equals selectedPos. A row tap moves the selection and refreshes only the old and the
 * new row. Callers read the choice through getSelectedPos together with the list they passed in.
 */
package com.quaretor.gold.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.entity.AllSubjectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice subject list of the "学习规程" subject picker, in the style of
 * GuideChooseLessonOneAdapter. getSelectedPos is -1 until a row is tapped.
 */
public class LearningSubAdapter extends RecyclerView.Adapter<LearningSubAdapter.SubjectHolder> {
    private final LayoutInflater inflater;
    private List<AllSubjectEntity.EntityBean> list = new ArrayList<>();
    private int selectedPos = -1;

    public LearningSubAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<AllSubjectEntity.EntityBean> data) {
        // Null becomes an empty list; the given list is kept, not copied, and no notify is issued
        // here, so the caller refreshes the view.
        list = data == null ? new ArrayList<>() : data;
        // Example: with selectedPos 5, a new list of 3 items resets it to -1, so the selection is
        // not left past the new end.
        if (selectedPos >= list.size()) {
            selectedPos = -1;
        }
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    @Override
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectHolder(inflater.inflate(R.layout.item_guide_choose_lesson_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SubjectHolder holder, int position) {
        holder.subjectName.setText(list.get(position).getSubjectName());
        holder.checkBox.setChecked(selectedPos == position);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time because the bound position can be stale. NO_POSITION taps and taps
            // on the already selected row are ignored, so a selection cannot be cleared by
            // tapping.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos != selectedPos) {
                int old = selectedPos;
                selectedPos = pos;
                if (old != -1) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SubjectHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView subjectName;

        SubjectHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_guide_choose_lesson_ckb);
            subjectName = itemView.findViewById(R.id.item_guide_choose_lesson_subjectName);
        }
    }
}
