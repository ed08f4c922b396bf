/*
 * A low-battery notice drawn as a dialog view, with close and OK buttons that both just dismiss
 * it. initView inflates the layout and looks up rootView, so it must have run before
 * setIsFullScreen, setDialogSize or setNormalWidth, each of which reads rootView's layout params.
 * The width is either the screen width or a stored width plus a margin on both sides.
 * onWarnActiveReport makes the view visible and logs a message only when warnType is 5; any other
 * value is ignored.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.CCDialogView;

public class CCLowBatteryDialog extends CCDialogView implements View.OnClickListener {
    private static final String TAG = "CCLowBatteryDialog";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width from the last setDialogSize call; it stays 0 until then, so calling
     * setIsFullScreen(false) earlier sets the root width to 0.
     */
    private int dialogWidth;
    private View rootView;

    public CCLowBatteryDialog(Context context) {
        super(context);
    }

    public CCLowBatteryDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCLowBatteryDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(mContext).inflate(R.layout.cc_smart_pen_low_battery_layout, this, true);
        rootView = findViewById(R.id.rootView);

        findViewById(R.id.id_close).setOnClickListener(this);
        findViewById(R.id.id_ok).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1053, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.id_close || id == R.id.id_ok) {
            dismiss();
        }
    }

    public void setIsFullScreen(boolean isFullScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1054, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyWidth(isFullScreen);
    }

    /** Same as setDialogSize (the name the room screen uses). */
    public void setNormalWidth(int width, int margin) {
        setDialogSize(width, margin);
    }

    public void setDialogSize(int width, int margin) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(margin)}, this, changeQuickRedirect, false, 1055, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The margin is added on both sides: width 300 with margin 20 gives 300 + 40 = 340.
        this.dialogWidth = width + (margin << 1);
        // Always applies the windowed width, even if setIsFullScreen(true) was called before.
        applyWidth(false);
    }

    private void applyWidth(boolean isFullScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1056, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Full screen ignores dialogWidth without clearing it, so setIsFullScreen(false) later
        // restores the stored width.
        layoutParams.width = isFullScreen ? Tools.getScreenWidth() : dialogWidth;
        rootView.setLayoutParams(layoutParams);
    }

    public void onWarnActiveReport(int warnType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(warnType)}, this, changeQuickRedirect, false, 1057, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // This method only ever shows the view; it never hides it again for other values.
        if (warnType == 5) {
            setVisibility(VISIBLE);
            Tools.log(TAG, "handleActiveReport: 电池电量低警告");
        }
    }
}
