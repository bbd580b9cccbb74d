package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToBigInt
import com.pelviza.internal.common.toHex
import java.math.BigInteger

class HEXReader: TWSReader() {
    // Unparsable input falls back to the hex form of zero
    override fun csvToDat(value: Any, length: Any, options: Any): Any = try {
        // A BigInteger is taken as it is, a String is read as decimal; either is written as hex
        // of the given length.
        (if (value is BigInteger) value else (value as String).toBigInteger()).toHex(length as Int)
    } catch (ex: Exception) {
        BigInteger("0").toHex(length as Int)
    }
    override fun datToCsv(value: Any, length: Any, options: Any): Any =
        (if (value is String) value else "0").hexToBigInt()
    override fun cellToDat(value: Any, length: Any, options: Any): Any =
        csvToDat(value, length, options)
    override fun datToCell(value: Any, length: Any, options: Any): Any =
        datToCsv(value, length, options)
}
