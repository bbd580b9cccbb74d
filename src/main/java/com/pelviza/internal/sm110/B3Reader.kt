/*
 * Converts a record of six integer fields (x, y, status, h, w, thick) between three forms: a CSV
 * line, a hex string of six four-character fields, and a name-keyed map. CSV input is parsed with
 * CsvReader, and only its first row counts. Hex input is sliced at offsets 0 to 20. cellToDat goes
 * from map to CSV to hex, so it reuses csvToDat's fallback.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

class B3Reader: TWSReader() {
    override fun csvToDat(csv: Any, count: Any, extra: Any): Any {
        return try {
            // The return leaves csvToDat itself, so only the first row is converted.
            CsvReader().readAll(csv as String).forEach {
                return listOf(
                    it[0].toInt().toHex(4), it[1].toInt().toHex(4), it[2].toInt().toHex(4), it[3].toInt().toHex(4), it[4].toInt().toHex(4), it[5].toInt().toHex(4)
                ).joinToString("")
            }
            // Reached only on an empty CSV; like a bad cast or a non-numeric or missing field, it
            // yields count zeros.
            throw Exception()
        } catch (ex: Exception) {
            "0".repeat(count as Int)
        }
    }

    override fun csvToCell(csv: Any, count: Any, extra: Any): Any {
        if (csv is Map<*, *>) return csv
        return try {
            CsvReader().readAll(csv as String).forEach {
                // As in csvToDat, only the first row is used, and any failure gives all zeros.
                return mapOf("x" to it[0].toInt(), "y" to it[1].toInt(), "status" to it[2].toInt(), "h" to it[3].toInt(), "w" to it[4].toInt(), "thick" to it[5].toInt())
            }
            throw Exception()
        } catch (ex: Exception) {
            mapOf("x" to 0, "y" to 0, "status" to 0, "h" to 0, "w" to 0, "thick" to 0)
        }
    }

    override fun datToCsv(dat: Any, count: Any, extra: Any): Any {
        val dat = dat as String
        // A string under 24 characters makes slice throw here, with no fallback.
        val x = dat.slice(0..3).hexToInt()
        val y = dat.slice(4..7).hexToInt()
        val status = dat.slice(8..11).hexToInt()
        val h = dat.slice(12..15).hexToInt()
        val w = dat.slice(16..19).hexToInt()
        val thick = dat.slice(20..23).hexToInt()
        return listOf(x, y, status, h, w, thick).joinToString(",") { "${it}" }
    }

    override fun datToCell(dat: Any, count: Any, extra: Any): Any {
        val dat = dat as String
        val x = dat.slice(0..3).hexToInt()
        val y = dat.slice(4..7).hexToInt()
        val status = dat.slice(8..11).hexToInt()
        val h = dat.slice(12..15).hexToInt()
        val w = dat.slice(16..19).hexToInt()
        val thick = dat.slice(20..23).hexToInt()
        return mapOf("x" to x, "y" to y, "status" to status, "h" to h, "w" to w, "thick" to thick)
    }

    override fun cellToCsv(cell: Any, count: Any, extra: Any): Any {
        val cell = cell as Map<String, Any>
        // A missing key prints as null, so cellToDat then gets csvToDat's zero fallback.
        return listOf(cell["x"], cell["y"], cell["status"], cell["h"], cell["w"], cell["thick"]).joinToString(",") { "${it}" }
    }

    override fun cellToDat(cell: Any, count: Any, extra: Any): Any {
        val csvResult = cellToCsv(cell, count, extra)
        return csvToDat(csvResult, count, extra)
    }
}
