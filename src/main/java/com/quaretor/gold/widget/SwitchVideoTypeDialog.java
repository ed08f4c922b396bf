/*
 * A list dialog for choosing among SwitchVideoModel entries. The caller passes the entries and a
 * callback to initList, which inflates the layout, sets it as the content view and sizes the
 * window. Tapping a row dismisses the dialog and then reports the row position to the callback.
 */
package com.quaretor.gold.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaretor.gold.R;
import com.quaretor.gold.entity.SwitchVideoModel;

import java.util.List;

public class SwitchVideoTypeDialog extends Dialog {

    private Context mContext;
    private ListView listView = null;
    private List<SwitchVideoModel> data;
    private ArrayAdapter<SwitchVideoModel> adapter = null;
    private OnListItemClickListener onItemClickListener;

    public SwitchVideoTypeDialog(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before the dialog is shown, because the content view is set here. ArrayAdapter
     * shows each entry's toString() in the item layout, and with this constructor that layout must
     * be a TextView.
     */
    public void initList(List<SwitchVideoModel> data, OnListItemClickListener onListItemClickListener) {
        this.onItemClickListener = onListItemClickListener;
        this.data = data;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.switch_video_dialog, null);
        listView = (ListView) layout.findViewById(R.id.switch_dialog_list);
        setContentView(layout);
        adapter = new ArrayAdapter<SwitchVideoModel>(mContext, R.layout.switch_video_dialog_item, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener());
        // dialog width is 80% of the screen width
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // For example, a display 1080 pixels wide gives a width of 864 px; the cast drops any
        // fraction.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        mWindow.setAttributes(lp);
    }

    private class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dismiss();
            // Passes only the position, which is an index into the list given to initList. The
            // callback is called without a null check.
            onItemClickListener.onItemClick(position);
        }
    }

    public interface OnListItemClickListener {
        void onItemClick(int position);
    }
}
