package com.zalnera.androidphone.ui.live;

/**
 * The list kind being loaded and the page reached, from 1.
 */
class TypeLoader {
	private final ChannelType type;
	private int page = 1;

	TypeLoader(ChannelType type) {
		this.type = type;
	}

	ChannelType getType() {
		return type;
	}

	ChannelType getChannelType() {
		return type;
	}

	int getPage() {
		return page;
	}

	void setPage(int page) {
		this.page = page;
	}
}
