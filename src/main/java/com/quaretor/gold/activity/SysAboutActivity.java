/*
 * Builds the about screen. It shows a two-line info text whose second line is a registration
 * number that opens the registration website in a browser when tapped. Below that come the version
 * name prefixed with "v", a back button that finishes, and a button that opens SplashActivity with
 * the MOVE_TO_SPLASH flag set. The screen loads no data, so the remaining BaseActivity callbacks
 * are empty.
 */
package com.quaretor.gold.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.VersionUtils;

public class SysAboutActivity extends BaseActivity {

    TextView aboutVersion;
    ImageView sysAboutBack;
    Button sysMoveSplash;
    TextView aboutInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_about;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        //添加网址备案点击
        SpannableString spannableString = new SpannableString("ICP备00000000号-0");
        // Tapping the span starts an ACTION_VIEW Intent, which Android routes to whatever app
        // handles web links.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super replaces the default link look, so the text gets the main
                // color and no underline.
                ds.setColor(getResources().getColor(R.color.main_color));
            }
        };
        // The span covers the whole registration string, from 0 to its length.
        spannableString.setSpan(clickableSpan, 0,spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("示范单位\n")
                .append(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        aboutInfo.setMovementMethod(LinkMovementMethod.getInstance());
        aboutInfo.setText(stringBuilder);

        // A version name of "1.2.0" shows as "v1.2.0".
        aboutVersion.setText("v" + VersionUtils.getVersionName(this));

        sysAboutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sysMoveSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens SplashActivity with this flag set to true; this screen is not finished.
                bundle.putBoolean(Constant.MOVE_TO_SPLASH, true);
                startActivity(SplashActivity.class, bundle);
            }
        });
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object o) {

    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

}
