package com.jalvatia.v4.url;

/**
 * Fills the {name} placeholders of a URL template with the given values, in order: the first
 * value takes the first placeholder, and so on. Placeholders without a value stay as they are.
 */
public class UrlFormatter {

	public static String format(String template, String... values) {
		if (template == null || values == null) {
			return template;
		}
		StringBuilder url = new StringBuilder();
		int from = 0;
		for (String value : values) {
			int open = template.indexOf('{', from);
			int close = open < 0 ? -1 : template.indexOf('}', open);
			if (close < 0) {
				break;
			}
			url.append(template, from, open).append(value);
			from = close + 1;
		}
		return url.append(template.substring(from)).toString();
	}
}
