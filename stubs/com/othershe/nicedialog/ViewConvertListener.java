// Stand-in for NiceDialog 1.1.x (com.othershe.nicedialog.ViewConvertListener), which no registry here
// serves. Written from the callers in this tree: subclassed (also anonymously) to set up the views of
// the dialog's layout once it is inflated.
package com.othershe.nicedialog;

public abstract class ViewConvertListener {

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
