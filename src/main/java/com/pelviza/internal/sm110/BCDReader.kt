/*
 * Converts a number between zero-padded text and a BigInteger; cellToDat matches csvToDat, and
 * datToCell is a stricter form of datToCsv.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToBigInt
import java.math.BigInteger

class BCDReader : TWSReader() {
    /**
     * Left-pads the value's text with '0' up to `length` characters.
     */
    override fun csvToDat(csv: Any, length: Any, extra: Any): Any {
        // padStart never truncates: 42 with length 6 gives 000042, but a seven-digit value stays
        // seven characters.
        return try {
            (csv as? String ?: csv.toString()).padStart(length as Int, '0')
        } catch (e: ClassCastException) {
            ("0").padStart(length as Int, '0')
        }
    }

    override fun datToCsv(dat: Any, length: Any, extra: Any): Any {
        return try {
            BigInteger(dat as String)
        } catch (e: ClassCastException) {
            e.printStackTrace()
            BigInteger("0")
        } catch (e: NumberFormatException) {
            // Text that is not plain decimal, such as 00AB, is retried through hexToBigInt, and if
            // that fails too the result is zero.
            try {
                hexToBigInt(dat as String)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                BigInteger("0")
            }
        }
    }

    override fun cellToDat(cell: Any, length: Any, extra: Any): Any {
        return try {
            (cell as? String ?: cell.toString()).padStart(length as Int, '0')
        } catch (e: ClassCastException) {
            ("0").padStart(length as Int, '0')
        }
    }

    override fun datToCell(dat: Any, length: Any, extra: Any): Any {
        return try {
            // Unlike datToCsv there is no hex fallback: a non-decimal string throws
            // NumberFormatException to the caller.
            BigInteger(dat as String)
        } catch (e: ClassCastException) {
            BigInteger("0")
        }
    }
}
