/*
 * Asks a passport service whether a login name exists and parses the reply into an ErrorInfo.
 * getUrl sends the URL-encoded name and a login type, which is chosen by matching the name's
 * format. endElement keeps the non-blank text of the errorCode and message elements, URL-decoding
 * the message. Element names are read from the qualified name argument.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.stream.ErrorInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LoginNameExistHandler extends AbstractXmlTask<String, ErrorInfo>{

	private StringBuffer textBuffer;
	private String account = "";
	
	public LoginNameExistHandler(String params) {
		super(params);
		url = "https://api.passport.mediaservice.example/v3/query/loginname_exist.do";
		result = new ErrorInfo();
		textBuffer = new StringBuffer();
	}
	
	@Override
	public String getUrl() {
		StringBuffer buffer = new StringBuffer(url);
		String username = params;
		try {
			// If encoding fails, the raw name is sent as is.
			username = URLEncoder.encode(params, "UTF-8");
		} catch (Exception e) {
			AppLog.error("email error!");
		}
		buffer.append("?username=");
		buffer.append(username);
		buffer.append("&logintype=");
		// The login type comes from the unencoded name, so its format is judged before any percent
		// escaping.
		buffer.append(nullToEmpty(params));
		buffer.append("&from=aph");
		return buffer.toString().trim();
	}
	
	public String nullToEmpty(String s){
		String regexMobilePhone = "1[3-578]\\d{9}";
		String regexEmail = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		if(s.matches(regexMobilePhone)){
			return "mobilephoneno";
		}else if(s.matches(regexEmail)){
			return "usermail";
		}else{
			return "username";
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String val = new String(ch, start, length);
		textBuffer.append(val);
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Blank text is skipped, so whitespace between tags never overwrites a value.
		if(!textBuffer.toString().trim().equals("")){
			if(name.equals("errorCode")){
				result.setErrorCode(textBuffer.toString().trim());
			}else if(name.equals("message")){
				try {
					result.setMessage(URLDecoder.decode(textBuffer.toString().trim(),"utf-8"));
				} catch (UnsupportedEncodingException e) {
					AppLog.errorWithThrowable(e.toString().trim(), e);
				} 
			}
		}
		// The buffer is cleared after every end tag, so a child's text does not carry into its
		// parent.
		textBuffer = new StringBuffer();
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
	}

}
