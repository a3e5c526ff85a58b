package com.jalvatia.v4.xml;

import com.jalvatia.v4.util.Logger;
import com.jalvatia.v4.gallery.GalleryItem;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.msg.MsgData;

/**
 * Each helper takes a closing element's name and its collected text, sets only the matching field,
 * and ignores unknown names. The builder is only read here; resetting it between elements is left
 * to the caller.
 */
public class InfoParser {
	/**
	 * Fields shared by every item type. Names match case-insensitively, and the same object is
	 * returned. A non-numeric id is logged and the previous id is kept.
	 */
	public static <T extends CommonInfo> T fillAppField(T ci, String elementName,
			StringBuilder curValue) {
		if ("id".equalsIgnoreCase(elementName)) {
			try {
				ci.id = Integer.parseInt(curValue.toString());
			} catch (Exception e) {
				Logger.error(e.toString());
			}
		} else if ("name".equalsIgnoreCase(elementName))
			ci.name = curValue.toString();
		else if ("type".equalsIgnoreCase(elementName))
			ci.type = curValue.toString();
		else if ("tag".equalsIgnoreCase(elementName))
			ci.tag = curValue.toString();
		else if ("note".equalsIgnoreCase(elementName))
			ci.note = curValue.toString();
		else if ("gid".equalsIgnoreCase(elementName)) {
			ci.gameId = (curValue.toString());
		} else if ("tjClick".equalsIgnoreCase(elementName))
			ci.tjClick = curValue.toString();
		else if ("tjClose".equalsIgnoreCase(elementName))
			ci.tjClose = curValue.toString();
		else if ("tjDownload".equalsIgnoreCase(elementName))
			ci.tjDownload = curValue.toString();
		else if ("tjDownsuc".equalsIgnoreCase(elementName))
			ci.tjDownsuc = curValue.toString();
		else if ("tjInstall".equalsIgnoreCase(elementName))
			ci.tjInstall = curValue.toString();
		else if ("tjInstallsuc".equalsIgnoreCase(elementName))
			ci.tjInstallsuc = curValue.toString();
		return ci;
	}

	public static GalleryItem fillGalleryItem(GalleryItem ai,
			String elementName, StringBuilder curValue) {
		// Common fields are applied first, so a "type" element sets both type and itemType. The
		// cast holds because fillAppField returns the object it was given.
		GalleryItem ai2 = fillAppField(ai, elementName, curValue);
		if ("title".equalsIgnoreCase(elementName)) {
			ai2.title = curValue.toString();
		} else if ("image".equalsIgnoreCase(elementName)) {
			ai2.image = curValue.toString();
		} else if ("players".equalsIgnoreCase(elementName)) {
			ai2.players = curValue.toString();
		} else if ("location".equalsIgnoreCase(elementName)) {
			try {
				// An unparsable location is dropped without logging and the previous value stays.
				ai2.location = Integer.parseInt(curValue.toString());
			} catch (Exception e) {

			}
		} else if ("icon".equalsIgnoreCase(elementName)) {
			ai2.icon = curValue.toString();
		} else if ("type".equalsIgnoreCase(elementName)) {
			ai2.itemType = curValue.toString();
		} else if ("link".equalsIgnoreCase(elementName)) {
			ai2.link = curValue.toString();
		} else if	("apk_package".equalsIgnoreCase(elementName)) {
			ai2.apkPackage = curValue.toString();
		} else if ("downloadReport".equalsIgnoreCase(elementName)) {
			ai2.downloadReport = curValue.toString();
		} 
		return ai2;
	}

	public static MsgData fillMsgData(MsgData mei, String elementName,
			StringBuilder localStringBuilder) {
		MsgData mei2 = fillAppField(mei, elementName,
				localStringBuilder);
		// A non-numeric idd is logged and itemIndex keeps its previous value.
		if ("idd".equalsIgnoreCase(elementName)) {
			try {
				mei2.itemIndex = Integer.parseInt(localStringBuilder.toString());
			} catch (Exception e) {
				Logger.error(e.toString());
			}
		} else if ("ctm".equalsIgnoreCase(elementName))
			mei2.time = localStringBuilder.toString();
		else if ("tag".equalsIgnoreCase(elementName))
			mei2.tag = localStringBuilder.toString();
		else if ("icon".equalsIgnoreCase(elementName))
			mei2.icon = localStringBuilder.toString();
		else if ("author".equalsIgnoreCase(elementName))
			mei2.author = localStringBuilder.toString();
		else if ("content".equalsIgnoreCase(elementName))
			mei2.content = localStringBuilder.toString();
		else if ("content_type".equalsIgnoreCase(elementName))
			mei2.contentType = localStringBuilder.toString();
		else if ("link".equalsIgnoreCase(elementName))
			mei2.link = localStringBuilder.toString();
		return mei2;
	}

	public static GameData fillGameData(GameData co, String elementName,
			StringBuilder curValue) {
		GameData co2 = fillAppField(co, elementName, curValue);
		if ("logo".equalsIgnoreCase(elementName)) {
			co2.logo = curValue.toString();
		} else if ("logo_down".equalsIgnoreCase(elementName)) {
			co2.logoDown = curValue.toString();
		} else if ("apk".equalsIgnoreCase(elementName)) {
			co2.apk = curValue.toString();
		} else if ("apk_update".equalsIgnoreCase(elementName)) {
			co2.apkUpdate = curValue.toString();
		} else if ("gsort".equalsIgnoreCase(elementName)) {
			co2.gsort = curValue.toString();
		} else if ("mark".equalsIgnoreCase(elementName)) {
			co2.mark = curValue.toString();
		} else if ("apk".equalsIgnoreCase(elementName)) {
			co2.apk = curValue.toString();
		} else if ("apk_package".equalsIgnoreCase(elementName)) {
			co2.apkPackage = curValue.toString();
		} else if ("apk_size".equalsIgnoreCase(elementName)) {
			co2.apkSize = curValue.toString();
		} else if ("apk_version".equalsIgnoreCase(elementName)) {
			co2.apkVersion = curValue.toString();
		} else if ("attntions".equalsIgnoreCase(elementName)) {
			co2.attentions = curValue.toString();
		} else if ("gsname".equalsIgnoreCase(elementName))
			co2.gsname = curValue.toString();
		else if ("downloadReport".equalsIgnoreCase(elementName)) {
			co2.downloadReport = curValue.toString();
		} else if ("link".equalsIgnoreCase(elementName)) {
			co2.link = curValue.toString();
		} else if ("apk_require".equalsIgnoreCase(elementName)) {
			co2.apkRequire = curValue.toString();
		} else if ("players".equalsIgnoreCase(elementName))
			co2.players = curValue.toString();
		else if ("link_bbs".equalsIgnoreCase(elementName)) {
			co2.linkBbs = curValue.toString();
		} else if ("description".equalsIgnoreCase(elementName)) {
			co2.description = curValue.toString();
		} else if ("apk_src".equalsIgnoreCase(elementName)) {
			co2.apkSrc = curValue.toString();
		} else if ("tm_open".equalsIgnoreCase(elementName)) {
			// The tm_open element is stored in newServer.
			co2.newServer = curValue.toString();
		}
		return co2;
	}
}
