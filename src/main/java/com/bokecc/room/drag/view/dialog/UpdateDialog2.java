/*
 * An update-notice dialog fragment with one confirm button, a text area for the update content, an
 * optional "new version" hint and an optional close button. createBundle always marks the
 * arguments as single-button, setArguments copies them into fields, and onCreateView and initData
 * apply them to the inflated layout. The confirm listener must be set before the button is tapped,
 * and showInActivity displays the dialog through the activity's support fragment manager.
 */
package com.bokecc.room.drag.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;

public class UpdateDialog2 extends DialogFragment {

	private static final String TAG = "CCUpdateDialog";

	private RelativeLayout rootLayout;
	private TextView titleView;
	private View closeButton;

	private boolean showCloseButton;
	private UpdateDialogListener listener;
	private UpdateDialogConfirmListener confirmListener;
	private String buttonText;// 仅一个按钮的文本

	private View twoButtonContainer;
	private TextView oneButtonView;

	private boolean oneButton;// 是否为只有一个按钮的弹窗

	private View hintView;// 新版本提示
	private TextView contentView;// 可更新内容
	private String updateContent;// 可更新内容
	private boolean showHint;

	/**
	 * Puts OneButton as true, so setArguments will always take the branch that reads the button
	 * text, content and hint flag.
	 */
	public Bundle createBundle(String buttonText, String updateContent, boolean showHint, boolean showCloseBtn) {
		Bundle bundle = new Bundle();
		bundle.putString("buttonText", buttonText);
		bundle.putString("updateContent", updateContent);
		bundle.putBoolean("OneButton", true);
		bundle.putBoolean("showHint", showHint);
		bundle.putBoolean("showCloseBtn", showCloseBtn);
		return bundle;
	}

	/**
	 * Eagerly copies the bundle into fields for onCreateView; args must not be null. Without the
	 * OneButton flag, only the close-button setting is read.
	 */
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		oneButton = args.getBoolean("OneButton");
		if (oneButton) {
			buttonText = args.getString("buttonText");
			updateContent = args.getString("updateContent");
			showHint = args.getBoolean("showHint", false);
		}
		showCloseButton = args.getBoolean("showCloseBtn", false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.cc_DialogFragmentStyle);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A transparent window background lets the rounded white root drawable define the dialog's
		// visible shape.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.cc_dialog_update_layout, container, true);
		rootLayout = (RelativeLayout) view.findViewById(R.id.cc_dialog_root);
		hintView = view.findViewById(R.id.cc_update_hint);
		contentView = (TextView) view.findViewById(R.id.cc_update_content);
		// The hint starts INVISIBLE, not GONE, so it keeps its space; initData then shows it only
		// when showHint is true.
		hintView.setVisibility(View.INVISIBLE);
		rootLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#FFFFFF"), 10));
		titleView = (TextView) view.findViewById(R.id.cc_dialog_title);
		closeButton = view.findViewById(R.id.cc_dialog_close_btn);
		if (oneButton) {
			twoButtonContainer = view.findViewById(R.id.cc_dialog_two_button);
			oneButtonView = (TextView) view.findViewById(R.id.cc_dialog_one_btn);
			twoButtonContainer.setVisibility(View.GONE);
			oneButtonView.setVisibility(View.VISIBLE);
			oneButtonView.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 20));
			oneButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses before calling onConfirm, so the listener runs after the dialog is
					// closing; a null listener just closes it.
					dismiss();
					if (confirmListener != null) {
						confirmListener.onConfirm();
					}
				}
			});
			oneButtonView.setText(buttonText);
		}
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Back press and outside taps are ignored, so the dialog closes only through its buttons.
		setCancelable(false);
		initData();
		return view;
	}

	private void initData() {
		contentView.setText(updateContent);
		hintView.setVisibility(showHint? View.VISIBLE : View.INVISIBLE);
		closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
		int width = Tools.dipToPixel(450.0F);
		// The width is fixed at 450dp while the height wraps content, so long update text makes
		// the dialog taller instead of clipping it.
		getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void setConfirmListener(UpdateDialogConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	/**
	 * Does nothing but log if the activity is finishing; the button text serves as the fragment
	 * tag.
	 */
	public void showInActivity(CCRoomActivity activity){
		if (activity.isFinishing()) {
			Tools.loge(TAG, "activity is finished before call ccupdateDialog.show");
			return;
		}
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		String tag = buttonText;
		show(fragmentManager, tag);
	}

	/**
	 * Every dismissal goes through the state-loss-tolerant path so that closing after the host
	 * saved its state does not throw.
	 */
	@Override
	public void dismiss() {
		dismissAllowingStateLoss();
	}

	public interface UpdateDialogListener {
		void onLeftClick();

		void onRightClick();
	}

	public interface UpdateDialogConfirmListener {
		void onConfirm();
	}

}
