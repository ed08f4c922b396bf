/*
 * Binds gift card rows, choosing the background art and the visible section from the card type.
 * Types 1 and 3 show the amount section. Type 2 shows the course section with the account code,
 * the password and up to three course names. After the type switch, the use type decides whether
 * the activation button or the already-activated label shows; only the button is registered for
 * child clicks. In this library setGone shows a view when passed true and removes it from layout
 * when passed false.
 */
package com.quaretor.gold.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.entity.GiftCardEntity;

import java.util.List;

public class GiftCardAdapter extends BaseQuickAdapter<GiftCardEntity.EntityBean.ListBean, BaseViewHolder> {

    public GiftCardAdapter(int layoutResId, List<GiftCardEntity.EntityBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardEntity.EntityBean.ListBean item) {

        // A card type other than 1, 2 or 3 matches no case, so only the activation state further
        // down is applied to the row.
        switch (item.getCardType()){
            case 1://学时卡
                helper.getView(R.id.gift_bg_layout).setBackgroundResource(R.drawable.gift_card_student);
                helper.setGone(R.id.gift_course_rl,false)
                        .setGone(R.id.gift_stu_mon_rl,true)
                        .setText(R.id.gift_price,String.valueOf(item.getGiftCard().getAmount()))
                        .addOnClickListener(R.id.gift_activation_btn);
                break;
            case 2://课程卡
                helper.getView(R.id.gift_bg_layout).setBackgroundResource(R.drawable.gift_card_course);
                helper.setGone(R.id.gift_course_rl,true)
                        .setGone(R.id.gift_stu_mon_rl,false)
                        .addOnClickListener(R.id.gift_activation_btn);
                // Appending an empty string turns the code and the password into text, whatever
                // their declared type.
                helper.setText(R.id.gift_account_num, item.getCode()+"")
                        .setText(R.id.gift_pwd,item.getCodePwd()+"");
                // Only counts 1 to 3 are handled. A count above 3 leaves slot visibility as a
                // recycled row left it.
                int courseNums = item.getGiftCard().getCourseList().size();
                // setVisible hides with INVISIBLE, so hidden course slots and their tvt views keep
                // their space in the layout. With one course, only slot one is filled; slots two
                // and three and their tvt views are hidden.
                if (courseNums == 1){
                    helper.setText(R.id.gift_account_one, item.getGiftCard().getCourseList().get(0).getCourseName()+"")
                            .setVisible(R.id.gift_account_two, false)
                            .setVisible(R.id.tvt_2, false)
                            .setVisible(R.id.tvt_3, false)
                            .setVisible(R.id.gift_account_three, false);
                }
                if (courseNums == 2){
                    helper.setText(R.id.gift_account_one, item.getGiftCard().getCourseList().get(0).getCourseName()+"")
                            .setText(R.id.gift_account_two, item.getGiftCard().getCourseList().get(1).getCourseName()+"")
                            .setVisible(R.id.gift_account_two, true)
                            .setVisible(R.id.tvt_2, true)
                            .setVisible(R.id.tvt_3, false)
                            .setVisible(R.id.gift_account_three, false);
                }
                if (courseNums == 3){
                    helper.setText(R.id.gift_account_one, item.getGiftCard().getCourseList().get(0).getCourseName()+"")
                            .setText(R.id.gift_account_two, item.getGiftCard().getCourseList().get(1).getCourseName()+"")
                            .setText(R.id.gift_account_three, item.getGiftCard().getCourseList().get(2).getCourseName()+"")
                            .setVisible(R.id.gift_account_two, true)
                            .setVisible(R.id.tvt_2, true)
                            .setVisible(R.id.tvt_3, true)
                            .setVisible(R.id.gift_account_three, true);
                }
                break;
            case 3://学币卡
                helper.getView(R.id.gift_bg_layout).setBackgroundResource(R.drawable.gift_card_money);
                helper.setGone(R.id.gift_course_rl,false)
                        .setGone(R.id.gift_stu_mon_rl,true)
                        .setText(R.id.gift_price,String.valueOf(item.getGiftCard().getAmount()))
                        .addOnClickListener(R.id.gift_activation_btn);
                break;
        }

        // A useType of 1 shows the activation button and hides the activated label. Every other
        // value does the reverse; for example, 0 hides the button and shows the label.
        if (item.getUseType() == 1){
            helper.setGone(R.id.gift_activation_btn,true)
                    .setGone(R.id.already_activation,false);
        }else {
            helper.setGone(R.id.gift_activation_btn,false)
                    .setGone(R.id.already_activation,true);
        }
    }
}
