/*
 * Builds the doTask request URL from a TaskRequest and parses the XML reply into a SecurityInfo
 * through SAX callbacks. startElement creates the result at root and resets the text buffer at
 * every element, and characters appends into that buffer. endElement copies the flag text to
 * securityValue and URL-decodes the message text.
 */
package com.jalvatia.v4.task;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.Md5Utils;
import com.jalvatia.v4.model.SecurityInfo;
import com.jalvatia.v4.model.TaskRequest;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DoTaskXmlHandler extends AbstractXmlTask<TaskRequest, SecurityInfo> {

	private StringBuilder text;

	public DoTaskXmlHandler(TaskRequest request) {
		super(request);
		// addstr is the MD5 of the URL-encoded form of username$taskName$index, e.g. of a%24b%243
		// for username a, task b and index 3; the single-argument URLEncoder.encode uses the
		// platform default charset.
		url =
                "http://api.usergrowth.example/doOtherTask/doTask?" +
				"username=" + URLEncoder.encode(request.username) +
				"&taskname=" + URLEncoder.encode(request.taskName) +
				"&from=" + request.from +
				"&version=" + request.version +
				"&format=" + request.format +
				"&token=" + URLEncoder.encode(request.token) +
				"&index=" + request.index+
				"&addstr=" + Md5Utils.md5(URLEncoder.encode(request.username + "$" + request.taskName + "$" + request.index));
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.length() > 0) {
			name = localName;
		}

		if ("flag".equals(name)) {
			result.securityValue = text.toString();
		}
		else if ("message".equals(name)) {
			result.message = URLDecoder.decode(text.toString());
		}
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.length() > 0) {
			name = localName;
		}

		if ("root".equals(name)) {
			result = new SecurityInfo();
		}
		text = new StringBuilder();
	}
}
