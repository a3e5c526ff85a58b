/*
 * Posts a form request for a user's flag and returns the text of the first flag element in the XML
 * reply. requestFlag sends the user id with "86" prefixed, along with fixed productId and spId
 * values, then passes the body to parseFlag. parseFlag returns "-1" for an empty or unparseable
 * reply or when there is no flag element. requestFlag returns null when any exception escapes the
 * request or the parsing.
 */
package com.jalvatia.v4.unicom;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * 联通流量标志
 */
public class UnicomFlagChecker {

    public static String queryFlag(String uuid) {
        String flag = requestFlag(uuid);
        return flag;
    }

    private static String requestFlag(String uuid) {
        try {
            Bundle bundle = new Bundle();
            // The id is built by string concatenation, so uuid 123 is sent as 86123.
            bundle.putString("userId", "86" + uuid);
            bundle.putString("productId", "YOUR_PRODUCT_ID");
            bundle.putString("spId", "YOUR_SP_ID");
            String responseString =
                    HttpUtils.postForm("http://billing.uc.videoservice.example/cusp/cusp_xml.api", bundle, false).getBody();
            // Logs the raw reply at error level.
            AppLog.error("************unicom check******responeString********************" + responseString);
            String flag = parseFlag(responseString);
            return flag;
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        return null;
    }

    private static String parseFlag(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return "-1";
        }
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes("utf-8"));
            Element root = builder.parse(in).getDocumentElement();
            NodeList list = root.getElementsByTagName("flag");
            if (list.getLength() > 0) {
                Node n = list.item(0);
                // Only the first child of the first flag element is read, so <flag>1</flag> gives
                // "1".
                String flag = n.getFirstChild().getNodeValue();
                return flag;
            }
        } catch (ParserConfigurationException e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } catch (SAXException e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } catch (IOException e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        // Parse errors and a missing flag both give "-1", the same value as an empty reply, so
        // callers cannot tell these cases apart.
        return "-1";
    }
}
