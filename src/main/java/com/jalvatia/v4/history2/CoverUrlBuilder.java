/*
 * Derives the cover image URL of a history record from its md5 and its comma-separated image list,
 * returning null when no cover can be built.
 */
package com.jalvatia.v4.history2;

import com.zalnera.android.util.StringUtils2;

public class CoverUrlBuilder {
    public static String buildCoverUrl(String md5, String images, int status){
        String url = null;
        if(!StringUtils2.isEmpty(md5)){
            // Requires more than four md5 characters and a status of at least 200, otherwise the
            // result stays null. Example: md5 "abcdef12" with images "a.jpg,b.jpg" gives the fixed
            // prefix, then the path segments "ab", "cd", "abcdef12" and finally "a.jpg".
            if(md5.length() > 4 && status >= 200){
                String dir1 = md5.substring(0, 2);
                String dir2 = md5.substring(2, 4);
                StringBuilder builder = new StringBuilder();

                //通过','分割多张图片, 只取第一张
                String[] imags = images.split(",");
                if(imags != null){
                    //如果有图片地址
                    builder.append("http://img.vendor.example/")
                            .append("cp")
                            .append("120")
                            .append("/")
                            .append(dir1)
                            .append("/")
                            .append(dir2)
                            .append("/")
                            .append(md5)
                            .append("/")
                            .append(imags[0]);
                    url = builder.toString();
                }

            }
        }
        return url;
    }
}
