/*
 * Converts one record between three forms: a comma-separated row of seven integers, a hex string,
 * and a map keyed x, y, status, h, w, char_size1 and char_size2. Conversions from CSV read only
 * the first row and fall back to zeros when parsing fails, and cellToDat goes through CSV text.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

class C2Reader: TWSReader() {
    // Dat layout: five 4-digit hex fields followed by two 2-digit hex fields
    override fun csvToDat(csv: Any, count: Any, options: Any): Any {
        // The loop returns on its first row, so later rows are ignored; empty input reaches the
        // throw, and that or any bad field lands in the catch, which returns count zeros.
        return try {
            val rows = CsvReader().readAll(csv as String)
            for(line in rows){
                return arrayOf(toHex(line[0].toInt(), 4),
                    toHex(line[1].toInt(), 4),
                    toHex(line[2].toInt(), 4),
                    toHex(line[3].toInt(), 4),
                    toHex(line[4].toInt(), 4),
                    toHex(line[5].toInt(), 2),
                    toHex(line[6].toInt(), 2),
                ).joinToString("")
            }
            throw Exception()
        } catch(ex: Exception){
            "0".repeat(count as Int)
        }
    }

    override fun csvToCell(csv: Any, count: Any, options: Any): Any {
        // A map is returned as is, with no check of its keys.
        if(csv is Map<*, *>) return csv
        return try {
            val rows = CsvReader().readAll(csv as String)
            for(line in rows){
                return mapOf(
                    "x" to line[0].toInt(),
                    "y" to line[1].toInt(),
                    "status" to line[2].toInt(),
                    "h" to line[3].toInt(),
                    "w" to line[4].toInt(),
                    "char_size1" to line[5].toInt(),
                    "char_size2" to line[6].toInt()
                )
            }
            throw Exception()
        } catch(ex: Exception){
            // Empty or unparsable input gives a cell with all seven fields zero.
            mapOf(
                "x" to 0,
                "y" to 0,
                "status" to 0,
                "h" to 0,
                "w" to 0,
                "char_size1" to 0,
                "char_size2" to 0
            )
        }
    }

    override fun datToCsv(dat: Any, count: Any, options: Any): Any {
        // The slices cover positions 0 to 23, so a shorter string makes slice throw.
        dat as String
        return arrayOf(
            hexToInt(dat.slice(0..3)),
            hexToInt(dat.slice(4..7)),
            hexToInt(dat.slice(8..11)),
            hexToInt(dat.slice(12..15)),
            hexToInt(dat.slice(16..19)),
            hexToInt(dat.slice(20..21)),
            hexToInt(dat.slice(22..23))
        ).joinToString(","){ it.toString() }
    }

    override fun datToCell(dat: Any, count: Any, options: Any): Any {
        // Offsets must match datToCsv and the layout written by csvToDat.
        dat as String
        return mapOf(
            "x" to hexToInt(dat.slice(0..3)),
            "y" to hexToInt(dat.slice(4..7)),
            "status" to hexToInt(dat.slice(8..11)),
            "h" to hexToInt(dat.slice(12..15)),
            "w" to hexToInt(dat.slice(16..19)),
            "char_size1" to hexToInt(dat.slice(20..21)),
            "char_size2" to hexToInt(dat.slice(22..23))
        )
    }

    override fun cellToCsv(cell: Any, count: Any, options: Any): Any {
        // A missing key becomes the text null, which csvToDat cannot parse.
        cell as Map<String, Any>
        return arrayOf(
            cell["x"],
            cell["y"],
            cell["status"],
            cell["h"],
            cell["w"],
            cell["char_size1"],
            cell["char_size2"]
        ).joinToString(","){ it.toString() }
    }

    override fun cellToDat(cell: Any, count: Any, options: Any): Any {
        // Because csvToDat catches failures, a cell with a missing or non-integer field yields
        // count zeros.
        return csvToDat(cellToCsv(cell, count, options), count, options)
    }
}
