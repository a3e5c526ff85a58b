/*
 * Splits a URI string into host, path and query by searching for "://", "/", "?" and "#". Each
 * method returns an empty string when its marker is missing, logs any exception through
 * AppLog.error, and logs the result with the input through AppLog.debug.
 */
package com.zalnera.android.util;

public class UrlUtils {

    public static String extractHost(final String uri) {
        String host = "";
        try {
            int start = uri.indexOf("://");
            if (start > 0) {
                int end = uri.indexOf("/", start + 3);
                host = uri.substring(start + 3, end > 0 ? end : uri.length());
            }
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        AppLog.debug(host + "|" + uri);
        return host;
    }

    /**
     * The path starts at the first "/" after the authority and ends before "?", giving "/p" for
     * the same example. A "#" fragment with no query stays in the path.
     */
    public static String extractPath(final String uri) {
        String path = "";
        try {
            int start = uri.indexOf("://");
            if (start > 0) {
                int s = uri.indexOf("/", start + 3);
                if (s > 0) {
                    int e = uri.indexOf("?", s + 1);
                    path = uri.substring(s, e > 0 ? e : uri.length());
                }
            }
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        AppLog.debug(path + "|" + uri);
        return path;
    }

    /**
     * The query is found from the first "?" anywhere and ends before "#", giving "q=1". Because
     * start must be greater than 0, a "?" at index 0 is ignored.
     */
    public static String extractQuery(final String uri) {
        String query = "";
        try {
            int start = uri.indexOf("?");
            if (start > 0) {
                int end = uri.indexOf("#", start + 1);
                query = uri.substring(start + 1,  end > 0 ? end : uri.length());
            }
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        AppLog.debug(query + "|" + uri);
        return query;
    }
}
