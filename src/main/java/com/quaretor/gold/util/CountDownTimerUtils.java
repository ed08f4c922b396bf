/*
 * Runs a resend countdown on a TextView: each tick blocks clicks and shows the remaining whole
 * seconds with the first two characters coloured, and finishing restores the prompt and
 * clickability.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.quaretor.gold.R;

public class CountDownTimerUtils extends CountDownTimer {
	private TextView mTextView;
	private Context context;
	
	public CountDownTimerUtils(Context context,TextView textView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.mTextView = textView;
		this.context = context;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mTextView.setClickable(false);
		mTextView.setText(millisUntilFinished / 1000 + "秒后可重发");
		SpannableString string = new SpannableString(mTextView.getText().toString());
		// The span covers characters 0 and 1, so at 59,900 ms the text starts "59" and both digits
		// are coloured; from 9 seconds down it covers the digit and the next character.
		string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.col_3e83e5)),0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mTextView.setText(string);
	}

	@Override
	public void onFinish() {
		mTextView.setText("获取验证码");
		mTextView.setClickable(true);
	}
}
