package com.jalvatia.v4.gamecenter;

/**
 * 绑定上的360手机安全卫士服务 (游戏安全检查); 未绑定时为null.
 */
public interface GCGameDetailHandler {
}
