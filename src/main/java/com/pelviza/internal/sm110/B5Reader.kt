/*
 * Converts a seven-field record between a comma-separated row, a fixed-position string of 24
 * characters and a map keyed x, y, status, h, w, status2, digit_num. csvToDat and datToCsv mirror
 * each other field by field, and cellToDat goes from map to CSV row to string. The CSV parsers
 * return all-zero output on bad input instead of throwing.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

class B5Reader() : TWSReader() {
    override fun csvToDat(csv: Any, length: Any, extra: Any): Any {
        try {
            val data = csv as String
            val rows: List<List<String>> = CsvReader().readAll(data)
            // Only the first parsed row is used: the loop returns on its first pass, so extra rows
            // are ignored and empty input reaches the throw below.
            for (row in rows) {
                // The widths passed (4 for five fields, 2 for the last two) match the slices
                // datToCsv reads back.
                return listOf(
                    toHex(row[0].toInt(), 4),
                    toHex(row[1].toInt(), 4),
                    toHex(row[2].toInt(), 4),
                    toHex(row[3].toInt(), 4),
                    toHex(row[4].toInt(), 4),
                    toHex(row[5].toInt(), 2),
                    toHex(row[6].toInt(), 2),
                )
                    .joinToString("")
            }
            throw Exception()
        } catch (e: Exception) {
            // A non-numeric field, fewer than seven columns or no rows all give length zeros;
            // length must be an Int.
            return "0".repeat(length as Int)
        }
    }

    override fun csvToCell(csv: Any, length: Any, extra: Any): Any {
        try {
            // A map is returned unchanged, so callers may pass either form.
            if (csv is Map<*, *>) return csv
            val data = csv as String
            val rows: List<List<String>> = CsvReader().readAll(data)
            for (row in rows) {
                return mapOf(
                    "x" to row[0].toInt(),
                    "y" to row[1].toInt(),
                    "status" to row[2].toInt(),
                    "h" to row[3].toInt(),
                    "w" to row[4].toInt(),
                    "status2" to row[5].toInt(),
                    "digit_num" to row[6].toInt(),
                )
            }
            throw Exception()
        } catch (e: Exception) {
            return mapOf(
                "x" to 0,
                "y" to 0,
                "status" to 0,
                "h" to 0,
                "w" to 0,
                "status2" to 0,
                "digit_num" to 0,
            )
        }
    }

    override fun datToCsv(dat: Any, length: Any, extra: Any): Any {
        // There is no fallback here: dat must hold at least 24 characters, or slice throws.
        val data = dat as String
        val x = hexToInt(data.slice(0..3))
        val y = hexToInt(data.slice(4..7))
        val status = hexToInt(data.slice(8..11))
        val h = hexToInt(data.slice(12..15))
        val w = hexToInt(data.slice(16..19))
        val status2 = hexToInt(data.slice(20..21))
        val digitNum = hexToInt(data.slice(22..23))
        return listOf(
            x, y, status, h, w, status2, digitNum
        ).joinToString(",") { "$it" }
    }

    override fun datToCell(dat: Any, length: Any, extra: Any): Any {
        val data = dat as String
        val x = hexToInt(data.slice(0..3))
        val y = hexToInt(data.slice(4..7))
        val status = hexToInt(data.slice(8..11))
        val h = hexToInt(data.slice(12..15))
        val w = hexToInt(data.slice(16..19))
        val status2 = hexToInt(data.slice(20..21))
        val digitNum = hexToInt(data.slice(22..23))
        return mapOf(
            "x" to x,
            "y" to y,
            "status" to status,
            "h" to h,
            "w" to w,
            "status2" to status2,
            "digit_num" to digitNum,
        )
    }

    override fun cellToCsv(cell: Any, length: Any, extra: Any): Any {
        // A missing key gives null, which joinToString writes as the text null.
        val cell = cell as Map<String, Any>
        return listOf(
            cell["x"],
            cell["y"],
            cell["status"],
            cell["h"],
            cell["w"],
            cell["status2"],
            cell["digit_num"],
        ).joinToString(",") { it.toString() }
    }

    override fun cellToDat(cell: Any, length: Any, extra: Any): Any {
        // Example: a map without h gives a row containing null, toInt fails in csvToDat, and the
        // result is length zeros.
        return csvToDat(cellToCsv(cell, length, extra), length, extra)
    }
}
