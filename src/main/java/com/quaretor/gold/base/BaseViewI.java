/*
 * Callbacks a presenter reports through: data success or error, refresh completion, and switching
 * among loading, content, empty, custom, comment-empty, retry and network-error states. Each
 * method defaults to a no-op, so implementors override only what their screen uses.
 */
package com.quaretor.gold.base;

/**
 * 不同界面之间的Data类不同所以使用泛型
 */

public interface BaseViewI<Data> {

    default void showDataSuccess(Data data) {
    }

    default void showDataError(String errorMsg) {
    }

    default void applyResult() {

    }

    default void setAdapter() {

    }

    default void showLoadingView() {
    }

    default void showContentView() {
    }

    /**
     * 所有List界面显示空数据界面
     */
    default void showEmptyView(String errorCause) {
    }

    default void showDiyView(int emptyResId, String errorCause) {
    }

    default void showCommentEmptyView() {
    }

    default void showNetErrorView() {
    }

    default void showRetryView() {
    }

}
