/*
 * Shows a scrollable list of fill-in questions, each row pairing a number label with an editable
 * text field, and writes what the user types back into the same list entry. The adapter keeps the
 * caller's list reference, so edits land in objects the caller still holds. Binding sets the text,
 * tags the field with its position and attaches a watcher. The watcher copies text back only when
 * the tag still equals the position it captured and the field has focus.
 */
package com.quaretor.gold.exam.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.exam.entity.FillInEntity;

import java.util.List;

public class FillInAdapter extends RecyclerView.Adapter<FillInAdapter.ViewHolder> {

    /**
     * Shared with the caller; getItemCount reads its size on every call, so any change to the list
     * needs the matching RecyclerView notify call.
     */
    private final List<FillInEntity> data;


    public FillInAdapter(List<FillInEntity> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fill_in_answer, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.questionNum.setText(data.get(position).getQuestionNum());
        holder.questionContent.setText(data.get(position).getQuestionContent());
        // The tag records the position of the latest bind, and a recycled holder gets a new tag
        // here. Watchers attached in earlier binds captured older positions, so they fail the
        // check in afterTextChanged and stop writing.
        holder.questionContent.setTag(position);

        holder.questionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                int pos = (int) holder.questionContent.getTag();
                if (pos == position) {
                    // Text set in code at bind time also fires this watcher; requiring focus keeps
                    // those updates from being treated as user input.
                    if (holder.questionContent.hasFocus()) {
                        // The typed text overwrites the same field that bind displays, so
                        // scrolling away and back shows the user's answer.
                        data.get(position).setQuestionContent(s.toString());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView questionNum;
        private EditText questionContent;

        public ViewHolder(View itemView) {
            super(itemView);
            questionNum = itemView.findViewById(R.id.exam_fill_num);
            questionContent = itemView.findViewById(R.id.exam_fill_edit);
        }
    }
}
