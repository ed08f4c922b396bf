// Stand-in for NiceDialog 1.1.x (com.othershe.nicedialog.NiceDialog), which no registry here serves.
// Written from the callers in this tree: NiceDialog.init().setLayoutId(layout).setConvertListener(l)
// .setShowBottom(b).setOutCancel(b).show(fragmentManager).
package com.othershe.nicedialog;

public class NiceDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system re-creates has lost its layout and listener, so it closes itself.
        if (savedInstanceState != null && convertListener == null) {
            // The NiceDialog class instead saves its Parcelable listener in onSaveInstanceState
            // and restores it here.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
