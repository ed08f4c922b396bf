/*
 * Shows chat messages, each a ChatEntity in the base adapter's data, as one styled line of text:
 * the sender's name cut to six characters, a role label, and then either the message text or a
 * picture placeholder. newViewHolder creates a MessageViewHolder, and both bind entry points go
 * through bindViewHolder. bindViewHolder builds a SpannableString with three foreground colour
 * spans, passes it through EmojiUtils.addEmojiSpans, and sets the result on the row's TextView
 * together with a freshly built translucent background.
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
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.EmojiUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.CCAtlasClient;

public class MessageAdapter extends BaseRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Names longer than this keep only their first six characters; for example, "Alexander" (nine
     * characters) becomes "Alexan". The span boundaries below use the same limit.
     */
    private static final int MAX_NAME_LENGTH = 6;

    public MessageAdapter(Context context, int textMaxLength, ChatImageListener imageListener) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_view_simple_chat_saas_item;
    }

    @Override
    public BaseViewHolder2 newViewHolder(View convertView, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 1020, new Class[]{View.class, Integer.TYPE}, BaseViewHolder2.class);
        if (result.isSupported) {
            return (BaseViewHolder2) result.result;
        }
        MessageViewHolder viewHolder = new MessageViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 h, int position) {
        if (PatchProxy.proxy(new Object[]{h, new Integer(position)}, this, changeQuickRedirect, false, 1019, new Class[]{BaseViewHolder2.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires data to hold only ChatEntity objects; any other element throws
        // ClassCastException.
        ChatEntity chatEntity = (ChatEntity) data.get(position);
        MessageViewHolder holder = (MessageViewHolder) h;
        String userName = "";
        // getUserName() is read without a null check, so a null name throws here.
        if (chatEntity.getUserName().length() > MAX_NAME_LENGTH) {
            userName = chatEntity.getUserName().substring(0, MAX_NAME_LENGTH);
        } else {
            userName = chatEntity.getUserName();
        }
        String userInfo;
        int userRoleColor;
        // Presenter and assistant each get their own label and colour; any other role value,
        // including an unknown one, gets the student label in orange.
        if (chatEntity.getUserRole() == CCAtlasClient.PRESENTER) {
            userInfo = userName + Tools.getString(R.string.cc_chat_teacher);
            userRoleColor = Color.parseColor("#3DB875");
        } else if (chatEntity.getUserRole() == CCAtlasClient.ASSISTANT) {
            userInfo = userName + Tools.getString(R.string.cc_chat_ass);
            userRoleColor = Color.parseColor("#44A3FC");
        } else {
            userInfo = userName + Tools.getString(R.string.cc_chat_student);
            userRoleColor = Color.parseColor("#FF9502");
        }
        // Messages of type 1 show the localised picture placeholder string instead of their msg
        // text.
        String content = chatEntity.getType() == 1 ? Tools.getString(R.string.cc_saas_pic) : chatEntity.getMsg();

        SpannableString message = new SpannableString(userInfo + content);
        int nameColor = Color.parseColor("#FFFFFFFF");
        if (chatEntity.getUserRole() != CCAtlasClient.PRESENTER) {
            chatEntity.getUserRole();
        }
        // The end of name plus label, where the content starts. If the name is "Alexan" and the
        // label is four characters long, nameEnd is 10, so the spans cover [0,6) in white, [6,10)
        // in the role colour and [10,end) in white.
        int nameEnd = userInfo.length();
        // Math.min recomputes the trimmed name's length, which equals userName.length(), so the
        // first span covers exactly the shown name.
        message.setSpan(new ForegroundColorSpan(nameColor), 0, Math.min(chatEntity.getUserName().length(), MAX_NAME_LENGTH), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ForegroundColorSpan(userRoleColor), Math.min(chatEntity.getUserName().length(), MAX_NAME_LENGTH), nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), nameEnd, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.messageView.setText(EmojiUtils.addEmojiSpans(mContext, message, nameEnd));

        // A new drawable is made on every bind, a black fill with 0x33 alpha (about 20% opaque).
        Drawable gradientDrawable = Tools.getGradientDrawable(Color.parseColor("#33000000"), 3);
        holder.messageView.setBackground(gradientDrawable);
    }

    final class MessageViewHolder extends BaseViewHolder2 {
        TextView messageView;


        MessageViewHolder(View convertView) {
            super(convertView);
            messageView = (TextView) convertView.findViewById(R.id.contentView);
        }
    }
}
