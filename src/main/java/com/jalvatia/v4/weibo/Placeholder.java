package com.jalvatia.v4.weibo;

/**
 * 占位
 *
 */
class Placeholder {
}
