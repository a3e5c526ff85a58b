/*
 * Builds a vertical stack of horizontally scrolling radio-button rows, one per ProgramDetail, and
 * keeps the user's choice for each row in selectedTags. setCategories, applyTags, selectByValue
 * and reset change that map and the type fields, then rebuild every row through rebuildViews,
 * which checks the buttons matching the map or the row's cover; addTags only changes the map. A
 * row titled "1" whose nodes carry a type parameter gets a hidden second-level row under it, which
 * selectSubFilter fills and shows when such a node is chosen. onCheckedChanged records user picks
 * and notifies the listener, and toBundle and getTagNames turn the map back into request
 * parameters and display names.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.analytics.ActionType;
import com.jalvatia.v4.analytics.BipTracker;
import com.jalvatia.v4.stream.Category;
import com.jalvatia.v4.stream.ProgramDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.zalnera.androidphone.R;

/**
 * 筛选页面
 */
public class CategoryFilterView2 extends LinearLayout implements
		OnCheckedChangeListener {

	/**
	 * Rows in display order: each row's programs become its buttons, its title is its key in
	 * selectedTags and its cover is the id checked by default.
	 */
	private List<ProgramDetail> categories;
	private LinearLayout container;
	private RadioGroup subGroup;
	private FilterChangeListener listener;
	/**
	 * True only while rebuildViews runs, so check changes made during a rebuild do not reach the
	 * listener.
	 */
	private boolean suppressNotify;
	/**
	 * Row key to selected node id. setCategories only overwrites keys, so entries left from an
	 * earlier list stay until reset clears the map.
	 */
	private Map<String, String> selectedTags = new HashMap<String, String>();;
	/**
	 * Chosen node's type after the "type=" prefix, sent as "type" by toBundle.
	 */
	private String selectedType = null;
	/**
	 * Type restored when the sub row's first button is picked.
	 */
	private String previousType = null;
	/**
	 * Created together with subGroup by buildSubFilters; both must exist before the sub row is
	 * shown or hidden.
	 */
	private View subDivider;

	public CategoryFilterView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// container is attached to this view only at the end of rebuildViews.
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * With rg null, a new scroll view and group are added to container, at position or appended
	 * when position is negative; otherwise the given group's buttons are replaced.
	 */
	private void buildCategoryRow(ProgramDetail rowItem, RadioGroup rg, int position) {

		Resources resources = getResources();
		if (rg == null) {
			HorizontalScrollView hsv = new HorizontalScrollView(getContext());
			hsv.setBackgroundColor(resources.getColor(R.color.category_filter_bg));
			hsv.setHorizontalScrollBarEnabled(false);
			hsv.setHorizontalFadingEdgeEnabled(false);

			rg  = new RadioGroup(getContext());
			rg.setMinimumHeight(resources.getDimensionPixelSize(R.dimen.category_list_filter_v_padding));
			rg.setOrientation(LinearLayout.HORIZONTAL);
			rg.setGravity(Gravity.CENTER_VERTICAL);
			hsv.addView(rg);
			if (position < 0)
				container.addView(hsv);
			else
				container.addView(hsv, position);

		}else{
			rg.removeAllViews();
		}


		for (Category item : rowItem.programs) {
			int padH = resources.getDimensionPixelSize(R.dimen.category_list_filter_l_padding);
			int padV = resources.getDimensionPixelSize(R.dimen.category_list_filter_t_padding);
			RadioButton rb = new RadioButton(getContext());
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					resources.getDimension(R.dimen.template_filter_sort));
			rb.setGravity(Gravity.CENTER);
			rb.setText(item.name);
            rb.setPadding(padH, padV,
					padH, padV);
            // The transparent drawable hides the radio circle, so only the text color state list
            // shows which button is checked.
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			rb.setSingleLine();
			rb.setTextColor(resources
					.getColorStateList(R.color.category_filter_text));
			rb.setTag(item);
			rg.addView(rb);
			// A button is checked when it is the row's cover or the id stored in selectedTags
			// under its url; if these pick two different buttons, the group unchecks the earlier
			// one and the later button wins.
			if (rowItem.cover != null && rowItem.cover.equals(item.id)) {
				rb.setChecked(true);
			} else if (selectedTags != null && selectedTags.get(item.url) != null &&
					selectedTags.get(item.url).equals(item.id)) {
				rb.setChecked(true);
			}
			// Set after setChecked so the initial checks do not call onCheckedChanged.
			rb.setOnCheckedChangeListener(this);
		}
	}

    /**
     * Stores the node's type after the five-character "type=" prefix in both selectedType and
     * previousType, so picking the sub row's first button later restores this parent type.
     */
    private void selectSubFilter(Category parentCategory) {
        selectedType = parentCategory.type
                .substring("type=".length());
        previousType =  selectedType;
		List<Category> subChannels = parentCategory.children;
		// No children, or a single child with id "0", leaves nothing to refine, so the sub row is
		// hidden.
		if (subChannels == null ||
				subChannels.isEmpty() ||
				subChannels.size() == 1 &&
				"0".equals(subChannels.get(0).id)) {
			hideSubFilters();
		} else {
            // The sub row exists only if rebuildViews found a type node in row "1"; otherwise
            // nothing is shown.
            if(subGroup == null || subDivider == null)
                return;
			// subGroup is passed, so buildSubFilters only refills it and this position is not
			// used.
			int position = container.getChildCount() > 1 ? 2: -1;
			buildSubFilters(subChannels, subGroup, position);
			subGroup.setVisibility(View.VISIBLE);
			subDivider.setVisibility(View.VISIBLE);
		}
	}


	
	/**
	 * With rg null, creates the sub row and a 2-pixel divider right after it. Example: children
	 * [row0, divider, row1] give position 2 and end as [row0, divider, sub, subDivider, row1];
	 * with one child, position -1 appends both.
	 */
	private void buildSubFilters(List<Category> subChannels,
			RadioGroup rg, int position){
		Resources resources = getResources();
		if (rg == null) {
			HorizontalScrollView hsv = new HorizontalScrollView(getContext());
			hsv.setBackgroundColor(resources.getColor(R.color.category_filter_bg));
			hsv.setHorizontalScrollBarEnabled(false);
			hsv.setHorizontalFadingEdgeEnabled(false);

			rg  = new RadioGroup(getContext());
			rg.setMinimumHeight(resources.getDimensionPixelSize(R.dimen.category_list_filter_v_padding));
			rg.setOrientation(LinearLayout.HORIZONTAL);
			rg.setGravity(Gravity.CENTER_VERTICAL);
			hsv.addView(rg);
			if (position < 0)
				container.addView(hsv);
			else
				container.addView(hsv,position);
			TextView divider = new TextView(getContext());
			divider.setBackgroundColor(0xffd2d7dd);
			divider.setLayoutParams(
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
			container.addView(divider, position < 0 ? -1 : position + 1);
			subDivider = divider;
		}else{
			rg.removeAllViews();
		}

		// A null list is the placeholder call from rebuildViews: the new group is recorded and
		// hidden with its divider until selectSubFilter fills it. Only this branch assigns
		// subGroup.
		if (subChannels == null) {
			subGroup = rg;
			subGroup.setVisibility(View.GONE);
			subDivider.setVisibility(View.GONE);
			return;
		}
		for (Category item : subChannels) {
			RadioButton rb = new RadioButton(getContext());
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					resources.getDimension(R.dimen.template_filter_sort));
			rb.setGravity(Gravity.CENTER);
			rb.setText(item.name);
			rb.setPadding(resources.getDimensionPixelSize(R.dimen.category_list_filter_l_padding),
                    0, resources.getDimensionPixelSize(R.dimen.category_list_filter_l_padding),
                    0);
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			rb.setSingleLine();
			rb.setTextColor(resources
					.getColorStateList(R.color.category_filter_text));
			rb.setTag(item);
			rg.addView(rb);
			// The child with id "0" starts checked.
			if("0".equals(item.id))
				rb.setChecked(true);
			rb.setOnCheckedChangeListener(this);
		}
	}

    /**
     * Discards every row and rebuilds from categories and selectedTags; with categories null the
     * view stays empty.
     */
    private void rebuildViews() {
        suppressNotify = true;

        removeAllViews();
        container.removeAllViews();
        if (categories != null) {
            final int size = categories.size();
			boolean hasSubFilters = false;
            for (int i = 0; i < size; i++) {

				ProgramDetail c = categories.get(i);
                // Rows with no programs, or whose title parses to 0 or less, get no row, so row
                // "0" is never displayed.
                if (c == null || c.programs == null || c.programs.isEmpty()
                        || NumberUtil.parseInt(c.title) <= 0)
                    continue;
				// Only row "1" is scanned; one node with a type parameter is enough to reserve the
				// sub row.
				if("1".equals(c.title)){
					// 含有type参数的节点需要二级筛选
					for(Category node : c.programs)
						if(CategoryTreeUtils.hasTypeParam(node)){
							hasSubFilters = true;
							break;
                        }
				}
				buildCategoryRow(c, null, -1);
				if (i < categories.size() - 1) {
					TextView divider = new TextView(getContext());
					divider.setBackgroundColor(0xffd2d7dd);
					divider.setLayoutParams(
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					container.addView(divider);
				}
            }
			if (hasSubFilters)
				buildSubFilters(null, null, container.getChildCount() > 1 ? 2 : -1);
			addView(container);
        }

        suppressNotify = false;
    }

	private void hideSubFilters() {
		if (subGroup != null && subDivider != null &&
				subGroup.getVisibility() != View.GONE) {
			subGroup.setVisibility(View.GONE);
			subDivider.setVisibility(View.GONE);
		}
	}

    /**
     * A null list is ignored and returns null, keeping the current rows. Otherwise the sub views
     * and types are reset and every non-empty row's cover becomes its default choice, except row
     * "0", whose cover is matched against its nodes; the match (the last one if several) is
     * returned.
     */
    public Category setCategories(List<ProgramDetail> categories) {
        if (categories != null) {
            this.categories = categories;
            subGroup = null;
			subDivider = null;
            selectedType = null;
			previousType = selectedType;
			Category subNode = null;
			for (ProgramDetail pd : categories) {
                if (pd.programs != null && pd.programs.size() > 0) {
                    if (!"0".equals(pd.title))
                        selectedTags.put(pd.title, pd.cover);
                    if ("0".equals(pd.title) && pd.cover != null) {
                        for(Category node : pd.programs){
                            if(pd.cover.equals(node.id))
                                subNode = node;
                        }
                    }
                }
            }
			rebuildViews();
			return subNode;
		}
        return null;
    }

    /**
     * Splits tags on "#", turns each piece into a key/id pair through splitPair, skips rejected
     * pieces and stores the rest. The value under key "-1" is returned as the topic, the last one
     * if repeated. With reset true the view is rebuilt twice, and it is rebuilt even when nothing
     * was parsed.
     */
    public String applyTags(String tags, boolean reset) {
		String topic = null;
        if (reset)
            reset();
        if (categories != null && !TextUtils.isEmpty(tags)) {
            String[] pairs = tags.split("#");
            for (String compoundPair : pairs) {
                String[] pair = CategoryTreeUtils.splitPair(compoundPair);
                if (pair == null)
                    continue;
				if ("-1".equals(pair[0]))
					topic = pair[1];
				selectedTags.put(pair[0], pair[1]);
            }
        }
        rebuildViews();
		return topic;
    }

	public void showView(){
		if(getVisibility() != VISIBLE)
			setVisibility(VISIBLE);
	}

    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Same parsing as applyTags but with no topic and no rebuild, so the buttons show the new tags
     * only at the next rebuild.
     */
    public void addTags(String tags) {
        if (categories != null && !TextUtils.isEmpty(tags)) {
            String[] pairs = tags.split("#");
            for (String compoundPair : pairs) {
                String[] pair = CategoryTreeUtils.splitPair(compoundPair);
                if (pair == null)
                    continue;
				selectedTags.put(pair[0], pair[1]);
            }
        }
    }

	public void hideView(){
		setVisibility(View.GONE);
	}

    /**
     * Applies the description of each row child whose id equals id as a tag list; break stops only
     * the current row, so matches in later rows are applied too.
     */
    public void selectByValue(String id, boolean reset) {
        if (reset)
            reset();
        if (categories != null && !TextUtils.isEmpty(id)) {
            final int size = categories.size();
            for (int i = 0; i < size; i++) {
                ProgramDetail c = categories.get(i);
                if (c == null || c.programs == null)
                    continue;
                for (Category child : c.programs) {
                    if (child.id.equals(id)) {
                        applyTags(child.description, reset);
                        break;
                    }
                }
            }
        }
        rebuildViews();
    }

    /**
     * Each map entry is resolved to its node, and slots left null by skipped entries are passed
     * over later. The node's url, read as a number, picks how it adds to the bundle.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        String ntags = "";
        Category[] nodeList = new Category[selectedTags.size()];
        int index = 0;
        for (String title : selectedTags.keySet()) {
            if (title == null)
                continue;
            String cover = selectedTags.get(title);
            if (cover == null)
                continue;
            nodeList[index] = CategoryTreeUtils.findNodeById(title, cover,
                    categories);
            index++;
        }
		for (Category node : nodeList) {
			if (node == null)
				continue;
			// A node whose url fails to parse is skipped.
			int t = -1;
			try {
				t = NumberUtil.parseInt(node.url);
			} catch (Exception e) {
				continue;
			}
            // Above 3, node.type is treated as a query and parsed straight into the bundle.
            if (t > 3) {
                CategoryTreeUtils.parseQueryIntoBundle(bundle, node.type);
			}else if (t == 1) {
                if (NumberUtil.parseInt(node.id) == 0)
                    continue;
				if (CategoryTreeUtils.hasTypeParam(node)) {
					// 特殊处理type
					if (TextUtils.isEmpty(selectedType) && !TextUtils.isEmpty(node.type))
						selectedType = node.type
								.substring("type=".length());
					if (!TextUtils.isEmpty(selectedType))
						bundle.putString("type", selectedType);
				} else if (!TextUtils.isEmpty(node.type)) {
					// Rows 1 to 3 append the part of node.type after its first "=", with no
					// separator: "k=ab" and "k=c" give "abc" or "cab", following HashMap order.
					int p = node.type.indexOf("=");
					if (p != -1)
						ntags += node.type.substring(p + 1);
				}
			} else if (t == 2) {
				if (NumberUtil.parseInt(node.id) == 0)
					continue;
				if (!TextUtils.isEmpty(node.type)) {
					int p = node.type.indexOf("=");
					if (p != -1)
						ntags += node.type.substring(p + 1);
				}
			} else if (t == 3) {
				if (NumberUtil.parseInt(node.id) == 0)
					continue;
				if (!TextUtils.isEmpty(node.type)) {
					int p = node.type.indexOf("=");
					if (p != -1)
						ntags += node.type.substring(p + 1);
				}
			}
        }
        // "ntags" is left out when nothing was appended.
        if (ntags.length() > 0)
            bundle.putString("ntags", ntags);
        return bundle;
    }

    /**
     * Clears all choices and types, then restores each non-empty row's cover, row "0" included,
     * and rebuilds.
     */
    public void reset() {
        selectedTags.clear();
		selectedType = null;
		previousType =selectedType;
        if (categories != null) {
            for (ProgramDetail c : categories) {
                if (c.programs == null || c.programs.size() <= 0)
                    continue;
                selectedTags.put(c.title, c.cover);
            }
        }
        rebuildViews();
    }

	/**
	 * Resolves selections like toBundle, then walks categories so names come out in row order. Row
	 * "0" nodes are never named, and id-"0" nodes are named only in row "4".
	 */
	public ArrayList<String> getTagNames(){
		ArrayList<String> nameList = new ArrayList<String>();
		Category[] nodeList= new Category[selectedTags.size()];
		int index = 0;
		for (String title : selectedTags.keySet()) {
			if (title == null)
				continue;
			String cover = selectedTags.get(title);
			if (cover == null)
				continue;
			nodeList[index] = CategoryTreeUtils.findNodeById(title, cover, categories);
			index++;
		}
		for(ProgramDetail c : categories){
			for(Category tag : nodeList){
				if(tag == null || tag.url == null || c.title == null)
					continue;
				if(tag.url.equals(c.title) && !tag.url.equals("0")){
					if(!tag.id.equals("0") || tag.url.equals("4"))
						nameList.add(tag.name);
				}
			}
		}
		return nameList;
	}

	/**
	 * Null when key "4" is absent.
	 */
	public String getSelectedFourth() {
		return selectedTags.containsKey("4") ? selectedTags.get("4") : null;
	}

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both build methods set each button's tag to its Category.
        Category c = (Category) compoundButton.getTag();
        // Only checks are handled; the uncheck the group sends to the previous button is ignored.
        if (isChecked) {
            // An empty description means the node's own url and id are the selection. The branches
            // are tried in order, so a node with a type parameter only changes selectedType, even
            // as the sub row's first button.
            if (TextUtils.isEmpty(c.description)) {
				// 处理type
				if (CategoryTreeUtils.hasTypeParam(c)) {
					selectedType = c.type
							.substring("type=".length());
				} else if ("1".equals(c.url) && subGroup != null && subDivider != null &&
						subGroup.getChildAt(0) != null && c != subGroup.getChildAt(0).getTag()) {
					// 非type的子分类，隐藏掉
					hideSubFilters();
					selectedTags.put(c.url, c.id);
				}else if(subGroup != null && subDivider != null &&
						subGroup.getChildAt(0) != null && c == subGroup.getChildAt(0).getTag()){
					// 选中二级筛选的第一项时恢复之前的type
					selectedType = previousType;
				}else {
                    selectedTags.put(c.url, c.id);
                }
            } else {
                // The description holds a key/id pair. Key "1" shows or hides the sub row
                // depending on the node's type parameter; other keys with a type parameter keep
                // the old type as previousType.
                String[] pair = CategoryTreeUtils.splitPair(c.description);
                if (pair != null) {
                    selectedTags.put(pair[0], pair[1]);
					if("1".equals(pair[0])){
						if (CategoryTreeUtils.hasTypeParam(c))
							selectSubFilter(c);
						else if (subGroup != null)
							hideSubFilters();
					}else if (CategoryTreeUtils.hasTypeParam(c)) {
						previousType = selectedType;
						selectedType = c.type.substring("type=".length());
					}
                } else {
                    AppLog.error("err---" + c.description);
                }
            }
            // Notification is skipped during rebuilds, but the tracking call below is not.
            if (!suppressNotify && listener != null)
                listener.onFilterChanged();
			BipTracker.trackMove(getContext(), "t_filter_1." + c.name, ActionType.task, null);
        }

    }
}
