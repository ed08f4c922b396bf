/*
 * Shows a rules-explanation screen. initData sets the toolbar title and renders the "explain"
 * extra as rich text into explainTv, and the back arrow finishes the activity. The annotated views
 * must be bound before initData, which uses them; the other overrides are empty.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.zzhoujay.richtext.RichText;

public class RuleActivity extends BaseActivity {
    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.explain_tv)
    TextView explainTv;

    @Override
    protected void initData() {
        toolbarPublicTitle.setText("规则说明");
        // Without extras, the text view keeps its layout content; with extras but no "explain"
        // key, getString returns null and that null is passed to RichText.
        if (getIntent().getExtras() != null) {
            String explain = getIntent().getExtras().getString("explain");
            RichText.from(explain)
                    .into(explainTv);
        }


    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_rule;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @OnClick(R.id.toolbar_public_back)
    public void onViewClicked() {
        finish();

    }
}
