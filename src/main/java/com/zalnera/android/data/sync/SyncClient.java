/*
 * Synchronises recent and favorite channel records with a remote service. Fetches go through
 * requestSync, which signs an encrypted uuid and hands the request to SyncHandler; the fetch
 * methods send a caller-given filetime as the etag field. Uploads go a different way: buildSyncXml
 * turns deleted or dirty records into XML, postForm sends it as a multipart form, and parseRet
 * reduces the reply to the root element's ret attribute. getFileTime derives a time value from the
 * etag stored in SyncStore for a uuid and type. Each request picks a random key index from 1 to
 * 10, encrypts the uuid with it and sends the index along.
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Xml;

import com.zalnera.android.data.handler.SyncHandler;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.TripleDesCrypto;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.stream.AdConfig;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class SyncClient {

	/**
	 * With no stored etag, current UTC milliseconds get a fixed offset of 11644473600000 added and
	 * are multiplied by 10000. With an etag, its size field is first advanced by the
	 * elapsedRealtime that has passed since its updateTime. Example: size 1,000 and 500 ms elapsed
	 * give (1,000 + 500 + 11644473600000) × 10000.
	 */
	public static long getFileTime(Context context, String uuid, String type) {
		AdConfig etag = SyncStore.getInstance(context).getEtag(uuid, type);
		long filetime = 0;
		if (etag == null) {
			filetime = (Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() + 11644473600000l);
			filetime *= 10000l;
		} else {
			// updateTime is subtracted from elapsedRealtime, so it must be on that same clock,
			// which restarts at boot.
			long offset = SystemClock.elapsedRealtime() - etag.updateTime;
			filetime = etag.size + offset + 11644473600000l;
			filetime *= 10000l;
		}
		return filetime;
	}

	public static AdConfig fetchRecent(String uuid, String filetime) {
		return requestSync(uuid, "Recent", filetime);
	}

	/**
	 * The uuid is URL-encoded, encrypted with the chosen index, then URL-encoded again before
	 * going into the bundle. The md5 covers the once-encoded ciphertext, the timestamp and a
	 * secret, not the doubly encoded value sent. Any exception is logged and yields null.
	 */
	private static AdConfig requestSync(String uuid, String action, String filetime) {
		AdConfig adConfig = null;
		try {
			Random random = new Random();
			int index = random.nextInt(10) + 1;
			String ustr = URLEncoder.encode(uuid, "UTF-8");
			ustr = TripleDesCrypto.encrypt(ustr, index);
			Bundle args = new Bundle();
			args.putString("ustr", URLEncoder.encode(ustr, "UTF-8"));
			args.putString("type", action);
			String timestamp = System.currentTimeMillis() + "";
			args.putString("time", timestamp);
			String md5 = Md5Utils.md5(ustr + timestamp + "<sync-sign-secret>");
			args.putString("md5", md5);
			args.putString("index", index + "");
			args.putString("etag", filetime);
			SyncHandler h = new SyncHandler(args);
			adConfig = h.fetchSync();
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		return adConfig;
	}

	/**
	 * Returns "0" when the response is empty or fails to parse. Otherwise it returns the root
	 * element's ret attribute, which DOM gives as an empty string when the attribute is absent.
	 */
	private static String parseRet(String response) {
		String ret = "0";
		if (TextUtils.isEmpty(response)) {
			return ret;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// refuse DTDs so the response cannot pull in external entities
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// Parsers that do not support the feature fall back to not expanding entity
				// references.
				factory.setExpandEntityReferences(false);
			}
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response.getBytes("UTF-8")));
			ret = doc.getDocumentElement().getAttribute("ret");

		} catch (ParserConfigurationException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} catch (SAXException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} catch (IOException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return ret;
	}

	/**
	 * Sends each bundle entry as a UTF-8 string part, with 10 s connect and read timeouts and up
	 * to 3 retries, including for requests already sent. Returns the parsed ret on HTTP 200 and
	 * null on any other status or I/O error. The client is created per call, so its connection
	 * manager is shut down in every case.
	 */
	private static String postForm(String url, Bundle params) {
		String ret = null;
		DefaultHttpClient httpClient = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			httpClient = new DefaultHttpClient(httpParams);
			DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(3, true);
			httpClient.setHttpRequestRetryHandler(retryHandler);
			HttpPost httpPost = new HttpPost(url);
			MultipartEntity entity = new MultipartEntity();
			for (String k : params.keySet()) {
				entity.addPart(k, new StringBody(params.getString(k), Charset.forName("UTF-8")));
			}
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				ret = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				AppLog.error("response:" + ret);
				ret = parseRet(ret);
			}
		} catch (ClientProtocolException e) {
			AppLog.errorWithThrowable(e.toString(), e);
			ret = null;
		} catch (IOException e) {
			AppLog.errorWithThrowable(e.toString(), e);
			ret = null;
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return ret;
	}

	/**
	 * Returns null when the uuid is empty, there are no records, or nothing is deleted or dirty
	 * (buildSyncXml gives "" or null). Otherwise the md5 covers the encrypted uuid, the XML, the
	 * timestamp and a secret. Here ustr is URL-encoded only once, unlike in requestSync.
	 */
	private static String postSyncContent(String uuid, String type, ArrayList<ChannelHistoryRecord> list) {
		String ret = null;
		if (list == null || list.isEmpty() || TextUtils.isEmpty(uuid)) {
			return ret;
		}
		String data = buildSyncXml(type, list);
		if (TextUtils.isEmpty(data)) {
			return ret;
		}
		try {
			Bundle params = new Bundle();

			Random random = new Random();
			int index = random.nextInt(10) + 1;
			String ustr = URLEncoder.encode(uuid, "UTF-8");
			ustr = TripleDesCrypto.encrypt(ustr, index);
			params.putString("ustr", ustr);
			params.putString("content", data);
			String timestamp = System.currentTimeMillis() + "";
			params.putString("time", timestamp);
			String md5 = Md5Utils.md5(ustr + data + timestamp + "<sync-sign-secret>");
			params.putString("md5", md5);
			params.putString("index", index + "");
			String url = "http://datasvc.example/v2/post/";
			ret = postForm(url, params);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
		return ret;
	}

	public static String postRecent(String uuid, ArrayList<ChannelHistoryRecord> records) {
		return postSyncContent(uuid, "Recent", records);
	}

	public static AdConfig fetchFavorites(String uuid, String filetime) {
		return requestSync(uuid, "Favorites", filetime);
	}

	public static String postFavorites(String uuid, ArrayList<ChannelHistoryRecord> records) {
		return postSyncContent(uuid, "Favorites", records);
	}

	/**
	 * Writes root and type elements holding an optional Delete block, then an optional Modify
	 * block. Delete lists only the UUID of each record with deleted == 1. Modify lists all fields
	 * of records with deleted == 0 and dirty == 1. Records in neither state are skipped. Two
	 * passes keep every deletion before every modification. Example: A(deleted 1) and B(deleted 0,
	 * dirty 1) give one Delete item and one Modify item.
	 */
	private static String buildSyncXml(String type, ArrayList<ChannelHistoryRecord> records) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", false);
			serializer.startTag("", "root");
			serializer.startTag("", type);

			int deleteCounter = 0;
			Iterator<ChannelHistoryRecord> it = records.iterator();
			while (it.hasNext()) {
				ChannelHistoryRecord record = it.next();
				if (record.deleted == 1) {
					// The wrapper is opened on the first match only and closed after the loop only
					// if something matched, so no empty Delete element is written.
					if (deleteCounter == 0) {
						serializer.startTag("", "Delete");
					}
					serializer.startTag("", "Item");
					serializer.attribute("", "UUID", record.uuid);
					serializer.endTag("", "Item");
					deleteCounter++;
				}
			}
			if (deleteCounter > 0) {
				serializer.endTag("", "Delete");
			}

			int modifyCounter = 0;
			it = records.iterator();
			while (it.hasNext()) {
				ChannelHistoryRecord record = it.next();
				if (record.deleted == 0 && record.dirty == 1) {
					if (modifyCounter == 0) {
						serializer.startTag("", "Modify");
					}
					serializer.startTag("", "Item");
					serializer.attribute("", "UUID", record.uuid);
					serializer.attribute("", "Device", record.device);
					// DeviceHistory is left out when empty; the other attributes are written as
					// they are.
					if (!TextUtils.isEmpty(record.deviceHistory)) {
						serializer.attribute("", "DeviceHistory", record.deviceHistory);
					}
					serializer.attribute("", "Id", record.id);
					serializer.attribute("", "Name", record.name);
					serializer.attribute("", "SubName", record.subName);
					serializer.attribute("", "SubId", record.subId);
					serializer.attribute("", "Pos", record.position + "");
					serializer.attribute("", "Duration", record.duration + "");
					serializer.attribute("", "ModifyTime", record.modifyTime + "");
					serializer.attribute("", "Property", record.property + "");
					serializer.attribute("", "VideoType", record.videoType);
					serializer.attribute("", "Mode", record.mode);
					serializer.endTag("", "Item");
					modifyCounter++;
				}
			}
			if (modifyCounter > 0) {
				serializer.endTag("", "Modify");
			}

			// With nothing to send, the partly written output is discarded and "" is returned,
			// which postSyncContent treats as no upload.
			if (deleteCounter == 0 && modifyCounter == 0) {
				return "";
			}
			serializer.endTag("", type);
			serializer.endTag("", "root");
			serializer.endDocument();
		} catch (Exception e) {
			AppLog.error(e + "");
			return null;
		}
		return writer.toString();
	}
}
