/*
 * Parses a JSON array of play records into RecordItems and applies them to FileNodes. parse and
 * parseJson turn the text into a JSONArray, parseItem maps each element through RecordItemBuilder,
 * and the list is stored in items. getItemMap indexes those items by metaId once and caches the
 * map in itemsById. applyRecordInfo then uses that map to copy duration and pos onto matching
 * FileNodes.
 */
package com.jalvatia.v4.cloud;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.ResponseParser;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.filetree.FileNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordListResponse extends ResponseParser {

    /**
     * Lazily built cache keyed by metaId. It is filled on the first getItemMap call that finds
     * items, then reused.
     */
    private Map<Long, RecordItem> itemsById;

	private List<RecordItem> items;

    /**
     * Returns null for a null element. Absent "Id", "Fid", "MetaId" and "Pid" default to -1, other
     * missing numbers to 0, and missing strings to "".
     */
    private static RecordItem parseItem(JSONObject itemJson) {
        if (itemJson == null)
            return null;
        return RecordListResponse.newBuilder()
                .setMt(itemJson.optLong("_mt"))
                .setBt(itemJson.optLong("Bt"))
                .setClIds(parseClIds(itemJson))
                .setCollType(itemJson.optLong("CollType"))
                .setDevice(itemJson.optLong("Device"))
                .setDeviceHistory(itemJson.optLong("DeviceHistory"))
                .setDisableDownload(itemJson.optInt("DisableDownload"))
                .setDuration(itemJson.optLong("Duration"))
                .setFt(itemJson.optLong("Ft"))
                .setId(itemJson.optLong("Id", -1))
                .setFid(itemJson.optLong("Fid", -1))
                .setMetaId(itemJson.optLong("MetaId", -1))
                .setPid(itemJson.optLong("Pid", -1))
                .setSvc(itemJson.optInt("Svc"))
                .setLock(itemJson.optInt("Lock"))
                .setMode(itemJson.optInt("Mode"))
                .setName(itemJson.optString("Name"))
                .setModifyTime(itemJson.optLong("ModifyTime"))
                .setPos(itemJson.optInt("Pos"))
                .setProperty(itemJson.optInt("Property"))
                .setRsId(itemJson.optLong("RsId"))
                .setRsNm(itemJson.optString("RsNm"))
                .setSiteId(itemJson.optInt("siteid"))
                .setSubId(itemJson.optLong("SubId"))
                .setSubName(itemJson.optString("SubName"))
                .setUuid(itemJson.optString("UUID"))
                .setVersion(itemJson.optString("Version"))
                .setVideoType(itemJson.optInt("VideoType"))
                .build();
    }

    private static List<Long> parseClIds(JSONObject itemJson) {
        // A missing or non-array "ClId" yields null rather than an empty list.
        JSONArray longs = itemJson.optJSONArray("ClId");
        if (longs == null)
            return null;
        int length = longs.length();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // optLong gives 0 for elements that are not numbers, so [5, "x"] becomes [5, 0].
            long id = longs.optLong(i);
            ids.add(id);
        }
        return ids;
    }

	public static RecordItemBuilder newBuilder() {
		return new RecordItemBuilder();
	}

	/**
	 * Returns null for null or empty text and for text that is not a JSON array. Otherwise it
	 * returns a fresh response and leaves this instance unchanged.
	 */
	public RecordListResponse parseJson(String content) {
		RecordListResponse response = null;
        if (!StringUtils2.isEmpty(content)) {
            JSONArray json = null;
            try {
                json = new JSONArray(content);

                int length = json.length();
                List<RecordItem> tempItems = ListUtils.newArrayList();
                response = new RecordListResponse();
                for (int i = 0; i < length; i++) {
                    // optJSONObject gives null for non-object elements, and parseItem passes that
                    // null on. So items can hold null entries, which getItemMap skips.
                    RecordItem item = parseItem(json.optJSONObject(i));
                    tempItems.add(item);
                }
                response.items = tempItems;
            } catch (JSONException e) {
                AppLog.error(e.toString());
            }
		}
        return response;
	}

	public List<RecordItem> getItems() {
		return items;
	}

	/**
	 * Each non-null node whose endByte matches a record's metaId gets readOffset from the record's
	 * duration and readLength from its pos. Unmatched nodes are left as they were. FileItem.toItem
	 * puts the file id into endByte, so this pairs files with records by that id. Nothing happens
	 * when items is null or no records were parsed.
	 */
	public void applyRecordInfo(List<FileNode> items) {
		if (items == null)
			return;
		Map<Long, RecordItem> itemMap = getItemMap();
		if (itemMap == null)
			return;
		RecordItem temp;
		for (FileNode item : items) {
			if (item != null) {
				temp = itemMap.get(item.getEndByte());
				if (temp != null) {
					item.setReadOffset(temp.getDuration());
					item.setReadLength(temp.getPos());
				}
			}
		}
	}

	@Override
	public ResponseParser parse(String data) {
		return parseJson(data);
	}

	/**
	 * Returns the cached map once it is built. When items is null or empty it returns null and
	 * caches nothing, so the check runs again on the next call.
	 */
	public Map<Long, RecordItem> getItemMap() {
        Map<Long, RecordItem> itemMap;
        if (itemsById != null) {
            itemMap = itemsById;
        } else if (CollectionUtils.isEmpty(items)) {
            itemMap = null;
        } else {
            itemsById = MapUtils.newHashMap();
            for (RecordItem item : items) {
                // With duplicate metaIds the later item wins. Records without "MetaId" all share
                // the key -1.
                if (item != null)
                    itemsById.put(item.getMetaId(), item);
            }
            itemMap = itemsById;
        }
        return itemMap;
	}

}
