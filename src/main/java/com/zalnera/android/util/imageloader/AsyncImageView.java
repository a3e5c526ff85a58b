/*
 * An ImageView that shows an image either from a local file or through the shared ImageLoader
 * singleton, and can hold a fixed width-to-height ratio while measuring. Every display overload
 * funnels into display(options, url, defId), which records the URL, shows the default image, then
 * decodes a local file synchronously or hands a network URL to the loader with this view as target
 * and listener. The constructor reads the width_height_ratio and ratio_reference layout attributes
 * once, and onMeasure uses them.
 */
package com.zalnera.android.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;

public class AsyncImageView extends ImageView implements ImageLoadingListener {
    /**
     * Shared by every instance and overwritten by each constructor and by setWifiOnly, so the last
     * writer wins; display reads it to suppress network loads.
     */
    public static boolean wifiOnly = false;

    private String url;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadCallback loadListener;

    // widthHeightRatio 是宽高比值，如果设置了非0值，宽和高至少有一个是match_parent或者精确值
    private float widthHeightRatio = 0;

    // 当设置了widthHeightRatio，在测量的时候会确定宽高都是精确值或者match_parent
    // ratioReference用于声明以宽或高作为参照物，以重新计算高或者宽
    private int ratioReference;

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (null != attrs) {
            // get width_height_ratio
            String ratioStr = attrs.getAttributeValue(null,
                    "width_height_ratio");
            if (null != ratioStr) {
                try {
                    // Read from the raw XML attribute with a null namespace; an unparsable value
                    // falls back to 0, which disables ratio measuring.
                    widthHeightRatio = Float.parseFloat(ratioStr);
                } catch (NumberFormatException e) {
                    widthHeightRatio = 0;
                    AppLog.error("width_height_ratio must be float:"
                            + e.toString());
                }
            }

            // get ratio_reference
            if (widthHeightRatio != 0) {
                String referenceStr = attrs.getAttributeValue(null,
                        "ratio_reference");
                // 0 means width is the reference and height is derived, 1 the reverse; a missing
                // or unknown value falls back to width.
                if ("width".equalsIgnoreCase(referenceStr)) {
                    ratioReference = 0;
                } else if ("height".equalsIgnoreCase(referenceStr)) {
                    ratioReference = 1;
                } else {
                    ratioReference = 0;
                    AppLog.error("ratio_reference must be width or heigth:"
                            + "ratio_reference=\"" + referenceStr + "\"");
                }
            }
        }

        wifiOnly = NetworkUtil.isMobileNetwork(getContext());
    }

    public static void setWifiOnly(boolean wifiOnly) {
        AsyncImageView.wifiOnly = wifiOnly;
    }

    public String getUrl() {
        return url;
    }

    public void display(DisplayImageOptions options, String url, int defId) {
        this.url = url;
        // A defId of -1 means no default, so the view is cleared instead.
        if (defId != -1) {
            setImageResource(defId);
        } else {
            setImageBitmap(null);
        }
        if (!TextUtils.isEmpty(url)
                && (url.toLowerCase().startsWith("/") || url.toLowerCase()
                .startsWith("file:///"))) {
            // Gives the loader a null URI for this view first, so a network request still bound to
            // it is replaced before the file bitmap is set.
            imageLoader.displayImage(null, this);
            Bitmap bitmap = ImageCache.decodeBitmapFile(url.toLowerCase()
                    .startsWith("file://") ? url.substring(7) : url);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        } else {
            // With wifiOnly set and the no-image-on-3G preference on, the URL becomes null, so the
            // loader shows its empty-URI image, which is defId when one was given.
            if (wifiOnly && AppConfig.get3gNoImage(getContext()))
                url = null;

            try {
                // Default options cache in memory and on disc and decode as RGB_565; placeholder,
                // empty and failure images are set to defId only when it is not -1.
                if (options == null) {
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                            .cacheInMemory().cacheOnDisc()
                            .bitmapConfig(Bitmap.Config.RGB_565);
                    if (defId != -1) {
                        builder.showStubImage(defId)
                                .showImageForEmptyUri(defId)
                                .showImageOnFail(defId);
                    }
                    options = builder.build();
                }
                imageLoader.displayImage(url, this, options, this);
            } catch (Throwable e) {
                AppLog.error(e.toString());
            }
        }
    }

    public void display(String url) {
        display(url, -1);
    }

    public void display(String url, int defId) {
        display(null, url, defId);
    }

    public void displayWithListener(String url, int defId, ImageLoadCallback listener) {
        // The listener stays set for later display calls until replaced.
        this.loadListener = listener;
        display(url, defId);
    }

    public void onBitmapSet(String url, Bitmap bitmap) {
    }

    public void displayRounded(String url) {
        displayRounded(url, -1);
    }

    public void displayRounded(String url, int defId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(8)).build();
        display(options, url, defId);
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // Only successful completion reaches the callback, always reporting true.
        if(loadListener != null) {
            loadListener.onLoaded(true, view);
        }
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String url, View view) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthHeightRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // MATCH_PARENT (-1) as the default makes an UNSPECIFIED spec yield -1, which the > 0
        // checks skip; AT_MOST and EXACTLY yield the spec size.
        int width = getDefaultSize(RelativeLayout.LayoutParams.MATCH_PARENT,
                widthMeasureSpec);
        int height = getDefaultSize(RelativeLayout.LayoutParams.MATCH_PARENT,
                heightMeasureSpec);
        if (widthHeightRatio != 0) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            // Example: width 720, horizontal padding 10+10, ratio 1.5 gives height 700 / 1.5 = 466
            // plus vertical padding; if the width reference is unusable, height 300 with no
            // padding gives width 450.
            if ((ratioReference == 0 && width > 0)) {
                height = (int) ((width - paddingLeft - paddingRight) / widthHeightRatio)
                        + paddingTop + paddingBottom;
            } else if (height > 0) {
                width = (int) ((height - paddingTop - paddingBottom) * widthHeightRatio)
                        + paddingLeft + paddingRight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
