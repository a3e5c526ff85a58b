/*
 * Queries a phone card's package and usage over SOAP and returns them as a CardInfo. queryCard
 * chains three static steps. buildSoapEnvelope writes a GetCardByMob request, postSoapRequest
 * posts it and returns the body only on status 200, and parseCardInfo reads the GetCardByMobResult
 * element into a CardInfo. Caught I/O, protocol and parse errors are logged, and the affected step
 * returns null. A null or empty response then makes parseCardInfo return null, so callers see null
 * for network, status and parse failures. No state is shared between calls.
 */
package com.jalvatia.v4.unicom;

import android.text.TextUtils;
import android.util.Xml;

import com.zalnera.android.util.AppLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * 解析联通流量
 *
 */
public class CardQueryClient {

    public static CardInfo queryCard(String uuid) {
        String envelope = buildSoapEnvelope(uuid, "YOUR_PASSWORD");
        String response = postSoapRequest(envelope);
        // A null response yields null here, because parseCardInfo treats empty input as no data.
        CardInfo info = parseCardInfo(response);
        return info;
    }

    /**
     * Builds a SOAP 1.1 envelope with GetCardByMob in the default namespace. Its mob and pswd
     * children hold the two arguments as text.
     */
    private static String buildSoapEnvelope(String uuid, String key) {
        XmlSerializer xml = Xml.newSerializer();
        StringWriter sw = new StringWriter ();
        try {
            xml.setOutput(sw);
            // Passing false writes standalone="no" into the XML declaration.
            xml.startDocument("UTF-8", false);
            // Prefixes are written literally into tag names with an empty namespace, so the xmlns
            // attributes below are what declare them.
            xml.startTag("", "soap:Envelope");
            xml.attribute("", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            xml.attribute("", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
            xml.attribute("", "xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
            xml.startTag("", "soap:Body");
            xml.startTag("", "GetCardByMob");
            xml.attribute("", "xmlns", "http://tempuri.org/");
            xml.startTag("", "mob");
            xml.text(uuid);
            xml.endTag("", "mob");
            xml.startTag("", "pswd");
            xml.text(key);
            xml.endTag("", "pswd");
            xml.endTag("", "GetCardByMob");
            xml.endTag("", "soap:Body");
            xml.endTag("", "soap:Envelope");
            xml.endDocument();
            return sw.toString();
        } catch (IOException e) {
            AppLog.error(e.toString());
        }
        return null;
    }

    /**
     * Returns the first child value of the first matching node, which is normally its text. A
     * missing element, or an empty one such as <UsedM/>, gives "".
     */
    private static String getNodeText(NodeList list) {
        if (list.getLength() > 0) {
            Node n = list.item(0);
            if (n.getFirstChild() != null) {
                return n.getFirstChild().getNodeValue();
            }
        }
        return "";
    }

    private static CardInfo parseCardInfo(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        try {
            // The default factory is not namespace aware, so tags are matched by the name exactly
            // as written.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            Element root = builder.parse(in).getDocumentElement();
            // Searches all descendants, so the result element is found at any depth inside the
            // SOAP body; only the first match is used.
            NodeList list = root.getElementsByTagName("GetCardByMobResult");
            // With no result element, control falls through to return null, the same as a parse
            // failure.
            if (list.getLength() > 0) {
                CardInfo info = new CardInfo();
                Element e = (Element) list.item(0);
                info.result = getNodeText(e.getElementsByTagName("Result"));
                info.packageName = getNodeText(e.getElementsByTagName("TaocanName"));
                info.usedMb = getNodeText(e.getElementsByTagName("UsedM"));
                info.unusedMb = getNodeText(e.getElementsByTagName("UnUsedM"));
                info.usedMinutes = getNodeText(e.getElementsByTagName("UsedMinute"));
                info.unusedMinutes = getNodeText(e.getElementsByTagName("UnUsedMinute"));
                return info;
            }
        } catch (ParserConfigurationException e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } catch (SAXException e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } catch (IOException e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        return null;
    }

    private static String postSoapRequest(String envelope) {
        DefaultHttpClient httpClient = null;
        try {
            HttpParams params = new BasicHttpParams();
            // Connect and read timeouts are 60 seconds each.
            HttpConnectionParams.setConnectionTimeout(params, 60000);
            HttpConnectionParams.setSoTimeout(params, 60000);
            httpClient = new DefaultHttpClient(params);
            // Retries up to three times, and the true argument allows retries even after the
            // request was already sent.
            httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
            HttpPost request = new HttpPost("http://203.0.113.10/UserBssInfo/Service.asmx");
            request.setHeader("Content-Type", "text/xml; charset=utf-8");
            // The SOAPAction header names the operation the service should dispatch to.
            request.setHeader("SOAPAction", "http://tempuri.org/GetCardByMob");
            StringEntity entity = new StringEntity(envelope, "UTF-8");
            entity.setContentType("text/xml");
            request.setEntity(entity);
            HttpResponse response = httpClient.execute(request);
            // Any other status falls through to return null without reading the body.
            if (response.getStatusLine().getStatusCode() == 200) {
                String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
                // Logs the whole response body at error level.
                AppLog.error("response:" + responseString);
                return responseString;
            }
        } catch (ClientProtocolException e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } catch (IOException e) {
            AppLog.errorWithThrowable(e.toString(), e);
        } finally {
            if (httpClient != null) {
                // Shutting down the connection manager releases connections on every path,
                // including errors and non-200 replies.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return null;
    }

}
