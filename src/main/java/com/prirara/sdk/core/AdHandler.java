/*
 * A Handler on the given Looper that passes each non-null message to a callback held only through
 * a WeakReference. Once that callback is collected, messages are dropped.
 */
package com.prirara.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class AdHandler extends Handler {

  private WeakReference<AdHandlerCallback> callbackRef;

  public AdHandler(Looper loop, AdHandlerCallback callback) {
    super(loop);
    callbackRef = new WeakReference<AdHandlerCallback>(callback);
  }

  @Override
  public void handleMessage(Message msg) {
    if (callbackRef != null && callbackRef.get() != null && msg != null) {
      callbackRef.get().handleMessage(msg);
    }
  }

  public interface AdHandlerCallback {
    void handleMessage(Message message);
  }
}
