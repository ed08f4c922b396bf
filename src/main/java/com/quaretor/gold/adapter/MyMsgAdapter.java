/*
 * Lists messages with a type label, unread marker, expandable HTML body, date and an optional
 * checkbox for batch selection. The selection is kept in ids, a list of message ids as strings
 * that survives rebinds. Select-all fills it, each checkbox toggle adds or removes one id, and
 * getCheckedItem joins it. Flags set by setCkVisable, setIsAll and setPosRead only take effect on
 * the next bind of each row.
 */
package com.quaretor.gold.adapter;

import android.animation.Animator;
import android.text.Html;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.MsgEntity;

import java.util.ArrayList;
import java.util.List;

import me.chensir.expandabletextview.ExpandableTextView;

public class MyMsgAdapter extends BaseQuickAdapter<MsgEntity.EntityBean.ListBean, BaseViewHolder> {

    private boolean isVisible;
    private boolean isAll;
    /**
     * pos and isRead let the single row at adapter position pos hide its unread marker once read,
     * without changing the item's status.
     */
    private int pos;
    private boolean isRead;

    private final ArrayList<String> ids = new ArrayList<>();

    public MyMsgAdapter(int layoutResId, List<MsgEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);

    }

    public void setCkVisable(boolean v) {
        this.isVisible = v;
    }

    /**
     * Turning select-all on copies every current item id into ids; turning it off empties ids, so
     * all rows show unchecked on rebind.
     */
    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
        ids.clear();
        if (isAll) for (MsgEntity.EntityBean.ListBean m : getData()) ids.add(String.valueOf(m.getId()));
    }

    public void setPosRead(int pos, boolean v) {
        this.pos = pos;
        this.isRead = v;
    }


    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Only the first ten rows (index 0 to 9) get a stagger of 150 ms per index, e.g. index 4
        // waits 600 ms.
        if (index < 10)
            anim.setStartDelay(150 * index);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgEntity.EntityBean.ListBean item) {
        if (item.getMsgType() == 1) {
            helper.setText(R.id.msg_type, "管理员消息");
        } else {
            helper.setText(R.id.msg_type, "系统消息");
        }
        if (item.getStatus() == 1) {
            // 未读
            helper.setGone(R.id.msg_is_read, true);
        } else {
            helper.setGone(R.id.msg_is_read, false);
        }
        // Runs after the status check so it overrides it; the marker becomes invisible rather than
        // gone and keeps its space.
        if (isRead) {
            if (helper.getAdapterPosition() == pos)
                helper.setVisible(R.id.msg_is_read, false);
        }

        if (isVisible) {
            helper.setGone(R.id.item_msg_ckb, true);
        } else {
            helper.setGone(R.id.item_msg_ckb, false);
        }

        String id = String.valueOf(item.getId());
        // The old listener is removed before setChecked; otherwise a recycled checkbox would fire
        // its earlier item's listener and change ids for the wrong message.
        helper.setOnCheckedChangeListener(R.id.item_msg_ckb, null);
        if (isAll) {
            if (!ids.contains(id)) ids.add(id);
            helper.setChecked(R.id.item_msg_ckb, true);
        } else {
            // With select-all off a row shows the check state kept in ids; ids are cleared when select-all is turned off.
            helper.setChecked(R.id.item_msg_ckb, ids.contains(id));
        }

        ExpandableTextView etv= helper.getView(R.id.expand_text_view);
        etv.setText(Html.fromHtml(item.getContext()));
        helper.addOnClickListener(R.id.expand_text_view)
                .setText(R.id.msg_date, item.getCreateTime())
                .setOnCheckedChangeListener(R.id.item_msg_ckb, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean
                            isChecked) {
                        if (isChecked) {
                            if (!ids.contains(String.valueOf(item.getId()))) {
                                ids.add(String.valueOf(item.getId()));
                            }
                        } else {
                            if (ids.contains(String.valueOf(item.getId()))) {
                                ids.remove(String.valueOf(item.getId()));
                            }
                        }
                    }
                });
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. ["3","7"] gives "3,7"; an empty selection
     * gives an empty string.
     */
    public String getCheckedItem() {
        StringBuilder stringBuilder = new StringBuilder(new String());
        for (int i = 0; i < ids.size(); i++) {
            if (i != ids.size() - 1) {
                stringBuilder.append(ids.get(i) + ",");
            } else {
                stringBuilder.append(ids.get(i));
            }
        }
        return stringBuilder.toString();
    }
}
