/*
 * Shows a single-choice list of subject names, one checkbox per row, and keeps the chosen row in
 * mSelectedPos. All binding happens in the payload overload. A full bind sets the name and the
 * checkbox, while a payload bind only re-evaluates the checkbox. A click on a new row checks it
 * directly and sends a payload change to the old row, so the old row unchecks without rebinding
 * its name.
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
import com.quaretor.gold.entity.VocationNewEntity;

import java.util.ArrayList;
import java.util.List;

public class GuideChooseLessonOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<VocationNewEntity.chilllBean> mList = new ArrayList<>();

    /**
     * -1 means no row is chosen, and getSelectedPos returns it as is until the first click.
     */
    private int mSelectedPos = -1;


    /**
     * Swaps only the list reference; the caller must notify the adapter for the rows to change.
     */
    public void setDataSource(List<VocationNewEntity.chilllBean> list) {
        mList = list;
    }

    public GuideChooseLessonOneAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(mInflater.inflate(R.layout.item_guide_choose_lesson_list, parent, false));
    }

    /**
     * Left empty because the payload overload below replaces the default path that would call this
     * method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        final ContactHolder contact = (ContactHolder) holder;
        if (payloads.isEmpty()) {
            String subjectName = mList.get(position).getSubjectName();
            contact.subjectName.setText(subjectName);
            contact.checkBox.setChecked(mSelectedPos == position);
        } else {
            contact.checkBox.setChecked(mSelectedPos == position);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already chosen does nothing, so a choice cannot be
                // cleared by tapping it again. The old row rebinds on a later layout pass. By then
                // mSelectedPos holds the new position, so the old row compares unequal and
                // unchecks.
                if (mSelectedPos != position) {
                    contact.checkBox.setChecked(true);
                    if (mSelectedPos != -1) {
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = position;
                }
            }
        });
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ContactHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView subjectName;

        public ContactHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_guide_choose_lesson_ckb);
            subjectName = (TextView) itemView.findViewById(R.id.item_guide_choose_lesson_subjectName);
        }
    }

}
