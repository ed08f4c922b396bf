/*
 * Declares an empty model class for the splash screen, with no members.
 */
package com.quaretor.gold.model;

public class SplashActivityModel {
}
