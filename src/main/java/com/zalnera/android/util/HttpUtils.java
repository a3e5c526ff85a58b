/*
 * Blocking HTTP helpers on the Apache HttpClient. GET calls append an optional query and consult
 * DiskCache first; otherwise they store the fetched body with an expiry derived from the
 * response's caching headers. POST calls send a Bundle as a UTF-8 form body and report through an
 * optional Callback. Each call creates its own client (SSL-configured for https URLs), applies one
 * timeout to connecting and reading, and shuts the client down afterwards. Results come back as
 * NamedId, with the body as name and, for GET, the expiry as id.
 */
package com.zalnera.android.util;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import com.jalvatia.v4.stream.NamedId;
import com.jalvatia.v4.unicom.UrlHostFixer;

public class HttpUtils {

	/**
	 * Returns an absolute expiry in ms, or 0 when none can be derived; max-age wins, else Expires
	 * minus Date. Last-Modified and Date must both parse. Example: max-age=60 with Last-Modified
	 * 10 s before Date gives 60000 - 10000 + now = now + 50000.
	 */
	private static long parseCacheExpiry(HttpResponse response) {
		long maxAge = 0L;
		Date lastModified = null;
		Date expires = null;
		Date serverDate = null;
		Header[] headers = response.getAllHeaders();
		int count = headers.length;
		Date parsed;
		String value;
		for (int j = 0; j < count; j++) {
			parsed = null;
			Header header = headers[j];
			// Names match case-sensitively; for "public, max-age=60, no-transform" the text after
			// "max-age=" is cut at the first comma, giving 60, then 60000 ms.
			if ("Cache-Control".equals(header.getName())) {
				value = header.getValue();
				if (value != null && value.indexOf("max-age=") >= 0) {
					value = value.substring(value.indexOf("max-age=") + "max-age=".length());
					if (value.indexOf(',') >= 0) {
						value = value.substring(0, value.indexOf(','));
					}
					maxAge = NumberUtil.parseLong(value.trim());
					maxAge *= 1000L;
				}
			}
			if ("Last-Modified".equals(header.getName())) {
				value = header.getValue();
				try {
					SimpleDateFormat t_format;
					// Values containing GMT are read in RFC 1123 form, others in asctime form; a
					// parse failure is swallowed and keeps whatever an earlier header of the same
					// name produced.
					if (value.contains("GMT")) {
						t_format = new SimpleDateFormat(
								"EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
						parsed = t_format.parse(value);
					} else {
						t_format = new SimpleDateFormat(
								"EEE MMM dd HH:mm:ss yyyy", Locale.US);
						parsed = t_format.parse(value);
					}
					lastModified = parsed;
				} catch (Exception e) {
				}
			}
			if ("Expires".equals(header.getName())) {
				value = header.getValue();
				try {
					SimpleDateFormat t_format;
					if (value.contains("GMT")) {
						t_format = new SimpleDateFormat(
								"EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
						parsed = t_format.parse(value);
					} else {
						t_format = new SimpleDateFormat(
								"EEE MMM dd HH:mm:ss yyyy", Locale.US);
						parsed = t_format.parse(value);
					}
					expires = parsed;
				} catch (Exception e) {
				}
			}
			if ("Date".equals(header.getName())) {
				value = header.getValue();
				try {
					SimpleDateFormat t_format;
					if (value.contains("GMT")) {
						t_format = new SimpleDateFormat(
								"EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
						parsed = t_format.parse(value);
					} else {
						t_format = new SimpleDateFormat(
								"EEE MMM dd HH:mm:ss yyyy", Locale.US);
						parsed = t_format.parse(value);
					}
					serverDate = parsed;
				} catch (Exception e) {
				}
			}
		}
		long expiresDelta;
		// Expires counts only when a Date header also parsed; without both, and without max-age,
		// the method returns 0.
		if ((expires != null) && (serverDate != null))
			expiresDelta = expires.getTime() - serverDate.getTime();
		else
			expiresDelta = 0L;
		if (maxAge <= 0L)
			maxAge = expiresDelta;
		if ((lastModified == null) || (serverDate == null) || (maxAge <= 0L))
			return 0L;
		Date now = new Date();
		return maxAge - serverDate.getTime() + lastModified.getTime() + now.getTime();
	}
	
	/**
	 * Sends the bundle as a GET query string through the cached get, with 30000 ms timeout and ssl
	 * true, so the result may come from DiskCache.
	 */
	public static NamedId postForm(String url, Bundle bundle) {
        return get(url, buildQuery(bundle));
    }

    /**
     * Real POST with no cookie, ssl true, and no extra headers or callback.
     */
    public static NamedId postForm(String url, Bundle bundle, int timeout) {
        return postForm(url, bundle, timeout, null);
    }

    public static NamedId postForm(String url, Bundle bundle, int timeout, String cookie) {
        return postForm(url, bundle, timeout, cookie, true, null);
    }

    public static NamedId postForm(String url, Bundle bundle, int timeout, String cookie, boolean ssl, Map<String, String> headers) {
        return postFormWithCallback(url, bundle, timeout, cookie, ssl, headers, null);
    }

    //post请求方式
    public static NamedId postFormWithCallback(String url, Bundle bundle, int timeout, String cookie, boolean ssl, Map<String, String> headers, Callback<NamedId> callback) {
        // An empty URL returns null without touching the callback; every other path returns a
        // non-null NamedId whose name is the body, or null after an exception.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        AppLog.debug(url + " " + bundle);

        String responseData = null;
        boolean failed = false;
        HttpClient client = null;
        // The URL scheme picks the client; the ssl flag below only decides how the HttpPost itself
        // is built.
        if (url.startsWith("https://")) {
        	client = createHttpClient();
        } else {
        	client = new DefaultHttpClient();
        }
         
        HttpParams httpParams = client.getParams();
        // The same timeout in ms bounds connecting and each socket read; 0 means no limit in
        // HttpClient.
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
				
        try {
        	HttpPost post = null;
        	if(ssl) {
        		post = UrlHostFixer.createFixedHttpPost(url, null);
        	} else {
        		post = new HttpPost(url);
        	}
        	
            // Every key is read with bundle.getString, so non-String values are sent as null;
            // pairs are form-encoded in UTF-8.
            if ((bundle != null) && (!bundle.isEmpty())) {
            	
            	ArrayList pairs = new ArrayList();
                Iterator iter = bundle.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    pairs.add(new BasicNameValuePair(key, bundle.getString(key)));
                }
            	
                post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            }
            if ((headers != null) && (!headers.isEmpty())) {
                Iterator headerIterator = headers.entrySet().iterator();
                while (headerIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) headerIterator.next();
                    // setHeader replaces earlier values of the same name, and the Cookie set next
                    // overrides any Cookie entry in headers.
                    post.setHeader((String) entry.getKey(), (String) entry.getValue());
                }
            }
            
            if (!TextUtils.isEmpty(cookie)) {
                post.setHeader("Cookie", cookie);
            }
            HttpResponse response = client.execute(post);
            // Any status other than 200 reports onFailure, but the body is still read and
            // returned; failed keeps onSuccess from firing afterwards.
            if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            	if(callback != null) {
            		callback.onFailure(new NetworkErrorException("HttpPost Method failed: " + response.getStatusLine()));
            	}
            	failed = true;
            	AppLog.error("HttpPost Method failed: " + response.getStatusLine());
            }

            responseData = EntityUtils.toString(response.getEntity());
            AppLog.debug("responseData = " + responseData);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            failed = true;
            AppLog.errorWithThrowable(url, e);
        } finally {
            // Runs on every path, so each client serves exactly one request.
            client.getConnectionManager().shutdown();
        }
        NamedId result = new NamedId();
        result.setName(responseData);
        // onSuccess receives the same NamedId that is returned, with only its name set.
        if (callback != null && !failed) {
            callback.onSuccess(result);
        }
        return result;
    }
    
