/*
 * Converts bit-flag fields between three forms: a cell form that is an array with one map per byte
 * from flag name to 0 or 1, a CSV form of space-separated base-2 strings, and a dat form of joined
 * toHex output. The FieldInfo passed as options holds detail, one map per byte from flag name to
 * bit position, and the number of detail maps sets the byte count. Reading from dat goes through
 * the CSV form. Writing from cell packs the flags into bytes the same way whether the result is
 * CSV or dat.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.fromHex
import com.pelviza.internal.common.toHex

class BINReader : TWSReader() {
    /**
     * Packs each byte from its flag map and prints it in base 2, padded to eight digits; with
     * detail [{a=0, b=3}] and value [{a=1, b=1}] the byte is 9 and the result is "00001001".
     */
    override fun cellToCsv(value: Any, length: Any, options: Any): Any {
        val jsonValue = value as Array<Any?>
        
        val field = options as FieldInfo
        val detailField = field.detail as Array<*>
        
        val dstBytes = Array<Int>(detailField.size) { _ -> 0 }
        
        // Each detail map assigns a bit position within its byte to a named flag
        detailField.forEachIndexed { index, detailData ->
            (detailData as Map<*, *>).forEach { (dataName, bit) ->
                val o = jsonValue[index] as Map<*, *>

                // Only a flag equal to 1 sets its bit; 0, any other value or a missing key leaves
                // it clear.
                if (o[dataName] == 1) {
                    dstBytes[index] = dstBytes[index] or (1 shl (bit as Int))
                }
            }
        }

        val bininlines = dstBytes.map {
            el ->
            el.toString(2).padStart(8, '0')
        }

        return bininlines.joinToString(" ")
    }

    override fun datToCell(value: Any, length: Any, options: Any): Any {
        // Because this goes through the CSV form, the cell result holds only the flags named in
        // detail.
        val csvData = datToCsv(value, length, options)
        return csvToCell(csvData, length, options)
    }

    /**
     * Unpacks each decoded byte into named flags, then packs them again, so bits that no detail
     * entry names are dropped; a hex byte FF with detail [{a=0}] comes out as "00000001".
     */
    override fun datToCsv(value: Any, length: Any, options: Any): Any {
        val data = value as String
        val hexdumps = fromHex(data)

        val field = options as FieldInfo
        val detailField = field.detail as Array<Map<String, Int>>
        
        // One decoded byte is required per detail map; any other count throws.
        if (hexdumps.size != detailField.size) {
            throw Exception("Wrong Data")
        }

        val entireVal = arrayListOf<Map<String, Any>>()

        detailField.forEachIndexed { index, detail ->
            val item = mutableMapOf<String, Any>()
            
            val b = hexdumps[index].toInt()

            detail.forEach { (detailKey, detailValue) ->
                val res = (b and (1 shl detailValue)) != 0
                
                item[detailKey] = if (res) 1 else 0
            }

            entireVal.add(item)
        }

        val dstBytes = Array<Int>(detailField.size) { _ -> 0 }
        
        detailField.forEachIndexed { index, detail ->
            detail.forEach { (detailKey, detailValue) ->
                if (entireVal[index][detailKey] == 1) {
                    dstBytes[index] = dstBytes[index] or (1 shl detailValue)
                }
            }
        }

        val bininlines = dstBytes.map {
            el ->
            el.toString(2).padStart(8, '0')
        }

        return bininlines.joinToString(" ")
    }

    override fun csvToDat(value: Any, length: Any, options: Any): Any {
        // Non-string input is returned unchanged.
        if (value !is String)
            return value;

        // Blank pieces from repeated spaces become "00"; any other piece must be base 2 or toInt
        // throws NumberFormatException. All bits are kept, named or not.
        val hexresults = value.split(' ').map {
            el ->
            if (el.trim().isNotEmpty()) toHex(el.toInt(2)) else "00"
        }

        if (hexresults.size != ((options as FieldInfo).detail as Array<Map<String, Int>>).size) {
            throw Exception("Wrong Data")
        }

        return hexresults.joinToString("")
    }

    override fun csvToCell(value: Any, length: Any, options: Any): Any {
        // An array is taken to be in cell form already and is returned as is.
        if (value is Array<*>)
            return value;

        val dstInts = (value as String).split(' ').map {
            el ->
            if (el.trim().isNotEmpty()) el.toInt(2) else 0
        }

        val detailField = (options as FieldInfo).detail as Array<Map<String, Int>>
        val byteCount = detailField.size
        val jsonResults = arrayListOf<Map<String, Int>>()

        if (dstInts.size != byteCount) {
            throw Exception("Wrong Data")
        }

        detailField.forEachIndexed { index, detail ->
            val dstJsonLine = mutableMapOf<String, Int>()

            detail.forEach { (detailName, detailValue) ->
                val intValue = dstInts[index]
                // A named flag is 1 when its bit is set in that byte; bits with no name are
                // ignored.
                dstJsonLine[detailName] = if ((intValue and (1 shl detailValue)) != 0) 1 else 0
            }
            
            jsonResults.add(dstJsonLine)
        }

        return jsonResults.toTypedArray()
    }

    override fun cellToDat(value: Any, length: Any, options: Any): Any {
        // A string is treated as the CSV form and converted directly.
        if (value is String)
            return csvToDat(value, length, options)

        val jsonValue = value as Array<Any?>
        
        val field = options as FieldInfo
        val detailField = field.detail as Array<Map<String, Int>>
        
        val dstBytes = Array<Int>(detailField.size) { _ -> 0 }
        
        detailField.forEachIndexed { index, detailData ->
            detailData.forEach { (dataName, bit) ->
                val o = jsonValue[index] as Map<*, *>

                if (o[dataName] == 1) {
                    dstBytes[index] = dstBytes[index] or (1 shl bit)
                }
            }
        }

        // Unlike cellToCsv, each packed byte goes through toHex and the pieces are joined with no
        // separator.
        val hexlines = dstBytes.map {
            el ->
            toHex(el)
        }

        return hexlines.joinToString("")
    }
}
