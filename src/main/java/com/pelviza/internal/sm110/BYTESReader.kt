/*
 * Converts text fields between a string and a hex dat form. Writing encodes the string, maps it
 * with Common.convertPcToScale, hex-encodes it and right-pads with '0' to length digits. Reading
 * reverses this with fromHex, Common.convertScaleToPc and decode, then strips trailing NUL
 * characters. The cell and CSV forms are handled the same way.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.Common
import com.pelviza.internal.common.decode
import com.pelviza.internal.common.encode
import com.pelviza.internal.common.fromHex
import com.pelviza.internal.common.toHex

class BYTESReader : TWSReader() {

    override fun csvToDat(value: Any, length: Any, options: Any): Any {
        return try {
            // Pads with '0' to length hex digits; padEnd never shortens a longer result.
            toHex(Common.convertPcToScale(encode(value as String))).padEnd(length as Int, '0')
        }
        catch (e: ClassCastException) {
            // Non-string input becomes length zeros, but a size below 1 still yields "0".
            val size = length as Int
            "0".padEnd(size, '0')
        }
    }

    override fun datToCsv(value: Any, length: Any, options: Any): Any {
        return try {
            val sequence = decode(Common.convertScaleToPc(fromHex(value as String)))
            // Only NULs at the end are removed; NULs inside the text stay.
            return sequence.replace(Regex("\u0000+$"), "")
        }
        catch (e: ClassCastException) {
            ""
        }
    }

	/**
	 * Same conversion as csvToDat, including the zero fill for non-string input.
	 */
	override fun cellToDat(value: Any, length: Any, options: Any): Any {
		return try {
			toHex(Common.convertPcToScale(encode(value as String))).padEnd(length as Int, '0')
		}
		catch (e: ClassCastException) {
			val size = length as Int
			"0".padEnd(size, '0')
		}
	}

	/**
	 * Same as datToCsv; non-string input gives an empty string.
	 */
	override fun datToCell(value: Any, length: Any, options: Any): Any {
		return try {
			val sequence = decode(Common.convertScaleToPc(fromHex(value as String)))
			return sequence.replace(Regex("\u0000+$"), "")
		}
		catch (e: ClassCastException) {
			""
		}
	}
}
