/*
 * A confirmation dialog fragment that shows a title and either two buttons (left and right) or a
 * single confirm button, plus an optional close button. Callers build a Bundle with one of the
 * create methods and pass it to setArguments, which copies the values into fields. onCreateView
 * then reads those fields to pick the button layout and wire the clicks. Listeners must be set
 * before a button is tapped, and showInActivity displays the dialog through the activity's support
 * fragment manager.
 */
package com.bokecc.room.drag.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;

public class CommonDialog extends DialogFragment {

	private static final String TAG = "CCCommonDialog";

	/**
	 * Width modes read by initData: TYPE_NORMAL gives a 305dp window; any other value gives 335dp,
	 * and TYPE_WIDE also resizes the buttons.
	 */
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_WIDE = 2;

	private RelativeLayout rootLayout;
	private TextView titleView;
	private TextView leftButton, rightButton;
	private View closeButton;

	private String leftText;
	private String rightText;
	private String title;
	private boolean showCloseButton;
	private CommonDialogListener listener;
	private CommonDialogConfirmListener confirmListener;
	private String buttonText;// 仅一个按钮的文本

	private View twoButtonContainer;
	private TextView oneButtonView;

	private boolean oneButton;// 是否为只有一个按钮的弹窗

	private int type;// 宽度更宽的弹窗就传入TYPE_WIDE

	/**
	 * Shorthand for a two-button dialog with the localized cancel and affirm labels on the left
	 * and right, no close button, and TYPE_NORMAL width.
	 */
	public Bundle getBundle(String title) {
		return createBundle(title, Tools.getString(R.string.cc_saas_cancel), Tools.getString(R.string.cc_saas_affirm), false);
	}

	public Bundle createBundle(String title, String leftText, String rightText) {
		return createBundle(title, leftText, rightText, false);
	}

	public Bundle createBundle(String title, String leftText, String rightText, boolean showCloseBtn) {
		return createBundle(title, leftText, rightText, showCloseBtn, TYPE_NORMAL);
	}

	public Bundle createBundle(String title, String leftText, String rightText, boolean showCloseBtn, int type) {
		Bundle bundle = new Bundle();
		bundle.putString("leftText", leftText);
		bundle.putString("rightText", rightText);
		bundle.putString("title", title);
		bundle.putBoolean("showCloseBtn", showCloseBtn);
		bundle.putInt("type", type);
		return bundle;
	}

	/**
	 * Builds arguments for the single-button layout; no "type" key is stored, so the width mode
	 * stays at the field's default.
	 */
	public Bundle createOneButtonBundle(String title, String buttonText, boolean showCloseBtn) {
		Bundle bundle = new Bundle();
		bundle.putString("buttonText", buttonText);
		bundle.putBoolean("OneButton", true);
		bundle.putString("title", title);
		bundle.putBoolean("showCloseBtn", showCloseBtn);
		return bundle;
	}

	/**
	 * Parses the bundle eagerly so the fields are ready before onCreateView; args must not be
	 * null. The "OneButton" flag decides which keys are read, and a missing flag means two
	 * buttons.
	 */
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		oneButton = args.getBoolean("OneButton");
		if (oneButton) {
			buttonText = args.getString("buttonText");
		} else {
			leftText = args.getString("leftText");
			rightText = args.getString("rightText");
			type = args.getInt("type", TYPE_NORMAL);
		}
		title = args.getString("title");
		showCloseButton = args.getBoolean("showCloseBtn", false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.cc_DialogFragmentStyle);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A transparent window background lets the rounded white drawable on the root layout
		// define the visible shape.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.cc_dialog_common_layout, container);
		rootLayout = (RelativeLayout) view.findViewById(R.id.cc_dialog_root);
		rootLayout = (RelativeLayout) view.findViewById(R.id.cc_dialog_root);
		rootLayout.setBackground(Tools.getGradientDrawable(Color.parseColor("#FFFFFF"), 10));
		titleView = (TextView) view.findViewById(R.id.cc_dialog_title);
		closeButton = view.findViewById(R.id.cc_dialog_close_btn);
		// In single-button mode the two-button row is hidden, so leftButton and rightButton stay
		// unassigned and are only used when type is TYPE_WIDE.
		if (oneButton) {
			twoButtonContainer = view.findViewById(R.id.cc_dialog_two_button);
			oneButtonView = (TextView) view.findViewById(R.id.cc_dialog_one_btn);
			twoButtonContainer.setVisibility(View.GONE);
			oneButtonView.setVisibility(View.VISIBLE);
			oneButtonView.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 20));
			oneButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each button dismisses first and then notifies its listener, so a listener
					// that opens another dialog does so after this one is gone; a null listener
					// just closes the dialog.
					dismiss();
					if (confirmListener != null) {
						confirmListener.onConfirm();
					}
				}
			});
			oneButtonView.setText(buttonText);
		} else {
			leftButton = (TextView) view.findViewById(R.id.cc_dialog_left_btn);
			leftButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#F6F6F6"), 20));
			rightButton = (TextView) view.findViewById(R.id.cc_dialog_right_btn);
			rightButton.setBackground(Tools.getGradientDrawable(Color.parseColor("#FF9502"), 20));
			leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onLeftClick();
					}
				}
			});
			rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onRightClick();
					}
				}
			});
			leftButton.setText(leftText);
			rightButton.setText(rightText);
		}
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Back press and outside taps do not close the dialog, so only the buttons or the close
		// button can dismiss it.
		setCancelable(false);
		initData();
		return view;
	}

	private void initData() {
		titleView.setText(title);
		closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
		// The wide layout gives both buttons one shared params object, 143dp wide and centred
		// horizontally.
		if (type == TYPE_WIDE) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)rightButton.getLayoutParams();
			layoutParams.width = Tools.dipToPixel(143.0F);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			rightButton.setLayoutParams(layoutParams);
			leftButton.setLayoutParams(layoutParams);
		}
		int width = Tools.dipToPixel(type == TYPE_NORMAL ? 305.0F : 335.0F);
		int height = Tools.dipToPixel(193.0F);
		// The window size is fixed at 193dp high, so the content must fit that height.
		getDialog().getWindow().setLayout(width, height);
	}

	public void setListener(CommonDialogListener listener) {
		this.listener = listener;
	}

	public void setConfirmListener(CommonDialogConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	/**
	 * Logs and skips showing if the activity is finishing. The title is used as the fragment tag,
	 * so dialogs with the same title share a tag.
	 */
	public void showInActivity(CCRoomActivity activity){
		if (activity.isFinishing()) {
			Tools.loge(TAG, "activity is finished before call cccommonDialog.show");
			return;
		}
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		String tag = title;
		show(fragmentManager, tag);
	}

	/**
	 * Routes every dismissal, including the button handlers, through the state-loss-tolerant
	 * variant so that closing after the activity saved its state does not throw.
	 */
	@Override
	public void dismiss() {
		dismissAllowingStateLoss();
	}

	public interface CommonDialogListener {
		void onLeftClick();

		void onRightClick();
	}

	public interface CommonDialogConfirmListener {
		void onConfirm();
	}

}
