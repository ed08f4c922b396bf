/*
 * Delivers progress events to a UI listener on the main thread. Messages whose what is START,
 * UPDATE or FINISH go to the matching abstract method, which a subclass implements. The listener
 * is held weakly, so once it has been collected, later messages are dropped.
 */
package com.quaretor.gold.util.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

  private final WeakReference<UIProgressListener> mListenerWeakRef;

  public ProgressHandler(UIProgressListener listener) {
    // Bound to the main looper so handleMessage runs on the UI thread, whatever thread sends the
    // message.
    super(Looper.getMainLooper());
    mListenerWeakRef = new WeakReference<>(listener);
  }

  @Override public void handleMessage(Message msg) {
    UIProgressListener listener = mListenerWeakRef.get();
    switch (msg.what) {
      case UPDATE:{
        if (listener != null) {
          // An UPDATE message must carry a Progress in obj, or this cast throws.
          progress(listener, (Progress) msg.obj);
        }
        break;
      }
      case START:{
        if (mListenerWeakRef.get() != null) {
          start(listener);
        }
        break;
      }
      case FINISH:{
        if (mListenerWeakRef.get() != null) {
          finish(listener);
        }
        break;
      }
      default:{
        super.handleMessage(msg);
        break;
      }
    }
  }

  public abstract void start(UIProgressListener listener);

  public abstract void progress(UIProgressListener listener, Progress progress);

  public abstract void finish(UIProgressListener listener);

  public static final int UPDATE = 1;
  public static final int START = 2;
  public static final int FINISH = 3;
}
