/*
 * Fetches a URL and parses its XML reply into a ServerDtInfo through ServerDtInfoHandler. It
 * returns null on any parser, URL or I/O failure, letting callers try another address. Each call
 * builds its own parser and handler, so calls share no state.
 */
package com.jalvatia.v4.serverinfo;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.api.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ServerDtInfoService {
	
	private final String logTag = "ServerDtInfoService";
	
	public ServerDtInfoService() {
	}
	
	public ServerDtInfo fetchServerInfo(String urlString){
		ServerDtInfo dt = null;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handlers read localName, which the parser fills only when namespace aware.
		factory.setNamespaceAware(true);
		SAXParser parser;
		InputStream is = null; 
		
		AppLog.error("url:"+urlString);
		
		try {
			parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			ServerDtInfoHandler handler = new ServerDtInfoHandler();
			xmlReader.setContentHandler(handler);
			// external entities resolve to empty input, so a response cannot pull in files or other URLs
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			
			// An empty or protocol-less URL string throws MalformedURLException here, which leads
			// to a null result.
			URL url = new URL(urlString);
			is = url.openStream();
			
			xmlReader.parse(new InputSource(is));
			
			// This value is returned even when the reply lacked some elements, so a non-null
			// result may still have null or zero fields.
			dt = handler.getInfo();
			
			
		} catch (ParserConfigurationException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} catch (SAXException e) {
			AppLog.errorWithThrowable(e.toString(), e);
		} catch (MalformedURLException e) {
			DebugLog.logInfo(logTag, e.getMessage());
			AppLog.errorWithThrowable(e.toString(), e);
		} catch (UnknownHostException e) {
			DebugLog.logInfo(logTag, "网络连接错误.");
		} catch (IOException e) {
			DebugLog.logInfo(logTag, e.getMessage());
			AppLog.errorWithThrowable(e.toString(), e);
		} finally {
			// Once opened, the stream is closed whether parsing succeeds or fails; a failure to
			// close is only logged.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		}
		
		return dt;
	}
}
