/*
 * Thread with a cancel flag that subclasses check to stop their own work.
 */
package com.bokecc.sdk.mobile.live.replay.download;

@Deprecated
public class CancellableThread extends Thread {
  protected boolean cancelled;
  public void cancel() {
    cancelled = true;
  }
}
