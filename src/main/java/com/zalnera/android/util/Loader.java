package com.zalnera.android.util;

import android.content.Context;

/**
 * 数据加载接口.
 */
public interface Loader<T> extends Callback<T>{
  /**
   * 加载数据.
   */
  T load(final Context context);
}
