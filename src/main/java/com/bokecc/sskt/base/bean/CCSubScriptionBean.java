/*
 * Wraps a single CCStream reference, null until setStream is called.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.stream.bean.CCStream;

public class CCSubScriptionBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CCStream stream;

    public CCStream getStream() {
        return stream;
    }

    public void setStream(CCStream stream) {
        this.stream = stream;
    }
}
