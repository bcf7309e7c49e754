/*
 * Forwards lifecycle events to MyApplication. Only ON_START reaches it, where onMoveToForeground
 * runs. A logger, when one is given, can refuse a repeat call.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  final MyApplication mReceiver;
  
  MyApplication_LifecycleAdapter(MyApplication receiver) {
    this.mReceiver = receiver;
  }
  
  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, final MethodCallsLogger logger) {
    boolean hasLogger = (logger != null);
    // The onAny pass is skipped because the receiver has no method for every event; only the
    // specific-event pass calls it.
    if (onAny)
      return; 
    if (event == Lifecycle.Event.ON_START) {
      if (hasLogger && !logger.approveCall("onMoveToForeground", 1))
        return; 
      this.mReceiver.onMoveToForeground();
    } 
  }
}
