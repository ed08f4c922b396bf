/*
 * Base activity that logs each lifecycle callback, inflates the layout a subclass names through
 * getLayoutId, and manages a single loading dialog. Before the activity gets its base context,
 * attachBaseContext swaps in one whose locale comes from the integer "language" preference, so
 * resource lookups in the activity use the chosen language. Small helpers start other activities
 * and post toasts from any thread onto the UI thread.
 */
package com.bokecc.room.drag.view.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.common.dialog.CustomProgressDialog;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;

import java.util.Locale;

public abstract class BaseActivity2 extends AppCompatActivity {

	/**
	 * Values stored under the "language" preference; getAttachContext maps 0 and 2 to their
	 * locales and any other value to English.
	 */
	public static final int LANGUAGE_CHINESE = 0;
	public static final int LANGUAGE_ENGLISH = 1;
	public static final int LANGUAGE_JAPANESE = 2;

	/**
	 * Set to this in onCreate, so it is null before that callback runs.
	 */
	protected BaseActivity2 activity;
	/**
	 * At most one dialog is kept; it is built lazily and set back to null only when dismissLoading
	 * finds it showing.
	 */
	private CustomProgressDialog progressDialog = null;
	public abstract int getLayoutId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Tools.log(getLocalClassName(), "onCreate");
		// Hook runs after super.onCreate but before the layout is inflated, so overrides can
		// prepare state that must exist before setContentView.
		beforeSetContentView();
		setContentView(getLayoutId());
		// Keeps the soft keyboard hidden when the window first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	public void beforeSetContentView(){

	}

	@Override
	public void onResume() {
		super.onResume();
		Tools.log(getLocalClassName(), "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Tools.log(getLocalClassName(), "onStart");
	}

	@Override
	public void onPause() {
		super.onPause();
		Tools.log(getLocalClassName(), "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Tools.log(getLocalClassName(), "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Tools.log(getLocalClassName(), "onDestroy");
	}

	public void showLoading() {
		showProgressDialog(Tools.getString(R.string.load_tip));
	}

	public void showLoading(int resid) {
		showProgressDialog(Tools.getString(resid));
	}

	private void showProgressDialog(String msg) {
		// When a dialog already exists no new one is built, so the message of a later call is not
		// used until dismissLoading clears the field.
		if (progressDialog == null)
			progressDialog = new CustomProgressDialog(this, msg, true, null);
	}

	public void dismissLoading() {
		try {
			// Exceptions from dismiss are passed to Tools.handleException rather than thrown to
			// the caller.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}

	public void toastOnUiThread(final String msg) {
		// Posts the toast to the UI thread so this method can be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RoomUtils.showToast(msg);
			}
		});
	}

	public void go(Class clz, int requestCode) {
		startActivityForResult(new Intent(this, clz), requestCode);
	}

	public void go(Class clz) {
		startActivity(new Intent(this, clz));
	}

	public void go(Class clz, int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, clz);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode, bundle);
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// Runs before onCreate, so the locale chosen here already applies to the first
		// setContentView and to every resource string.
		super.attachBaseContext(getAttachContext(newBase));
	}

	public Context getAttachContext(Context context){
		// A missing preference reads as 0, which selects simplified Chinese.
		int language = SharedPreferencesUtils.getInt(context, "language", 0);
		// From Android N on, a new context carrying the locale is built; older versions update the
		// existing resources in place and return the same context.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return createLanguageContext(context, language);
		}else {
			Configuration configuration = context.getResources().getConfiguration(); // 获取设置对象
			if (language == LANGUAGE_CHINESE) {
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
			} else if (language == LANGUAGE_JAPANESE) {
				configuration.locale = Locale.JAPANESE;
			} else {
				// Any other stored value, for example 1 or 5, falls through to English.
				configuration.locale = Locale.ENGLISH;
			}
			DisplayMetrics metrics = context.getResources().getDisplayMetrics(); // 获取屏幕参数：分辨率
			context.getResources().updateConfiguration(configuration, metrics);
			return context;
		}
	}

	/**
	 * 配置上下文语言环境
	 * @param context
	 * @return
	 */
	private Context createLanguageContext(Context context, int language) {
		Configuration configuration = context.getResources().getConfiguration();
		if(language == LANGUAGE_CHINESE){
			configuration.locale = Locale.SIMPLIFIED_CHINESE;
		} else if(language == LANGUAGE_JAPANESE){
			configuration.locale = Locale.JAPANESE;
		} else {
			configuration.locale = Locale.ENGLISH;
		}
		Tools.log("language", "language is " + language);
		// createConfigurationContext returns a new context; the locale only takes effect because
		// attachBaseContext attaches that returned context.
		return context.createConfigurationContext(configuration);
	}

}
