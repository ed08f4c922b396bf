/*
 * Renders chat messages as rows in a RecyclerView. Each row is one styled line: an optional role
 * label, then the sender's name cut to six characters plus a full-width colon, then the message
 * text, or an image when the message type is 1. RecyclerView's onBindViewHolder and the base
 * adapter's newViewHolder forward to this class's bindViewHolder and newHolder. Those two, like
 * setRoomType, first ask PatchProxy and return early when it reports isSupported. roomType picks
 * the label strings, and setRoomType rebinds every row.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bumptech.glide.Glide;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.EmojiUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.room.drag.view.widget.TextBackgroundSpan;
import com.bokecc.sskt.base.CCAtlasClient;

public class ChatAdapter extends BaseRecyclerAdapter {
    /**
     * Passed to every PatchProxy.proxy call in this class together with a per-method index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The messages shown; keeps the caller's list and sends no notify.
     */
    public void setChatList(java.util.List<com.bokecc.room.drag.model.ChatEntity> chatList) {
        setData(chatList);
    }

    /**
     * Longer names are cut to this length, and bindViewHolder uses the same limit again to compute
     * span offsets, so both places depend on this one value.
     */
    private static final int MAX_NAME_LENGTH = 6;

    /**
     * Picks the label strings for presenters and assistants: 4 selects cc_saas_president and
     * cc_saas_mate, and any other value selects cc_saas_teacher and cc_saas_assint.
     */
    private int roomType;

    @Override
    public BaseViewHolder2 newViewHolder(View view, int type) {
        return newHolder(view, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder2) holder, position);
    }

    public ChatAdapter(Context context, int roomType) {
        super(context);
        this.roomType = roomType;
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder2, int pos) {

        // When PatchProxy reports the call handled, none of the body runs and the row keeps
        // whatever it showed before.
        if (PatchProxy.proxy(new Object[]{holder2, new Integer(pos)}, this, changeQuickRedirect,
                false, 912, new Class[]{BaseViewHolder2.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }

        // data is the list given to setData; pos must be in range, and each element must be a
        // ChatEntity with a non-null user name.
        ChatEntity entity = (ChatEntity) data.get(pos);
        ChatHolder holder = (ChatHolder) holder2;

        int mUserRoleColor = Color.parseColor("#FFFFFFFF");
        String mUserRoleWhiteSpace = "";
        // Example: "Alexander" becomes "Alexan", so the prefix is "Alexan：", 7 characters.
        String name = entity.getUserName().length() > MAX_NAME_LENGTH ? entity.getUserName().substring(0, MAX_NAME_LENGTH) : entity.getUserName();
        mUserRoleWhiteSpace += name + "：";
        // Presenters and assistants get a localized label in front of the name and their own
        // color; every other role stays white with no label.
        if (entity.getUserRole() == CCAtlasClient.PRESENTER) {
            mUserRoleWhiteSpace = Tools.getString(roomType != 4 ? R.string.cc_saas_teacher : R.string.cc_saas_president) + mUserRoleWhiteSpace;
            mUserRoleColor = Color.parseColor("#ff9502");
        } else if (entity.getUserRole() == CCAtlasClient.ASSISTANT) {
            mUserRoleWhiteSpace = Tools.getString(roomType != 4 ? R.string.cc_saas_assint : R.string.cc_saas_mate) + mUserRoleWhiteSpace;
            mUserRoleColor = Color.parseColor("#323db875");
        }

        // Draws the label background in the role color with white text; it is applied only to the
        // label range below.
        TextBackgroundSpan mUserRoleSpan = new TextBackgroundSpan(mUserRoleColor, Color.WHITE);
        String msg;
        // Type 1 treats getMsg() as an image source for Glide and leaves the text part empty.
        // Other types show text and hide the image, which matters because a recycled row may still
        // be showing an image.
        if (entity.getType() == 1) {
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(entity.getMsg()).into(holder.imageView);
            msg = "";
        } else {
            holder.imageView.setVisibility(View.GONE);
            msg = entity.getMsg();
        }
        SpannableString spanStr = new SpannableString(mUserRoleWhiteSpace + msg);
        // With a label of length L and the name "Alexan", msgStart is L+7, the name span covers
        // L..L+7 and the label span covers 0..L. With no label both spans start at 0 and the label
        // span is empty.
        int msgStart = mUserRoleWhiteSpace.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mUserRoleColor);
        //设置名字颜色
        spanStr.setSpan(colorSpan, msgStart - Math.min(entity.getUserName().length(), MAX_NAME_LENGTH) - 1, msgStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置用户角色背景
        spanStr.setSpan(mUserRoleSpan, 0, msgStart - Math.min(entity.getUserName().length(), MAX_NAME_LENGTH) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置信息颜色
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), msgStart, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spanned line and msgStart are both passed to EmojiUtils.addEmojiSpans, and its
        // result is what the TextView shows.
        holder.contentView.setText(EmojiUtils.addEmojiSpans(mContext, spanStr, msgStart));

        // A rounded translucent background is set again on every bind.
        Drawable drawable = Tools.getGradientDrawable(Color.parseColor("#33000000"), 3);
        holder.parentLayout.setBackground(drawable);
    }

    @Override
    public int getLayoutId(int type) {
        // Every view type uses the same layout, so newHolder always builds a ChatHolder.
        return R.layout.cc_view_board_chat_saas_item;
    }

    public ChatHolder newHolder(View view, int type) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(type)}, this, changeQuickRedirect,
                false, 913, new Class[]{View.class, Integer.TYPE}, ChatHolder.class);
        if (result.isSupported) {
            return (ChatHolder) result.result;
        }

        return new ChatHolder(view);
    }

    /**
     * Holds the row's text view, image view and ll_parent container, looked up once when the row
     * is inflated.
     */
    final class ChatHolder extends BaseViewHolder2 {
        TextView contentView;
        ImageView imageView;
        View parentLayout;

        ChatHolder(View view) {
            super(view);
            this.parentLayout = view.findViewById(R.id.ll_parent);
            this.contentView = (TextView) view.findViewById(R.id.contentView);
            this.imageView = (ImageView) view.findViewById(R.id.image);
        }
    }


    public void setRoomType(int roomType) {

        if (PatchProxy.proxy(new Object[]{new Integer(roomType)}, this, changeQuickRedirect, false,
                914, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Rebinds every row so the role labels pick up the strings for the new room type.
        this.roomType = roomType;
        notifyDataSetChanged();
    }

}
