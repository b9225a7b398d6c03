/*
 * Converts between "#RRGGBB" or "#AARRGGBB" strings and packed ARGB ints, treating six-digit
 * colors as opaque.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public abstract class ColorHex {
	public static final int parse(String str) {
		Intrinsics.checkNotNullParameter(str, "str");
		if (!str.startsWith("#")) {
			throw new IllegalArgumentException("Invalid color format: ".concat(str.length() == 0 ? "''" : str));
		}
		if (!(str.length() == 7 || str.length() == 9)) {
			throw new IllegalStateException(("Invalid color length: " + str + " (" + str.length() + ')').toString());
		}
		String hex = str.substring(1);
		// "#ff0000" parses to 0xff0000 here, and the OR below makes it 0xffff0000. "#80ff0000"
		// keeps alpha 0x80 and becomes a negative int after the cast. Non-hex digits make
		// parseLong throw.
		long parsed = Long.parseLong(hex, 16);
		// Colors without an alpha part are fully opaque
		if (str.length() == 7) {
			parsed |= 4278190080L;
		}
		return (int) parsed;
	}

	public static final String format(int color) {
		// Opaque colors drop the alpha digits, so 0xffff0000 prints as "#ff0000"; any other alpha
		// prints all eight digits.
		return ((color >> 24) & 255) == 255 ? String.format("#%06x", Arrays.copyOf(new Object[]{Integer.valueOf(color & 16777215)}, 1)) : String.format("#%08x", Arrays.copyOf(new Object[]{Integer.valueOf(color)}, 1));
	}
}
