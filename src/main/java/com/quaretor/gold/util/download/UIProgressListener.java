package com.quaretor.gold.util.download;

/**
 * Receives progress callbacks that are always delivered on the UI thread.
 */
public interface UIProgressListener {
  /**
   * Control Progress, UI Thread
   */
  void onUIProgress(Progress progress);

  void onUIStart();

  void onUIFinish();
}
