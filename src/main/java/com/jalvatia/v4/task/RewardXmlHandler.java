/*
 * Builds the getReward request URL from a RewardRequest and parses the XML reply into a TimedInfo
 * through SAX callbacks. Each start tag resets the text buffer and root creates the result; at the
 * closing tag, flag text goes to startValue and message text is URL-decoded.
 */
package com.jalvatia.v4.task;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.Md5Utils;
import com.jalvatia.v4.model.RewardRequest;
import com.jalvatia.v4.model.TimedInfo;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RewardXmlHandler extends AbstractXmlTask<RewardRequest, TimedInfo> {

	private StringBuilder text;

	public RewardXmlHandler(RewardRequest request) {
		super(request);
		// timeValueStamp is sent but not signed: addstr hashes the same username$taskName$index
		// string as DoTaskXmlHandler.
		url =
                "http://api.usergrowth.example/doOtherTask/getReward?" +
				"username=" + URLEncoder.encode(request.username) +
				"&taskname=" + URLEncoder.encode(request.taskName) +
				"&timeValueStamp=" + request.timeValueStamp +
				"&from=" + request.from +
				"&version=" + request.version +
				"&format=" + request.format +
				"&token=" + URLEncoder.encode(request.token) +
				"&index=" + request.index+
				"&addstr=" + Md5Utils.md5(URLEncoder.encode(request.username + "$" + request.taskName + "$" + request.index));
	}
	
	@Override
	public String getUrl() {
		return super.getUrl();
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
		// A parser that is not namespace-aware leaves localName empty, so the qualified name is
		// used instead.
		if (localName.length() > 0) {
			name = localName;
		}

		if ("flag".equals(name)) {
			result.startValue = text.toString();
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
			result = new TimedInfo();
		}
		// Because the buffer restarts at every start tag, a closing tag reads only the text after
		// the most recent start tag.
		text = new StringBuilder();
	}
}
