// Stand-in for BasePopup 1.x (razerdp.basepopup.BasePopupWindow): a popup built on android.widget.PopupWindow.
// The subclass gives the popup view (onCreatePopupView, called from the constructor), the inner view to
// animate (initAnimaView), the view a tap on which closes it (getClickToDismissView) and its show and exit
// animations. showPopupWindow() shows it over the activity or below an anchor view; dismiss() runs the exit
// animation, asks OnDismissListener.onBeforeDismiss and closes it. The back key and taps outside the popup
// close it when setBackPressEnable / setDismissWhenTouchOuside allow.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    /** Told before the popup closes (return false to keep it open) and after it has closed. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    private final Context mContext;
    private final PopupWindowProxy mPopupWindow;
    private final View mPopupView;
    private final View mAnimaView;
    private View mDismissView;

    private OnDismissListener mOnDismissListener;
    private boolean mBackPressEnable = true;
    private boolean mDismissWhenTouchOutside = true;
    private boolean mAutoLocatePopup = false;
    private boolean mAutoShowInputMethod = false;
    private boolean mExitAnimationPlaying = false;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindowProxy(mPopupView, width, height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchOutside(v, event);
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mExitAnimationPlaying = false;
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        if (mAnimaView != null && mAnimaView != mPopupView) {
            // taps on the content itself do not reach the dismiss view behind it
            mAnimaView.setClickable(true);
        }
        mDismissView = getClickToDismissView();
        if (mDismissView != null) {
            mDismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    // ---------------------------------------------------------------- what the subclass provides

    /** The whole view of the popup; called once, from the constructor. */
    public abstract View onCreatePopupView();

    /** The view inside the popup that the show and exit animations move (may be null). */
    public abstract View initAnimaView();

    /** A tap on this view closes the popup (null for none). */
    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    /** The text field that gets the keyboard when the popup opens, if setAutoShowInputMethod(true). */
    public EditText getInputView() {
        return null;
    }

    // ---------------------------------------------------------------- helpers for the subclass

    public Context getContext() {
        return mContext;
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public View findViewById(int id) {
        if (mPopupView != null && id != 0) {
            return mPopupView.findViewById(id);
        }
        return null;
    }

    /** Inflates a layout for onCreatePopupView. */
    public View createPopupById(int resId) {
        if (resId == 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(resId, null);
    }

    /** Grows the view from nothing to full size around its centre. */
    protected Animation getDefaultScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    /** Moves the view vertically from start to end pixels over durationMillis. */
    protected Animation getTranslateAnimation(int start, int end, int durationMillis) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, start, end);
        translateAnimation.setDuration(durationMillis);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    // ---------------------------------------------------------------- settings

    public void setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
    }

    public void setDismissWhenTouchOuside(boolean dismissWhenTouchOutside) {
        mDismissWhenTouchOutside = dismissWhenTouchOutside;
    }

    /** Below an anchor: shows above it instead when there is not enough room below. */
    public void setAutoLocatePopup(boolean autoLocatePopup) {
        mAutoLocatePopup = autoLocatePopup;
    }

    public void setAutoShowInputMethod(boolean autoShowInputMethod) {
        mAutoShowInputMethod = autoShowInputMethod;
        mPopupWindow.setSoftInputMode(autoShowInputMethod
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    // ---------------------------------------------------------------- show

    /** Shows the popup over the activity's content. */
    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            root = activity.getWindow().getDecorView();
        }
        mPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        afterShow();
    }

    /** Shows the popup below the anchor view (above it with auto-locate when there is no room). */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        Activity activity = findActivity(mContext);
        if ((activity != null && activity.isFinishing()) || isShowing()) {
            return;
        }
        int offsetY = 0;
        if (mAutoLocatePopup) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            Rect frame = new Rect();
            anchorView.getWindowVisibleDisplayFrame(frame);
            int spaceBelow = frame.bottom - (location[1] + anchorView.getHeight());
            mPopupView.measure(View.MeasureSpec.makeMeasureSpec(frame.width(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popupHeight = mPopupView.getMeasuredHeight();
            if (popupHeight > spaceBelow && location[1] - frame.top >= popupHeight) {
                offsetY = -(anchorView.getHeight() + popupHeight);
            }
        }
        mPopupWindow.showAsDropDown(anchorView, 0, offsetY);
        afterShow();
    }

    public void showPopupWindow(int anchorViewResId) {
        Activity activity = findActivity(mContext);
        showPopupWindow(activity != null ? activity.findViewById(anchorViewResId) : null);
    }

    private void afterShow() {
        mExitAnimationPlaying = false;
        Animation showAnimation = initShowAnimation();
        if (mAnimaView != null && showAnimation != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(showAnimation);
        }
        if (mAutoShowInputMethod) {
            final EditText input = getInputView();
            if (input != null) {
                input.requestFocus();
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) input.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
            }
        }
    }

    // ---------------------------------------------------------------- dismiss

    /** Closes the popup, after the exit animation when there is one. */
    public void dismiss() {
        if (!isShowing() || mExitAnimationPlaying) {
            return;
        }
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) {
            return;
        }
        Animation exitAnimation = initExitAnimation();
        if (mAnimaView != null && exitAnimation != null) {
            mExitAnimationPlaying = true;
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAnimaView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPopupWindow.dismissNow();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(exitAnimation);
        } else {
            mPopupWindow.dismissNow();
        }
    }

    private boolean onTouchOutside(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                || (event.getAction() == MotionEvent.ACTION_DOWN
                && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
        if (!outside) {
            return false;
        }
        if (mDismissWhenTouchOutside) {
            dismiss();
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The PopupWindow itself calls dismiss() for the back key; that goes through the owner's rules
     * (back press enabled, exit animation, onBeforeDismiss). dismissNow() really closes it.
     */
    private final class PopupWindowProxy extends PopupWindow {
        PopupWindowProxy(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void dismiss() {
            if (mBackPressEnable) {
                BasePopupWindow.this.dismiss();
            }
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}
