/*
 * Parses a member-balance XML reply, held as a string in the task's params, into a MemberInfo
 * using SAX callbacks on this object. parseMemberInfo registers this object as the content handler
 * and parses params. startDocument creates a fresh builder and text buffer, startElement clears
 * the buffer, and characters appends text to it. endElement then copies the buffered text into the
 * builder for isexist, pbamount and err. Closing member stores the built object as result, which
 * parseMemberInfo reads back through getResult. The buffer and builder are per-parse fields, so
 * overlapping parses on one instance would mix their state.
 */
package com.jalvatia.v4.memberparse;

import com.zalnera.android.data.handler.AbstractXmlTask;
import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.memberinfo.MemberInfo;
import com.jalvatia.v4.memberinfo.MemberInfoBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 解析会员信息的xml
 */
public class MemberInfoHandler extends AbstractXmlTask {

	private StringBuilder textBuffer;
	
	private MemberInfo memberInfo;
	
	private MemberInfoBuilder infoBuilder;
	
	public MemberInfoHandler(String url) {
		super(url);
	}
	
	/**
	 * Overwrites super.url with a fixed address on every call, whatever URL the constructor
	 * received.
	 */
	@Override
	public String getUrl() {
		super.url = "http://pb.videoservice.example/getmemberinfo";
		return super.url;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// The buffer is null only until startDocument has run.
		if(textBuffer != null){
			String t = new String(ch, start, length);
			textBuffer.append(t);
		}
		AppLog.info("元素内容："+new String(ch,start,length));
	}

	@Override
	public Object execute() throws ParserConfigurationException, SAXException, IOException {
		return parseMemberInfo();
	}
	
	public MemberInfo parseMemberInfo() throws ParserConfigurationException, SAXException, IOException{
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// The handlers read localName, which the parser fills only when namespace aware.
		spf.setNamespaceAware(true);
		SAXParser sp = spf.newSAXParser();
		XMLReader reader =sp.getXMLReader();
		reader.setContentHandler(this);
		// Every external entity resolves to empty input, so DTD or entity references in the reply
		// cause no extra reads.
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// params must hold the XML reply as a String, or the cast throws.
		ByteArrayInputStream bais = new ByteArrayInputStream(((String)params).getBytes());// 得到xml数据流
		InputSource is = new InputSource(bais);
		reader.parse(is);
		// Reads back the object that endElement stored when member closed.
		memberInfo = (MemberInfo) this.getResult();
		return memberInfo;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		String tagName = qName; //元素名
        // Prefers localName when the parser supplies one and falls back to the qualified name only
        // when localName is empty.
        if(localName.length()>0){
        	tagName =localName;
        }
        if("isexist".equals(tagName)){
        	String text = textBuffer.toString().trim();
        	// Accepts digits only. For example, "1" sets the flag, while "-1" or empty text leaves
        	// the default 0.
        	if(text.matches("\\d+")){
        		infoBuilder.setExistFlag(Integer.valueOf(text));
        	}
        }else if("pbamount".equals(tagName)){
        	String text = textBuffer.toString().trim();
        	// Accepts text such as 12, 12.5 or "12." but not .5 or -3. Rejected text leaves amount
        	// at 0.
        	if(text.matches("\\d+[.]?\\d*")){
        		infoBuilder.setAmount(Float.valueOf(text));
        	}
        }else if("err".equals(tagName)){
        	// Stores the error text as is, so an empty err element gives an empty string.
        	infoBuilder.setError(textBuffer.toString().trim());
        }else if("member".equals(tagName)){
        	// Publishes the builder's own instance, so any later matching tags still change this
        	// same object.
        	memberInfo = infoBuilder.getInfo();
        	result = memberInfo;
        }
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		infoBuilder = new MemberInfoBuilder();
		textBuffer = new StringBuilder();
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Each start tag empties the buffer, so at a leaf's end tag it holds only that leaf's
		// text.
		textBuffer.delete(0, textBuffer.length());
	}
}
