/*
 * Builds a category filter bar from a list of category nodes. The bar has a row of top-level radio
 * buttons and an optional toggle for the id "0" entry that opens a separate filter panel. Below it
 * sits a row of at most three sub-option buttons, or, while filtering with the panel closed, a row
 * of chosen tag labels. setData or setItems supplies the nodes, initViews inflates and binds the
 * views, and refreshViews builds the buttons, applies initialValue and draws the sub row.
 * Selection state lives in selectedItem, selectedValue, filtering and currentCategory, which
 * updateSubCategories reads on every redraw; selections report to the BaseView callback with a
 * Bundle of query parameters.
 */
package com.zalnera.androidphone.layout.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryFilterView2;
import com.zalnera.androidphone.ui.category.CategoryTreeUtils;
import com.zalnera.androidphone.ui.live.LiveCategoryUtil;
import com.zalnera.androidphone.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterTemplate extends BaseView {

	/**
	 * Top-level category nodes; setData replaces this list with the data's items, while setItems
	 * appends to whatever is already here.
	 */
	private ArrayList<com.jalvatia.v4.stream.ProgramDetail> categories = new ArrayList<com.jalvatia.v4.stream.ProgramDetail>();

	View filterPanel;
	private View moreView;
	private LinearLayout tagLayout;
	private View subCategoryPanel;

	private RadioGroup categoryGroup;
	ToggleButton toggleButton;
	RadioGroup subCategoryGroup;
	private View categoryDivider;

	CategoryFilterView2 filterView;

	/**
	 * The chosen top-level item, or the toggle's all-item after a toggle click; an id of "-1"
	 * marks the unlimited choice, which hides the sub row.
	 */
	com.jalvatia.v4.stream.Category selectedItem;
	/**
	 * The node returned by CategoryTreeUtils.findMinusOneNode on the last sub-row redraw; its
	 * programs are the sub-options and its cover holds the id of the default sub-option.
	 */
	private com.jalvatia.v4.stream.ProgramDetail currentCategory;
	
	private com.jalvatia.v4.model.MoreItem dataSet;
	
	/**
	 * The type string of the chosen sub-option; when null, updateSubCategories and
	 * getSelectedValue derive it from selectedItem through findMatchingItem.
	 */
	String selectedValue;
	/**
	 * The last bundle that fillBundle finished filling.
	 */
	Bundle extras;
	/**
	 * True after a toggle click, selectCategory without default lookup, or selectFilter;
	 * selectItemByKey and selectItemByName set it back to false.
	 */
	boolean filtering = false;
	/**
	 * Set by refreshViews only when an all-item exists; while false, createRadioButton adds 14
	 * extra pixels of side padding to each button.
	 */
	private boolean hasSubItems = false;

	Context context2;
	private String initialValue;
	
	public CategoryFilterTemplate(Context context, int type) {
		super(context, type);
		context2 = context;
	}

	private View.OnClickListener itemClickListener = new CategoryItemClickListener(this);
	
	private View.OnClickListener toggleClickListener = new CategoryAllClickListener(this);

	private View.OnClickListener subItemClickListener = new CategoryTagClickListener(this);
	
	/**
	 * Builds one top-level tab, sized by dimension resources, which fills the width with a fixed
	 * height.
	 */
	private RadioButton createRadioButton(com.jalvatia.v4.stream.Category data, View.OnClickListener listener) {
		RadioButton radioButton = new RadioButton(context2);
		int screenWidth = ((Activity) context2).getWindowManager().getDefaultDisplay().getWidth();
		int radioButtonHeight = getResources().getDimensionPixelSize(R.dimen.category_item_vertical_padding);
		int radioButtonHorizontalPadding = getResources().getDimensionPixelSize(R.dimen.category_item_horizontal_padding);

		if (!hasSubItems)
			radioButtonHorizontalPadding += 14;
 
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.height = getResources().getDimensionPixelSize(R.dimen.category_item_height);
		radioButton.setLayoutParams(lp);
		  radioButton.setTextSize(0, getResources().getDimension(R.dimen.category_font_size));
		radioButton.setGravity(Gravity.CENTER);
		radioButton.setText(data.name);
		// A transparent button drawable hides the radio circle, so only the text and the selector
		// background show.
		radioButton.setButtonDrawable(android.R.color.transparent);
		radioButton.setPadding(radioButtonHorizontalPadding, radioButtonHeight, radioButtonHorizontalPadding, radioButtonHeight);
		 radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.category_item_selector));
		 radioButton.setOnCheckedChangeListener(new CategoryCheckChangeListener(this));
		radioButton.setSingleLine();
		 radioButton.setTextColor(getResources().getColorStateList(R.color.category_item_text_color));
		// The tag carries the item so that click listeners and selectItemByKey or selectItemByName
		// can recover it from the button.
		radioButton.setTag(data);
		radioButton.setOnClickListener(listener);
		return radioButton;
	}

	/**
	 * Copies the key=value pairs of item.type into bundle, but only when item.url parses to 0, the
	 * id is non-zero and type is non-empty. For example, type "area=1&year=&order=hot" puts only
	 * area=1, because empty values and the order key are skipped. If url fails to parse, it
	 * returns before extras is updated.
	 */
	void fillBundle(Bundle bundle, com.jalvatia.v4.stream.Category item) {
		if (item == null)
			return;
		int urlValue;
		try {
			urlValue = NumberUtil.parseInt(item.url);
		} catch (Exception e) {
			return;
		}

		if (urlValue == 0 && NumberUtil.parseInt(item.id) != 0 && !TextUtils.isEmpty(item.type)) {
			String[] paramArray = item.type.split("&");

			if (paramArray == null) {
				return;
			}
			for (int i = 0; i < paramArray.length; i++) {
				String[] keyValue = paramArray[i].split("=");
				if (keyValue.length < 2 || TextUtils.isEmpty(keyValue[0]) || TextUtils.isEmpty(keyValue[1])
						|| "order".equals(keyValue[0])) {
					continue;
				}
				bundle.putString(keyValue[0], keyValue[1]);
			}
		}

		extras = bundle;
	}

	/**
	 * Opens or closes the filter panel. Only the first click after leaving filtering mode adopts
	 * the toggle's item, clears the sub value, resets the panel and sends onPageRequest. Later
	 * clicks only show or hide the panel and redraw the sub row.
	 */
	void onToggleClicked(View v) {
		categoryGroup.clearCheck();
		if (filterView.getVisibility() != View.VISIBLE) {
			 filterView.showView();
			filterPanel.setVisibility(View.VISIBLE);
		} else {
			filterView.hideView();
			filterPanel.setVisibility(View.GONE);
		}

		if (!filtering) {
			selectedItem = (com.jalvatia.v4.stream.Category) v.getTag();
			selectedValue = null;
			filterView.reset();
		}

		updateSubCategories();
		if (getCallback() != null && !filtering) {
			getCallback().onPageRequest(selectedValue, filterView.toBundle());
		}

		// Set last, so the filtering checks above still see the state from before this click.
		filtering = true;
	}

	private boolean isDefaultItem(com.jalvatia.v4.stream.Category item) {
		return ("0".equals(item.id));
	}

	/**
	 * Finds the sub-option that matches item. It splits item.type on "&" and returns the program
	 * whose whole type equals a param containing "order=". For example, "area=1&order=hot" matches
	 * a program typed "order=hot". Otherwise it falls back to the cover default; a null item also
	 * falls back to that default.
	 */
	private com.jalvatia.v4.stream.Category findMatchingItem(com.jalvatia.v4.stream.Category item) {
		if (item == null) {
			return findDefaultItem();
		} else {
			String key = item.type;

			if (!TextUtils.isEmpty(key)) {

				String[] params = key.split("&");
				for (String param : params) {
					if (param != null && param.contains("order=")) {
						if (currentCategory != null && currentCategory.programs != null) {
							for (int j = 0; j < currentCategory.programs.size(); j++) {
								if (param.equals(currentCategory.programs.get(j).type)) {
									return currentCategory.programs.get(j);
								}
							}
						}
					}
				}
			}
			return findDefaultItem();
		}
	}

	/**
	 * Returns the type of the sub-option whose id equals key, searching the currentCategory left
	 * by the last sub-row redraw, or null if none matches.
	 */
	private String findValueByKey(String key) {
		if (currentCategory != null && currentCategory.programs != null) {
			for (int i = 0; i < currentCategory.programs.size(); i++) {
				if (currentCategory.programs.get(i).id.equals(key)) {
					return currentCategory.programs.get(i).type;
				}
			}
		}

		return null;
	}

	private void reset() {
		filtering = false;
		selectedValue = null;
		selectedItem = null;
		hasSubItems = false;
	}

	/**
	 * True only when a node titled "0" lists a program with id "0". A title-"0" node with null
	 * programs ends the search with false.
	 */
	final boolean hasAllItem() {
		if (categories == null) {
			return false;
		}
		for (int i = 0, size = categories.size(); i < size; i++) {
			com.jalvatia.v4.stream.ProgramDetail categoryNode = categories.get(i);
			if (categoryNode == null) {
				continue;
			}
			if ("0".equals(categoryNode.title)) {
				List<com.jalvatia.v4.stream.Category> subCategories = categoryNode.programs;
				if (subCategories == null) {
					return false;
				}
				for (int j = 0, subCateSize = subCategories.size(); j < subCateSize; j++) {
					if ("0".equals(subCategories.get(j).id)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Rebuilds the top-level radio row from the first sub list. The item that
	 * filterView.setCategories reports as default is checked and becomes selectedItem.
	 */
	private void updateCategoryButtons() {
		if (categories != null) {
			com.jalvatia.v4.stream.Category defaultFirstSub = filterView.setCategories(categories);
			List<com.jalvatia.v4.stream.Category> firstSubList = CategoryTreeUtils.findFirstSubList(categories);

			if (firstSubList != null) {
				categoryGroup.removeAllViews();
				int inc = 0;
				com.jalvatia.v4.stream.Category allCategory = null;

				for (com.jalvatia.v4.stream.Category item : firstSubList) {
					// The id "0" item gets no radio button; it is moved onto the toggle instead.
					if (isDefaultItem(item)) {
						allCategory = item;
						inc = 1;
						continue;
					}
					// live pages only show the categories the live module supports
					if (!TextUtils.isEmpty(label) && "app://aph.video.example/v4/cate/live".equals(label)) {
						if (!LiveCategoryUtil.isSupported(item))
							continue;
					}
					RadioButton radioButton = createRadioButton(item, itemClickListener);
				         categoryGroup.addView(radioButton);

					if (defaultFirstSub == item) {
						radioButton.setChecked(true);
						selectedItem = item;
					}

				}

				// With no id "0" item, the toggle and its divider are hidden.
				if (inc == 1) {
					toggleButton.setTextSize(0, getResources().getDimension(R.dimen.category_font_size));
					toggleButton.setGravity(Gravity.CENTER);
					  toggleButton.setText(allCategory.name);
					toggleButton.setSingleLine();
					  toggleButton.setCompoundDrawablePadding(4);
					toggleButton.setTextColor(getResources().getColorStateList(R.color.toggle_text_color));
					toggleButton.setTag(allCategory);
					toggleButton.setOnClickListener(toggleClickListener);

					if (defaultFirstSub == allCategory) {
						toggleButton.setChecked(true);
						selectedItem = allCategory;
					}
				} else {
					categoryDivider.setVisibility(View.GONE);
					toggleButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Redraws the row under the tabs. While filtering with the panel closed and tags chosen, it
	 * shows the tag names as plain labels. Otherwise it shows the sub-options of the node from
	 * findMinusOneNode. It ends by hiding the sub row for the unlimited item.
	 */
	final void updateSubCategories() {
		ArrayList<String> programListItems = filterView.getTagNames();

		if (filtering && filterView.getVisibility() != View.VISIBLE && programListItems != null && programListItems.size() > 0) {
			subCategoryGroup.setVisibility(View.GONE);
			subCategoryPanel.setVisibility(View.GONE);
			tagLayout.setVisibility(View.VISIBLE);
			tagLayout.removeAllViews();

			// Null and empty tag names are skipped, so no blank label takes up space.
			for (String strTag : programListItems) {
				if (strTag == null || "".equals(strTag)) {
					continue;
				}
				TextView textView = new TextView(context2);
				textView.setText(strTag);
				 textView.setTextColor(context2.getResources().getColor(
						  R.color.category_item_text_color));
				  textView.setTextSize(0, context2.getResources().getDimension(R.dimen.category_filter_font_size));
				  textView.setPadding(0, 0, context2.getResources().getDimensionPixelSize(R.dimen.category_tag_padding_right), 0);
				tagLayout.addView(textView);
			}

		} else {
			tagLayout.setVisibility(View.GONE);

			currentCategory = CategoryTreeUtils.findMinusOneNode(categories);
			if (currentCategory != null && currentCategory.programs != null && !currentCategory.programs.isEmpty()) {
				subCategoryGroup.setVisibility(View.VISIBLE);
				subCategoryPanel.setVisibility(View.VISIBLE);
				subCategoryGroup.removeAllViews();
				// Only the first three sub-options get buttons, each sharing the screen width;
				// five programs on a 1080-pixel screen give three buttons 360 pixels wide.
				int subItemColumnNum = Math.min(currentCategory.programs.size(), 3);
				Resources res = context2.getResources();
				int screenWidth = ((Activity) context2).getWindowManager().getDefaultDisplay().getWidth();
				int radioButtonWidth = screenWidth / subItemColumnNum;
				int radioButtonHeight = res.getDimensionPixelSize(R.dimen.category_item_vertical_padding);
				LayoutParams lp = new LayoutParams(radioButtonWidth, LayoutParams.WRAP_CONTENT);

				for (int j = 0; j < subItemColumnNum; j++) {
					RadioButton radioButton = new RadioButton(context2);
					  radioButton.setTextSize(0, res.getDimension(R.dimen.category_sub_font_size));
					radioButton.setGravity(Gravity.CENTER);
					radioButton.setText(currentCategory.programs.get(j).name);
					radioButton.setSingleLine();
					radioButton.setButtonDrawable(new ColorDrawable(0));
					radioButton.setTextColor(res.getColorStateList(R.color.category_item_text_color));
					radioButton.setTag(currentCategory.programs.get(j));
					radioButton.setOnClickListener(subItemClickListener);
					radioButton.setPadding(0, radioButtonHeight, 0, radioButtonHeight);
					subCategoryGroup.addView(radioButton, lp);

					// A one-pixel coloured view follows each button as a vertical separator.
					TextView dividerView = new TextView(getContext());
					dividerView.setBackgroundColor(0xffd2d7dd);
					dividerView.setLayoutParams(new LayoutParams(1, LayoutParams.FILL_PARENT));
					subCategoryGroup.addView(dividerView);

					// A stored selectedValue checks the button with the same type. With no stored
					// value, the button matching findMatchingItem(selectedItem) is checked, and
					// its type becomes selectedValue. Once that is set, the later buttons fall to
					// the unchecked branch.
					if (selectedValue != null && selectedValue.equals(currentCategory.programs.get(j).type)) {
						radioButton.setChecked(true);
					} else {
						if (selectedValue == null) {

							com.jalvatia.v4.stream.Category sub = findMatchingItem(selectedItem);
							if (sub != null) {
								if (sub.id.equals(currentCategory.programs.get(j).id)) {
									selectedValue = currentCategory.programs.get(j).type;
									radioButton.setChecked(true);
								}
							}

						} else {
							radioButton.setChecked(false);
						}
					}
					
				 }
			}
		}

		if (selectedItem != null && selectedItem.id.equals("-1")) {
			subCategoryGroup.setVisibility(View.GONE);
			subCategoryPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the program whose id equals currentCategory.cover, or null when there is no node or
	 * no cover.
	 */
	private com.jalvatia.v4.stream.Category findDefaultItem() {
		if (currentCategory != null && currentCategory.cover != null) {
			for (int i = 0; i < currentCategory.programs.size(); i++) {
				if (currentCategory.cover.equals(currentCategory.programs.get(i).id)) {
					return currentCategory.programs.get(i);
				}
			}
		}

		return null;
	}

	/**
	 * Without an all-item, the toggle, filter panel and sub row are hidden. Otherwise, side
	 * padding on the tabs is reduced through hasSubItems. Buttons must exist before
	 * selectCategory, because it clears or checks them.
	 */
	private void refreshViews() {
		if (categories == null) {
			AppLog.error("data set error");
			return;
		}

		if (!hasAllItem()) {
			toggleButton.setVisibility(View.GONE);
			filterView.setVisibility(View.GONE);
			subCategoryGroup.setVisibility(View.GONE);
		} else {
			hasSubItems = true;
		}
		updateCategoryButtons();
		selectCategory(initialValue, false);
		updateSubCategories();
	}
	
	/**
	 * Inflates the layout into this view and looks up every child view that the other methods use,
	 * then clears the selection state.
	 */
	public void initViews() {
		View view = LayoutInflater.from(context2).inflate(R.layout.category_filter_layout, this, false);
		   addView(view);
		 filterPanel = findViewById(R.id.category_filter);
		 moreView = findViewById(R.id.category_more_view);
		subCategoryPanel = findViewById(R.id.category_sub_panel);
		 categoryDivider = findViewById(R.id.category_divider);
		toggleButton = (ToggleButton) findViewById(R.id.category_menu_toggle);
		AppHelper.postToParent(toggleButton);
		tagLayout = (LinearLayout) findViewById(R.id.category_tag_layout);

		filterView = (CategoryFilterView2) findViewById(R.id.category_filter_view);
		filterView.setListener(new CategoryFilterListener(this));
		categoryGroup = (RadioGroup) findViewById(R.id.category_menu_group);
		  subCategoryGroup = (RadioGroup) findViewById(R.id.category_sub_menu_group);
		  
		reset();
	}

	@Override
	public void setData(com.jalvatia.v4.stream.AdBase data) {
		if (data == null) {
			AppLog.error("data set error");
			return;
		}

		dataSet = (com.jalvatia.v4.model.MoreItem) data;
		categories = (ArrayList<com.jalvatia.v4.stream.ProgramDetail>) dataSet.items;
		
		if (categories == null) {
			AppLog.error("data set error");
			return;
		}
		initViews();
		refreshViews();
	}

	@Override
	public void refreshData(com.jalvatia.v4.stream.AdBase data) {
	}

	/**
	 * Applies an outside filter string. With findDefaultItem true, it selects the tab whose
	 * description equals the filter. Otherwise it applies the string as panel tags, selects the
	 * default sub-item, unchecks the tabs, and maps the key returned by applyTags to a sub value.
	 * An empty filter changes nothing.
	 */
	public void selectCategory(String filter, boolean findDefaultItem) {
		if (TextUtils.isEmpty(filter)) {
			return;
		}

		if (findDefaultItem) {
			filtering = false;
			selectItemByName(filter);
		} else {
			String key = filterView.applyTags(filter, true);
			filtering = true;
			selectedItem = CategoryTreeUtils.findDefaultSub(categories);
			categoryGroup.clearCheck();
			selectedValue = findValueByKey(key);
		}
		
		updateSubCategories();
	}

	/**
	 * Appends items to categories and then rebuilds the views as setData does.
	 */
	@Override
	public void setItems(ArrayList<? extends com.jalvatia.v4.stream.AdBase> items) {
		for (int i = 0; i < items.size(); i++) {
			categories.add((com.jalvatia.v4.stream.ProgramDetail) items.get(i));
		}
		initViews();
		refreshViews();
	}

	/**
	 * After the panel is closed, the redraw can switch the sub row to the tag labels if filtering
	 * with chosen tags.
	 */
	@Override
	public void hideView(int fade) {
		super.hideView(fade);
		toggleButton.setChecked(false);
		filterView.hideView();
		filterPanel.setVisibility(View.GONE);
		updateSubCategories();
	}

	public String getFilterValue() {
		return filterView.getSelectedFourth();
	}

	public void setInitialValue(String filter) {
		this.initialValue = filter;
	}

	/**
	 * Like selectCategory without default lookup, but it leaves selectedValue null, so the redraw
	 * picks the sub-option through findMatchingItem. It does nothing before initViews has set
	 * filterView.
	 */
	public void selectFilter(String filter) {
		if (filter == null || TextUtils.isEmpty(filter))
			return;

		if (filterView != null) {
			filterView.selectByValue(filter, true);
			filtering = true;
			selectedItem = CategoryTreeUtils.findDefaultSub(categories);
			categoryGroup.clearCheck();
			selectedValue = null;
			updateSubCategories();
		}
	}

	public boolean isUnlimited() {
		return selectedItem != null && selectedItem.id.equals("-1");
	}

	/**
	 * Fills selectedValue on demand from the sub-option matching selectedItem, and keeps it for
	 * later calls.
	 */
	public String getSelectedValue() {
		if (TextUtils.isEmpty(selectedValue)) {
			com.jalvatia.v4.stream.Category matchingItem = findMatchingItem(selectedItem);
			if (matchingItem != null) {
				selectedValue = matchingItem.type;
			}
		}
		return selectedValue;
	}

	/**
	 * Checks the first tab whose item id equals key, leaves filtering mode and reports
	 * onFilterRequest. When no sub-option matches, the previous selectedValue is kept and the sub
	 * row is not redrawn. It returns false when there are no tabs yet or no id matches.
	 */
	public boolean selectItemByKey(String key) {
		if (categoryGroup == null || key == null)
			return false;
		for (int i = 0, size = categoryGroup.getChildCount(); i < size; i++) {
			RadioButton button = (RadioButton) categoryGroup.getChildAt(i);
			if (button == null || button.getTag() == null)
				continue;
			com.jalvatia.v4.stream.Category item = (com.jalvatia.v4.stream.Category) button.getTag();
			if (item.id.equals(key)) {
				button.setChecked(true);
				selectedItem = item;
				filtering = false;

				if (findMatchingItem(item) != null) {
					selectedValue = findMatchingItem(item).type;
					updateSubCategories();

				}

				boolean isUnlimited = item.id.equals("-1");
				if (getCallback() != null) {
					Bundle bundle = new Bundle();
					fillBundle(bundle, item);
					getCallback().onFilterRequest(selectedValue, bundle, item, isUnlimited);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * A concrete item, one whose id is neither "-1" nor "0", gives its own type parameters.
	 * Otherwise the panel's bundle is used, or null if there is no panel.
	 */
	public Bundle getParams() {
		Bundle bundle = null;
		if (selectedItem != null && !selectedItem.id.equals("-1") && !selectedItem.id.equals("0")) {
			bundle = new Bundle();
			fillBundle(bundle, selectedItem);
		} else if (filterView != null) {
			bundle = filterView.toBundle();
		}
		return bundle;
	}

	/**
	 * Matches the tab by description instead of id. Unlike selectItemByKey, it sets selectedValue
	 * to null when nothing matches and always redraws the sub row.
	 */
	public boolean selectItemByName(String key) {
		if (categoryGroup == null || key == null)
			return false;
		for (int i = 0, size = categoryGroup.getChildCount(); i < size; i++) {
			RadioButton button = (RadioButton) categoryGroup.getChildAt(i);
			if (button == null || button.getTag() == null)
				continue;
				
			com.jalvatia.v4.stream.Category item = (com.jalvatia.v4.stream.Category) button.getTag();
			 if (item.description.equals(key)) {
				button.setChecked(true);
				selectedItem = item;
				filtering = false;
			    selectedValue = findMatchingItem(item) != null ? findMatchingItem(item).type : null;
						updateSubCategories();
				boolean isUnlimited = item.id.equals("-1");
				if (getCallback() != null) {
					Bundle bundle = new Bundle();
					fillBundle(bundle, item);
					getCallback().onFilterRequest(selectedValue, bundle, item, isUnlimited);
				}
				return true;
			}
		}
		return false;
	}

}
