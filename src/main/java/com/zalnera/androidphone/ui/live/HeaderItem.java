package com.zalnera.androidphone.ui.live;

/**
 * The filter bar group of the sports list: the option radio checked, and its number (1 to 5).
 */
class HeaderItem {
	int checkedViewId;
	int selectedType;
}
