/*
 * Declares one method that turns any EasyCall into the adapter's chosen EasyCall subtype.
 */
package com.bokecc.sskt.base.common.network.net;

public interface EasyCallAdapter<T extends EasyCall> {
    T adapt(EasyCall call);
}
