/*
 * Unchecked exception, so callers need not declare it; it holds only a message.
 */
package com.bokecc.sskt.base.common.exception;

/**
 * 错误类
 * 此类用于描述SDK 相关操作时的异常错误类
 */

public class SdkRuntimeException extends RuntimeException {

    public SdkRuntimeException(String message) {
        super(message);
    }
}
