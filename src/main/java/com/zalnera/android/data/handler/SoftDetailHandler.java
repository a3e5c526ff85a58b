/*
 * Parses an XML detail response into one SoftDetail through SAX callbacks and builds its request
 * URL. startDocument creates the result, a list element replaces it with a new one filled from its
 * attributes, and each closing leaf tag copies the trimmed buffered text into the matching field.
 * A detailPics element starts the list that detailPic entries are added to. Errors during element
 * handling are logged and swallowed so that parsing continues.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.SoftDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SoftDetailHandler extends AbstractXmlTask<Bundle, SoftDetail> {

	private StringBuilder textBuffer;

	public SoftDetailHandler(Bundle bundle) {
		super(bundle);
		this.url = "http://android.config.appstore.example/softdetail?";
		this.requestId = 6;
	}

	/**
	 * With no parameters, the bare base URL ending in ? is returned without app parameters.
	 * Otherwise the query from HttpUtils.buildQuery and then the app parameters follow it.
	 */
	@Override
	public String getUrl() {
		StringBuffer sb = new StringBuffer();
		if (params != null && !params.isEmpty()) {
			sb.append(url).append(HttpUtils.buildQuery(params));
			sb.append(ApiUrls.getAppParams(appContext));
			return sb.toString().trim();
		}
		return url;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (textBuffer != null) {
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Uses the local name when the parser supplies one and falls back to the qualified name,
		// which is what a parser without namespace awareness provides.
		if (localName.length() > 0) {
			name = localName;
		}
		try {
			if (textBuffer != null) {
				// groupName, name, icon, recomPic, download, intro and content must match case
				// exactly, while the other tags are compared with equalsIgnoreCase.
				if ("groupName".equals(name)) {
					result.groupName = textBuffer.toString().trim();
				} else if ("groupid".equalsIgnoreCase(name)) {
					result.groupId = textBuffer.toString().trim();
				} else if ("name".equals(name)) {
					result.setName(textBuffer.toString().trim());
				} else if ("icon".equals(name)) {
					result.setIcon(textBuffer.toString().trim());
				} else if ("recomPic".equals(name)) {
					result.setRecomPic(textBuffer.toString().trim());
				} else if ("download".equals(name)) {
					result.setDownloadUrl(textBuffer.toString().trim());
				} else if ("intro".equals(name)) {
					result.setIntro(textBuffer.toString().trim());
				} else if ("content".equals(name)) {
					result.setContent(textBuffer.toString().trim());
				} else if ("clicktype".equalsIgnoreCase(name)) {
					result.setClickType(textBuffer.toString().trim());
				} else if ("activityName".equalsIgnoreCase(name)) {
					result.setActivityName(textBuffer.toString().trim());
				} else if ("downloadCount".equalsIgnoreCase(name)) {
					result.setDownloadCount(NumberUtil.toInt(textBuffer.toString().trim()));
				} else if ("mark".equalsIgnoreCase(name)) {
					result.setMark(NumberUtil.toInt(textBuffer.toString().trim()));
				} else if ("detailPic".equalsIgnoreCase(name)) {
					result.detailPics.add(textBuffer.toString().trim());
				} else if ("apkVersion".equalsIgnoreCase(name)) {
					result.setApkVersion(textBuffer.toString().trim());
				} else if ("apkSize".equalsIgnoreCase(name)) {
					result.setApkSize(textBuffer.toString().trim());
				}
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString().trim(), e);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		result = new SoftDetail();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes atts) throws SAXException {
		if (localName.length() > 0) {
			name = localName;
		}
		try {
			if ("list".equalsIgnoreCase(name)) {
				// Each list element discards whatever earlier elements set, so only the last
				// list's data survives. The slot name is read from the attribute soltName.
				result = new SoftDetail();
				if (atts != null) {
					result.setIndex(atts.getValue("index"));
					result.setId(atts.getValue("id"));
					result.setSlotName(atts.getValue("soltName"));
					result.setPackageName(atts.getValue("package"));
				}
			} else if ("detailPics".equalsIgnoreCase(name)) {
				// screenshots and detailPics refer to the same list, so each detailPic added later
				// appears in both.
				result.detailPics = new ArrayList<String>();
				result.screenshots = result.detailPics;
			} 
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString().trim(), e);
		}
		textBuffer = new StringBuilder();
	}
}
