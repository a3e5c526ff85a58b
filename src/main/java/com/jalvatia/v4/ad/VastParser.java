/*
 * Turns a VAST XML response into a list of AdInfo models assembled through builder classes. The
 * string entry point reads the document, then parseAds(Element) walks each Ad child and fills
 * either inline or wrapper details. It recurses into any backup ad list found under Extensions.
 * parseCreatives converts each Creative, and for linear creatives it reads the extensions,
 * duration, tracking events, click URLs and media files.
 */
package com.jalvatia.v4.ad;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.model.AdInfo;
import com.jalvatia.v4.model.AdInfoBuilder;
import com.jalvatia.v4.model.AdLinkInfo;
import com.jalvatia.v4.model.AdLinkInfoBuilder;
import com.jalvatia.v4.model.AdMediaFile;
import com.jalvatia.v4.model.AdMediaFileBuilder;
import com.jalvatia.v4.model.AdPod;
import com.jalvatia.v4.model.AdPodBuilder;
import com.jalvatia.v4.model.AdResponseType;
import com.jalvatia.v4.model.AdSequenceItem;
import com.jalvatia.v4.model.AdSequenceItemBuilder;
import com.jalvatia.v4.model.AdTrackingEvent;
import com.jalvatia.v4.model.AdTrackingEventBuilder;
import com.jalvatia.v4.model.ClickThrough;
import com.jalvatia.v4.model.ClickThroughBuilder;
import com.jalvatia.v4.model.ClickTracking;
import com.jalvatia.v4.model.ClickTrackingBuilder;
import com.jalvatia.v4.model.InLineBuilder;
import com.jalvatia.v4.model.LinearBuilder;
import com.jalvatia.v4.model.WrapperBuilder;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class VastParser {
	private String xml;
	public VastParser(String xml) {
		this.xml=xml;
	}
	/**
	 * External entities are turned off before reading. A parse error is logged and null is
	 * returned, and a document without Ad children also gives null.
	 */
	public ArrayList<AdInfo> parseAds() {
		try {
			SAXReader reader = new SAXReader();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser cannot switch these features
			}
			Document document = reader.read(new StringReader(xml));
			Element root = document.getRootElement();
			return parseAds(root);
		} catch (DocumentException e) {
			AppLog.error(e.toString());
		}
		return null;
	}
	/**
	 * Used for the root and for each BackupAdList, so backup ads get the same structure as
	 * top-level ones.
	 */
	public ArrayList<AdInfo> parseAds(Element parent) {
		Iterator<Element> adsIterator=parent.elementIterator("Ad");
		// No Ad children gives null rather than an empty list, so callers and backup lists must
		// check for null.
		if(!adsIterator.hasNext()) {
			return null;
		}
		ArrayList<AdInfo> ads = new ArrayList<AdInfo>();
		while(adsIterator.hasNext()) {
			Element ad = adsIterator.next();
			AdInfoBuilder builder = new AdInfoBuilder();
			ads.add(builder.build());
			// id is null when the attribute is absent.
			builder.setId(ad.attributeValue("id"));
			// InLine is checked first, so an Ad that carries both InLine and Wrapper is treated as
			// inline, and one with neither keeps only its id.
			if(ad.element("InLine") != null) {
				builder.setType(AdResponseType.INLINE);
				Element inline=ad.element("InLine");
				InLineBuilder inlinebuilder= new InLineBuilder();
				builder.setInLine(inlinebuilder.build());
				{
					Element element=inline.element("AdSystem");
					if(element!=null) {
						inlinebuilder.setAdSystem(element.getTextTrim());
					}
				}
				{
					Element element=inline.element("AdTitle");
					if(element!=null) {
						inlinebuilder.setAdTitle(element.getTextTrim());
					}
				}
				{
					// Impression texts that are empty after trimming are dropped.
					ArrayList<String> impressions=new ArrayList<String>();
					Iterator<Element> iterator=inline.elementIterator("Impression");
					while(iterator.hasNext()) {
						Element element=iterator.next();
						String value=element.getTextTrim();
						if(!TextUtils.isEmpty(value)) {
							impressions.add(value);
						}
					}
					inlinebuilder.setImpressions(impressions);
				}
				{
					// A missing Creatives element gives an empty list, not null.
					Element element=inline.element("Creatives");
					inlinebuilder.setCreatives(parseCreatives(element,AdResponseType.INLINE));
				}
				{
					// Only the first Extension is read, and one AdPod is added whenever Extensions
					// exists, even if no BackupAdList follows.
					Element element=inline.element("Extensions");
					if(element!=null) {
						ArrayList<AdPod> adPodList=new ArrayList<AdPod>();
						inlinebuilder.setExtensions(adPodList);
						AdPodBuilder adPodBuilder=new AdPodBuilder();
						adPodList.add(adPodBuilder.build());
						{
							{
								Element temp=element.element("Extension");
								if(temp!=null) {
									Element elementTemp=temp.element("BackupAdList");
									if(elementTemp!=null) {
										// Each backup Ad is parsed by this same method and may in
										// turn hold backups of its own.
										ArrayList<AdInfo> adInfos=parseAds(elementTemp);
										adPodBuilder.setBackupAds(adInfos);
									}
								}
								
							}
						}
					}
				}
			} else if(ad.element("Wrapper") != null) {
				builder.setType(AdResponseType.WRAPPER);
				Element wrapper=ad.element("Wrapper");
				WrapperBuilder wrapperBuilder= new WrapperBuilder();
				builder.setWrapper(wrapperBuilder.build());
				{
					{
						// elementTextTrim gives null when the child is missing, so a wrapper
						// without AdSystem or VASTAdTagURI stores null.
						wrapperBuilder.setAdSystem(wrapper.elementTextTrim("AdSystem"));
					}
					{
						wrapperBuilder.setAdTagUri(wrapper.elementTextTrim("VASTAdTagURI"));
					}
					{
						// Same filtering as the inline impressions: texts that are empty after
						// trimming are skipped.
						ArrayList<String> impressions=new ArrayList<String>();
						Iterator<Element> iterator=wrapper.elementIterator("Impression");
						while(iterator.hasNext()) {
							Element element=iterator.next();
							String value=element.getTextTrim();
							if(!TextUtils.isEmpty(value)) {
								impressions.add(value);
							}
						}
						wrapperBuilder.setImpressions(impressions);
					}
				}
				{
					{
						Element element=wrapper.element("Creatives");
						wrapperBuilder.setCreatives(parseCreatives(element,AdResponseType.WRAPPER));
					}
					{
						// Same single-Extension, single-AdPod handling as the inline branch.
						Element element=wrapper.element("Extensions");
						if(element!=null) {
							ArrayList<AdPod> adPodList=new ArrayList<AdPod>();
							wrapperBuilder.setExtensions(adPodList);
							AdPodBuilder adPodBuilder=new AdPodBuilder();
							adPodList.add(adPodBuilder.build());
							Element temp=element.element("Extension");
							if(temp!=null) {
								Element elementTemp=temp.element("BackupAdList");
								if(elementTemp!=null) {
									ArrayList<AdInfo> adInfos=parseAds(elementTemp);
									adPodBuilder.setBackupAds(adInfos);
								}
							}
						}
					}
				}
			}
		}
		return ads;
	}
	/**
	 * Every Creative child yields one item even when it has no Linear, and such an item carries
	 * only its sequence. A null creatives element returns an empty list.
	 */
	public ArrayList<AdSequenceItem> parseCreatives(Element creatives,int type) {
		ArrayList<AdSequenceItem> creativeList = new ArrayList<AdSequenceItem>();
		if(creatives!=null) {
			Iterator<Element> creativesIterator=creatives.elementIterator("Creative");
			while(creativesIterator.hasNext()) {
				Element creative = creativesIterator.next();
				AdSequenceItemBuilder creativeBuilder = new AdSequenceItemBuilder();
				creativeList.add(creativeBuilder.build());
				// sequence is kept as text and is null when the attribute is absent.
				creativeBuilder.setSequence(creative.attributeValue("sequence"));
				// Only Linear creatives get further detail; other creative kinds stay as bare
				// sequence items.
				Element linear = creative.element("Linear");
				if(linear != null) {//线性广告
					LinearBuilder linearBuilder = new LinearBuilder();
					creativeBuilder.setLinear(linearBuilder.build());
					Element creativeExtensions = linear.element("CreativeExtensions");
					if(creativeExtensions != null) {
						ArrayList<AdLinkInfo> creativeExtensionList = new ArrayList<AdLinkInfo>();
						// Each CreativeExtension becomes one AdLinkInfo, in document order.
						Iterator<Element> creativeExtensionsIterator = creativeExtensions.elementIterator("CreativeExtension");
						while(creativeExtensionsIterator.hasNext()) {
							Element creativeExtension = creativeExtensionsIterator.next();
							AdLinkInfoBuilder infoBuilder= new AdLinkInfoBuilder();
								
							// A missing PositionId gives null, and a missing Mute,
							// ThirdPartyCreative or IgnoreDuration counts as false.
							infoBuilder.setPositionId(creativeExtension.elementTextTrim("PositionId"));
							// Only the exact lowercase text "true" counts, so "TRUE" or "1" give
							// false.
							if("true".equals(creativeExtension.elementTextTrim("Mute"))) {
								infoBuilder.setMute(true);
							} else { 
								infoBuilder.setMute(false);
							}
							
							if("true".equals(creativeExtension.elementTextTrim("ThirdPartyCreative"))) {
								infoBuilder.setThirdPartyCreative(true);
								
							} else {
								infoBuilder.setThirdPartyCreative(false);
							}
							
							infoBuilder.setSdkExtension(creativeExtension.elementTextTrim("SDKextension"));
							infoBuilder.setOwner(NumberUtil.parseInt(creativeExtension.elementTextTrim("Owner")));
							infoBuilder.setUi(NumberUtil.parseInt(creativeExtension.elementTextTrim("Ui")));
							infoBuilder.setIgnoreAdvert(NumberUtil.parseInt(creativeExtension.elementTextTrim("IgnoreAdvert")));
							// IgnoreDuration uses the same exact "true" test as Mute.
							infoBuilder.setIgnoreDuration("true".equals(creativeExtension.elementTextTrim("IgnoreDuration")));
							infoBuilder.setSdkMonitor(creativeExtension.elementTextTrim("SDKmonitor"));
							creativeExtensionList.add(infoBuilder.build());
						}
						
						linearBuilder.setCreativeExtensions(creativeExtensionList);
					}	
					// Duration stays the raw trimmed text and is null when absent; no time parsing
					// happens here.
					String duration = linear.elementTextTrim("Duration");
					linearBuilder.setDuration(duration);
					Element trackingEvents = linear.element("TrackingEvents");
					// Each list is set only when its container element exists, and a container
					// with no matching children gives an empty list.
					if(trackingEvents != null) {
						ArrayList<AdTrackingEvent> trackingEventList = new ArrayList<AdTrackingEvent>();
						Iterator<Element> trackingIterator = trackingEvents.elementIterator("Tracking");
						while(trackingIterator.hasNext()) {
							Element tracking = trackingIterator.next();
							AdTrackingEventBuilder trackingEventBuilder= new AdTrackingEventBuilder();
							// event is the attribute that names the milestone, and the URL is the
							// element's trimmed text.
							trackingEventBuilder.setEvent(tracking.attributeValue("event"));
							trackingEventBuilder.setUrl(tracking.getTextTrim());
							trackingEventList.add(trackingEventBuilder.build());
						}
						linearBuilder.setTrackingEvents(trackingEventList);
					}
					Element videoClicks = linear.element("VideoClicks");
					if(videoClicks != null) {
						
						// Every ClickThrough and every ClickTracking under VideoClicks is kept, in
						// document order, in two separate lists.
						ArrayList<ClickThrough> clickThroughList = new ArrayList<ClickThrough>();
						Iterator<Element> clickThroughIterator = videoClicks.elementIterator("ClickThrough");
						while(clickThroughIterator.hasNext()) {
							Element clickThrough = clickThroughIterator.next();
							ClickThroughBuilder clickThroughBuilder= new ClickThroughBuilder();
							clickThroughBuilder.setUrl(clickThrough.getTextTrim());
							clickThroughList.add(clickThroughBuilder.build());
						}
						linearBuilder.setClickThroughs(clickThroughList);
						ArrayList<ClickTracking> clickTrackingList = new ArrayList<ClickTracking>();
						Iterator<Element> clickTrackingIterator = videoClicks.elementIterator("ClickTracking");
						while(clickTrackingIterator.hasNext()) {
							Element clickTracking = clickTrackingIterator.next();
							ClickTrackingBuilder clickTrackingBuilder = new ClickTrackingBuilder();
							clickTrackingBuilder.setUrl(clickTracking.getTextTrim());
							clickTrackingList.add(clickTrackingBuilder.build());
						}
						
						linearBuilder.setClickTrackings(clickTrackingList);
					}
					Element mediaFiles = linear.element("MediaFiles");
					if(mediaFiles != null) {
						ArrayList<AdMediaFile> mediaFileList = new ArrayList<AdMediaFile>();
						Iterator<Element> mediaFileIterator = mediaFiles.elementIterator("MediaFile");
						while(mediaFileIterator.hasNext()) {
							Element mediaFile = mediaFileIterator.next();
							AdMediaFileBuilder mediaFileBuilder = new AdMediaFileBuilder();
							
							// Numeric and boolean attributes are converted by NumberUtil, while
							// the string attributes stay null when absent.
							mediaFileBuilder.setDelivery(mediaFile.attributeValue("delivery"));
							mediaFileBuilder.setHeight(NumberUtil.parseInt(mediaFile.attributeValue("height")));
							mediaFileBuilder.setWidth(NumberUtil.parseInt(mediaFile.attributeValue("width")));
							mediaFileBuilder.setId(mediaFile.attributeValue("id"));
							mediaFileBuilder.setMaintainAspectRatio(NumberUtil.parseBoolean(mediaFile.attributeValue("maintainAspectRatio")));
							mediaFileBuilder.setType(mediaFile.attributeValue("type"));
							// The media URL is the element's trimmed text.
							mediaFileBuilder.setUrl(mediaFile.getTextTrim());
							mediaFileList.add(mediaFileBuilder.build());
						}
						linearBuilder.setMediaFiles(mediaFileList);
					}
					
				}
				
				
			}
		}
		return creativeList;
	}
}
