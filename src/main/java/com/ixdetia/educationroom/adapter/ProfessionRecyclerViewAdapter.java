/*
 * Draws round letter buttons, one per option, and keeps the chosen letters in a list that the card
 * reads back. Each bind fills or outlines a button by whether its letter is in the list. A tap
 * toggles the letter and rebinds that one item, so the colour always follows the list. Letters are
 * stored in the order they were tapped, not alphabetically.
 */
package com.ixdetia.educationroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The option buttons of an answer card: optionCount options "A", "B", ...; tapping one toggles
 * it in the selection list (getSelectContent, the list itself, not a copy).
 */
public class ProfessionRecyclerViewAdapter extends RecyclerView.Adapter<ProfessionRecyclerViewAdapter.OptionHolder> {

    private final Context mContext;
    private final int optionCount;
    private final List<String> selectContent = new ArrayList<>();

    public ProfessionRecyclerViewAdapter(Context context, int optionCount) {
        this.mContext = context;
        // Clamped to 0..26 so that every position maps to a letter from A to Z; for example, 30
        // becomes 26 and -2 becomes 0.
        this.optionCount = Math.max(0, Math.min(optionCount, 26));
    }

    public List<String> getSelectContent() {
        return selectContent;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        // 44dp converted to pixels, for example 132 px at density 3, with a margin of one sixth of
        // that, 22 px.
        int size = (int) (44 * mContext.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        int m = size / 6;
        lp.setMargins(m, m, m, m);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        return new OptionHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionHolder holder, int position) {
        // The letter comes from the position: 0 gives A, and 2 gives C.
        final String option = String.valueOf((char) ('A' + position));
        holder.text.setText(option);
        boolean selected = selectContent.contains(option);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(selected ? Color.parseColor("#2F80ED") : Color.WHITE);
        bg.setStroke(2, Color.parseColor("#2F80ED"));
        holder.text.setBackground(bg);
        holder.text.setTextColor(selected ? Color.WHITE : Color.parseColor("#2F80ED"));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap removes the letter; a later tap adds it again at the end of the
                // list.
                if (selectContent.contains(option)) {
                    selectContent.remove(option);
                } else {
                    selectContent.add(option);
                }
                // The position is read when the click happens, not taken from the bind, so the
                // right item is redrawn even if items have moved since.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionCount;
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView text;

        OptionHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
