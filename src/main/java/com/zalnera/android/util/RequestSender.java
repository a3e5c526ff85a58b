package com.zalnera.android.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import java.io.InputStream;
import java.net.SocketException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 封装的网络请求类.<br>
 * 暂时只支持<code>HTTP Post</code>.
 */
public class RequestSender {
  
  /**
   * 用于分发请求结果回调的handler.
   */
  private MessageDispatcher    handler         = new MessageDispatcher();
  
  /**
   * 转换key-values为Name-Value列表.
   * 
   * @param headers entrySet
   * @return List<NameValuePair>
   */
  final List<NameValuePair> toNameValuePairs(Map<String, String> headers) {
    List<NameValuePair> list = null;
    if (headers != null) {
      list = ListUtils.newArrayList();
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
      }
    }
    return list;
  }
  
  /**
   * 封装<code>obj</code>为可通过<code>Handler</code>传递的消息体, 并选用相应的回调.
   * 
   * @param what 消息类型
   * @param obj  消息数据
   * @param listener 回调
   */
  private void postMessage(int what, Object obj, StringCallback listener) {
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
    handler.sendMessage(msg);
  }
  
  /**
   * 执行HTTP Post请求并发送RPC回调.<br>
   * 暂时只支持<code>application/x-www-form-urlencoded;charset=utf-8
   * </code>规范的post请求.
   * 
   * @param url    请求url
   * @param headers  请求头
   * @param params  nameValuePairs
   * @param listener 请求结果回调
   */
  final void executePost(final String url, final Map<String, String> headers,
      final List<NameValuePair> params, final StringCallback listener) {
    
    HttpPost httpPost = new HttpPost(url);
    // applay http headers
    applyHeaders(headers, httpPost);
    
    if (params != null) {
      DefaultHttpClient client = new DefaultHttpClient();
      try {
        // applay params
        httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        // execute post request synchronously
        HttpResponse response = client.execute(httpPost);
        
        if (response.getStatusLine().getStatusCode() == 200) {
          HttpEntity entity = response.getEntity();
          if (entity != null) {
            InputStream instream = entity.getContent();
            if (instream != null) {
              String result = IoUtils.readString(instream);
              postMessage(0, result, listener);
              return;
            }
          }
        }
        postMessage(2, new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().toString()), listener);
      } catch (Exception ex) {
        ex.printStackTrace();
        postMessage(2, ex, listener);
      } finally {
        client.getConnectionManager().shutdown();
      }
    }
  }
  
  /**
   * 为<code>httpPost</code>设置<code>headers</code>.
   * 
   * @param headers header参数
   * @param httpPost 待设置的httpPost
   */
  private void applyHeaders(Map<String, String> headers, HttpPost httpPost) {
    if (headers != null) {
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        if (entry != null) {
          String key = entry.getKey();
          String val = entry.getValue();
          if (!StringUtils2.isBlank(key) && !StringUtils2.isBlank(val)) {
            // add parameters to run the specific search request.
            httpPost.setHeader(key, val);
          }
        }
      }
    }
  }
  
  /**
   * 建立网络连接预备检查.
   * 
   * @param request  RequestData
   * @return true if request is ok to dispatch or false if not
   */
  private boolean checkRequest(Context context, RequestData request) {
    // request checking - with situation that request itself is empty
    Preconditions.checkNotNull(request);
    Preconditions.checkNotNull(request.url);
    if (request.url.equals("")) {
      throw new RuntimeException("url is empty");
    }
    
    // 网络状态检测
    boolean ok = true;
    if (!NetworkUtil.isNetworkAvailable(context)) {
      ToastUtils.showToast(context, "网络暂时不行，请稍后再试");
      
      if (request.listener != null) {
        request.listener.onFailure(new SocketException(""));
      }
      
      ok = false;
    }
    
    return ok;
  }
  
  /**
   * 发起异步http请求.
   * 
   * @param request    RequestData
   */
  public void submit(Context context, RequestData request) {
    if (checkRequest(context, request)) {
      // dispatch async request
      ExecutorService executor = Executors.newCachedThreadPool();
      executor.execute(new RequestTask(this, request));
      executor.shutdown();
    }
  }
}
