/*
 * Copies the text of one XML element into the matching field of a data object, choosing the field
 * by a case-insensitive comparison of the element name. fillAppField handles the fields that every
 * CommonInfo type shares. The gallery, message and game methods call it first and then test their
 * own names on the same object, so a single element can set both a shared field and a
 * type-specific field. Each method changes and returns the object it is given. An element name
 * that matches nothing leaves the object unchanged, so a caller can pass any element name through
 * these methods.
 */
package com.jalvatia.v4.xml;

import com.jalvatia.v4.util.Logger;
import com.jalvatia.v4.gallery.GalleryItem;
import com.jalvatia.v4.game.GameData;
import com.jalvatia.v4.msg.MsgData;

public class InfoParser {
	/**
	 * Only a matched name reads curValue. Text fields store the text as it is, so an empty element
	 * stores an empty string.
	 */
	public static <T extends CommonInfo> T fillAppField(T ci, String elementName,
			StringBuilder curValue) {
		if ("id".equalsIgnoreCase(elementName)) {
			try {
				// A non-numeric id, including empty text, is logged and leaves the earlier id in
				// place; for example, "12" gives 12 and "abc" keeps the old value.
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
			// Unlike id, gid is kept as text and is never parsed.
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
		// The same instance comes back, so the callers can keep working on it without a cast.
		return ci;
	}

	public static GalleryItem fillGalleryItem(GalleryItem item,
			String elementName, StringBuilder curValue) {
		// Common fields are applied first, so a "type" element sets both type and itemType.
		GalleryItem result = fillAppField(item, elementName, curValue);
		// Names already matched inside fillAppField are not tested again here unless they are
		// listed in this chain, as type is.
		if ("title".equalsIgnoreCase(elementName)) {
			result.title = curValue.toString();
		} else if ("image".equalsIgnoreCase(elementName)) {
			result.image = curValue.toString();
		} else if ("players".equalsIgnoreCase(elementName)) {
			result.players = curValue.toString();
		} else if ("location".equalsIgnoreCase(elementName)) {
			try {
				// A location that is not an integer leaves the field at its earlier value, and
				// nothing is logged, unlike id.
				result.location = Integer.parseInt(curValue.toString());
			} catch (Exception e) {

			}
		} else if ("icon".equalsIgnoreCase(elementName)) {
			result.icon = curValue.toString();
		} else if ("type".equalsIgnoreCase(elementName)) {
			result.itemType = curValue.toString();
		} else if ("link".equalsIgnoreCase(elementName)) {
			result.link = curValue.toString();
		} else if	("apk_package".equalsIgnoreCase(elementName)) {
			result.apkPackage = curValue.toString();
		} else if ("downloadReport".equalsIgnoreCase(elementName)) {
			result.downloadReport = curValue.toString();
		} 
		return result;
	}

	public static MsgData fillMsgData(MsgData item, String elementName,
			StringBuilder curValue) {
		MsgData result = fillAppField(item, elementName,
				curValue);
		// idd is parsed into itemIndex, separately from id, so an element idd with text "7" sets
		// itemIndex to 7 and leaves id unchanged.
		if ("idd".equalsIgnoreCase(elementName)) {
			try {
				result.itemIndex = Integer.parseInt(curValue.toString());
			} catch (Exception e) {
				// A parse failure is logged and keeps the earlier itemIndex.
				Logger.error(e.toString());
			}
		} else if ("ctm".equalsIgnoreCase(elementName))
			result.time = curValue.toString();
		else if ("tag".equalsIgnoreCase(elementName))
			result.tag = curValue.toString();
		else if ("icon".equalsIgnoreCase(elementName))
			result.icon = curValue.toString();
		else if ("author".equalsIgnoreCase(elementName))
			result.author = curValue.toString();
		else if ("content".equalsIgnoreCase(elementName))
			result.content = curValue.toString();
		else if ("content_type".equalsIgnoreCase(elementName))
			result.contentType = curValue.toString();
		else if ("link".equalsIgnoreCase(elementName))
			result.link = curValue.toString();
		return result;
	}

	public static GameData fillGameData(GameData item, String elementName,
			StringBuilder curValue) {
		// The names are tested in order and only the first matching branch runs, so each element
		// sets at most one game-specific field.
		GameData result = fillAppField(item, elementName, curValue);
		if ("logo".equalsIgnoreCase(elementName)) {
			result.logo = curValue.toString();
		} else if ("logo_down".equalsIgnoreCase(elementName)) {
			result.logoDown = curValue.toString();
		} else if ("apk".equalsIgnoreCase(elementName)) {
			result.apk = curValue.toString();
		} else if ("apk_update".equalsIgnoreCase(elementName)) {
			result.apkUpdate = curValue.toString();
		} else if ("gsort".equalsIgnoreCase(elementName)) {
			result.gsort = curValue.toString();
		} else if ("mark".equalsIgnoreCase(elementName)) {
			result.mark = curValue.toString();
		} else if ("apk".equalsIgnoreCase(elementName)) {
			result.apk = curValue.toString();
		} else if ("apk_package".equalsIgnoreCase(elementName)) {
			result.apkPackage = curValue.toString();
		} else if ("apk_size".equalsIgnoreCase(elementName)) {
			result.apkSize = curValue.toString();
		} else if ("apk_version".equalsIgnoreCase(elementName)) {
			result.apkVersion = curValue.toString();
		} else if ("attntions".equalsIgnoreCase(elementName)) {
			result.attentions = curValue.toString();
		} else if ("gsname".equalsIgnoreCase(elementName))
			result.gsname = curValue.toString();
		else if ("downloadReport".equalsIgnoreCase(elementName)) {
			result.downloadReport = curValue.toString();
		} else if ("link".equalsIgnoreCase(elementName)) {
			result.link = curValue.toString();
		} else if ("apk_require".equalsIgnoreCase(elementName)) {
			result.apkRequire = curValue.toString();
		} else if ("players".equalsIgnoreCase(elementName))
			result.players = curValue.toString();
		else if ("link_bbs".equalsIgnoreCase(elementName)) {
			result.linkBbs = curValue.toString();
		} else if ("description".equalsIgnoreCase(elementName)) {
			result.description = curValue.toString();
		} else if ("apk_src".equalsIgnoreCase(elementName)) {
			result.apkSrc = curValue.toString();
		} else if ("tm_open".equalsIgnoreCase(elementName)) {
			// The text of a tm_open element is stored in newServer.
			result.newServer = curValue.toString();
		}
		// Any element not listed here or in fillAppField leaves the object unchanged.
		return result;
	}
}