    //get请求方式, bundle为请求参数
    public static NamedId postForm(String url, Bundle bundle, boolean ssl) {
        // Sends the bundle as a GET query through the cached get, with 30000 ms timeout and no
        // extra headers.
        return get(url, buildQuery(bundle), 30000, ssl, null);
    }

    //get请求方式
    public static NamedId get(String url, String query) {
        // Default timeout is 30000 ms; the chain ends in the five-argument get with ssl true.
        return get(url, query, 30000);
    }

    //get请求方式
    public static NamedId get(String url, String query, int timeout) {
        return get(url, query, timeout, true, null);
    }

    //get请求方式
    public static NamedId get(String url, String query, int timeout, boolean ssl) {
        return get(url, query, timeout, ssl, null);
    }

    //带有缓存功能的get请求方式
    public static NamedId get(String url, String query, int timeout, boolean ssl, Map<String, String> headers) {
        // Returns null for an empty URL or a status outside 200..300 (300 itself passes).
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        NamedId result = new NamedId();
        if (!TextUtils.isEmpty(query)) {
            // The full URL with its query is the cache key, so the same parameters in a different
            // order are cached separately.
            url = url + "?" + query;
        }
        Pair<Long, String> cache;
        // A hit returns the stored expiry as id and the stored body as name, with no network call.
        if ((cache = DiskCache.getInstance().readCache(url)) != null) {
            result.setId(cache.first.longValue());
            result.setName(cache.second);
            return result;
        }

        AppLog.debug(url);

        HttpClient client;
        if (url.startsWith("https://")) {
        	client = createHttpClient();
        } else {
        	client = new DefaultHttpClient();
        }

        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);

