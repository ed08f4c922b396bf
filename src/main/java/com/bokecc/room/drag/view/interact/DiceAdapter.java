/*
 * Binds dice-roll records, each a CCRollDicePointRecodBean.Dice, into rows that show a short name
 * badge, a display name and a die face image. Both bindViewHolder and onBindViewHolder route to
 * bindDiceHolder, so a row looks the same whichever base-class path binds it. Holders come from
 * createDiceHolder, which inflates nothing itself; the view comes from getLayoutId.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.CCRollDicePointRecodBean;

public class DiceAdapter extends BaseRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public DiceAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        this.bindDiceHolder((DiceViewHolder)holder, position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_dice_point_recod_item;
    }

    @Override
    public BaseViewHolder2 newViewHolder(View view, int viewType) {
        return this.createDiceHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindDiceHolder((DiceViewHolder)holder, position);
    }

    public DiceViewHolder createDiceHolder(View view, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, viewType}, this, changeQuickRedirect, false, 1400, new Class[]{View.class, Integer.TYPE}, DiceViewHolder.class);
        return proxyResult.isSupported ? (DiceViewHolder)proxyResult.result : new DiceViewHolder(view);
    }

    /**
     * Rows whose dice is null or has an empty user id keep whatever name text the recycled holder
     * already showed.
     */
    public void bindDiceHolder(DiceViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 1401, new Class[]{DiceViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        CCRollDicePointRecodBean.Dice dice = (CCRollDicePointRecodBean.Dice)this.getDataList().get(position);
        if (dice != null && !TextUtils.isEmpty(dice.getUserId())) {
            // The badge uses the last two characters of the name, so "Alexander" becomes "er".
            // Names of two characters or fewer are shown whole.
            holder.shortNameView.setText(dice.getUserName().length() > 2 ? dice.getUserName().substring(dice.getUserName().length() - 2) : dice.getUserName());
            String name = null;
            // Names longer than eight characters are cut to eight plus "...", so "Alexander" is
            // shown as "Alexande...".
            if (dice.getUserName().length() > 8) {
                name = dice.getUserName().substring(0, 8) + "...";
            } else {
                name = dice.getUserName();
            }

            holder.nameView.setText(name);
        }

        // Only points 1 to 6 set a face image; any other value leaves the recycled holder's
        // previous background in place.
        switch(dice.getDicePoint()) {
            case 1:
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_1);
                break;
            case 2:
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_2);
                break;
            case 3:
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_3);
                break;
            case 4:
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_4);
                break;
            case 5:
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_5);
                break;
            case 6:
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_6);
        }

    }

    final class DiceViewHolder extends BaseViewHolder2 {
        TextView shortNameView;
        TextView nameView;
        ImageView pointView;
        View itemView;

        DiceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.shortNameView = (TextView)itemView.findViewById(R.id.tv_roll_dice_icon);
            this.nameView = (TextView)itemView.findViewById(R.id.tv_roll_dice_name);
            this.pointView = (ImageView)itemView.findViewById(R.id.iv_dice_point);
        }
    }
}
