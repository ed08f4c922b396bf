// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView), which no registry here
// serves. Written from the callers in this tree: new OptionsPickerView.Builder(context, listener)
// .setLayoutRes(layout, customListener).build(), then setPicker(list), show(), returnData(), dismiss().
// It is a bottom dialog holding the caller's layout and a NumberPicker wheel with the options (put into
// the layout's "optionspicker" group when it has one, else below the layout); returnData() hands the
// chosen position to the OnOptionsSelectListener. Items show getPickerViewText() when they have it, else
// their toString().
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog dialog;
    private final View contentView;
    private final NumberPicker wheel;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        this.listener = builder.listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        View custom = null;
        if (builder.layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
        }
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        ViewGroup wheelParent = root;
        if (custom != null) {
            int groupId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View group = groupId != 0 ? custom.findViewById(groupId) : null;
            if (group instanceof ViewGroup) {
                wheelParent = (ViewGroup) group;
            }
        }
        wheelParent.addView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = root;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (builder.customListener != null && custom != null) {
            builder.customListener.customLayout(custom);
        }
    }

    /** Sets the options of the wheel and selects the first one. */
    public void setPicker(List<T> optionsItems) {
        options1Items = optionsItems != null ? optionsItems : new ArrayList<T>();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (options1Items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(View.INVISIBLE);
            return;
        }
        String[] labels = new String[options1Items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(options1Items.get(i));
        }
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the selected position to the listener (nothing when there are no options). */
    public void returnData() {
        if (listener != null && !options1Items.isEmpty()) {
            // This stub has a single wheel, so options2 and options3 are always 0. The library's
            // picker can show two more linked wheels and reports their positions in those
            // arguments.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, contentView);
        }
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            if (text != null) {
                return text.toString();
            }
        } catch (ReflectiveOperationException e) {
            // No getPickerViewText(): fall back to toString().
        }
        return item.toString();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
