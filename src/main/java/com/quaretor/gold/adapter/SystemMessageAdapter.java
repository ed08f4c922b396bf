/*
 * Renders system messages. Each row's HTML content gets a link-style label chosen by message type
 * and is drawn by RichText with its own link handling. The row also shows a trimmed time, a status
 * badge and an edit checkbox. The checkbox shows only while edit mode is on, and switching the
 * mode rebinds every row.
 */
package com.quaretor.gold.adapter;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.SystemMessageEntity;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;
import com.zzhoujay.richtext.callback.SimpleImageFixCallback;

/**
 * 系统消息适配器
 */

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageEntity.EntityBean.ListBean, BaseViewHolder> {
    /**
     * Shared by all rows and changed only through setEditMode.
     */
    private boolean editMode;

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageEntity.EntityBean.ListBean item) {
        TextView itemMessageContent = helper.getView(R.id.itemMessageContent);
        String content = item.getContext();
        // Types 0, 12, 13 and 14 keep the content as is. Type 20 appends one blue label, and every
        // other type appends a different blue label.
        switch (item.getAfficheType()) {
            case 0:
            case 12:
            case 13:
            case 14:
                break;
            case 20:
                content = content + "<font color=\"#3E83E5\">【立即续约】</font>";
                break;
            default:
                content = content + "<font color=\"#3E83E5\">【查看详情】</font>";
                break;
        }
        RichText.from(content)
                .autoPlay(true) // 是否自动播放gif动画
                .singleLoad(false) // 是否需要单独加载每一个Rich实例中的图片（默认true）
                .urlClick(new OnUrlClickListener() {
                    @Override
                    public boolean urlClicked(String url) {
                        // For an empty URL or one without "http", the click is consumed by
                        // returning true after a toast. Returning false leaves the click to
                        // RichText's default handling.
                        if (TextUtils.isEmpty(url) || !url.contains("http")) {
                            Toast.makeText(mContext, "可能不是一个正确的网络链接", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        return false;
                    }
                }).fix(new SimpleImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {
                // GIF images keep their own size instead of being auto-fixed to the text view.
                if (holder.isGif()) {
                    holder.setAutoFix(false);
                }
            }
        }).into(itemMessageContent);
        // Taps on the content reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.itemMessageContent);
        // Only strings longer than 15 characters are cut to 16, so "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyy-MM-dd HH:mm". Shorter times leave the view unchanged.
        if (!TextUtils.isEmpty(item.getCreateTime()) && item.getCreateTime().length() > 15) {
            helper.setText(R.id.itemMessageTime, item.getCreateTime().substring(0, 16));
        }
        // Status 1 shows "1" on a red badge. Any other status clears the text and uses the confirm
        // drawable.
        if (item.getStatus() == 1) {
            helper.setText(R.id.itemMessageStatus, "1");
            helper.setBackgroundRes(R.id.itemMessageStatus, R.drawable.solid_fillet_red);
        } else {
            helper.setText(R.id.itemMessageStatus, "");
            helper.setBackgroundRes(R.id.itemMessageStatus, R.drawable.ic_sys_msg_confirm);
        }
        if (item.isChecked()) {
            helper.setChecked(R.id.itemMessageEdit, true);
        } else {
            helper.setChecked(R.id.itemMessageEdit, false);
        }
        // setGone with true shows the checkbox, and with false hides it.
        if (editMode) {
            helper.setGone(R.id.itemMessageEdit, true);
        } else {
            helper.setGone(R.id.itemMessageEdit, false);
        }
    }

    /**
     * Sets the mode for all rows and calls notifyDataSetChanged, so every visible row is rebound
     * to show or hide its checkbox.
     */
    public void setEditMode(boolean edit) {
        this.editMode = edit;
        notifyDataSetChanged();
    }

}
