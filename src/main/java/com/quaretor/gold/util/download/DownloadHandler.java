/*
 * Turns each ProgressHandler callback into the matching UIProgressListener call, so the listener's
 * UI methods run on the main thread.
 */
package com.quaretor.gold.util.download;

public class DownloadHandler extends ProgressHandler {

  public DownloadHandler(UIProgressListener listener) {
    super(listener);
  }

  @Override public void start(UIProgressListener listener) {
    listener.onUIStart();
  }

  @Override public void progress(UIProgressListener listener, Progress progress) {
    listener.onUIProgress(progress);
  }

  @Override public void finish(UIProgressListener listener) {
    listener.onUIFinish();
  }
}
