package com.zalnera.android.util;

/**
 * 字符串结果的回调接口.
 */
public interface StringListener extends Callback<String> {
}
