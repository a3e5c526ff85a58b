/*
 * Uploads a Bitmap as the user's avatar in a hand-built multipart POST, then parses the XML reply
 * itself, acting as its own SAX DefaultHandler. uploadHeadPic encodes the credentials into the
 * URL, writes two parts and the JPEG bytes, and passes the response stream to a parser with this
 * object as content handler. The callbacks fill the result field, which uploadHeadPic returns; any
 * exception makes it return null. result and buffer are unsynchronized instance fields shared by
 * the upload and the callbacks.
 */
package com.jalvatia.v4.net;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.IoUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 更新头像
 */
public class HeadPicUploader extends DefaultHandler {

	private StringBuilder buffer = new StringBuilder();
	private RequestParams params;
	private Bitmap bitmap;
	private BaseResult result;

	public HeadPicUploader(RequestParams params, Bitmap headpic) {
		this.params = params;
		this.bitmap = headpic;
	}

	/**
	 * Builds a random string of digits and lowercase letters; a length of zero or less gives the
	 * empty string. For example, length 3 picks three independent indexes below 36.
	 */
	private String randomString(int length) {
		if (length <= 0) {
			return "";
		}

		String alphabet = new String("1234567890abcdefghijklmnopqrstuvwxyz");
		int n = alphabet.length();

		String result = new String();
		Random r = new Random();

		char[] ar = new char[length];
		for (int i = 0; i < length; i++) {
			ar[i] = alphabet.charAt(r.nextInt(n));
		}
		result = new String(ar);

		return result;
	}

	/**
	 * 上传头像
	 * 
	 * @param context
	 */
	public BaseResult uploadHeadPic(Context context) {
		// The boundary is a fixed dash prefix plus 12 random characters. The file name has 5 to 14
		// random characters plus .jpg, because nextInt(10) gives 0 to 9.
		String boundary = "-----------------------" + randomString(12);
		String headpicFileName = randomString(5 + (new Random().nextInt(10))) + ".jpg";
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		InputStream is = null;
		try {
			String url = "https://api.passport.example/v3/update/headpic.do";

			// All four query values are URL-encoded. A null in any of them throws, and the catch
			// turns that into a null result.
			StringBuilder query = new StringBuilder(String.format(
					"?username=%s&token=%s&from=%s&version=%s",
					URLEncoder.encode(params.username, "UTF-8"), URLEncoder.encode(params.token, "UTF-8"),
					URLEncoder.encode(params.platform, "UTF-8"),
					URLEncoder.encode(params.appVersion, "UTF-8")));

			url += query.toString();

			conn = com.zalnera.android.util.HttpUtils
					.openConnection(new URL(url));

			// Output must be enabled before getOutputStream. The method and headers must also be
			// set before the stream is opened, because HttpURLConnection fixes them once
			// connected.
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			dos = new DataOutputStream(
					conn.getOutputStream());
			// The first part carries a path string built from the generated name. The second part,
			// under the same field name, carries the image bytes.
			dos.writeBytes("--" + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"\r\n\r\n/mnt/sdcard/"
					+ headpicFileName + "\r\n");
			dos.writeBytes("--" + boundary + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
					+ headpicFileName + "\"\r\n");
			dos.writeBytes("Content-Type: image/jpeg" + "\r\n" + "\r\n");

			// Quality 100 is the highest JPEG setting. compress writes the bytes straight into the
			// request body between the part headers and the closing boundary.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dos);

			dos.writeBytes("\r\n");
			// The trailing -- marks the final boundary of the multipart body.
			dos.writeBytes("--" + boundary + "--\r\n");
			dos.flush();

			is = conn.getInputStream();

			SAXParserFactory factory = SAXParserFactory.newInstance(); 

			// The handlers read localName, which the parser fills only when namespace aware.

			factory.setNamespaceAware(true);
			// Parsing calls back into startElement, characters and endElement on this object,
			// which fills result before it is returned below.
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(this);
			reader.parse(new InputSource(is));

			dos.close();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			// Any failure, including one that happens after root was parsed, discards the partial
			// result.
			result = null;
		} finally {
			// These close the streams left open on the error path; disconnect releases the
			// connection in every case.
			IoUtils.closeQuietly(dos);
			IoUtils.closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length)
            throws SAXException {
		super.characters(ch, start, length);
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
            throws SAXException {
		super.endElement(uri, localName, qName);
		// Only errorCode and message are kept. Text of any other element is dropped when the
		// buffer is cleared.
		if ("errorCode".equals(localName)) {
			result.errorCode = buffer.toString().trim();
		} else if ("message".equals(localName)) {
			result.message = buffer.toString().trim();
		}
		buffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("root".equals(localName)) {
			// Each root start replaces result with a fresh BaseResult, which endElement then
			// fills.
			result = new BaseResult();
		}
	}
}
