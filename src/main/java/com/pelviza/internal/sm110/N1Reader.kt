/*
 * Converts a record of five integers (x, y, status, char_size and digit_num) between a CSV line, a
 * 16-character hex string and a map. The hex layout is three four-character fields followed by two
 * two-character fields, and the dat decoders read those fixed offsets. Failed CSV input falls back
 * to all zeros. cellToDat chains cellToCsv into csvToDat.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

class N1Reader : TWSReader() {
    override fun csvToDat(value: Any, length: Any, options: Any): Any {
        try {
            value as String
            val reader = CsvReader()

            val rows = reader.readAll(value)
            // Only the first row is used, and the widths 4, 4, 4, 2 and 2 give a 16-character
            // result; length matters only for the zero fill below.
            rows.forEach { row ->
                return@csvToDat arrayOf(
                    row[0].toInt().toHex(4),
                    row[1].toInt().toHex(4),
                    row[2].toInt().toHex(4),
                    row[3].toInt().toHex(2),
                    row[4].toInt().toHex(2),
                ).joinToString("")
            }

            throw Exception()
        } catch (e: Exception) {
            // Every failure ends here, whether no rows, fewer than five columns or non-numeric
            // text; length is cast only at this point, so it is never checked on success.
            length as Int
            return "".padEnd(length, '0')
        }
    }

    override fun csvToCell(value: Any, length: Any, options: Any): Any {
        if (value is Map<*, *>) {
            return value
        }

        return try {
            value as String
            val reader = CsvReader()

            val rows = reader.readAll(value)
            rows.forEach { row ->
                return@csvToCell mapOf(
                    "x" to row[0].toInt(),
                    "y" to row[1].toInt(),
                    "status" to row[2].toInt(),
                    "char_size" to row[3].toInt(),
                    "digit_num" to row[4].toInt(),
                )
            }

            throw Exception()
        } catch (e: Exception) {
            return mapOf(
                "x" to 0,
                "y" to 0,
                "status" to 0,
                "char_size" to 0,
                "digit_num" to 0
            )
        }
    }

    override fun datToCsv(value: Any, length: Any, options: Any): Any {
        value as String

        // These offsets match the widths in csvToDat; input shorter than 16 characters makes slice
        // throw, and nothing here catches it.
        val x = value.slice(0 until 4).hexToInt()
        val y = value.slice(4 until 8).hexToInt()
        val stat = value.slice(8 until 12).hexToInt()
        val charSize = value.slice(12 until 14).hexToInt()
        val digitNum = value.slice(14 until 16).hexToInt()

        return arrayOf(x, y, stat, charSize, digitNum).joinToString(",") { it.toString() }
    }

    override fun datToCell(value: Any, length: Any, options: Any): Any {
        value as String

        val x = value.slice(0 until 4).hexToInt()
        val y = value.slice(4 until 8).hexToInt()
        val stat = value.slice(8 until 12).hexToInt()
        val charSize = value.slice(12 until 14).hexToInt()
        val digitNum = value.slice(14 until 16).hexToInt()

        return mapOf("x" to x, "y" to y, "status" to stat, "char_size" to charSize, "digit_num" to digitNum)
    }

    override fun cellToCsv(value: Any, length: Any, options: Any): Any {
        // Unlike MultiBarcodeReader, a non-map is returned unchanged, so a CSV string passed to
        // cellToDat is parsed directly by csvToDat.
        if (value !is Map<*, *>) return value

        // A missing key prints as null, which csvToDat cannot parse, so the result becomes the
        // zero fill.
        return arrayOf(
            value["x"], value["y"], value["status"],
            value["char_size"], value["digit_num"]
        ).joinToString(",") { it.toString() }
    }

    override fun cellToDat(value: Any, length: Any, options: Any): Any {
        return cellToCsv(value, length, options).let {
            csvToDat(it, length, options)
        }
    }
}
