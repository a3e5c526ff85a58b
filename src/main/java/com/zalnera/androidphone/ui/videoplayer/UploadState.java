/*
 * Eight states an upload can be in, from begin to end.
 */
package com.zalnera.androidphone.ui.videoplayer;

enum UploadState {
    STATE_BEGIN,
    STATE_CHECKING,
    STATE_CANCEL,
    STATE_FAILED,
    STATE_CHECK_FINISH,
    STATE_UPLOADING,
    STATE_UPLOAD_FIELD,
    STATE_END
}
