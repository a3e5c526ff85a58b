package com.zalnera.android.util;

/**
 * 计算堆栈信息
 * 
 * 
 */
class StackTraceProbe extends Exception {

}
