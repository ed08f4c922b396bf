/*
 * First-run consent dialog for the user agreement and privacy policy, which reports the user's
 * choice through OnAgreeListener. initComponent builds the read-more line with two clickable
 * titles, each of which opens WebViewActivity on a page from Address. setCanceledOnTouchOutside
 * and onKeyBack both return false. The two buttons form a two-step flow tracked only by their
 * labels. A first tap on disagree switches to a warning screen, where the buttons become exit and
 * reconsider. Agree on the main screen, or disagree on the warning screen, reports to the listener
 * and closes the dialog.
 */
package com.quaretor.gold.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.activity.WebViewActivity;
import com.quaretor.gold.base.BaseDialogFragment;
import com.quaretor.gold.constant.Address;

import butterknife.BindView;
import butterknife.OnClick;

public class UserPolicyAndPrivacyDialog extends BaseDialogFragment {

    @BindView(R.id.user_policy_info)
    TextView userPolicyInfo;
    @BindView(R.id.user_read)
    TextView userRead;
    @BindView(R.id.user_disagree)
    TextView userDisagree;
    @BindView(R.id.user_agree)
    TextView userAgree;

    @Override
    protected void initComponent(View view,Bundle savedInstanceState) {

        SpannableString userAgreementSpan = new SpannableString("《用户使用协议》");
        SpannableString privateSpan = new SpannableString("《隐私政策》");
        // Opens the user agreement page, passing its address and title as the "url" and "title"
        // extras.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", Address.Protocol_PageView);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                // updateDrawState is overridden without calling super, so only the colour is set
                // and the link is drawn in colorPrimary without the default underline.
                ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }
        };

        ClickableSpan clickableSpanPrivate = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", Address.SHOW_PRIVACY);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }
        };
        // Each span covers its whole title, including the brackets.
        userAgreementSpan.setSpan(clickableSpan, 0, userAgreementSpan.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        privateSpan.setSpan(clickableSpanPrivate, 0, privateSpan.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The result reads "您可以通过阅读完整的《用户使用协议》和《隐私政策》来了解详细信息。", and only the two bracketed titles
        // are clickable.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("您可以通过阅读完整的")
                .append(userAgreementSpan)
                .append("和")
                .append(privateSpan)
                .append("来了解详细信息。");

        // Without LinkMovementMethod the ClickableSpans would still be drawn, but taps on them
        // would not reach onClick.
        userRead.setMovementMethod(LinkMovementMethod.getInstance());
        userRead.setText(builder);
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_user_policy_and_privacy_layout;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @OnClick({R.id.user_disagree, R.id.user_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_disagree:
                // "不同意" marks the main screen. The first tap switches to the warning screen by
                // relabelling both buttons, hiding the links and replacing the info text.
                if (userDisagree.getText().equals("不同意")) {
                    userDisagree.setText("不同意并退出");
                    userAgree.setText("我在想想");
                    userRead.setVisibility(View.GONE);
                    userPolicyInfo.setText("您需要同意用户协议与隐私政策后才能使用。如您不同意，很遗憾我们无法为您提供服务。");
                } else {
                    // On the warning screen this button means disagree and exit; with no listener
                    // set nothing happens and the dialog stays open.
                    if (onAgreeListener != null) {
                        cancel();
                        onAgreeListener.onAgree(false);
                    }
                }
                break;
            case R.id.user_agree:
                // "同意" marks the main screen, where a tap reports true and closes the dialog. On
                // the warning screen the label reads "我在想想", and a tap restores the main screen's
                // labels, links and text.
                if (userAgree.getText().equals("同意")) {
                    if (onAgreeListener != null) {
                        onAgreeListener.onAgree(true);
                        cancel();
                    }
                } else {
                    userDisagree.setText("不同意");
                    userAgree.setText("同意");
                    userRead.setVisibility(View.VISIBLE);
                    userPolicyInfo.setText("在您使用过程中，我们可能会获取您设备相机权限、相册权限、位置权限、存储权限等信息。您可以在相关页面访问、修改、删除您的个人信息或管理您的授权。");
                }
                break;
        }
    }

    private OnAgreeListener onAgreeListener;

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    public interface OnAgreeListener {
        void onAgree(boolean agree);
    }
}
