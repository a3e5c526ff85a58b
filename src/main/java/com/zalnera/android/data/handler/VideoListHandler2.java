/*
 * Parses a paged channel listing into a PageChannelInfo that holds paging counts, VideoInfo
 * entries and playlists. endElement routes by the closing element's own name, so a field is stored
 * whenever its end tag arrives while a video is open. Each v element creates a VideoInfo and adds
 * it when it closes. p and item elements create Playlist objects from their id and title
 * attributes; items are added to the open playlist, and the playlist is added to the result when
 * it closes. An err element's text is raised as a SAXException.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.PageChannelInfo;
import com.jalvatia.v4.stream.Playlist;
import com.jalvatia.v4.stream.VideoInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VideoListHandler2 extends AbstractXmlTask<Bundle, PageChannelInfo> {
    /**
     * Null outside a v element; the video field branches write through it.
     */
    private VideoInfo currentVideo;
    private Playlist currentPlaylist;
    private Playlist currentItem;
    /**
     * Replaced at the end of every startElement, so it holds only the text since the last opened
     * element.
     */
    private StringBuilder textBuffer;
    private Context context;

    public VideoListHandler2(Context context, Bundle params) {
        super(params);
        this.context = context;
        this.requestId = 6;
    }

    /**
     * Builds the app query suffix from the context's package name plus a fixed appplt value.
     */
    public static final String appendAppParams(Context context) {
        return "&appid=" + context.getPackageName() + "&appplt=aph";
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        // The Bundle's entries become the query through buildQuery. They are placed after an
        // ampersand, between the list URL and the app parameters.
        sb.append(ApiUrls.getListUrl(this.context)).append("&" + HttpUtils.buildQuery(this.params)).append(
                appendAppParams(this.context));
        return sb.toString().trim();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        this.textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // An empty localName falls back to the qualified name.
        String tagName = TextUtils.isEmpty(localName) ? name : localName;
        // Paging fields land on the result, which startDocument has already created.
        if ("count".equals(tagName)) {
            this.result.setCount(NumberUtil.parseInt(this.textBuffer.toString().trim()));
        } else if ("page_count".equals(tagName)) {
            this.result.setPageCount(NumberUtil.parseInt(this.textBuffer.toString().trim()));
        } else if ("countInPage".equals(tagName)) {
            this.result.setCountInPage(NumberUtil.parseInt(this.textBuffer.toString().trim()));
        } else if ("page".equals(tagName)) {
            this.result.setPage(NumberUtil.parseInt(this.textBuffer.toString().trim()));
        } else if ("vid".equals(tagName)) {
            // vid is parsed as an int and widened to long.
            this.currentVideo.setVid((long) NumberUtil.parseInt(this.textBuffer.toString().trim()));
        } else if ("playlink".equals(tagName)) {
            this.currentVideo.setPlaylink(this.textBuffer.toString().trim());
        } else if ("title".equals(tagName)) {
            this.currentVideo.setTitle(this.textBuffer.toString().trim());
        } else if ("subtitle".equalsIgnoreCase(tagName)) {
            this.currentVideo.setSubtitle(this.textBuffer.toString().trim());
        } else if ("type".equals(tagName)) {
            this.currentVideo.setType(this.textBuffer.toString().trim());
        } else if ("catalog".equals(tagName)) {
            this.currentVideo.setCatalog(this.textBuffer.toString().trim());
        } else if ("director".equals(tagName)) {
            this.currentVideo.setDirector(this.textBuffer.toString().trim());
        } else if ("act".equals(tagName)) {
            this.currentVideo.setActors(this.textBuffer.toString().trim());
        } else if ("year".equals(tagName)) {
            this.currentVideo.setYear(this.textBuffer.toString().trim());
        } else if ("area".equals(tagName)) {
            this.currentVideo.setArea(this.textBuffer.toString().trim());
        } else if ("imgurl".equals(tagName)) {
            this.currentVideo.setImgUrl(this.textBuffer.toString().trim());
        } else if ("sloturl".equals(tagName)) {
            // The first path segment made of cp and digits, with a slash on both sides, is
            // rewritten to cp308. Example: /pic/cp12/a.jpg becomes /pic/cp308/a.jpg; a cp segment
            // without a slash on each side is left alone.
            this.currentVideo.setSlotUrl(this.textBuffer.toString().trim().replaceFirst("(?<=/)cp\\d+(?=/)", "cp308"));
        } else if ("virtualStatus".equals(tagName)) {
            this.currentVideo.virtualStatus = NumberUtil.parseInt(this.textBuffer.toString().trim());
        } else if ("state".equals(tagName)) {
            // Any exception while parsing state falls back to 1, and the same holds for
            // total_state; a failed mark falls back to 0.0.
            try {
                this.currentVideo.setState(NumberUtil.parseInt(this.textBuffer.toString().trim()));
            } catch (Exception e) {
                this.currentVideo.setState(1);
            }
        } else if ("total_state".equals(tagName)) {
            try {
                this.currentVideo.setTotalState(NumberUtil.parseInt(this.textBuffer.toString().trim()));
            } catch (Exception e) {
                this.currentVideo.setTotalState(1);
            }
        } else if ("note".equals(tagName)) {
            this.currentVideo.setNote(this.textBuffer.toString().trim());
        } else if ("mark".equals(tagName)) {
            try {
                this.currentVideo.setMark(NumberUtil.parseMark(this.textBuffer.toString().trim()));
            } catch (Exception e) {
                this.currentVideo.setMark(0.0d);
            }
        } else if ("hot".equals(tagName)) {
            // hot is kept as text, while pv, pv7 and the other counters are parsed as ints.
            this.currentVideo.setHot(this.textBuffer.toString().trim());
        } else if ("pv".equals(tagName)) {
            this.currentVideo.setPv(NumberUtil.parseInt(this.textBuffer.toString().trim()));
        } else if ("pv7".equals(tagName)) {
            this.currentVideo.pv7 = NumberUtil.parseInt(this.textBuffer.toString().trim());
        } else if ("bitrate".equals(tagName)) {
            this.currentVideo.setBitrate(NumberUtil.parseInt(this.textBuffer.toString().trim()));
        } else if ("resolution".equals(tagName)) {
            this.currentVideo.setResolution(this.textBuffer.toString().trim());
        } else if ("flag".equals(tagName)) {
            this.currentVideo.setFlag(this.textBuffer.toString().trim());
        } else if ("duration".equals(tagName)) {
            this.currentVideo.setDuration(NumberUtil.parseDouble(this.textBuffer.toString().trim()));
        } else if ("vip".equals(tagName)) {
            this.currentVideo.setVip(this.textBuffer.toString().trim());
        } else if ("content".equals(tagName)) {
            this.currentVideo.setContent(this.textBuffer.toString().trim());
        } else if ("pay".equals(tagName)) {
            this.currentVideo.pay = NumberUtil.parseInt(this.textBuffer.toString().trim());
        } else if ("ftAll".equals(tagName)) {
            this.currentVideo.ftAll = NumberUtil.parseInt(this.textBuffer.toString().trim());
        } else if ("vsValue".equals(tagName)) {
            this.currentVideo.vsValue = this.textBuffer.toString().trim();
        } else if ("vsTitle".equals(tagName)) {
            this.currentVideo.vsTitle = this.textBuffer.toString().trim();
        } else if ("durationSecond".equals(tagName)) {
            this.currentVideo.durationSecond = NumberUtil.parseInt(this.textBuffer.toString().trim());
        } else if ("upHot".equals(tagName)) {
            this.currentVideo.upHot = NumberUtil.parseInt(this.textBuffer.toString().trim());
        } else if ("upHotAbsolute".equals(tagName)) {
            this.currentVideo.upHotAbsolute = NumberUtil.parseInt(this.textBuffer.toString().trim());
        } else if ("contype".equals(tagName)) {
            this.currentVideo.contype = NumberUtil.parseInt(this.textBuffer.toString().trim());
        } else if ("v".equals(tagName)) {
            this.result.getVideos().add(this.currentVideo);
            this.currentVideo = null;
        } else if (this.currentPlaylist != null) {
            if ("item".equals(tagName)) {
                // Items go into the open playlist, which reaches the result only when its p
                // closes.
                this.currentPlaylist.getItems().add(this.currentItem);
                this.currentItem = null;
            } else if ("p".equals(tagName)) {
                this.result.getPlaylists().add(this.currentPlaylist);
                this.currentPlaylist = null;
            }
        } else if ("err".equals(tagName)) {
            // The err text becomes the exception message and stops the parse.
            throw new SAXException(this.textBuffer != null ? this.textBuffer.toString().trim() : "");
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // The result exists before any element, so paging tags can be stored at any point.
        this.result = new PageChannelInfo();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        String tagName = TextUtils.isEmpty(localName) ? name : localName;
        if ("v".equals(tagName)) {
            this.currentVideo = new VideoInfo();
        }
        if ("p".equals(tagName)) {
            // The p object is built with true and each item with false. Both read id and title
            // attributes, which must be present because the returned values are trimmed directly.
            this.currentPlaylist = new Playlist(true);
            this.currentPlaylist.setId(NumberUtil.parseInt(attributes.getValue("id").trim()));
            this.currentPlaylist.setTitle(attributes.getValue("title").trim());
        }
        if ("item".equals(tagName)) {
            this.currentItem = new Playlist(false);
            this.currentItem.setId(NumberUtil.parseInt(attributes.getValue("id").trim()));
            this.currentItem.setTitle(attributes.getValue("title").trim());
        }
        this.textBuffer = new StringBuilder();
    }
}
