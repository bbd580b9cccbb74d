/*
 * Converts one record, made of a fnc1 number, a data string and a code number, between a CSV line,
 * a hex string (dat) and a map (cell). The dat form starts with fnc1 in hex, then the encoded data
 * right-padded with '0', and ends with the code in its last two characters. Only the first CSV row
 * is used. A failed CSV conversion falls back to defaults instead of throwing. cellToDat passes
 * through CSV, so cells and CSV share one dat encoder.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.decode
import com.pelviza.internal.common.encode
import com.pelviza.internal.common.fromHex
import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader
import java.util.Locale

class MultiBarcodeReader : TWSReader() {
    override fun csvToDat(value: Any, length: Any, options: Any): Any {
        // CSV(01,AB01234567,10)
        length as Int
        return try {
            value as String
            val reader = CsvReader()

            val dstData = ArrayList<String>()

            val rows = reader.readAll(value)
            rows.forEach { row ->
                dstData.add(row[0].toInt().toHex())

                // Padding to length − 4 leaves room for the two two-character fields; padEnd never
                // truncates, so longer data makes the result longer than length.
                dstData.add(
                    row[1].encode().toHex().uppercase(Locale.US)
                        .padEnd(length - 4, '0')
                )

                // The code field is decimal text, written as two hex characters (76 -> 4C).
                dstData.add(row[2].toInt().toHex())

                // Returns on the first row; with no rows, the throw below sends control to the
                // zero-filled fallback.
                return@csvToDat dstData.joinToString("")
            }

            throw Exception()
        } catch (e: Exception) {
            "".padEnd(length, '0')
        }
    }

    override fun csvToCell(value: Any, length: Any, options: Any): Any {
        if (value is Map<*, *>) return value

        return try {
            value as String

            val reader = CsvReader()

            val rows = reader.readAll(value)
            rows.forEach { row ->
                return@csvToCell mapOf(
                    "fnc1" to row[0],
                    "data" to row[1],
                    "code" to row[2],
                )
            }

            throw Exception()
        } catch (e: Exception) {
            // Unlike datToCell, this fallback keeps fnc1 and code as strings.
            return mapOf("fnc1" to "86", "data" to "", "code" to "2")
        }
    }

    override fun datToCsv(value: Any, length: Any, options: Any): Any {
        value as String
        // The offsets are fixed: data is read from characters 2 to 99 and code from the last two,
        // so input shorter than 100 characters makes slice throw.
        val fnc1 = value.slice(0 until 2).hexToInt()
        // NUL characters are stripped from the decoded data
        val data = value.slice(2 until 100)
            .fromHex()
            .decode()
            .replace("\u0000".toRegex(), "")
        // 4C -> 76
        val code = value.slice(value.length - 2 until value.length).hexToInt()

        // Quoting data and doubling its inner quotes lets commas and quotes survive the CSV reader
        // in csvToDat.
        return arrayOf(fnc1.toString(), "\"${data.replace("\"", "\"\"")}\"", code.toString()).joinToString(",")
    }

    override fun datToCell(value: Any, length: Any, options: Any): Any {
        value as String
        val fnc1 = value.slice(0 until 2).hexToInt()
        // NUL characters are stripped from the decoded data
        val data = value.slice(2 until 100)
            .fromHex()
            .decode()
            .replace("\u0000".toRegex(), "")
        // 4C -> 76
        val code = value.slice(value.length - 2 until value.length).hexToInt()

        return mapOf("fnc1" to fnc1, "data" to data, "code" to code)
    }

    override fun cellToCsv(value: Any, length: Any, options: Any): Any {
        if (value !is Map<*, *>) return ""

        return arrayOf(
            "${value["fnc1"]}",
            "\"${value["data"].toString().replace("\"", "\"\"")}\"",
            "${value["code"]}"
        ).joinToString(",")
    }

    /**
     * A non-map becomes an empty CSV with no rows, so the result is the zero fill.
     */
    override fun cellToDat(value: Any, length: Any, options: Any): Any {
        return cellToCsv(value, length, options).let {
            csvToDat(it, length, options)
        }
    }
}
