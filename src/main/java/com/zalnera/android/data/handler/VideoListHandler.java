/*
 * Requests a page of live-channel search results and parses the XML reply into a LiveSearchResult
 * of LiveInfo items. getUrl adds the encoded keyword, count and start, plus fixed nowplay and vt
 * flags, to the base URL from ApiUrls. startDocument creates a fresh result. Each v element opens
 * a new LiveInfo, its child elements fill it, and it is appended to the result when v ends.
 * startElement records the current tag and replaces the text buffer, so each end tag reads only
 * the text of the most recent element.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.net.Uri;

import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.StringUtils3;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.query.LiveSearchQuery;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.LiveSearchResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取频道视频列表
 * 
 */
public class VideoListHandler extends AbstractXmlTask<LiveSearchQuery, LiveSearchResult> {

    private StringBuilder textBuffer;
    // 当前视频
    private LiveInfo currentVideo;

    private String currentTag = "";

    public VideoListHandler(Context context, LiveSearchQuery requestParams) {
        super(requestParams);
        this.url = ApiUrls.getLiveSearchUrl(context);
    }

    @Override
    public String getUrl() {
        String keyword = getParams().keyword;
        int cacheType = getParams().count;
        int start = getParams().start;
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(super.getUrl());
        // Uri.encode percent-encodes the keyword so spaces and non-ASCII characters survive in the
        // query. For example, keyword news, count 20 and start 0 append
        // &k=news&c=20&s=0&nowplay=1&vt=4.
        urlBuilder.append("&k=" + Uri.encode(keyword));
        urlBuilder.append("&c=" + cacheType);
        urlBuilder.append("&s=" + start);
        urlBuilder.append("&nowplay=1");
        urlBuilder.append("&vt=4");

        return urlBuilder.toString();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (textBuffer != null) {
            String temp = new String(ch, start, length);
            textBuffer.append(temp);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        qName = StringUtils3.firstNonEmpty(localName, qName);
        // Dispatch uses currentTag, which startElement sets, rather than the name of the tag being
        // closed. count, page_count, countInPage and page write to the result. Every other leaf
        // writes to currentVideo, so those leaves must sit inside a v element.
        if (currentTag == null) {
            return;
        } else if (currentTag.equals("count")) {
            // 总条数
            result.setCount(NumberUtil.toInt(textBuffer.toString().trim()));
        } else if (currentTag.equals("page_count")) {
            // 页数
            result.setPageCount(NumberUtil.toInt(textBuffer.toString().trim()));
        } else if(currentTag.equals("countInPage")){
            //每页条数
        	result.setCountInPage(NumberUtil.toInt(textBuffer.toString().trim()));
        }else if(currentTag.equals("page")){
            //当前页码
        	result.setPage(NumberUtil.toInt(textBuffer.toString().trim()));
        }else if (currentTag.equals("vid")) {
            // ID
            currentVideo.setVid(NumberUtil.toInt(textBuffer.toString().trim()));
        } else if (currentTag.equals("playlink")) {
            // 频道的播放地址
        } else if (currentTag.equals("title")) {
            // 标题
            currentVideo.setTitle(textBuffer.toString().trim());
        } else if (currentTag.equals("type")) {
            // 类型
            currentVideo.setType(NumberUtil.toInt(textBuffer.toString().trim()));
        } else if (currentTag.equals("imgurl")) {
            // 图片地址
            currentVideo.setImgUrl(textBuffer.toString().trim());
        } else if (currentTag.equals("sloturl")) {
            // 横图地址
            currentVideo.setSlotUrl(textBuffer.toString().trim());
        } else if (currentTag.equals("tviconurl")) {
            // 电视预览图
            currentVideo.setTvIconUrl(textBuffer.toString().trim());
        } else if (currentTag.equals("note")) {
            // 更新日期(简介)
            currentVideo.setNote(textBuffer.toString().trim());
        } else if (currentTag.equals("mark")) {
            // mark is the only value parsed as a float.
            currentVideo.setMark(NumberUtil.toFloat(textBuffer.toString().trim()));
        } else if (currentTag.equals("hot")) {
            // 周点播
            currentVideo.setHot(NumberUtil.toInt(textBuffer.toString().trim()));
        } else if (currentTag.equals("pv")) {
            // 总点播
            currentVideo.setPv(NumberUtil.toLong(textBuffer.toString().trim()));
        } else if (currentTag.equals("bitrate")) {
            // 最大码流
            currentVideo.setBitrate(NumberUtil.toInt(textBuffer.toString().trim()));
        } else if (currentTag.equals("resolution")) {
            // 支持最大分辨率
            currentVideo.setResolution(textBuffer.toString().trim());
        } else if (currentTag.equals("flag")) {
            // HD标记
            currentVideo.setFlag(textBuffer.toString().trim());
        } else if (currentTag.equals("content")) {
            // 描述 节目单
            currentVideo.setContent(textBuffer.toString().trim());
        } else if (currentTag.equals("onlinetime")) {
            // 开始播放时间
            currentVideo.setOnlineTime(textBuffer.toString().trim());
        } else if (currentTag.equals("nowplay")) {
            // 正在播放 节目单
            currentVideo.setNowPlay(textBuffer.toString().trim());
        } else if (currentTag.equals("willplay")) {
            // Only the text is stored here; the begin_time attribute of willplay was captured in
            // startElement.
            currentVideo.setWillPlay(textBuffer.toString().trim());
        } else if (qName != null && qName.equals("v")) {
            // 大项结束，添加到列表
            result.addItem(currentVideo);
            // 大项结束,重置
            currentVideo = null;
        }

        // After a leaf closes, currentTag is empty, so the next container end tag, for example v
        // closing after willplay, skips the leaf branches and reaches the qName check.
        currentTag = "";
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A new result is created per document, so each parse starts with an empty item list.
        result = new LiveSearchResult();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // A new buffer for every element drops text from earlier elements, including whitespace
        // between tags.
        textBuffer = new StringBuilder();

        String tagName = StringUtils3.firstNonEmpty(localName, qName);
        currentTag = tagName;
        if (currentTag == null) {
            // ignore
        } else if (currentTag.equals("v")) {
            // Child elements that follow fill this object until its v end tag adds it to the
            // result.
            currentVideo = new LiveInfo();
        } else if (currentTag.equals("willplay")) {
            String beginTime = attributes.getValue("begin_time");
            // Attributes are available only at the start tag, so begin_time for willplay and
            // nowplay has to be read here. This relies on a v element having already set
            // currentVideo.
            currentVideo.setWillPlayBeginTime(beginTime);
        } else if (currentTag.equals("nowplay")) {
            String beginTime = attributes.getValue("begin_time");
            currentVideo.setNowPlayBeginTime(beginTime);
        }

    }

}
