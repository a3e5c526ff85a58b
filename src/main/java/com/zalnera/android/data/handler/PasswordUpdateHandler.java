/*
 * Builds the password-change request URL from the account parameters at construction, then parses
 * the XML reply into a CardInfo through SAX callbacks. Each start tag resets the text buffer,
 * character events append to it, and each end tag copies the buffered text into the matching
 * CardInfo field. The CardInfo is created only when a root element starts, so end tags seen before
 * that are ignored.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.params.CardInfo;
import com.jalvatia.v4.params.UserAccountParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 修改密码返回结果
 * 
 */
public class PasswordUpdateHandler extends AbstractXmlTask<UserAccountParams, CardInfo> {

    private StringBuilder urlBuilder;
    private StringBuilder textBuffer;

    /**
     * Username, both passwords, check code, guid and token are URL-encoded as UTF-8; from and
     * version are appended as they are. If encoding throws, the URL keeps only the parts appended
     * before the failure.
     */
    public PasswordUpdateHandler(UserAccountParams requestParams) {
        super(requestParams);
        urlBuilder = new StringBuilder();
        try {
            // 请求地址
            urlBuilder.append("https://api.passport.example/v3/update/password.do?");
            // 请求参数
            // 用户名
            urlBuilder.append("username="
                    + URLEncoder.encode(requestParams.username, "UTF-8"));
            // 用户的原始密码
            urlBuilder.append("&oldpassword="
                    + URLEncoder.encode(requestParams.oldPassword, "UTF-8"));
            // 新密码
            urlBuilder.append("&newpassword="
                    + URLEncoder.encode(requestParams.newPassword, "UTF-8"));
            // 校验码
            urlBuilder.append("&checkcode="
                    + URLEncoder.encode(requestParams.checkCode, "UTF-8"));
            // 设备ID
            urlBuilder.append("&guid="
                    + URLEncoder.encode(requestParams.guid, "UTF-8"));
            // token
            urlBuilder.append("&token="
                    + URLEncoder.encode(requestParams.token, "UTF-8"));
            // 来源
            urlBuilder.append("&from=" + requestParams.from);
            // 应用版本号
            urlBuilder.append("&version=" + requestParams.version);
            // 返回格式
            urlBuilder.append("&format=xml");

        } catch (UnsupportedEncodingException e) {
            AppLog.debug(e.getMessage());
        }

        // Stores the finished string in the inherited url field, which getUrl returns unchanged.
        this.url = urlBuilder.toString();

    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // 字符串内容
        if (textBuffer != null) {
            // Text that arrives before the first start tag is dropped because the buffer is still
            // null. Appending is needed because SAX may deliver one text node across several
            // calls.
            String temp = new String(ch, start, length);
            textBuffer.append(temp);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Uses the local name when the parser supplies one, otherwise the qualified name.
        if (localName.length() > 0) {
            qName = localName;
        }

        if (result != null) {
            // Matching is by tag name only. The URL-decoded text of the token element is stored in
            // cardNumber.
            if ("errorCode".equals(qName)) {
                // 返回码
                result.errorCode = textBuffer.toString();
            } else if ("message".equals(qName)) {
                // 错误（提示）信息
                result.message = URLDecoder.decode(textBuffer.toString());
            } else if ("token".equals(qName)) {
                // 帐号登录token
                result.cardNumber = URLDecoder.decode(textBuffer.toString());
            }

        }

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        String tagName = localName.length() > 0 ? localName : qName;
        if ("root".equals(tagName)) {
            result = new CardInfo();

        }

        // A new buffer at every start tag means that, at an end tag, the buffer holds only the
        // text after the most recent start tag. For a leaf such as message, that is exactly its
        // content.
        textBuffer = new StringBuilder();
    }

}
