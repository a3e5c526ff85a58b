/*
 * Sends a subscribe or unsubscribe request signed with MD5 and parses the status and err values of
 * the XML reply into a SubscriptionResult. The signature is the MD5 of cid, uid and time
 * concatenated with a fixed suffix string. Text accumulates in one buffer that is cleared at every
 * end tag, so each leaf value is the trimmed text since the previous end tag.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.util.Md5Utils;
import com.jalvatia.v4.stream.SubscriptionParams;
import com.jalvatia.v4.stream.SubscriptionResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 订阅、取消订阅返回结果
 * 
 */
public class SubscriptionHandler extends AbstractXmlTask<SubscriptionParams, SubscriptionResult> {

    private StringBuilder textBuffer = new StringBuilder();

    public SubscriptionHandler(SubscriptionParams requestParams) {
        super(requestParams);
        url = "http://subscription.api.example/sub?";
    }

    @Override
    public String getUrl() {
        // 生成签名
        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append(params.cid);
        signBuilder.append(params.uid);
        signBuilder.append(params.time);
        signBuilder.append("YOUR_SUBSCRIPTION_SALT");

        // This digest is sent as the key parameter. platform and type are sent but are not part of
        // the signed string.
        String sign = Md5Utils.md5(signBuilder.toString());
        String urlPart = String.format("cid=%s&uid=%s&platform=%s&type=%s&time=%s&key=%s",
                params.cid, params.uid,
                params.platform, params.type,
                params.time, sign);
        // 生成请求地址
        url += urlPart;
        return super.getUrl();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // 字符串内容
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (result != null) {
            // Matches on localName only, with no fallback to qName.
            if ("status".equals(localName)) {
                // 返回码
                result.status =  textBuffer.toString().trim();
            } else if ("err".equals(localName)) {
                // 错误（提示）信息
                result.error =  textBuffer.toString().trim();
            }
        }
        // Clearing after every end tag keeps the text of earlier siblings out of the next value.
        textBuffer.setLength(0);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("root".equals(localName)) {
            // The result is created only at root, so status or err seen before a root element is
            // skipped by the null check.
            result = new SubscriptionResult();
        }
    }

}
