/*
 * Fills one row per exam paper with its subjects, counts, scores, year, price and action buttons.
 * Three inputs decide which of the open-member, buy-now and start buttons is visible, and what the
 * buy-now label says: the paper's sale value, its purchase status and the app-wide
 * DemoApplication.sealSwitch, read at bind time. This adapter only registers taps on those
 * buttons; the owning screen handles them through the base adapter's child-click listener.
 */
package com.quaretor.gold.exam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaretor.gold.R;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.exam.entity.ExamListEntity;

import java.util.List;

/**
 * 选择真题
 */
public class ExamRealTestAdapter extends BaseQuickAdapter<ExamListEntity.EntityBean.ListBean, BaseViewHolder> {
    public ExamRealTestAdapter(int layoutResId, List<ExamListEntity.EntityBean.ListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamListEntity.EntityBean.ListBean item) {

        //是否是历史真题
        if (item.isNewest()) {
            // BRVAH's setGone shows the view when passed true and sets it GONE when passed false.
            // So the history icon appears only for papers flagged newest, and every setGone below
            // follows this rule.
            helper.setGone(R.id.exam_historical_icon, true);
        } else {
            helper.setGone(R.id.exam_historical_icon, false);
        }
        List<ExamListEntity.EntityBean.ListBean.SubjectListBean> subjectList = item.getSubjectList();
        StringBuffer sbName=new StringBuffer();
        // Joins subject names with "·" and no trailing separator. Subjects P, Q and R give
        // "P·Q·R", and an empty list gives an empty label.
        for (int i=0;i<subjectList.size();i++) {
            if (i!= subjectList.size()-1) {
                sbName.append(subjectList.get(i).getSubjectName());
                sbName .append("·");
            }else{
                sbName.append(subjectList.get(i).getSubjectName());
            }
        }
        helper.setText(R.id.real_exam_subname, sbName.toString())//考试科目
                .setText(R.id.real_exam_queNum, String.valueOf(item.getQuestionCount()))//考试题目数量
                .setText(R.id.real_totalScore, String.valueOf(item.getScore()))//试卷总分
                .setText(R.id.real_exam_in_Num, String.valueOf(item.getUseCount()))//参与人数
                .setText(R.id.real_exam_average_score, String.valueOf(item.getAverage()))//平均分数
                .setText(R.id.real_exam_Name, item.getName())//试卷名称
                .setText(R.id.exam_year, "年份 "+item.getYear());//试卷年份

        // A free paper shows the free label and hides the currency sign and price. Otherwise the
        // price from getPrice is shown.
        if (item.getExamBuyStatus().isFreePriceBut()) {
            helper.setGone(R.id.real_exam_free, true)
                    .setGone(R.id.real_exam_money, false)
                    .setGone(R.id.real_exam_price, false);
        } else {
            helper.setGone(R.id.real_exam_free, false)
                    .setGone(R.id.real_exam_money, true)
                    .setGone(R.id.real_exam_price, true)
                    .setText(R.id.real_exam_price, String.valueOf(item.getPrice()));//试卷总价
        }
        // Registered on each bind so the owning screen can tell which of the three buttons was
        // tapped.
        helper.addOnClickListener(R.id.open_member)
                .addOnClickListener(R.id.buy_now)
                .addOnClickListener(R.id.exam_now_in);

        // A sale value of 1 runs the switch logic. Any other value offers only start for bought
        // papers and a free sign-up button otherwise.
        if (item.getSale() == 1) {//上架
            // A bought paper shows only the start button, whatever the switch says.
            if (item.getExamBuyStatus().isBuy()) {//立即参加 不区分开关
                helper.setGone(R.id.open_member, false)
                        .setGone(R.id.buy_now, false)
                        .setGone(R.id.exam_now_in, true);
            } else {

                // With sealSwitch "1", open-member is hidden and buy-now is labelled free or paid
                // sign-up according to isFree.
                if (DemoApplication.sealSwitch.equals("1")) {//零售开启
                    if (item.getExamBuyStatus().isFree()) {//零售免费
                        helper.setGone(R.id.open_member, false)
                                .setGone(R.id.buy_now, true)
                                .setGone(R.id.exam_now_in, false);
                        helper.setText(R.id.buy_now, "免费报名");

                    } else {//零售付费
                        helper.setGone(R.id.open_member, false)
                                .setGone(R.id.buy_now, true)
                                .setGone(R.id.exam_now_in, false);
                        helper.setText(R.id.buy_now, "立即报名");
                    }
                } else {//零售关闭
                    // The member price pair is set only on this path, shown when the paper offers
                    // a member price.
                    if (item.getExamBuyStatus().isMemberPriceBut()) {//会员价格
                        helper.setGone(R.id.member_exam_money, true)
                                .setGone(R.id.member_exam_price, true);
                        helper.setText(R.id.member_exam_money, "会员价¥");
                        helper.setText(R.id.member_exam_price, String.valueOf(item.getMemberPrice()));//会员试卷总价
                    } else {
                        helper.setGone(R.id.member_exam_money, false)
                                .setGone(R.id.member_exam_price, false);
                    }


                    // With sealSwitch "2", members see buy-now labelled member free sign-up, and
                    // non-members see only open-member.
                    if (DemoApplication.sealSwitch.equals("2")) {//开启会员
                        if (item.getExamBuyStatus().isMember()){
                            helper.setGone(R.id.open_member, false)
                                    .setGone(R.id.buy_now, true)
                                    .setGone(R.id.exam_now_in, false);
                            helper.setText(R.id.buy_now, "会员免费报名");

                        } else {
                            helper.setGone(R.id.open_member, true)
                                    .setGone(R.id.buy_now, false)
                                    .setGone(R.id.exam_now_in, false);
                        }
                    } else { //关闭会员

                        // For any other switch value, the three checks below run in order, and
                        // later ones overwrite earlier settings. A free paper ends with only
                        // buy-now, labelled 免费报名. A paid paper for a member ends with only
                        // buy-now, labelled 立即报名. A paid paper for a non-member ends with
                        // open-member and buy-now, labelled 立即报名.
                        if (item.getExamBuyStatus().isMemberBut()) {//会员开启
                            helper.setGone(R.id.open_member, true);

                        } else {//会员关闭
                            helper.setGone(R.id.open_member, false);
                        }

                        if (item.getExamBuyStatus().isMember()){//会员
                            helper.setGone(R.id.open_member, false)
                                    .setGone(R.id.buy_now, true)
                                    .setGone(R.id.exam_now_in, false);
                            helper.setText(R.id.buy_now, "会员免费报名");

                        } else {
                            helper.setGone(R.id.open_member, true)
                                    .setGone(R.id.buy_now, false)
                                    .setGone(R.id.exam_now_in, false);
                        }

                        if (item.getExamBuyStatus().isFree()){//免费
                            helper.setGone(R.id.open_member, false)
                                    .setGone(R.id.buy_now, true)
                                    .setGone(R.id.exam_now_in, false);
                            helper.setText(R.id.buy_now, "免费报名");

                        } else {
                            helper.setGone(R.id.buy_now, true)
                                    .setGone(R.id.exam_now_in, false);
                            helper.setText(R.id.buy_now, "立即报名");
                        }
                    }
                }
            }
        } else {
            // Papers whose sale value is not 1 ignore both switches and the member checks.
            if (item.getExamBuyStatus().isBuy()) {//立即参加 不区分开关
                helper.setGone(R.id.open_member, false)
                        .setGone(R.id.buy_now, false)
                        .setGone(R.id.exam_now_in, true);
            } else {
                helper.setGone(R.id.open_member, false)
                        .setGone(R.id.buy_now, true)
                        .setGone(R.id.exam_now_in, false);
                helper.setText(R.id.buy_now, "免费报名");
            }

        }
    }
}
