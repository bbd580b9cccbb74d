/*
 * Converts a 12-character record between three forms: the raw string, a comma-separated line, and
 * a map keyed ean_data, type and last_byte. The dat methods cut the raw string at fixed positions.
 * The csv methods parse only the first row with CsvReader. cellToDat goes through cellToCsv and
 * then csvToDat. cellToCsv and csvToCell return their input unchanged when it is already in the
 * target form.
 */
package com.pelviza.internal.sm110

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

class EANReader : TWSReader() {

    /**
     * Expects at least 12 characters: 10 of data, a type flag ('9' means ITF, anything else EAN),
     * then one character output as it is.
     */
    override fun datToCsv(value: Any, len:Any, param: Any): Any {
        val data = value as String
        val eanData = data.slice(0..<10)
        val typ = if (data[10] == '9' ) "ITF" else "EAN"
        val last_byte = data[11]
        // For "0123456789" + "9" + "X" this returns "0123456789,ITF,X".
        return arrayOf(eanData, typ, last_byte).joinToString(",") { it.toString() }
    }

    override fun datToCell(value: Any, len:Any, param: Any): Any {
        val data = value as String
        val eanData = data.slice(0..<10)
        val typ = if (data[10] == '9' ) "ITF" else "EAN"
        val last_byte = data[11].toString()
        return mapOf("ean_data" to eanData, "type" to typ, "last_byte" to last_byte)
    }

    override fun csvToDat(value: Any, len: Any, param: Any): Any {
        val result = mutableListOf<Any?>()
        try {
            val csvReader = CsvReader()
            val resultRows = csvReader.readAll(value as String)
            val rowIterator = resultRows.iterator()
            if (rowIterator.hasNext()) {
                val row = rowIterator.next()
                // padEnd only lengthens, so data longer than 10 characters stays whole and pushes
                // the flag along.
                result.add(row[0].padEnd(10, '0'))
                // Any type other than exactly "EAN" becomes '9', matching the mapping in datToCsv.
                if (row[1] == "EAN") result.add("0")
                else result.add("9")
                result.add(row[2])
            } else throw Exception()
        } catch (ex: Exception) {
            // An empty input, a short row or a failed cast all yield len zeros.
            return "0".repeat(len as Int)
        }
        // For "123,EAN,X" with len 14 the result is 1230000000 + 0 + X, padded to 12300000000X00;
        // a longer result is not cut.
        return result.joinToString("").padEnd(len as Int, '0')
    }

    override fun cellToCsv(value: Any, len:Any, param: Any): Any {
        if (value !is Map<*, *>) return value
        return arrayOf(value["ean_data"], value["type"], value["last_byte"]).joinToString(",") { it.toString() }
    }

    override fun cellToDat(value: Any, len:Any, param: Any): Any {
        return csvToDat(cellToCsv(value, len, param), len, param)
    }

    override fun csvToCell(value: Any, len: Any, param: Any): Any {
        if (value is Map<*, *>) return value
        try {
            val csvReader = CsvReader()
            val resultRows = csvReader.readAll(value as String)
            val rowIterator = resultRows.iterator()
            if (rowIterator.hasNext()) {
                val row = rowIterator.next()
                return mapOf("ean_data" to row[0], "type" to row[1], "last_byte" to row[2])
            } else throw Exception()
        } catch (ex: Exception) {
            // Parse failures and short rows fall back to empty data, type EAN and last byte "0".
            return mapOf("ean_data" to "", "type" to "EAN", "last_byte" to "0")
        }
    }

}
