package com.pelviza.internal.sm110

import com.pelviza.internal.common.Common
import com.pelviza.internal.common.decode
import com.pelviza.internal.common.encode
import com.pelviza.internal.common.fromHex
import com.pelviza.internal.common.toHex

class BYTESReader : TWSReader() {

    override fun csvToDat(arg0: Any, arg1: Any, arg2: Any): Any {
        return try {
            // Pads with '0' to arg1 hex digits; padEnd never shortens a longer result.
            toHex(Common.convertPcToScale(encode(arg0 as String))).padEnd(arg1 as Int, '0')
        }
        catch (e: ClassCastException) {
            // Non-string input becomes arg1 zeros, but a size below 1 still yields "0".
            val size = arg1 as Int
            "0".padEnd(size, '0')
        }
    }

    override fun datToCsv(arg0: Any, arg1: Any, arg2: Any): Any {
        return try {
            val sequence = decode(Common.convertScaleToPc(fromHex(arg0 as String)))
            // Strips only trailing NUL characters, such as padding; inner ones stay.
            return sequence.replace(Regex("\u0000+$"), "")
        }
        catch (e: ClassCastException) {
            ""
        }
    }

	override fun cellToDat(arg0: Any, arg1: Any, arg2: Any): Any {
		return try {
			toHex(Common.convertPcToScale(encode(arg0 as String))).padEnd(arg1 as Int, '0')
		}
		catch (e: ClassCastException) {
			val size = arg1 as Int
			"0".padEnd(size, '0')
		}
	}

	override fun datToCell(arg0: Any, arg1: Any, arg2: Any): Any {
		return try {
			val sequence = decode(Common.convertScaleToPc(fromHex(arg0 as String)))
			return sequence.replace(Regex("\u0000+$"), "")
		}
		catch (e: ClassCastException) {
			""
		}
	}
}
