package com.jalvatia.v4.factory;

import com.jalvatia.v4.loader.ParserBuilder;

/**
 * 按弹幕文件的格式取读入器. 只有一种格式: XML弹幕文件 (每条弹幕一个 d 元素).
 */
public class ParserFactory {

	/** XML弹幕文件. */
	public static final String sDefaultType = "xml";

	/** 未知的格式返回null. */
	public static ParserBuilder create(String type) {
		if (sDefaultType.equals(type)) {
			return new ParserBuilder();
		}
		return null;
	}
}
