/*
 * Handles onSystemUiVisibilityChange calls made on a dynamic proxy by masking the new visibility
 * with flagMask. When no masked bit is set and the controller is not interactive, full screen and
 * not portrait, it calls onResume. Other methods and errors return null.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/* package */class SystemUiVisibilityHandler implements InvocationHandler {
    final MediaControllerBase controller;
    final int flagMask;

    /* package */SystemUiVisibilityHandler(MediaControllerBase controller, int flagMask) {
        this.controller = controller;
        this.flagMask = flagMask;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            if ("onSystemUiVisibilityChange".equals(method.getName())) {
                // E.g. mask 4 with visibility 6 gives 4, so nothing happens; visibility 2 gives 0.
                int flag = ((Integer) args[0]).intValue() & this.flagMask;
                boolean isFullscreen = flag != 0;
                if (!this.controller.interactive && !isFullscreen && this.controller.isFullScreen() && !this.controller.isPortrait()) {
                    this.controller.onResume();
                }
            }
        } catch (Throwable ex) {
            AppLog.errorWithThrowable("error onSystemUiVisibilityChange", ex);
        }

        return null;
    }
}
