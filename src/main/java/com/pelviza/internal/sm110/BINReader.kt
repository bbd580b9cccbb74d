package com.pelviza.internal.sm110

import com.pelviza.internal.common.fromHex
import com.pelviza.internal.common.toHex

/**
 * Converts bit-flag fields between cell form (one name-to-0/1 map per byte), csv form
 * (space-separated binary groups) and dat form (hex). Detail entry i gives the bit position of
 * each named flag in byte i.
 */
class BINReader : TWSReader() {
    override fun cellToCsv(arg0: Any, arg1: Any, arg2: Any): Any {
        val jsonValue = arg0 as Array<Any?>
        
        val field = arg2 as FieldInfo
        val detailField = field.detail as Array<*>
        
        val dstBytes = Array<Int>(detailField.size) { _ -> 0 }
        
        // Each detail map assigns a bit position within its byte to a named flag
        detailField.forEachIndexed { index, detailData ->
            (detailData as Map<*, *>).forEach { (dataName, bit) ->
                val o = jsonValue[index] as Map<*, *>

                // Only the value 1 sets a bit; 0, null or a missing key leave it clear.
                if (o[dataName] == 1) {
                    dstBytes[index] = dstBytes[index] or (1 shl (bit as Int))
                }
            }
        }

        // Each byte becomes 8 binary digits, e.g. 5 gives 00000101; padStart never truncates, so a
        // bit position above 7 lengthens the group.
        val bininlines = dstBytes.map {
            el ->
            el.toString(2).padStart(8, '0')
        }

        return bininlines.joinToString(" ")
    }

    override fun datToCell(arg0: Any, arg1: Any, arg2: Any): Any {
        val csvData = datToCsv(arg0, arg1, arg2)
        return csvToCell(csvData, arg1, arg2)
    }

    override fun datToCsv(arg0: Any, arg1: Any, arg2: Any): Any {
        val data = arg0 as String
        val hexdumps = fromHex(data)

        val field = arg2 as FieldInfo
        val detailField = field.detail as Array<Map<String, Int>>
        
        // The hex must hold exactly one byte per detail entry.
        if (hexdumps.size != detailField.size) {
            throw Exception("Wrong Data")
        }

        val entireVal = arrayListOf<Map<String, Any>>()

        detailField.forEachIndexed { index, detail ->
            val item = mutableMapOf<String, Any>()
            
            val b = hexdumps[index].toInt()

            (detail as Map<*, *>).forEach { (detailKey, detailValue) ->
                val res = (b and (1 shl (detailValue as Int))) != 0
                
                item[detailKey as String] = if (res) 1 else 0
            }

            entireVal.add(item)
        }

        // Re-encoding from the decoded flags drops bits that no detail entry names, e.g. byte FF
        // with only bit 0 named gives 00000001.
        val dstBytes = Array<Int>(detailField.size) { _ -> 0 }
        
        detailField.forEachIndexed { index, detail ->
            (detail as Map<*, *>).forEach { (detailKey, detailValue) ->
                if (entireVal[index][detailKey] == 1) {
                    dstBytes[index] = dstBytes[index] or (1 shl (detailValue as Int))
                }
            }
        }

        val bininlines = dstBytes.map {
            el ->
            el.toString(2).padStart(8, '0')
        }

        return bininlines.joinToString(" ")
    }

    override fun csvToDat(arg0: Any, arg1: Any, arg2: Any): Any {
        if (arg0 !is String)
            return arg0;

        val value = arg0.toString()
        // An empty group, such as one from a double space, counts as a zero byte and adds to the
        // count checked below.
        val hexresults = value.split(' ').map {
            el ->
            if (el.trim().isNotEmpty()) toHex(el.toInt(2)) else "00"
        }

        if (hexresults.size != ((arg2 as FieldInfo).detail as Array<Map<String, Int>>).size) {
            throw Exception("Wrong Data")
        }

        return hexresults.joinToString("")
    }

    override fun csvToCell(arg0: Any, arg1: Any, arg2: Any): Any {
        // Already in cell form, so it is returned unchanged.
        if (arg0 is Array<*>)
            return arg0;

        val dstInts = (arg0 as String).split(' ').map {
            el ->
            if (el.trim().isNotEmpty()) el.toInt(2) else 0
        }

        val detailField = (arg2 as FieldInfo).detail as Array<Map<String, Int>>
        val byteCount = detailField.size
        val jsonResults = arrayListOf<Map<String, Int>>()

        if (dstInts.size != byteCount) {
            throw Exception("Wrong Data")
        }

        detailField.forEachIndexed { index, detail ->
            val dstJsonLine = mutableMapOf<String, Int>()

            (detail as Map<*, *>).forEach { (detailName, detailValue) ->
                val intValue = dstInts[index]
                dstJsonLine[detailName as String] = if ((intValue and (1 shl (detailValue as Int))) != 0) 1 else 0
            }
            
            jsonResults.add(dstJsonLine)
        }

        return jsonResults.toTypedArray()
    }

    override fun cellToDat(arg0: Any, arg1: Any, arg2: Any): Any {
        // A string is taken to be csv form.
        if (arg0 is String)
            return csvToDat(arg0, arg1, arg2)

        val jsonValue = arg0 as Array<Any?>
        
        val field = arg2 as FieldInfo
        val detailField = field.detail as Array<Map<String, Int>>
        
        val dstBytes = Array<Int>(detailField.size) { _ -> 0 }
        
        detailField.forEachIndexed { index, detailData ->
            (detailData as Map<*, *>).forEach { (dataName, bit) ->
                val o = jsonValue[index] as Map<*, *>

                if (o[dataName] == 1) {
                    dstBytes[index] = dstBytes[index] or (1 shl (bit as Int))
                }
            }
        }

        val hexlines = dstBytes.map {
            el ->
            toHex(el)
        }

        return hexlines.joinToString("")
    }
}
