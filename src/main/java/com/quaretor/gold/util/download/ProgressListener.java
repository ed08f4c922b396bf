/*
 * Single-method callback that receives each Progress update.
 */
package com.quaretor.gold.util.download;

public interface ProgressListener {
  /** Control Progress */
  void onProgress(Progress progress);
}
