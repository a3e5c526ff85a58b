/*
 * Builds a PlayInfo2 from an XML play response that a SAX parser streams in. The constructor seeds
 * the result from the request Bundle, and getUrl forms the request address. startElement reads
 * attributes into new model objects and records the latest container element in currentTag.
 * endElement combines currentTag with the text gathered by characters to fill text-valued fields
 * of the open endpoint, setting, logo or language block. Child elements such as "item" are routed
 * by currentTag, so what they mean depends on which container was opened last. endDocument finally
 * stores the raw response body on the result.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.Dimensions;
import com.jalvatia.v4.stream.Endpoint;
import com.jalvatia.v4.stream.GeoInfo;
import com.jalvatia.v4.stream.Header2;
import com.jalvatia.v4.stream.PlayInfo2;
import com.jalvatia.v4.stream.SegmentGroup;
import com.jalvatia.v4.stream.Server;
import com.jalvatia.v4.stream.ServerGroup;
import com.jalvatia.v4.stream.Setting;
import com.jalvatia.v4.stream.SourceInfo;
import com.jalvatia.v4.stream.StreamInfo;
import com.jalvatia.v4.stream.StreamItem;
import com.jalvatia.v4.stream.Tag;
import com.jalvatia.v4.stream.TagGroup;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlayInfoParser extends AbstractXmlTask<Bundle, PlayInfo2> {

    /**
     * Holds the text seen since the most recent start tag. It is null until the first element
     * opens and is replaced by a fresh builder at every start tag, so it never spans two elements.
     */
    private StringBuilder textBuffer;
    /**
     * Names the container most recently opened (file, channel, dt, drag, stream, point, logo, e or
     * lang). End tags never clear it, so it can name a container that has already closed.
     */
    private String currentTag;
    /**
     * Endpoint from the latest "dt" element; endElement writes its text children into it while
     * currentTag is "dt".
     */
    private Endpoint currentDataTrack;
    /**
     * Holds the "ext" attribute of the latest "url" inside "logo". It is the key under which that
     * url's text is stored in result.location.extras.
     */
    private String logoExt;
    /**
     * Server group from the latest "drag" element; each "sgm" child adds a Server to it.
     */
    private ServerGroup currentDrag;
    private Context context;
    /**
     * Setting from the latest "e" element. It is already in result.tags and is filled later from
     * liveEndTime and sectionID text.
     */
    private Setting currentEntry;

    /**
     * Reads "type", "vvid" and "sv" through getParams(), so the superclass must already hold the
     * Bundle passed to super. lastUpdate comes from elapsedRealtime, so it measures time since
     * boot rather than wall-clock time.
     */
    public PlayInfoParser(Context context, Bundle param, String baseUrl, Bundle headers, int timeoutSeconds) {
        super(param);
        this.context = context;
        this.result = new PlayInfo2();
        this.result.context = context;
        this.result.type = this.getParams().getString("type");
        this.result.vvid = this.getParams().getString("vvid");
        this.result.version = this.getParams().getString("sv");
        this.result.lastUpdate = SystemClock.elapsedRealtime();
        this.requestId = 0x0000000f;
        this.url = baseUrl;
        this.headers = headers;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        String boxPlayUrl = ApiUrls.getBoxPlayUrl(context, this.url);
        sb.append(boxPlayUrl);
        // The built parameters are joined with "&" onto the play URL from ApiUrls, and the full
        // address is logged before it is returned trimmed.
        sb.append("&" + HttpUtils.buildQuery(params));
        AppLog.info(sb.toString());
        return sb.toString().trim();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text that arrives before the first start tag is dropped because the buffer is still
        // null. Appending lets one element's text arrive in several chunks.
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // Stores the unparsed response body from the superclass on the result once parsing ends.
        this.result.setUrl(this.responseBody);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // When namespace-aware parsing supplies a local name, it takes precedence over the
        // qualified name.
        if (localName.length() > 0) {
            name = localName;
        }
        if (textBuffer != null) {
            // At most one of the four container branches runs for a closing tag, chosen by
            // currentTag. For example, in <dt ft="2"><sh>x</sh></dt> the start of dt makes
            // currentDataTrack and sets currentTag to "dt". The start of sh resets the buffer, and
            // the end of sh sets address to "x".
            if (currentTag != null && "dt".equalsIgnoreCase(currentTag) && currentDataTrack != null) {
                if ("sh".equalsIgnoreCase(name)) {
                    currentDataTrack.address = textBuffer.toString().trim();
                } else if ("st".equalsIgnoreCase(name)) {
                    currentDataTrack.date = textBuffer.toString().trim();
                } else if ("bwt".equalsIgnoreCase(name)) {
                    currentDataTrack.bandwidthType = textBuffer.toString().trim();
                } else if ("bh".equalsIgnoreCase(name)) {
                    currentDataTrack.backupHost = textBuffer.toString().trim();
                } else if ("port".equalsIgnoreCase(name)) {
                    currentDataTrack.port = textBuffer.toString().trim();
                } else if ("key".equalsIgnoreCase(name)) {
                    currentDataTrack.key = textBuffer.toString().trim();
                }
            } else if (currentTag != null && "e".equalsIgnoreCase(currentTag) && currentEntry != null) {
                if ("liveEndTime".equalsIgnoreCase(name)) {
                    currentEntry.liveEndTime = textBuffer.toString().trim();
                } else if ("sectionID".equalsIgnoreCase(name)) {
                    currentEntry.sectionId = textBuffer.toString().trim();
                }
            } else if ("logo".equalsIgnoreCase(currentTag) && "url".equalsIgnoreCase(name) && logoExt != null
                    && result.location != null) {
                // For <logo><url ext="a">u</url></logo>, extras gains the key "a" with the value
                // "u". result.location exists once a "logo" start tag has been seen.
                result.location.extras.put(logoExt, textBuffer.toString().trim());
            } else if (currentTag != null && "lang".equalsIgnoreCase(currentTag)) {
                // Inside "lang", the text of "start" becomes title and the text of "end" becomes
                // cdnHost.
                if ("start".equalsIgnoreCase(name)) {
                    result.title = textBuffer.toString().trim();
                } else if ("end".equalsIgnoreCase(name)) {
                    result.cdnHost = textBuffer.toString().trim();
                }
            }
            // This check does not depend on currentTag, so "uh" text sets description wherever the
            // element appears, in addition to any branch above.
            if ("uh".equalsIgnoreCase(name)) {
                result.description = textBuffer.toString().trim();
            }

        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {

        if (!TextUtils.isEmpty(localName)) {
            name = localName;
        }

        // The "code" attribute of an "error" element is kept in sessionTag.
        if ("error".equalsIgnoreCase(name)) {
            String code = attributes.getValue("code");
            result.sessionTag = code;
        } else if ("channel".equalsIgnoreCase(name)) {
            // A single StreamInfo is shared by result.info and result.channel, and "id" fills both
            // baseUrl and id. "ts" is multiplied by 1000, so ts="5" gives timestamp and serverTime
            // 5000.
            StreamInfo info = new StreamInfo();
            result.info = info;
            result.channel = info;
            info.baseUrl = attributes.getValue("id");
            info.quality = NumberUtil.parseInt(attributes.getValue("dur"));
            info.mode = attributes.getValue("vt");
            info.type = info.videoType = info.mode;
            info.id = info.baseUrl;
            info.sourceName = attributes.getValue("nm");
            info.language = attributes.getValue("mv");
            info.timestamp = NumberUtil.parseLong(attributes.getValue("ts")) * 1000L;
            info.serverTime = info.timestamp;
        } else if ("point".equalsIgnoreCase(name)) {
            // Assumes an earlier "channel" element has already created result.info. The "item"
            // children of "point" are appended to this TagGroup.
            TagGroup group = new TagGroup();
            result.info.tagGroup = group;
        } else if (currentTag != null && "point".equalsIgnoreCase(currentTag) && "item".equalsIgnoreCase(name)) {
            Tag tag = new Tag();
            tag.key = attributes.getValue("type");
            tag.value = NumberUtil.parseInt(attributes.getValue("time"));
            tag.label = attributes.getValue("title");
            result.info.tagGroup.tags.add(tag);
        } else if ("file".equalsIgnoreCase(name)) {
            // "cur" fills both count and defaultFt. The same SegmentGroup is stored in
            // segmentGroup, file, dataForType3 and sections.
            SegmentGroup file = new SegmentGroup();
            file.count = NumberUtil.parseInt(attributes.getValue("cur"));
            result.info.segmentGroup = file;
            file.defaultFt = file.count;
            result.info.file = result.info.dataForType3 = result.info.sections = file;
        } else if (currentTag != null && "file".equalsIgnoreCase(currentTag) && "item".equalsIgnoreCase(name)) {
            StreamItem item = new StreamItem();
            item.name = attributes.getValue("bitrate");
            item.id = NumberUtil.parseInt(attributes.getValue("ft"));
            item.rid = attributes.getValue("rid");
            item.width = NumberUtil.parseInt(attributes.getValue("width"));
            item.height = NumberUtil.parseInt(attributes.getValue("height"));
            item.frameRate = NumberUtil.parseInt(attributes.getValue("vip"));
            result.info.segmentGroup.items.add(item);
        } else if ("stream".equalsIgnoreCase(name)) {
            // "delay" is copied into domain and delay, "interval" into protocol and interval, and
            // "cft" into priority and defaultFt. One SourceInfo then fills five fields of
            // result.info.
            SourceInfo source = new SourceInfo();
            source.domain = attributes.getValue("delay");
            source.protocol = attributes.getValue("interval");
            source.priority = NumberUtil.parseInt(attributes.getValue("cft"));
            result.info.sourceGroup = source;
            source.defaultFt = source.priority;
            source.delay = source.domain;
            source.interval = source.protocol;
            result.info.stream = result.info.dataForType4 = result.info.extra = result.info.liveDelay = source;
        } else if (currentTag != null && "stream".equalsIgnoreCase(currentTag) && "item".equalsIgnoreCase(name)) {
            StreamItem item = new StreamItem();
            item.rid = attributes.getValue("rid");
            item.name = attributes.getValue("bitrate");
            item.id = NumberUtil.parseInt(attributes.getValue("ft"));
            result.info.sourceGroup.items.add(item);
        } else if ("dt".equalsIgnoreCase(name)) {
            // The endpoint is added to result.endpoints at once, and its text children fill it
            // later in endElement.
            currentDataTrack = new Endpoint();
            // Without an "ft" attribute the endpoint keeps its default rate.
            if (attributes.getValue("ft") != null) {
                currentDataTrack.rate = NumberUtil.parseInt(attributes.getValue("ft"));
            }
            result.endpoints.add(currentDataTrack);
        } else if ("img".equalsIgnoreCase(name)) {
            Dimensions size = new Dimensions();
            // Attributes c, h, r and i map to right, bottom, top and left respectively.
            size.right = NumberUtil.parseInt(attributes.getValue("c"));
            size.bottom = NumberUtil.parseInt(attributes.getValue("h"));
            size.top = NumberUtil.parseInt(attributes.getValue("r"));
            size.left = NumberUtil.parseInt(attributes.getValue("i"));
            result.size = size;
        } else if ("logo".equalsIgnoreCase(name)) {
            // A GeoInfo takes "align" as address, and takes "ax", "ay" and "width" as floats for
            // latitude, longitude and altitude.
            GeoInfo location = new GeoInfo();
            result.location = location;
            location.address = attributes.getValue("align");
            location.latitude = NumberUtil.parseFloat(attributes.getValue("ax"));
            location.longitude = NumberUtil.parseFloat(attributes.getValue("ay"));
            location.altitude = NumberUtil.parseFloat(attributes.getValue("width"));
        } else if ("logo".equalsIgnoreCase(currentTag) && "url".equalsIgnoreCase(name)) {
            logoExt = attributes.getValue("ext");
        } else if ("drag".equalsIgnoreCase(name)) {
            // Every "drag" appends a new ServerGroup, so repeated drag elements give separate
            // groups, each with the level from "ft".
            currentDrag = new ServerGroup();
            currentDrag.level = NumberUtil.parseInt(attributes.getValue("ft"));
            result.serverGroups.add(currentDrag);
        } else if ("drag".equalsIgnoreCase(currentTag) && "sgm".equalsIgnoreCase(name)) {
            if (currentDrag != null) {
                Server server = new Server();
                // Server fields are filled from the attributes no, hl, dur and fs in that order.
                server.host = attributes.getValue("no");
                server.ip = attributes.getValue("hl");
                server.port = attributes.getValue("dur");
                server.region = attributes.getValue("fs");
                currentDrag.servers.add(server);
            }
        } else if ("e".equals(name)) {
            // The setting joins result.tags now and is completed by its text children at their end
            // tags.
            currentEntry = new Setting();
            result.tags.add(currentEntry);
        } else if (currentTag != null && "lang".equalsIgnoreCase(currentTag) && "item".equalsIgnoreCase(name)) {
            // A language item becomes a Header2, with "title" as name and "cId" as value.
            Header2 header = new Header2();
            header.name = attributes.getValue("title");
            header.value = attributes.getValue("cId");
            result.headers.add(header);
        }

        // The buffer restarts at every start tag, children included, so any text a container holds
        // before its first child is discarded.
        textBuffer = new StringBuilder();
        // remember the enclosing container so nested elements know their parent
        if ("file".equalsIgnoreCase(name) 
                || "channel".equalsIgnoreCase(name) 
                || "dt".equalsIgnoreCase(name) 
                || "drag".equalsIgnoreCase(name) 
                || "stream".equalsIgnoreCase(name) 
                || "point".equalsIgnoreCase(name) 
                || "logo".equalsIgnoreCase(name)  
                || "drag".equalsIgnoreCase(name)
                || "e".equalsIgnoreCase(name)
                || "lang".equalsIgnoreCase(name)) {
            // Leaf elements such as "sh" or "item" leave currentTag unchanged, which lets their
            // end tags see the enclosing container.
            currentTag = name;
        }
    }

}
