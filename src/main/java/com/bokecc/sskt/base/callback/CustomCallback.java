/*
 * Passes each custom status update on as a CCCustomBean.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCCustomBean;

/**
 * <p>
 *     自定义数据
 */
public interface CustomCallback {

    void customStatusUpdated(CCCustomBean bean);
}
