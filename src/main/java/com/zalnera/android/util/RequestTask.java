/*
 * Runs on an executor thread: it converts the request's header map into name-value pairs and makes
 * the synchronous post call.
 */
package com.zalnera.android.util;

import java.util.List;

import org.apache.http.NameValuePair;

class RequestTask implements Runnable {
  final RequestSender sender;
  final RequestData   request;
  
  RequestTask(RequestSender sender, RequestData request) {
    this.sender = sender;
    this.request = request;
  }
  
  @Override
  public void run() {
    // - 消息头
    List<NameValuePair> nameValuePairs = sender.toNameValuePairs(request.headers);
    // 提交
    sender.executePost(request.url, request.params, nameValuePairs, request.listener);
  }
}
