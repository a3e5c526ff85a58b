package com.zalnera.androidphone.ui.recommend;

import com.zalnera.androidphone.utils.MainBaseActivity;

/**
 * 推荐页
 *
 */
public class RecommendActivity extends MainBaseActivity  {
}
