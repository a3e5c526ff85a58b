package com.zalnera.androidphone.ui.check;

/**
 * LOG模块
 */
public enum LogUnit {
    // 客户端基础信息
    UNIT_COMMON,
    // 推荐数据
    UNIT_SERVER_RECOMMEND,
    // 列表接口
    UNIT_SERVER_LIST,
    // 播放器
    UNIT_PLAYER,
    // SDK
    UNIT_SDK;
}