        String responseData = null;
        long expiry = 0;
        try {
        	HttpGet httpGet = null;
        	if(ssl) {
        		httpGet = UrlHostFixer.createFixedHttpGet(url, null);
        	} else {
        		httpGet = new HttpGet(url);
        	}
        	
        	if ((headers != null) && (!headers.isEmpty())) {
                Iterator headerIterator = headers.entrySet().iterator();
                while (headerIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) headerIterator.next();
                    if (entry != null) {
                        httpGet.setHeader((String) entry.getKey(), (String) entry.getValue());
                    }
                }
            }
        	
        	HttpResponse response = client.execute(httpGet);
        	int statusCode = response.getStatusLine().getStatusCode();
        	// Returning here still runs the finally block but skips the cache write.
        	if (statusCode < 200 || statusCode > 300)  {
                AppLog.error(url + " failed: " + response.getStatusLine());
                return null;
            }
        	responseData = EntityUtils.toString(response.getEntity(), "UTF-8");
            AppLog.debug("response:" + responseData);
        	expiry = parseCacheExpiry(response);
        } catch (Exception e) {
        	AppLog.errorWithThrowable(url, e);
        } finally {
        	client.getConnectionManager().shutdown();
        }
        // Reached after success or after a caught exception; in the latter case the name is null
        // and the id 0, and the result is still passed to writeCache.
        result.setId(expiry);
        result.setName(responseData);
        DiskCache.getInstance().writeCache(url, result);
        return result;
    }
    
    //build parameters
    public static String buildQuery(Bundle bundle) {
        // A null or empty bundle yields "", not null. Example: {a="1", b="x y"} gives "a=1&b=x+y"
        // in key iteration order. Keys whose getString is null are skipped, and i counts only
        // written pairs, so no leading '&' appears.
        if ((bundle == null) || (bundle.isEmpty())) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        if (bundle != null) {
            Iterator iter = bundle.keySet().iterator();
            int i = 0;
            while (iter.hasNext()) {
                String name = (String) iter.next();
                String value = bundle.getString(name);
                if ((value != null) || ("".equals(value))) {
                    if (i == 0) {
                        buffer.append("");
                    } else {
                        buffer.append("&");
                    }
                    try {
                        buffer.append(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        AppLog.errorWithThrowable(e.toString(), e);
                    }
                    i++;
                }
            }
        }
        AppLog.debug(buffer.toString());
        return buffer.toString();
    }

    /**
     * Keys are appended as given and only values are URL-encoded; keys {a,b} with values {1,"x y"}
     * give "?a=1&b=x+y". Empty arrays, fewer values than keys, or a null value yield null.
     */
    public static String buildQueryString(String[] keys, String[] values) {
        String result = null;
        String query = "?";
        if ((keys.length != 0) && (values.length != 0)) {
            try {
                for (int i = 0; i < keys.length - 1; i++) {
                    String pair = query + keys[i] + "=" + URLEncoder.encode(values[i], "UTF-8");
                    query = pair + "&";
                }
                result = query + keys[(keys.length - 1)] + "=" + URLEncoder.encode(values[(keys.length - 1)], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The protocol check ignores case; a ProtocolException yields a null return, while other
     * IOExceptions propagate to the caller.
     */
    public static HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = null;
        try {
            if (url.getProtocol().toLowerCase().equals("https")) {
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
        } catch (ProtocolException e) {

        }
        return connection;
    }

    public static HttpClient createHttpClient() {
    	DefaultHttpClient httpClient = null;
        try {
            // Sets the browser-compatible verifier on the shared default factory, so the setting
            // applies to every user of that factory instance.
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // Thread-safe pool with HTTP on port 80 and HTTPS on 443; if any step throws, a plain
            // default client is returned instead.
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

            httpClient = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            AppLog.error("e.getMessage:" + e.getMessage());
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }
    
    /**
     * Real POST (unlike the two-argument postForm) with 30000 ms timeout, ssl true, and no cookie
     * or headers.
     */
    public static NamedId postFormInBody(String url, Bundle bundle) {
        return postForm(url, bundle, 30000);
    }

    public static NamedId postFormInBody(String url, Bundle bundle, boolean ssl) {
        return postForm(url, bundle, 30000, null, ssl, null);
    }

    /**
     * Compares the lower-cased host, which never includes the port, against one fixed host name.
     */
    public static boolean isPassportHost(URL url) {
        return url.getHost().toLowerCase().equals("api.passport.example");
    }
}
