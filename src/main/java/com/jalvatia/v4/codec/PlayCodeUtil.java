/*
 * Turns a play code into a video URL. getFileName recovers a file name from the code,
 * queryServerInfo asks the jump hosts for a server host and time, and getVideoUrl builds the final
 * URL from these with a time-based token. The static platform field is appended as the type
 * parameter.
 */
package com.jalvatia.v4.codec;

import com.zalnera.android.util.CryptoUtils;
import com.jalvatia.v4.api.DebugLog;
import com.jalvatia.v4.serverinfo.ServerDtInfo;
import com.jalvatia.v4.serverinfo.ServerDtInfoService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PlayCodeUtil {
	
	private static String decryptKey = "PLAY_CODE_KEY_PLACEHOLDER";

	@Deprecated
	public static String platform = "aphone";
	
    private static String[] jumpHosts = {"dispatch-one.example",
            "dispatch-two.example", "dispatch-three.example", "203.0.113.10"};
    
    private static int connectTimeout = 10000;
    
    private static int readTimeout = 10000;
	public static String getFileName(String str) throws UnsupportedEncodingException {
		DebugLog.logInfo("PlayCodeUtil", "getFileName playCode:" + str);
		// The code is URL-decoded and then Base64-decoded, and invalid Base64 throws
		// IllegalArgumentException. Each byte then has the key byte at its position modulo the key
		// length subtracted, and the cast wraps the result within a byte.
		byte[] bytes = Base642.decode(URLDecoder.decode(str), 0);
		byte[] keyBytes = decryptKey.getBytes("UTF-8");
		byte[] by = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			by[i] = (byte) (bytes[i] - keyBytes[i % keyBytes.length]);
		}
		str = new String(by, "UTF-8");
		String fileName;
		// Text after the first "||" is kept only when "||" is not at the start. "abc||movie.mp4"
		// gives "movie.mp4", while "||movie.mp4" or text without "||" gives an empty name.
		if (str != null && !str.equals("") && str.indexOf("||") > 0) {
			fileName = str.subSequence(str.indexOf("||") + 2, str.length())
					.toString();
		} else {
			fileName = "";
		}
		DebugLog.logInfo("PlayCodeUtil", "getFileName fileName:" + fileName);
		return fileName;
	}

	public static String buildJumpUrl(String code, String host) throws UnsupportedEncodingException {
		String jumpUrlStr = "";
		if (code != null && !"".equals(code)) {
			jumpUrlStr = "http://" + host + "/" + code
					+ "dt?type=" + platform;
		}
		DebugLog.logInfo("PlayCodeUtil", "getJumpUrlStr  jumpUrlStr:" + jumpUrlStr);
		return jumpUrlStr;
	}

	public static String getVideoUrl(String str) throws Exception {
		ServerDtInfo serverInfo = null;
		String fileName = getFileName(str);
		serverInfo = queryServerInfo(fileName);
		String serverHost = serverInfo.serverHost;
		long timestamps = serverInfo.serverTimeMillis;
		String videoUrlStr = "http://" + serverHost + ":80/" + fileName + "?w=1&key="
				+ CryptoUtils.generateToken(timestamps);
		if (platform != null) {
			videoUrlStr += "&type=" + platform;
		}
		DebugLog.logInfo("PlayCodeUtil", "getVideoUrlStr videoUrlStr:" + videoUrlStr);
		return videoUrlStr;
	}
	
    public static ServerDtInfo queryServerInfo(String code) throws Exception {

        ServerDtInfo serverInfo = null;

        ServerDtInfoService serverInfoService = null;
        // Hosts are tried in array order, and the first non-null result stops the loop. If every
        // host returns null, a plain Exception without a message is thrown; this happens, for
        // example, when an empty file name makes every URL empty.
        for (int i = 0; i < jumpHosts.length; i++) {
            String jumpUrlStr = buildJumpUrl(code, jumpHosts[i]);

            serverInfoService = new ServerDtInfoService();
            serverInfo = serverInfoService.fetchServerInfo(jumpUrlStr);
            if (serverInfo != null) {
                break;
            }
        }
        if (serverInfo == null) {
            throw new Exception();
        }
        return serverInfo;
    }
}
