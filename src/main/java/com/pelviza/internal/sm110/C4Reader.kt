/*
 * Converts one fixed record of thirteen integers between three forms: a hex string ("dat"), one
 * comma-separated line ("csv") and a map keyed by field name ("cell"). The dat layout, fixed by
 * the slices in the decoders, is x, y, status, h and w at four characters each, then char_size1 to
 * char_size8 at two characters each, 36 characters in all. Both CSV parsers read only the first
 * row and return an all-zero result on any failure. The dat decoders have no such fallback, and
 * cellToDat goes through the CSV form.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

/**
 * Fills in the four-way conversion hooks of TWSReader for this record.
 */
class C4Reader: TWSReader(){
    @Suppress("UNCHECKED_CAST")
    override fun csvToDat(csv: Any, count: Any, options: Any): Any {


        // Convert all fields to hex
        try{
            // A non-String input throws here and ends in the zero fallback, as do a row shorter
            // than thirteen columns and any non-integer field.
            csv as String
            val rows = CsvReader().readAll(csv)

            for (row in rows) {
                // The widths given to toHex, four for the first five fields and two for the rest,
                // match the slice widths that datToCsv and datToCell decode.
                val x = row[0].toInt().toHex(4)
                val y = row[1].toInt().toHex(4)
                val status = row[2].toInt().toHex(4)
                val h = row[3].toInt().toHex(4)
                val w = row[4].toInt().toHex(4)
                val cs1 = row[5].toInt().toHex(2)
                val cs2 = row[6].toInt().toHex(2)
                val cs3 = row[7].toInt().toHex(2)
                val cs4 = row[8].toInt().toHex(2)
                val cs5 = row[9].toInt().toHex(2)
                val cs6 = row[10].toInt().toHex(2)
                val cs7 = row[11].toInt().toHex(2)
                val cs8 = row[12].toInt().toHex(2)
                // Returns inside the first pass, so every row after the first is ignored.
                return arrayOf(x, y, status, h, w, cs1, cs2, cs3, cs4, cs5, cs6, cs7, cs8).joinToString("") { it }
            }
            // Reached only when the CSV holds no rows.
            throw Exception()
        }catch (e: Exception){
            // The fallback length comes from count, so a count of 36 gives 36 zeros, the full
            // record width; a count that is not an Int throws here, outside the try.
            return "0".repeat(count as Int)
        }

    }
    @Suppress("UNCHECKED_CAST")
    override fun csvToCell(csv: Any, count: Any, options: Any): Any {

        // An already parsed map is returned unchanged, so callers may pass either form.
        if(csv is Map<*, *>){ return csv }

        try{
            csv as String
            val rows = CsvReader().readAll(csv)

            for (row in rows) {
                val x = row[0].toInt()
                val y = row[1].toInt()
                val status = row[2].toInt()
                val h = row[3].toInt()
                val w = row[4].toInt()
                val cs1 = row[5].toInt()
                val cs2 = row[6].toInt()
                val cs3 = row[7].toInt()
                val cs4 = row[8].toInt()
                val cs5 = row[9].toInt()
                val cs6 = row[10].toInt()
                val cs7 = row[11].toInt()
                val cs8 = row[12].toInt()
                return mapOf(
                    "x" to x, "y" to y, "status" to status, "h" to h, "w" to w,
                    "char_size1" to cs1, "char_size2" to cs2, "char_size3" to cs3,
                    "char_size4" to cs4, "char_size5" to cs5, "char_size6" to cs6,
                    "char_size7" to cs7, "char_size8" to cs8
                )
            }
            throw Exception()
        }catch (e: Exception){
            // Same thirteen keys as the success path, so readers of the map never see a key
            // missing.
            return mapOf(
                "x" to 0, "y" to 0, "status" to 0, "h" to 0, "w" to 0,
                "char_size1" to 0, "char_size2" to 0, "char_size3" to 0,
                "char_size4" to 0, "char_size5" to 0, "char_size6" to 0,
                "char_size7" to 0, "char_size8" to 0
            )
        }

    }
    override fun datToCsv(dat: Any, count: Any, options: Any): Any {
        dat as String
        // A dat shorter than 36 characters makes a slice throw, and nothing here catches it.
        val x =  dat.slice(0..3).hexToInt()
        val y =  dat.slice(4..7).hexToInt()
        val status =  dat.slice(8..11).hexToInt()
        val h =  dat.slice(12..15).hexToInt()
        val w =  dat.slice(16..19).hexToInt()
        val cs1 =  dat.slice(20..21).hexToInt()
        val cs2 =  dat.slice(22..23).hexToInt()
        val cs3 =  dat.slice(24..25).hexToInt()
        val cs4 =  dat.slice(26..27).hexToInt()
        val cs5 =  dat.slice(28..29).hexToInt()
        val cs6 =  dat.slice(30..31).hexToInt()
        val cs7 =  dat.slice(32..33).hexToInt()
        val cs8 =  dat.slice(34..35).hexToInt()

        // Columns come out in the order csvToDat reads them back.
        return arrayOf(x, y, status, h, w, cs1, cs2, cs3, cs4, cs5, cs6, cs7, cs8).joinToString(",") { it.toString() }

    }
    override fun datToCell(dat: Any, count: Any, options: Any): Any {
        dat as String
        val x =  dat.slice(0..3).hexToInt()
        val y =  dat.slice(4..7).hexToInt()
        val status =  dat.slice(8..11).hexToInt()
        val h =  dat.slice(12..15).hexToInt()
        val w =  dat.slice(16..19).hexToInt()
        val cs1 =  dat.slice(20..21).hexToInt()
        val cs2 =  dat.slice(22..23).hexToInt()
        val cs3 =  dat.slice(24..25).hexToInt()
        val cs4 =  dat.slice(26..27).hexToInt()
        val cs5 =  dat.slice(28..29).hexToInt()
        val cs6 =  dat.slice(30..31).hexToInt()
        val cs7 =  dat.slice(32..33).hexToInt()
        val cs8 =  dat.slice(34..35).hexToInt()

        // Keys match those written by csvToCell and read by cellToCsv.
        return mapOf(
            "x" to x, "y" to y, "status" to status, "h" to h, "w" to w,
            "char_size1" to cs1, "char_size2" to cs2, "char_size3" to cs3,
            "char_size4" to cs4, "char_size5" to cs5, "char_size6" to cs6,
            "char_size7" to cs7, "char_size8" to cs8
        )
    }
    @Suppress("UNCHECKED_CAST")
    override fun cellToCsv(cell: Any, count: Any, options: Any): Any {
        // A missing key gives null, which is written as the text "null"; csvToDat cannot parse it
        // as an integer and so falls back to zeros.
        cell as Map<String, Any>
        return arrayOf(
            cell["x"], cell["y"], cell["status"], cell["h"], cell["w"], cell["char_size1"], cell["char_size2"],
            cell["char_size3"], cell["char_size4"], cell["char_size5"], cell["char_size6"], cell["char_size7"],
            cell["char_size8"]
            ).joinToString(",") {it.toString()}
    }

    override fun cellToDat(cell: Any, count: Any, options: Any): Any {
        // Going through CSV text lets csvToDat's zero fallback also cover cells with missing or
        // non-numeric values.
        val csv = this.cellToCsv(cell, count, options)
        return csvToDat(csv, count, options)
    }

}
