package com.zalnera.android.util;

import java.io.Serializable;

/**
 * Runs a Loader on the executing thread, then hands a non-null result to the request's handler as
 * success. A null result is reported as an error. A result that isn't Serializable fails the cast
 * with ClassCastException.
 */
class LoadTask implements Runnable {
  final LoadRequest request;
  final Loader     loader;
  
  LoadTask(LoadRequest request, Loader loader) {
    this.request = request;
    this.loader = loader;
  }
  
  @Override
  public void run() {
    Serializable result = (Serializable) loader.load(request.context);
    if (result != null) {
      request.handler.sendSuccess(result, loader);
    } else {
      request.handler.sendError(new RuntimeException(""), loader);
    }
  }
}
