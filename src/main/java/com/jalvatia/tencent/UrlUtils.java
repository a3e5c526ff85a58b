/*
 * Static URL helpers: MIME type lookup from a path's extension through Android's MimeTypeMap,
 * splitting a query string into NameValue pairs, and percent-decoding text.
 */
package com.jalvatia.tencent;

import android.webkit.MimeTypeMap;

import com.zalnera.android.util.AppLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class UrlUtils {
	
	public static String getMimeType(File file) {
		String path = file.getPath();
		
		return getMimeType(path);
	}

	public static String getMimeType(String path) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(path);
		// The result may be null when the extension has no known MIME type.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return type;
	}
	
	/**
	 * Strips one leading '?' and splits on '&'. A pair without '=' or with an empty value is
	 * dropped. The limit of 2 keeps any later '=' in the value, so "?a=1&b=&c=x=y" gives [a=1,
	 * c=x=y]. Null or empty input gives an empty list.
	 */
	public static ArrayList<NameValue> parseQuery(String query)
    {
    	//name1=value1&name2=value2
    	if (query != null && query.startsWith("?")) {
    		query = query.substring(1);
		}
    	ArrayList<NameValue> nvs = new ArrayList<NameValue>();
    	if (query == null || query.equals("")) {
			return nvs;
		}
    	
    	String[] querys = query.split("&");
    	for (String str : querys) {
			if(str == null || str.equals("") || str.indexOf('=')<=-1){
				continue;
			}
			String[] parts = str.split("=", 2);
			if (parts.length>1 && !parts[1].equals("")) {
				nvs.add(new NameValue(parts[0], parts[1]));
			}
		}
    	
    	return nvs;
    }

    // Decodes %XX escapes and reads the resulting bytes as UTF-8
    public static String decodeUrl(String s) 
    { 
        // First pass sizes the byte array: each '%' and its two hex digits count as one byte, so
        // "a%20b" gives j = 3.
        int j = 0;
        for(int i = 0; i < s.length(); i++){
        	if (s.charAt(i) == '%') {
        		i += 2;
			}
        	
        	j++;
        }
        
        byte[] bytes = new byte[j];
        // Every '%' must be followed by two hex digits, or charAt or valueOf throws. Other chars
        // are cast to one byte each, so the input should be ASCII.
        for (int i = 0, n = 0; i < s.length(); i++) {
        	char c = s.charAt(i);
        	if (c != '%') {
				bytes[n++] = (byte) s.charAt(i);
			} else {
				char sn = s.charAt(i+1);
				char std = s.charAt(i+2);
				String nstd = "" + sn + std;
				int di = Integer.valueOf(nstd, 16);
				bytes[n++] = (byte) di;
				i+=2;
			}
        }
        
        try {
            return new String(bytes, "UTF-8");  
        } catch (UnsupportedEncodingException e) {
        	AppLog.error("e.getMessage:"+e.getMessage());
        }
        
        return "";
    } 
	
}
