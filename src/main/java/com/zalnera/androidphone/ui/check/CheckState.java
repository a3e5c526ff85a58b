package com.zalnera.androidphone.ui.check;

/**
 * 自检页面状态
 * 
 */
enum CheckState {
    /**
     * 开始
     */
    STATE_BEGIN,
    /**
     * 检测中
     */
    STATE_CHECKING,
    /**
     * 取消
     */
    STATE_CANCEL,
    /**
     * 异常
     */
    STATE_FAILED,
    /**
     * 检测完成
     */
    STATE_CHECK_FINISH,
    /**
     * 上传中
     */
    STATE_UPLOADING,
    /**
     * 上传失败
     */
    STATE_UPLOAD_FIELD,
    /**
     * 完成
     */
    STATE_END
}
