/*
 * Converts one record of six integers (x, y, status, h, w, image_num) between three forms: a
 * comma-separated line, a dat string of six fixed-width hex fields, and a map keyed by those
 * names. The csv parsers read only the first row and turn any failure into zeros. The dat parsers
 * slice fixed offsets and have no fallback. cellToDat chains cellToCsv into csvToDat, so both
 * share one encoding path.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

class B4Reader : TWSReader() {

    /**
     * The six fields are decimal and go through toHex, four hex characters each.
     */
    override fun csvToDat(csv: Any, count: Any, options: Any): Any {
        try {
            val reader = CsvReader()
            // Only the first row is converted; a missing row or field falls back to zeros.
            reader.readAll(csv as String).forEach { row ->
                return arrayOf(
                    toHex(row[0].toInt(), 4),
                    toHex(row[1].toInt(), 4),
                    toHex(row[2].toInt(), 4),
                    toHex(row[3].toInt(), 4),
                    toHex(row[4].toInt(), 4),
                    toHex(row[5].toInt(), 4)
                ).joinToString("")
            }

            throw Exception()
        } catch (e: Exception) {
            // The fallback length comes from count, so a count of 24 gives twenty-four zeros,
            // matching six four-character fields. A csv that is not a String also lands here.
            return "0".repeat(count as Int)
        }
    }

    override fun csvToCell(csv: Any, count: Any, options: Any): Any {

        // A map is treated as an already-built cell and returned unchanged, without checking its
        // keys.
        if (csv is Map<*, *>) {
            return csv
        }

        try {
            val reader = CsvReader()
            // Only the first row is converted; a missing row or field falls back to zeros.
            reader.readAll(csv as String).forEach { row ->
                return mapOf(
                    "x" to row[0].toInt(),
                    "y" to row[1].toInt(),
                    "status" to row[2].toInt(),
                    "h" to row[3].toInt(),
                    "w" to row[4].toInt(),
                    "image_num" to row[5].toInt()
                )
            }

            throw Exception()
        } catch (e: Exception) {
            return mapOf<String, Int>(
                "x" to 0,
                "y" to 0,
                "status" to 0,
                "h" to 0,
                "w" to 0,
                "image_num" to 0
            )
        }
    }

    override fun datToCsv(dat: Any, count: Any, options: Any): Any {
        val d = dat as String

        // Fields sit at fixed four-character offsets, so dat needs at least 24 characters. A
        // shorter string makes slice throw, and nothing here catches it. Characters past the 24th
        // are ignored.
        val x = hexToInt(d.slice(0..3))
        val y = hexToInt(d.slice(4..7))
        val stat = hexToInt(d.slice(8..11))
        val h = hexToInt(d.slice(12..15))
        val w = hexToInt(d.slice(16..19))
        val image_num = hexToInt(d.slice(20..23))

        return arrayOf(x, y, stat, h, w, image_num).joinToString(",") { "$it" }
    }

    override fun datToCell(dat: Any, count: Any, options: Any): Any {
        val d = dat as String

        // Uses the same offsets and length rule as datToCsv.
        val x = hexToInt(d.slice(0..3))
        val y = hexToInt(d.slice(4..7))
        val stat = hexToInt(d.slice(8..11))
        val h = hexToInt(d.slice(12..15))
        val w = hexToInt(d.slice(16..19))
        val image_num = hexToInt(d.slice(20..23))

        return mapOf<String, Int>("x" to x, "y" to y, "status" to stat, "h" to h, "w" to w, "image_num" to image_num)
    }

    override fun cellToCsv(cell: Any, count: Any, options: Any): Any {
        // A missing key reads as null and prints as "null", which csvToDat cannot parse, so
        // cellToDat then returns the zero fallback.
        cell as Map<String, Any?>

        return arrayOf(
            cell["x"],
            cell["y"],
            cell["status"],
            cell["h"],
            cell["w"],
            cell["image_num"]
        ).joinToString(",") { "$it" }
    }

    override fun cellToDat(cell: Any, count: Any, options: Any): Any {
        val csv = cellToCsv(cell, count, options)
        return csvToDat(csv, count, options)
    }
}
