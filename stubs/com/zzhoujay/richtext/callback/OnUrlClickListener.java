// Stand-in for RichText 3.0 (com.zzhoujay.richtext.callback.OnUrlClickListener): a tap on a link of the
// rich text; return true when handled, false to let the link open in a browser.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
