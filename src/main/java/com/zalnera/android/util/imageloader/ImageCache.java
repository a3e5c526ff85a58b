/*
 * Holds the static image-cache state of the loader package and decodes local image files for
 * AsyncImageView. cacheLock guards clearing the LRU list, the view map, the pending-key set and
 * the URL stack together.
 */
package com.zalnera.android.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnera.android.util.AppLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

public class ImageCache {

    private static ImageLruList lruImages = new ImageLruList(15);
    private static Object cacheLock = new Object();
    private static HashMap<String, ArrayList<WeakReference<AsyncImageView>>> viewCache = new HashMap<String, ArrayList<WeakReference<AsyncImageView>>>();
    private static HashSet<String> pendingKeys = new HashSet<String>();
    private static Stack<String> urlStack = new Stack<String>();

    static Bitmap decodeBitmapFile(String path) {
        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Sample size 1 decodes at full resolution, with no downscaling.
        options.inSampleSize = 1;

        try {
            result = BitmapFactory.decodeFile(path, options);
            // A null decode means the file could not be read as an image, so the file is deleted.
            if (result == null) {
                try {
                    AppLog.debug("path:" + path);
                    new File(path).delete();
                } catch (Exception ex) {
                    AppLog.errorWithThrowable(ex.toString(), ex);
                }
            }
        } catch (OutOfMemoryError o) {
            AppLog.errorWithThrowable(path, o);
            // Out-of-memory is logged, a collection is requested, and null is returned.
            System.gc();
        }
        return result;
    }

    public static void clearAll() {
        synchronized (cacheLock) {
            pendingKeys.clear();
            urlStack.clear();
            viewCache.clear();
            lruImages.clear();
        }
    }

}
