/*
 * Delivers success or error results to a Callback on this Handler's looper thread. postMessage
 * puts the payload in Message.obj and the listener in the Bundle, so listeners must be
 * Serializable. handleMessage then routes what 0 to onSuccess and what 1 to onFailure.
 */
package com.zalnera.android.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * 请求结果分发回调.
 */
@SuppressWarnings("unchecked")
class ResultHandler<T extends Serializable> extends Handler {
  
  @SuppressWarnings("rawtypes") // raw use
  private com.zalnera.android.util.Callback getListener(Message msg) {
    Bundle bundle = msg.getData();
    // Returns null when the message carries no Bundle, which makes both dispatch paths do nothing.
    return bundle == null ? null
        : (com.zalnera.android.util.Callback) bundle.getSerializable(
            "listener");
  };
  
  private void dispatchSuccess(Message msg) {
    // 数据
    Serializable data = (Serializable) msg.obj;
    
    // 回调
    com.zalnera.android.util.Callback<T> listener = getListener(msg);
    
    // A null payload or missing listener is dropped silently rather than reported.
    if (data != null && listener != null) {
      listener.onSuccess((T) data);
    }
  }
  
  private void dispatchError(Message msg) {
    // 异常
    Throwable error = (Throwable) msg.obj;
    
    // 回调
    com.zalnera.android.util.Callback<T> listener = getListener(msg);
    
    if (error != null && listener != null) {
      listener.onFailure(error);
    }
  }
  
  /**
   * 封装<code>obj</code>为可通过<code>Handler</code>传递的消息体, 并选用相应的回调.
   * 
   * @param what 消息类型
   * @param obj  消息数据
   * @param listener 回调
   */
  public void postMessage(int what, Object obj, com.zalnera.android.util.Callback<T> listener) {
    Message msg = Message.obtain();
    // 数据
    msg.obj = obj;
    // 回调
    Bundle data = new Bundle();
    data.putSerializable("listener", listener);
    msg.setData(data);
    // 状态
    msg.what = what;
    
    // 分发
    sendMessage(msg);
  }
  
  /**
   * 发送数据结果成功消息.
   * 
   * @param result 成功得到的数据
   */
  public void sendSuccess(Object result, com.zalnera.android.util.Callback<T> listener) {
    postMessage(0, result, listener);
  }
  
  /**
   * 发送结果失败消息.
   * 
   * @param error 错误原因
   */
  public void sendError(Object error, com.zalnera.android.util.Callback<T> listener) {
    postMessage(1, error, listener);
  }
  
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    
    switch (msg.what) {
    case 0:
      dispatchSuccess(msg);
      break;
    case 1:
      dispatchError(msg);
      break;
    default:
      // Any what other than 0 or 1 throws on the looper thread, so senders must use only
      // sendSuccess and sendError.
      throw new RuntimeException("只有失败和成功的状态");
    }
  }
}
