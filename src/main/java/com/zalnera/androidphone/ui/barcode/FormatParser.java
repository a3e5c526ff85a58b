/*
 * Maps a SCAN intent's extras to a format set. When SCAN_FORMATS is present it decides alone, and
 * SCAN_MODE is read only without it.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Reads the barcode formats a SCAN intent asks for: SCAN_FORMATS (comma-separated format names)
 * or SCAN_MODE (QR_CODE_MODE, PRODUCT_MODE, ONE_D_MODE, DATA_MATRIX_MODE). Null means any format.
 */
final class FormatParser {
	static Collection<BarcodeFormat> parse(Intent intent) {
		String formats = intent.getStringExtra("SCAN_FORMATS");
		if (formats != null) {
			Collection<BarcodeFormat> result = EnumSet.noneOf(BarcodeFormat.class);
			for (String name : formats.split(",")) {
				try {
					// Names are trimmed, so "QR_CODE, EAN_13" gives both formats, and a name that
					// is not a BarcodeFormat constant is skipped.
					result.add(BarcodeFormat.valueOf(name.trim()));
				} catch (IllegalArgumentException e) {
					// not a format name
				}
			}
			// If no name matched, this returns null rather than an empty set, so a list like "FOO"
			// falls back to any format instead of none.
			return result.isEmpty() ? null : result;
		}
		String mode = intent.getStringExtra("SCAN_MODE");
		if ("QR_CODE_MODE".equals(mode)) {
			return EnumSet.of(BarcodeFormat.QR_CODE);
		} else if ("DATA_MATRIX_MODE".equals(mode)) {
			return EnumSet.of(BarcodeFormat.DATA_MATRIX);
		} else if ("PRODUCT_MODE".equals(mode)) {
			return EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8);
		} else if ("ONE_D_MODE".equals(mode)) {
			return EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
					BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
					BarcodeFormat.CODABAR);
		}
		// An absent or unrecognised SCAN_MODE also gives null.
		return null;
	}
}
