/*
 * Sends a log file in two steps. upload posts the form params to the log server and parses the
 * reply into an UpdateCheckResult. Only when that reply asks for it does uploadFile send the file
 * as one multipart POST to the address the reply names. Both steps catch and log their own
 * exceptions, so callers just get true or false.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.IoUtils;
import com.jalvatia.v4.stream.UpdateCheckResult;
import com.jalvatia.v4.unicom.UrlHostFixer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class LogUploader {
    
    public static boolean upload(Bundle params, File file) {
        return requestAndUpload(params, file);
    }
    
    /**
     * Returns true once the whole response has been read. HttpURLConnection throws from
     * getInputStream for a status of 400 or above, so such replies land in the catch and give
     * false, as do timeouts and file errors.
     */
    public static boolean uploadFile(String uri, File file) {
        HttpURLConnection conn = null;
        DataOutputStream os = null;
        DataInputStream isRecord = null;
        BufferedReader in = null;
        try {
            String BOUNDARY = "---------7d4a6d158c9"; //数据分隔线
            conn = (HttpURLConnection)UrlHostFixer.openFixedConnection(uri, null);
            conn.setDoOutput(true);//允许输出
            conn.setDoInput(true);
            conn.setUseCaches(false);//不使用Cache
            // Connecting and reading each give up after 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            // The body written below must use this same boundary: an opening boundary line, the
            // part headers, a blank line, the raw file bytes, then the closing boundary, which
            // ends in two dashes.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);    

            os = new DataOutputStream(conn.getOutputStream());
            byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();          //定义最后数据分隔线
            
            StringBuilder sb = new StringBuilder();
            sb.append("--" + BOUNDARY + "\r\n"); 

            // The part's form field is named file and carries the local file name; getBytes
            // encodes these headers in the platform default charset.
            sb.append("Content-Disposition: form-data;name=\"file\";filename=\"" + file.getName() + "\"\r\n");//上传的表单参数部分
            sb.append("Content-Type:application/octet-stream"+"\r\n"+"\r\n");
            os.write(sb.toString().getBytes());
            isRecord = new DataInputStream(new FileInputStream(file));
            
            int bytes = 0;
            byte[] bufferRecord = new byte[1024];
            
            // Copies the file through a 1024-byte buffer, so the whole file is never held in
            // memory at once.
            while ((bytes = isRecord.read(bufferRecord)) != -1) {
                os.write(bufferRecord, 0, bytes);
            }
            
            os.write("\r\n".getBytes());   //多个文件时，二个文件之间加入这个
            isRecord.close();//跳出循环后,文件录写完毕  
            
            os.write(endData);//写上结尾标识
            os.flush();
            os.close();
            
            //定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sbRespon = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
            	sbRespon.append(line + "\n");
            }
            in.close();
            
            AppLog.info("zhaoming 响应：" + sbRespon.toString().trim());
            return true;
        } catch (Exception e) {
            AppLog.info("zhaoming:" + e);
        } finally {
            // Runs on success and on failure, so a stream left open by an exception is still
            // closed and the connection released.
            IoUtils.closeQuietly(isRecord);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        
        return false;
    }
    
    private static boolean requestAndUpload(Bundle params, File file) {
        boolean success = false;
        try {
            // The file is not part of this form post; it goes out later through uploadFile, to the
            // address given in the reply.
            String result = HttpUtils.postForm("http://log.client.example/up.do", params).getBody();
            UpdateCheckResult data = new UpdateCheckResult().parse(result);
            // Only a reply with result, updump and uptype 2 leads to an upload, to upurl. Any other
            // reply, or a failed request or parse, returns false.
            if (data.result && data.updump &&  data.uptype == 2) {
                success = uploadFile(data.upUrl, file);
            }
        } catch (Exception e) {
        	AppLog.errorWithThrowable(e.toString().trim(), e);
        }
        return success;
    }

}
