/*
 * Fetches a URL and streams the response into a SAX parser whose content handler is the subclass
 * itself, so the subclass's parse callbacks build result and execute returns it. Each call is
 * timed with a PlayTimer and the time is added to latency statistics. When the transport fails or
 * resultCode reports an error, an error record built by createRequestInfo is sent. init sets the
 * static context that all tasks share; without it the timeout defaults to 30 seconds and no error
 * record is sent. Requests to passport hosts have their query string moved into a POST body.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NetworkUtil;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.dac.DacBaseInfo;
import com.jalvatia.v4.dac.DacErrorInfo;
import com.jalvatia.v4.db.WayStatsStore;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.login2.LoginManager;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.PlayTimer;
import com.jalvatia.v4.unicom.UrlHostFixer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public abstract class AbstractXmlTask<Params, Result> extends DefaultHandler{
	
	/**
	 * Subclasses fill result from the parse callbacks; execute returns getResult() after a
	 * successful parse.
	 */
	protected Params params;
	protected String url;
	protected Result result;
	/**
	 * Passed to DacService.accumulateLatency; stays -1 unless a subclass sets it.
	 */
	protected int requestId = -1;
	/**
	 * Overrides the configured timeout only when positive; for example, 15 gives 15000 ms for both
	 * connect and read.
	 */
	protected int timeoutSeconds;
	/**
	 * Each key is added as a request property, with its value read through getString.
	 */
	protected Bundle headers;
	protected PlayTimer stats = new PlayTimer();
	/**
	 * Static and shared by every task, so init must run before execute if error reporting and the
	 * configured timeout are needed.
	 */
	public static Context appContext;
	public static String tag;
	/**
	 * Set only for PlayInfoParser tasks; it holds the body with its line breaks removed.
	 */
	protected String responseBody;
	
	public AbstractXmlTask(Params params) {
		this.params = params;
	}
	
	public static void init(Context context, String tag) {
		AbstractXmlTask.appContext = context;
		AbstractXmlTask.tag = tag;
	}
	
	/**
	 * A return of 0 means success; a non-zero value is used as the error code only when the
	 * request and the parse raised no error. ret is null when the response was not 200.
	 */
	protected int resultCode(Result result) {
		return 0;
	}
	
	public String getUrl() {
		return url;
	}
	
	public Params getParams() {
		return params;
	}
	
	public Result getResult() {
		return result;
	}
	
	/**
	 * Error codes are 1 for an unknown host, 2 for a non-200 status, 3 for parser failures and 5
	 * for timeouts. These exceptions are rethrown after the code is set. Other IOExceptions leave
	 * the code at 0, so resultCode decides.
	 */
	public Result execute() throws ParserConfigurationException, SAXException, IOException {
		stats.start();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// The handlers read localName, which the parser fills only when namespace aware.
		spf.setNamespaceAware(true);
		Result ret = null;
		int errorCode = 0;
		
		URL u = null;
		boolean isPassportHost;
		
        HttpURLConnection conn = null;
        // This local shadows the field, so the passport trimming below never changes what getUrl
        // returns.
        String url = getUrl();
        Log.d("vids---------------" , url);
        
        String query = null;
        
        int responseCode = 0;
        int timeout = appContext == null ? 1000 * 30 : 1000 * AppConfig.getHttpTimeout(appContext);
        if (timeoutSeconds > 0) {
        	timeout = timeoutSeconds * 1000;
        }
        InputStream inputStream = null;
        long time = SystemClock.elapsedRealtime();
        
        
        
        try {
        	XMLReader xmlReader = spf.newSAXParser().getXMLReader();
			// Parsing drives this object's DefaultHandler callbacks, which is how subclasses
			// receive the XML.
			xmlReader.setContentHandler(this);
			
			AppLog.error("url:" + url);
			if (Build.VERSION.SDK_INT < 8) {
				System.setProperty("http.keepAlive", "false");
			}
        	
        	u = new URL(url);
			isPassportHost = HttpUtils.isPassportHost(u);
			
			// passport requests send their query as the POST body
			if (isPassportHost) {
				query = u.getQuery();
				int queryStart = url.indexOf("?");
				if (queryStart >= 0) {
					url = url.substring(0, queryStart);
				}
				u = new URL(url);
			}
			
        	if("https".equals(u.getProtocol().toLowerCase())) {
        		conn = HttpUtils.openConnection(u);
        	} else {
    			// The original string is passed here, not u, so on a passport host the trimmed URL
    			// is used.
    			conn = (HttpURLConnection) UrlHostFixer.openConnection(url, appContext);
            }
        	conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			
			if(null != headers) {
				for(String key: headers.keySet()) conn.addRequestProperty(key, headers.getString(key));
			}
			
			if(isPassportHost) {
				conn.setRequestMethod("POST");
			}
			// Enabling output only for PUT or POST keeps other methods from being sent with a
			// request body.
			String requestMethod = conn.getRequestMethod();
            conn.setDoOutput("PUT".equals(requestMethod) ||
            		"POST".equals(requestMethod)
            		);
			
			conn.connect();
			
			// The body is written after connect(), and each getOutputStream() call returns the
			// same stream, which is closed before the status is read.
			if (isPassportHost && query!=null) {
				conn.getOutputStream().write(query.getBytes());;
				conn.getOutputStream().flush();
				conn.getOutputStream().close();
			}
			responseCode = conn.getResponseCode();
			// Only 200 is parsed; any other status, including other 2xx codes, becomes error 2.
			if(responseCode == HttpURLConnection.HTTP_OK ) {
				inputStream = conn.getInputStream();
				String encoding = conn.getContentEncoding();
				if(!TextUtils.isEmpty(encoding)) {
					AppLog.debug("encoding:" + encoding);
					if(encoding.toLowerCase().contains("gzip")) {
						inputStream = new GZIPInputStream(inputStream);
					}
				}
				
				long start = System.currentTimeMillis();
				// play info keeps the raw response text before parsing
				if (this instanceof PlayInfoParser) {
					BufferedReader readr = null;
					try {
						readr = new BufferedReader(new InputStreamReader(inputStream));
						StringBuilder buffer = new StringBuilder();
						String str = null;
						while ((str = readr.readLine()) != null) {
							buffer.append(str);
						}
						responseBody = buffer.toString();
						inputStream = new ByteArrayInputStream(responseBody.getBytes());
					} catch (IOException e) {
						AppLog.error(e.toString());
					} finally {
						if (readr!=null) {
							readr.close();
						}
					}
				}
				xmlReader.parse(new InputSource(inputStream));
				
				ret = getResult();
			} else {
				ret = null;
				AppLog.info("conn.getResponseCode():" + responseCode);
				errorCode = 2;
			}
        } catch (ParserConfigurationException e) {
        	errorCode = 3;
        	throw e;
        } catch (SAXException e) {
        	errorCode = 3;
        	throw e;
        } catch(SocketTimeoutException e) {
        	errorCode = 5;
        	throw e;
        } catch(ConnectTimeoutException e) {
        	errorCode = 5;
        	throw e;
        } catch(UnknownHostException e) {
        	errorCode = 1;
        	throw e;
        } finally {
            // Runs on success and on exceptions; the flag records whether a result was produced.
            stats.pause((null != getResult()));
            DacService.accumulateLatency(requestId, stats);
            
        	// Transport and parse codes take priority; resultCode is consulted only when none was
        	// set.
        	if(0 == errorCode) 
        		errorCode = resultCode(ret);
        	
        	//只有请求已发出且出错时才发送统计信息
        	if(null != appContext && 0 != errorCode && null != conn) {
        		long requestTime = SystemClock.elapsedRealtime() - time;
        		String ip = null;
        		try {
        			// Resolves the host to its first address; if resolution throws, ip keeps the
        			// host name or stays null.
        			ip = u.getHost();
        			InetAddress[] ipAddresses = InetAddress.getAllByName(ip);
        			if(null != ipAddresses && ipAddresses.length > 0) 
        				ip = ipAddresses[0].getHostAddress();
        		} catch(Exception e) {
        			AppLog.error(e.toString().trim());
        		}
        		
                try {
    				DacErrorInfo req = new DacErrorInfo(createRequestInfo(appContext));
    				req.errorCode = errorCode + "";
    				req.detail = String.format("%s::%s::%s::%s::%s::%s::%s::%s::%s", 
    						url, 
    						requestTime + "", 
    						responseCode + "", 
    						nullToEmpty(ip), 
    						nullToEmpty(conn.getHeaderField("X-Cache")), 
    						conn.getContentLength() + "", 
    						nullToEmpty(conn.getHeaderField("Cache-Control")), 
    						nullToEmpty(conn.getHeaderField("expires")), 
    						nullToEmpty(conn.getHeaderField("date")));
    				AppLog.error("+++error resquest->" + req.detail);
    				DacService.getInstance(appContext).sendDefault(req);
    			} catch (Exception e1) {
    				AppLog.error(e1.getMessage());
    			}
        	}            
            // Streams are closed, and the connection disconnected, even when an exception is
            // propagating; failures here are only logged.
            if(null != inputStream) {
            	try {inputStream.close();} catch(Exception e) { AppLog.errorWithThrowable(url, e); }
            }
            if(null != conn) {
            	try {conn.disconnect();} catch(Exception e) { AppLog.errorWithThrowable(url, e); }
            }
		}
		
		return ret;
	}
	
	/**
	 * Builds the common header for statistics records. The device identity is the stored UUID and
	 * the device id joined by "|", and the app version stays "" when the package cannot be found.
	 */
	public static DacBaseInfo createRequestInfo(Context context) {
		DacBaseInfo requestInfo = new DacBaseInfo();
		requestInfo.setPlatform(1);
		requestInfo.setClientType(1);
		requestInfo.setLogType(4);
		requestInfo.setUuid(UuidStore.getInstance(context).getDeviceUuid());
		requestInfo.deviceIdentity = UuidStore.getInstance(context).getDeviceUuid() + "|" + NetworkUtil.getDeviceId(context);
		requestInfo.setChannel(DataFacade.getChannelId());
		String version = "";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pinfo.versionName;
		} catch(PackageManager.NameNotFoundException e) {
			AppLog.errorWithThrowable(e.toString().trim(), e);
		}
		requestInfo.setAppVersion(version);
		requestInfo.setDeviceModel(Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
		requestInfo.setOsSdkVersion(Build.VERSION.SDK_INT);
		requestInfo.loginState = LoginManager.getLoginState(context);
		requestInfo.userStatus = UserPrefs.getUserStatus(context);
		
		WayInfo wayInfo = WayStatsStore.getInstance(context).getLatestWayGet();
		// userType is left unset until a way record exists.
		if(wayInfo != null) {
			requestInfo.userType = wayInfo.userType;
		}
		
		return requestInfo;
	}
	
	/**
	 * Reads one byte at a time until -1, then decodes with the default charset and trims. The
	 * stream is not closed here, so the caller must close it.
	 */
	public static String readStream(InputStream inputStream) throws IOException { 
		 ByteArrayOutputStream bo = new ByteArrayOutputStream(); 
		 int i = -1; 
		 while ((i = inputStream.read()) != -1) { 
		 bo.write(i); 
		 } 
		 return bo.toString().trim(); 
	}
	
	/**
	 * Both null and "" return "", so empty fields still keep their "::" slots in the detail
	 * string.
	 */
	private String nullToEmpty(String str) {
		return TextUtils.isEmpty(str) ? "" : str;
	}
}
