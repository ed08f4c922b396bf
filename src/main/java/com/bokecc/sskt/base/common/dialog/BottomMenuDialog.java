/*
 * Shows a list of options in a dialog: the constructor stores the entries and shows the dialog,
 * and that first show runs onCreate, which inflates the layout, binds the entries to an inner
 * adapter and places the window either at the bottom or sized to its content. Tapping an entry
 * passes its text and index to the registered listener and then dismisses the dialog; the cancel
 * text only dismisses. update replaces the entries in both the dialog and the adapter, so
 * rendering and click lookup use the same list. Each overridable method first calls
 * PatchProxy.proxy and returns early when the result reports isSupported.
 */
package com.bokecc.sskt.base.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.R;

import java.util.List;

/**
 *  底部选项菜单对话框
 *
 */
public class BottomMenuDialog extends CustomDialog {
    /**
     * Passed to every PatchProxy.proxy call in this class; each method passes its own index number
     * (651 to 654 here) so the calls can be told apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private List<String> menuText;
    private NormalMenuArrayAdapter menuArrayAdapter;
    private ListView listView;
    private TextView tvCancel;

    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * Read in onCreate: true gives a full-width window at the bottom, false a content-sized one.
     */
    private boolean isBottom = false;

    /**
     * Both fields are assigned before show() because the first show runs onCreate, which reads
     * isBottom and menuText.
     */
    public BottomMenuDialog(Activity context, List<String> menuText, boolean isBottom) {
        super(context);
        activity = context;
        this.isBottom = isBottom;
        this.menuText = menuText;
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 651,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Content is set and views are looked up before the CustomDialog layout helper runs; that
        // helper calls Dialog.onCreate and then changes the window attributes.
        setContentView(R.layout.cs_dialog_bottom_menu_layout);
        listView = (ListView) findViewById(R.id.listview);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        initDialog();
        setCanceledOnTouchOutside(true);
        if(isBottom){
            super.onCreateToBottom(savedInstanceState);
        }else {
            super.onCreateWrapContent(savedInstanceState);
        }
    }

    public void initDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 652, new Class[0], void.class).isSupported) {
            return;
        }
        // The adapter keeps its own reference to the list, and its overridden getCount, getItem
        // and getView read that reference rather than the list stored by ArrayAdapter.
        menuArrayAdapter = new NormalMenuArrayAdapter(getContext(), R.layout.cs_dialog_bottom_menu_item, menuText);
        listView.setAdapter(menuArrayAdapter);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener declares its own field of this name, and passes itself as the
            // target, so its proxy call is separate from the dialog's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 655,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(l)}, this,
                        changeQuickRedirect, false, 656,
                        new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                    return;
                }
                // With no listener registered a tap does nothing and the menu stays open. The text
                // comes from menuText, which must match the adapter's list for the position to map
                // to the right entry.
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onClick(menuText.get(position), position);
                    dismiss();
                }
            }
        });
    }

    /**
     * Relies on onCreate having created menuArrayAdapter, which the constructor's show() normally
     * does. Both menuText and the adapter's list are replaced, so click lookups and drawing stay
     * in step.
     */
    public void update(List<String> menuText) {
        if (PatchProxy.proxy(new Object[]{menuText}, this, changeQuickRedirect, false, 653, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        this.menuText = menuText;
        menuArrayAdapter.update(menuText);
    }

    /**
     * Not routed through PatchProxy; it may be called at any time after construction, because the
     * item click handler reads the field only when a tap happens.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 654, new Class[0], void.class).isSupported) {
            return;
        }
        super.show();
    }

    public interface OnMenuItemClickListener {
        void onClick(String itemText, int position);
    }

    /**
     * Its count, items and rows all come from its own objects field, so replacing that field and
     * calling notifyDataSetChanged is enough to redraw the list.
     */
    class NormalMenuArrayAdapter extends ArrayAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> objects;
        public int resoureId;
        public Context context;

        public NormalMenuArrayAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            this.objects = objects;
            this.resoureId = resource;
            this.context = context;
        }

        public void update(List<String> objects) {
            if (PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 657, new Class[]{List.class},
                    void.class).isSupported) {
                return;
            }
            this.objects = objects;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 658,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return objects.size();
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public String getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                    false, 659, new Class[]{int.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return objects.get(position);
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                    changeQuickRedirect, false, 660, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder holder;
            // A recycled row is reused along with its ViewHolder, which is kept as the view tag so
            // findViewById runs once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(resoureId, null);
                holder.textView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String text = objects.get(position);
            // A null entry skips setText, so a recycled row keeps whatever text it showed before.
            if (text != null) {
                holder.textView.setText(text);
            }
            return convertView;
        }

        public class ViewHolder {
            TextView textView;
        }
    }
}
