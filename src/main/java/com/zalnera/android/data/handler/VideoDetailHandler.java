/*
 * Fetches and parses the detail of one video, whose id is the String param, into a single
 * ChannelData made by the constructor. startElement builds objects from attributes: playlink2,
 * video and source feed entries, site and episode feed sites, series switches to filling ItemLink
 * records, and item records statuses. It also remembers the tag name and opens a new text buffer.
 * endElement stores the buffered text in whichever object the tag belongs to, then clears both, so
 * only text inside a leaf element is stored. resultCode then checks the parsed data against the
 * requested id.
 */
package com.zalnera.android.data.handler;

import android.content.Context;

import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.stream.AdGroup;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.ItemLink;
import com.jalvatia.v4.stream.ItemStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VideoDetailHandler extends AbstractXmlTask<String, ChannelData>{
    /**
     * Name of the last start tag. It is reset to empty after every end tag, and characters keeps
     * text only while it is non-empty, so text after a child element closes is not collected.
     */
    private String currentElement = "";
    private StringBuilder textBuffer;
    private AdItem currentPlaylink;
    
    private AdGroup currentSite;
    private AdItem currentEpisode;
    
    /**
     * True between a series start tag and its end tag; while it is set, endElement writes only to
     * the current ItemLink.
     */
    private boolean inSeries;
    private ItemLink currentVideo;
    
    private ItemStatus currentItem;

    public VideoDetailHandler(Context context, String params) {
        super(params);
        result = new ChannelData();
        url = ApiUrls.getDetailUrl(context);
        url += ApiUrls.getAppParams(context);
        requestId = 11;
    }

    /**
     * Gives 3 when no data came back or when its id, as text, differs from the requested id.
     * Otherwise it gives 0 when the data has items or any entries, and 4 when it has neither. For
     * a request of 123 where the data has id 123, no items and an empty entry list, the result is
     * 4.
     */
    @Override
    protected int resultCode(ChannelData data) {
        if (data != null && params.equals(data.getId() + "")) {
            if (data.hasItems()) {
                return 0;
            }
            else {
                if (data.getEntries() != null && !data.getEntries().isEmpty()) {
                    return 0;
                } else {
                    return 4;
                }
            }
        }
        else {
            return 3;
        }
    }

    @Override
    public String getUrl() {
        // For the id 123 this yields the base URL followed by &vid=123&series=1&virtual=1 and then
        // the platform parameter.
        String res = url + "&vid=" + params + "&series=1&virtual=1";
        res += ApiUrls.platformParam;
    	return res;
    }
    
    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
    	if (!currentElement.equals("")) {
			String theString = new String(ch, start, length);
			textBuffer.append(theString);
		}
    }
    
    @Override
    public void endDocument() throws SAXException {
    	currentElement = null;
    }

    @Override
    public void endElement(String namespaceURI, String localName, String name) throws SAXException {
        if (localName.length() > 0)
            name = localName;
		ChannelData channel = result;
		
		if (inSeries) {
			// Inside a series the tags fill the ItemLink that the v start tag already added to
			// itemLinks, so it is updated in place.
			if ("vid".equals(name)) {
				currentVideo.vid = textBuffer.toString().trim();
			}
			else if ("title".equals(name)) {
				currentVideo.title = textBuffer.toString().trim();
			}
			else if ("imgurl".equals(name)) {
				currentVideo.imgUrl = textBuffer.toString().trim();
			}
			else if ("ftAll".equals(name)) {
				currentVideo.ftAll = textBuffer.toString().trim();
			}
			else if ("vsValue".equals(name)) {
				currentVideo.vsValue = textBuffer.toString().trim();
			}
			else if ("vsTitle".equals(name)) {
				currentVideo.vsTitle = textBuffer.toString().trim();
			}
			else if ("series".equals(name)) {
				// Closing series ends the mode; later tags with the same names, such as title, go
				// to the channel again.
				inSeries = false;
			}

			currentElement = "";
			textBuffer = null;
		}
		else {
			// A video entry takes its own text as cache key, unless a nested source element gave
			// it one. A playlink2 entry gets its cache key earlier, from a nested source element,
			// so it is appended here as it is.
			if ("video".equals(name)) {
				if (textBuffer != null) {
					currentPlaylink.setCacheKey(textBuffer.toString().trim());
				}
				channel.getEntries().add(currentPlaylink);
				currentPlaylink = null;
			}

			if ("playlink2".equals(name)) {
				channel.getEntries().add(currentPlaylink);
				currentPlaylink = null;
			}

			// The site already holds its episodes, added as their start tags were seen; here the
			// site itself is only appended.
			if ("site".equals(name)) {
				result.sites.add(currentSite);
			}
			
			// A source element gives the cache key of the entry that encloses it, which a
			// playlink2 or video start tag must have created.
			if ("source".equals(name)) {
				currentPlaylink.setCacheKey(textBuffer.toString().trim());
			}

			// Most fields below match on currentElement, which equals the closing tag only when no
			// child element closed in between; a few match on the tag name itself.
			if ("vid".equals(currentElement)) {
				channel.setVid(NumberUtil.parseInt(textBuffer.toString().trim()));
			} else if ("playlink".equals(currentElement)) {
				channel.setPlaylink(textBuffer.toString().trim());
			} else if ("title".equals(currentElement)) {
				channel.setTitle(textBuffer.toString().trim());				
			} else if ("subtitle".equals(currentElement)) {
				channel.setSubtitle(textBuffer.toString().trim());
			} else if ("type".equals(currentElement)) {
				channel.setType(textBuffer.toString().trim());
			} else if ("cataId".equals(currentElement)) {
				channel.cataId = textBuffer.toString().trim();
			} else if ("catalog".equals(currentElement)) {
				channel.setCatalog(textBuffer.toString().trim());
			} else if ("director".equals(currentElement)) {
				channel.setDirector(textBuffer.toString().trim());
			} else if ("act".equals(currentElement)) {
				channel.setActors(textBuffer.toString().trim());
			} else if ("year".equals(currentElement)) {
				channel.setYear(textBuffer.toString().trim());
			} else if ("area".equals(currentElement)) {
				channel.setArea(textBuffer.toString().trim());
			} else if ("imgurl".equals(currentElement)) {
				channel.setImgUrl(textBuffer.toString().trim());
			} else if ("state".equals(currentElement)) {
				channel.setState(NumberUtil.parseInt(textBuffer.toString().trim(), 1));
			} else if ("note".equals(currentElement)) {
				channel.setNote(textBuffer.toString().trim());
			} else if ("mark".equals(currentElement)) {
				channel.setMark(NumberUtil.parseDouble(textBuffer.toString().trim()));
			} else if ("hot".equals(currentElement)) {
				channel.setHot(textBuffer.toString().trim());
			} else if ("vip".equals(name)) {
				channel.setVip(textBuffer.toString().trim());
			} else if ("bitrate".equals(currentElement)) {
				channel.setBitrate(NumberUtil.parseInt(textBuffer.toString().trim()));
			} else if ("resolution".equals(currentElement)) {
				channel.setResolution(textBuffer.toString().trim());
			} else if ("flag".equals(currentElement)) {
				channel.setFlag(textBuffer.toString().trim());
			} else if ("duration".equals(currentElement)) {
				channel.setDuration(NumberUtil.parseDuration(textBuffer.toString().trim()));
			} else if ("content".equals(currentElement)) {
				channel.setContent(textBuffer.toString().trim());
			} else if ("video_list_count".equals(currentElement)) {
				channel.setPageSize(NumberUtil.parseInt(textBuffer.toString().trim()));
			} else if ("video_list_page_count".equals(currentElement)) {
				channel.setOffset(NumberUtil.parseInt(textBuffer.toString().trim()));
			} else if ("pay".equals(name)) {
				channel.pay = NumberUtil.parseInt(textBuffer.toString().trim());
			} else if ("ftAll".equals(name)) {
				channel.ftAll = NumberUtil.parseInt(textBuffer.toString().trim());
			} else if ("vsValue".equals(name)) {
				channel.vsValue = textBuffer.toString().trim();
			} else if ("vsTitle".equals(name)) {
				channel.vsTitle = textBuffer.toString().trim();
			} else if ("durationSecond".equals(name)) {
				channel.durationSecond = NumberUtil.parseInt(textBuffer.toString().trim());
			} else if ("upHot".equals(name)) {
				channel.upHot = NumberUtil.parseInt(textBuffer.toString().trim());
			} else if ("upHotAbsolute".equals(name)) {
				channel.upHotAbsolute = NumberUtil.parseInt(textBuffer.toString().trim());
			} else if ("contype".equals(name)) {
				channel.contype = NumberUtil.parseInt(textBuffer.toString().trim());
			} else if ("pv".equals(name)) {
				channel.setPv(NumberUtil.parseInt(textBuffer.toString().trim()));
			} else if ("sloturl".equals(name)) {
                channel.setSlotUrl(textBuffer.toString().trim());
            } else if ("vt".equals(name)) {
                channel.vt = textBuffer.toString().trim();
            }else if ("infoId".equals(name)) {
                channel.infoId = textBuffer.toString().trim();
            } else if ("programNO".equals(name)) {
                channel.programNo = textBuffer.toString().trim(); 
            } else if ("denyDownload".equals(name)) {
                channel.denyDownload = NumberUtil.parseInt(textBuffer.toString().trim());
            } else if ("item".equals(name) && currentItem != null) {
            	// The item's ItemStatus was created and stored in statuses at its start tag; its
            	// text is added here and the reference dropped.
            	currentItem.values = textBuffer.toString().trim();
            	currentItem = null;
            }
			// Cleared after every end tag, so text between tags is not buffered until the next
			// start tag.
			currentElement = "";
			textBuffer = null;
		}
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (localName.length() > 0)
            name = localName;
        
        // A playlink2 entry is built entirely from its attributes, with duration read as a double
        // and id as a long.
        if ("playlink2".equals(name)) {
            String code = attributes.getValue("title");
            double ratio = NumberUtil.parseDouble(attributes.getValue("duration"));
            String url = attributes.getValue("sloturl");
            String timeValue = attributes.getValue("id");
            String dateKey = attributes.getValue("date");
            currentPlaylink = new AdItem();
            currentPlaylink.setCode(code);
            currentPlaylink.sourceName = url;
            currentPlaylink.ratio = ratio;
            currentPlaylink.setTimeValue(NumberUtil.parseLong(timeValue));
            currentPlaylink.dateKey = dateKey;
        }
        if ("source".equals(name)) {
            // The filelength attribute goes into the timestamp of the enclosing entry.
            long length = NumberUtil.parseLong(attributes.getValue("filelength"));
            currentPlaylink.setTimestamp(length);
        }
        // A video entry takes only its code from the attributes here.
        if ("video".equals(name)) {
            currentPlaylink = new AdItem();
            String code = attributes.getValue("title");
            currentPlaylink.setCode(code);
        }
        
        else if ("video_list".equals(name) || "video_list2".equals(name)) {
            int limit = NumberUtil.parseInt(attributes.getValue("maxChars"));
            result.setLimit(limit);
            String isnumber = attributes.getValue("isNumber");
            boolean value = true;
            // An isNumber of 0 gives false and 1 gives true, compared without regard to case; any
            // other text, for example true, is left to NumberUtil.parseBoolean.
            if (isnumber.equalsIgnoreCase("0")) {
                value = false;
            } else if (isnumber.equalsIgnoreCase("1")) {
                value = true;
            } else {
                value = NumberUtil.parseBoolean(isnumber);
            }
            result.setLoaded(value);
        }
        
        else if ("site".equals(name)) {
            currentSite = new AdGroup();
            currentSite.title = attributes.getValue("logo");  //网站logo
            currentSite.url = attributes.getValue("title");  //网站名
            currentSite.type = NumberUtil.parseInt(attributes.getValue("siteid"));  //网站id
            currentSite.position = NumberUtil.parseInt(attributes.getValue("total"));
            currentSite.name = attributes.getValue("denydownload");
            currentSite.icon = attributes.getValue("mode");   
            // Only the first site whose mode is 1 sets siteId, and only while siteId is still 0.
            // With sites 3 in mode 0, 7 in mode 1 and 9 in mode 1, siteId becomes 7.
            if (this.result.siteId == 0 && "1".equals(currentSite.icon)) {
        	    this.result.siteId = currentSite.type;
            }
        }
        else if ("episode".equals(name)) {
            currentEpisode = new AdItem();
            // An episode records the type of its site, or 0 when no site has started. Its vid is
            // kept both as remote value text and, parsed as a long, as its time value.
            currentEpisode.level = (currentSite!=null) ? currentSite.type : 0;
            currentEpisode.setRemote(true);
            currentEpisode.setRemoteValue(attributes.getValue("vid"));
            currentEpisode.setTimeValue(NumberUtil.parseLong(currentEpisode.getRemoteValue()));
            currentEpisode.code = attributes.getValue("title");
            currentEpisode.label = attributes.getValue("url");
            currentEpisode.region = attributes.getValue("extid");
            currentEpisode.group = attributes.getValue("swfUrl");
            currentEpisode.subgroup = attributes.getValue("m3u8Url");

            // Episodes are added to the most recent site as they start, before that site reaches
            // result.sites at its end tag.
            currentSite.items.add(currentEpisode);
        } else if ("series".equals(name)) {
			inSeries = true;
		} else if ("v".equals(name) && inSeries) {
			// A v tag opens an ItemLink only inside a series; elsewhere it is ignored.
			currentVideo = new ItemLink();
			this.result.itemLinks.add(currentVideo);
		}


		// Tested outside the chain above. Each item's id and intValue attributes are read as ints,
		// and the new ItemStatus is stored in statuses under that id at once.
		if ("item".equals(name) && result != null) {
			int typeID = NumberUtil.parseInt(attributes.getValue("id"));
			int value = NumberUtil.parseInt(attributes.getValue("intValue"));
			currentItem = new ItemStatus();
			currentItem.code = typeID;
			currentItem.state = value;
			this.result.statuses.put(typeID, currentItem);
		}

		// Set last, after the branches above, so characters and endElement treat this tag as the
		// current one.
		currentElement = name;
        textBuffer = new StringBuilder();
    }
}
