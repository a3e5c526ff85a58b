/*
 * Converts a JSON array of sections into MoreItem objects. parseSectionList reads each section's
 * id, tid and "data" object, then passes that object with the tid to parseDlistItems, which turns
 * its "dlist" array into items. A tid of "t_filter_1" yields ProgramDetail entries carrying up to
 * two levels of Category from "tags" and "subtags"; any other tid yields ListItem entries. Many
 * model fields are aliases set to the same value, and errors are logged rather than thrown.
 */
package com.zalnera.android.data.handler;

import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.model.ListItem;
import com.jalvatia.v4.model.MoreItem;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.Category;
import com.jalvatia.v4.stream.ProgramDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabJsonParser {

	public TabJsonParser() {

	}

	/**
	 * Returns null when subElement is null or desc is empty. Otherwise it returns a list, which is
	 * empty when "dlist" is missing. After a JSONException, the entries added before the failure
	 * are still returned, because the list already exists.
	 */
	private ArrayList<AdBase> parseDlistItems(JSONObject subElement, String desc) {
		JSONObject item;
		JSONArray dlist;
		ArrayList<AdBase> result = null;

		try {
			if (subElement != null && !TextUtils.isEmpty(desc)) {

				result = new ArrayList<AdBase>();
				if ("t_filter_1".equals(desc)) {// 此节点包含分类内容
					dlist = subElement.optJSONArray("dlist");
					if (dlist != null) {
						for (int i = 0; i < dlist.length(); i++) {
							item = dlist.getJSONObject(i);
							if (item != null) {
								ProgramDetail detail = new ProgramDetail();
								// The entry's "id" goes to title, "title" to subtitle and
								// "default_tag" to cover. getString throws when "can_tag_delete"
								// is absent, which ends parsing of all remaining entries.
								detail.title = item.optString("id");
								detail.subtitle = item
										.optString("title");
								detail.cover = item
										.optString("default_tag");
								detail.url = item
										.getString("can_tag_delete");
								if (item.has("tags")) {
									JSONArray tagArray = item
											.getJSONArray("tags");
									ArrayList<Category> categoryArray = null;
									categoryArray = new ArrayList<Category>();
									// Each tag becomes a Category with id, "title" as name,
									// "param" as type and "position" as description.
									for (int j = 0; j < tagArray.length(); j++) {
										Category cateSaveData = null;// 第一层
										JSONObject tagItem = tagArray
												.getJSONObject(j);
										cateSaveData = new Category();
										cateSaveData.id = tagItem
												.optString("id");
										cateSaveData.name = tagItem
												.optString("title");
										cateSaveData.type = tagItem
												.optString("param");
										cateSaveData.description = tagItem
												.optString("position");
										// url takes detail.title, which holds the entry's
										// "id".
										cateSaveData.url = detail.title;
										if (tagItem.has("subtags")) {
											// Subtags use the same field mapping and the same url,
											// and they become the children of their parent tag.
											ArrayList<Category> secondCat = new ArrayList<Category>();// 第二层
											JSONArray subcats = tagItem
													.getJSONArray("subtags");
											for (int k = 0; k < subcats
													.length(); k++) {
												Category subCategory = new Category();
												JSONObject subtagItem = subcats
														.getJSONObject(k);
												subCategory.id = subtagItem
														.optString("id");
												subCategory.name = subtagItem
														.optString("title");
												subCategory.type = subtagItem
														.optString("param");
												subCategory.description = subtagItem
														.optString("position");
												subCategory.url = detail.title;
												secondCat.add(subCategory);
											}
											cateSaveData.children = secondCat;
										}
										categoryArray.add(cateSaveData);
									}
									detail.programs = categoryArray;
								}
								result.add(detail);
							}
						}
					}
				} else {// 此节点data包含其他类型
					// Any tid other than "t_filter_1" produces flat ListItem entries with no
					// category tree.
					dlist = subElement.optJSONArray("dlist");
					if (dlist != null) {
						for (int i = 0; i < dlist.length(); i++) {
							item = dlist.getJSONObject(i);
							if (item != null) {
								ListItem detail = new ListItem();
								detail.ptitle = item.optString("ptitle");
								detail.title = item.optString("title");
								detail.subtitle = item.optString("subtitle");
								detail.overlap = item.optString("overlap");
								detail.img = item.optString("img");
								detail.icon = item.optString("icon");
								detail.iconed = item.optString("iconed");
								detail.target = item.optString("target");
								detail.link = item.optString("link");
								detail.cornerIcon = item.optString("cornericon");
								detail.source = item.optString("source");
								detail.address = item.optString("address");
								// The alias fields repeat img, cornericon, target, link and
								// subtitle so that callers reading either name get the same value.
								detail.imageUrl = detail.coverUrl = detail.img;
								detail.badge = detail.cornerIcon;
								detail.linkType = detail.type = detail.target;
								detail.url = detail.link;
								detail.summary = detail.subtitle;
								// Numbering is 1-based, so the third dlist entry gets order 3.
								detail.order = i + 1;// just order
								result.add(detail);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			AppLog.error(e + "");
		}

		return result;
	}

	/**
	 * @param jsonString
	 * @return the parsed sections, or null when the input is null or cannot be parsed
	 */
	public ArrayList<MoreItem> parseSectionList(String jsonString) {
		// result is assigned only after the loop finishes. A failure at any element, including a
		// non-JSON string, therefore discards all sections already built and returns null.
		ArrayList<MoreItem> result = null;
		ArrayList<MoreItem> sections = new ArrayList<MoreItem>();
		try {
			if (jsonString != null) {
				JSONArray array = null;
				array = new JSONArray(jsonString);
				if (array != null) {
					JSONObject item;
					for (int i = 0; i < array.length(); i++) {
						item = array.getJSONObject(i);
						if (item != null) {
							MoreItem section = new MoreItem();
							section.id = item.optString("id");
							section.tid = item.optString("tid");
							JSONObject subElement = item
									.optJSONObject("data");
							// A section without a "data" object keeps only its id and tid.
							if (subElement != null) {
								section.title = subElement
										.optString("title");
								section.target = subElement
										.optString("target");
								section.link = subElement.optString("link");
								section.source = subElement
										.optString("source");
								section.address = subElement.optString("address");
								// The section's tid decides whether its dlist becomes
								// ProgramDetail or ListItem entries.
								section.items = parseDlistItems(subElement,
										section.tid);
								// One list is shared by items, list, sections and recommends.
								section.list = section.sections = section.recommends = section.items;
								section.linkType = section.type = section.target;
								section.url = section.link;
							}

							sections.add(section);
						}
					}
				}
				result = sections;

			}
		} catch (Exception e) {
			AppLog.error(e + "");
		}
		return result;
	}

}
