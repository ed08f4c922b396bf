/*
 * Fills the rows of a ballot option list. Each bind labels the row with a letter and the option
 * text, records the text in a shared static name list, and shows or toggles the choose icon
 * against the inherited selected position. Tapping a row's choose icon passes that row's position
 * and statistic to the one listener registered through either setter.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.config.RoomConstants;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.room.drag.view.adapter.TalkerAdapter;
import com.bokecc.sskt.base.bean.Ballot;

public class BallotAdapter extends TalkerAdapter<BallotAdapter.BallotViewHolder, Ballot.Statisic> {

    public BallotAdapter(Context context) {
        super(context);
    }

    private Drawable chooseDrawable;
    /**
     * Receives the choose-icon taps; while it is null, taps are ignored.
     */
    private BallotItemListener itemClickListener;

    @Override
    public void bindViewHolder(BallotViewHolder viewHolder, int position) {
        Ballot.Statisic item = data.get(position);
        // Each bind stores the content at its position in a shared static list, so rebinding or
        // scrolling replaces the entry instead of adding it again.
        if (position < RoomConstants.messageNames.size()) {
            RoomConstants.messageNames.set(position, item.getContent());
        } else {
            RoomConstants.messageNames.add(item.getContent());
        }
        mContext.getResources();
        // When RoomConstants.mode is 0 the icon simply mirrors the selection: it is visible on the
        // selected row and hidden on every other row bound.
        if (RoomConstants.mode == 0) {
            if (selectedPosition == position) {
                viewHolder.chooseIcon.setVisibility(View.VISIBLE);
                viewHolder.chooseIcon.setImageResource(R.mipmap.choose_icon);
            } else {
                viewHolder.chooseIcon.setVisibility(View.GONE);
            }
        } else {
            // In any other mode the selected row's icon flips on each bind, from gone to visible
            // or from visible to gone, while other rows keep whatever state their holder already
            // had; a selected position of -1 hides the icon on each row bound.
            if (selectedPosition == position) {
                if (viewHolder.chooseIcon.getVisibility() == View.GONE) {
                    viewHolder.chooseIcon.setVisibility(View.VISIBLE);
                    viewHolder.chooseIcon.setImageResource(R.mipmap.choose_icon);
                } else {
                    // 隐藏
                    viewHolder.chooseIcon.setVisibility(View.GONE);
                }
            }
            if (selectedPosition == -1) {
                if (viewHolder.chooseIcon.getVisibility() == View.VISIBLE) {
                    viewHolder.chooseIcon.setVisibility(View.GONE);
                }
            }
        }

        String content = item.getContent();
        // Positions 0 to 4 become letters A to E with a leading space, so position 2 with content
        // "red" shows " C: red"; this switch sets no text for later positions.
        switch (position) {
            case 0:
                viewHolder.itemNumber.setText(" A: " + content);
                break;
            case 1:
                viewHolder.itemNumber.setText(" B: " + content);
                break;
            case 2:
                viewHolder.itemNumber.setText(" C: " + content);
                break;
            case 3:
                viewHolder.itemNumber.setText(" D: " + content);
                break;
            case 4:
                viewHolder.itemNumber.setText(" E: " + content);
                break;
            default:
                break;
        }

        // A new listener is set on every bind and captures that bind's position and statistic, so
        // a rebind replaces it with fresh values.
        viewHolder.chooseIcon.setOnClickListener(new BallotItemClickListener(viewHolder, position, item));
    }

    /** Same as setItemClickListener. */
    public void setBallotItemListener(BallotItemListener listener) {
        setItemClickListener(listener);
    }

    public void setItemClickListener(BallotItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class BallotItemClickListener implements View.OnClickListener {

        private Ballot.Statisic statistic;
        private int mPosition;
        private BallotViewHolder holder;

        BallotItemClickListener(BallotViewHolder holder, int position, Ballot.Statisic statistic) {
            mPosition = position;
            this.statistic = statistic;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(mPosition, statistic);
            }
        }
    }

    public static interface BallotItemListener {
        public void onItemClick(int position, Ballot.Statisic statistic);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_dialog_ballot_item_layout;
    }

    @Override
    public BallotViewHolder newViewHolder(View itemView, int viewType) {
        return new BallotViewHolder(itemView);
    }

    final class BallotViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

        RelativeLayout itemLayout;

        TextView itemNumber;

        ImageView chooseIcon;

        BallotViewHolder(View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.id_ballot_item);
            itemNumber = (TextView) itemView.findViewById(R.id.id_ballot_item_num);
            chooseIcon = (ImageView) itemView.findViewById(R.id.id_ballot_choose_icon);
        }
    }

    /**
     * 半角转换为全角
     */
    private static String toFullWidth(String halfWidth) {

        // Shifts each character into the full-width range: a space becomes char 12288 and any
        // other char below 127 gains 65248, so 'A' (65) becomes 65313; chars from 127 up pass
        // through unchanged.
        char[] c = halfWidth.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = (char) 12288;
                continue;
            }
            if (c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }
}
