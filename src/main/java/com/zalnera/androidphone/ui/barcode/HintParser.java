/*
 * Builds an EnumMap by checking, for each DecodeHintType, whether the intent has an extra of the
 * same name.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.Intent;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads decode hints from a SCAN intent's extras named after DecodeHintType (TRY_HARDER,
 * PURE_BARCODE, CHARACTER_SET ...). Null when it names none.
 */
final class HintParser {
	static Map<DecodeHintType, ?> parse(Intent intent) {
		if (intent.getExtras() == null) {
			return null;
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		for (DecodeHintType type : DecodeHintType.values()) {
			if (!intent.hasExtra(type.name())) {
				continue;
			}
			// Flag hints carry no value: one is added as TRUE only when its extra is a true
			// boolean, and left out when false.
			if (type.getValueType() == Void.class) {
				if (intent.getBooleanExtra(type.name(), false)) {
					hints.put(type, Boolean.TRUE);
				}
			} else if (type.getValueType() == String.class) {
				hints.put(type, intent.getStringExtra(type.name()));
			} else if (type.getValueType() == Boolean.class) {
				hints.put(type, intent.getBooleanExtra(type.name(), false));
			}
		}
		// Hint types with other value types are not read, and a map with nothing in it comes back
		// as null.
		return hints.isEmpty() ? null : hints;
	}
}
