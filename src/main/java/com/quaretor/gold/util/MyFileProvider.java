/*
 * Subclasses the support-library FileProvider and adds no members, so it inherits all of its
 * behavior.
 */
package com.quaretor.gold.util;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
