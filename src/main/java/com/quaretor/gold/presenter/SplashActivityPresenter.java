/*
 * Declares an empty presenter type with no fields or methods.
 */
package com.quaretor.gold.presenter;

public class SplashActivityPresenter {
}
