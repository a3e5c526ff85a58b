/*
 * Kinds of recommendation content. The cover listeners check for RECOMMEND and VIP.
 */
package com.zalnera.androidphone.ui.recommend;

public enum RecommendType{
    APP,
    GAME,
    RECOMMEND,
    VIP
}
