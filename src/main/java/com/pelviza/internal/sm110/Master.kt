/*
 * Holds one fixed-layout record file in memory. The constructor turns an array of Field
 * definitions into FieldInfo metadata. Rows then arrive either as hex-encoded dat lines through
 * addRows or as prepared cell maps through addRow. Both paths end in importLine, which sets
 * visible and printable status bits for fields that carry a value, converts BIN cells, and stores
 * each row as a map from field name to a one-element string array. Rows live in dataMap under a
 * key built from the key fields when any field is a key, otherwise in dataList, and exportCsv and
 * exportDat read them back from there.
 */
package com.pelviza.internal.sm110

import com.pelviza.internal.common.IMaster
import com.pelviza.internal.common.hexToInt
import com.pelviza.internal.common.toHex
import kotlin.math.min

/**
 * All behaviour depends on the order of argFieldData, which fixes each field's column number, the
 * order in which dat lines are decoded and encoded, and the column order of the CSV export.
 */
open class Master(
    argName: String,
    argFileNo: Int,
    argFieldData: Array<Field>
) :
    IMaster {
    private var name: String
    final override val fileNo: Int
    /**
     * Names of fields with key == 1, in definition order. Their values, joined with tabs, form the
     * dataMap key, and an empty list sends rows to dataList instead.
     */
    private var fieldKeys = arrayListOf<String>()
    /**
     * Holds one entry per field definition that was read without an exception, in definition
     * order. The index of each entry is its column in argFieldData.
     */
    private var fieldsInfo = arrayListOf<FieldInfo>()
    /**
     * Looks up fields by name for visible, printable and related targets. If a name is repeated,
     * the last definition wins.
     */
    private var fieldsInfoDic = mutableMapOf<String, FieldInfo>()
    /**
     * Column of the last field with isSize == 1, or -1 when there is none. convertToDat writes the
     * byte length of the encoded record into this field.
     */
    private var recordSizeFieldIndex = -1
    /**
     * Stores rows when no field is a key. Rows stay in insertion order, and duplicates are kept.
     */
    private val dataList = arrayListOf<MutableMap<String, Array<String?>>>()
    /**
     * Stores rows keyed by key-field values. mutableMapOf keeps first-insertion order, and a
     * repeated key replaces the row without moving it.
     */
    private val dataMap = mutableMapOf<String, MutableMap<String, Array<String?>>>()

    init {
        this.name = argName
        this.fileNo = argFileNo


        // A definition that throws while being read is printed and skipped. Later fields still
        // receive their own column number col.
        argFieldData.forEachIndexed { col, field ->
            var fieldDetail: Array<Map<String, Int>>? = arrayOf()

            try {
                val fieldName = field.name
                val fieldLen = field.length
                val fieldType = field.type
                val isSize = field.isSize
                val fieldDisable = field.disable
                // Only BIN fields keep their detail layout. Every other type gets an empty array,
                // so initStatusByte builds no bytes for it.
                if (fieldType == "BIN") {
                    fieldDetail = field.detail
                }
                val fieldVisible = field.visible
                val fieldPrintable = field.printable
                val fieldRelated = field.related
                // When several fields are size fields, the last one wins.
                if (isSize == 1) {
                    recordSizeFieldIndex = col
                }
                if (field.key == 1) {
                    fieldKeys.add(fieldName)
                }
                fieldsInfo.add(
                    FieldInfo(
                        col,
                        fieldLen,
                        fieldName,
                        fieldType,
                        fieldDisable,
                        field.fixed,
                        fieldDetail,
                        fieldVisible,
                        fieldPrintable,
                        fieldRelated
                    )
                )
                fieldsInfoDic[fieldName] = fieldsInfo.last()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Removes all rows from both stores. Field definitions and keys stay, so new rows can be added
     * straight away.
     */
    override fun clear() {
        dataList.clear()
        dataMap.clear()
    }

    override val fileName: String
        get() = name

    /**
     * Returns the key field names joined with commas in definition order, or an empty string when
     * no field is a key.
     */
    override fun getFieldKeys(): String {
        return fieldKeys.joinToString(",")
    }

    /**
     * Measures, in hex characters, how much of cell_data belongs to an ASCII field. Each segment
     * has a four-character header whose second byte gives the payload length in bytes, so a
     * segment spans 4 + length * 2 characters, and any following 00 or 0D bytes are counted too. A
     * 0C byte after a segment is counted and ends the field. Example: "0103414243" followed by
     * "0C" gives 10 for the segment plus 2, so 12.
     */
    private fun getLengthOfAscii(cell_data: String, max_length: Int): Int {
        var total_length: Int = 0
        var cell_data = cell_data
        var max_length = max_length
        // Walks length-prefixed segments until the end marker or the limit
        while (cell_data.isNotEmpty()) {
            val length = hexToInt(cell_data.slice(2..3))
            var last_pos = 4 + length * 2
            total_length += last_pos

            // The whole segment is counted even when it runs up to or past the limit.
            if (last_pos >= min(max_length, cell_data.length)) {
                break
            } else if (cell_data.slice(last_pos..(last_pos + 1)) == "0C") {
                total_length += 2
                break
            }
            while (last_pos < min(max_length, cell_data.length)
                && listOf("00", "0D").contains(cell_data.slice(last_pos..(last_pos + 1)))
            ) {
                total_length += 2
                last_pos += 2
            }
            if (last_pos >= min(max_length, cell_data.length)) {
                break
            }
            // The next segment is measured from the remaining data, and the limit shrinks by the
            // characters just consumed.
            cell_data = cell_data.substring(last_pos)
            max_length -= last_pos
        }

        return total_length
    }


    /**
     * Builds an empty row for addRow. Each field gets one single-element array, stored under both
     * its 1-based position in fieldsInfo and its name. For example, a first field named CODE is
     * the same cell as row[1] and row["CODE"], so a write through either key is seen through the
     * other.
     */
    override fun createRow(): MutableMap<Any, Array<Any?>> {
        var dicList = mutableMapOf<Any, Array<Any?>>()
        fieldsInfo.forEachIndexed { index, fieldInfo ->
            var curNode = arrayOf<Any?>(null)
            dicList[index + 1] = curNode
            dicList[fieldInfo.name] = curNode
        }
        return dicList
    }

    private fun importLine_old(newRow: MutableMap<Any, Array<Any?>>, syncStatusBytes: Boolean = true): Boolean {
        csvToCell(newRow, true)
        var fieldsValue: ArrayList<Array<String?>> = arrayListOf()
        var fieldsName: ArrayList<String> = arrayListOf()
        if (syncStatusBytes == true) {
            fieldsInfo.reversed().forEach { fieldInfo ->
                if (fieldInfo.disable == 1) {
                    // skip
                } else {
                    val fieldName = fieldInfo.name
                    val fieldVisible = fieldInfo.visible
                    val fieldPrintable = fieldInfo.printable
                    val fieldValue = newRow[fieldName]?.get(0)
                    val bFieldIsNotNull = (fieldValue is String && fieldValue.isEmpty()) == false && fieldValue != null
                    if (fieldVisible != null) {
                        try {
                            val statusBytes =
                                (newRow[fieldVisible.name]!![0] as Array<*>).filterIsInstance<MutableMap<Any, Any?>>()
                            statusBytes[fieldVisible.byte - 1].put(
                                fieldVisible.bit,
                                if (bFieldIsNotNull) 1 else 0
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    if (fieldPrintable != null) {
                        try {
                            val statusBytes =
                                (newRow[fieldPrintable.name]!![0] as Array<*>).filterIsInstance<MutableMap<Any, Any?>>()
                            statusBytes[fieldPrintable.byte - 1].put(
                                fieldPrintable.bit,
                                if (bFieldIsNotNull) 1 else 0
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        }

        fieldsInfo.forEach { fieldInfo ->
            if (fieldInfo.disable == 1) {
                // skip
            } else {
                val fieldName = fieldInfo.name
                val fieldVisible = fieldInfo.visible
                val fieldType = fieldInfo.type
                val fieldLength = fieldInfo.len
                val fieldValue = newRow[fieldName]?.get(0)
                val bFieldIsNotNull = (fieldValue is String && fieldValue.isEmpty()) == false && fieldValue != null

                try {
                    if (bFieldIsNotNull || fieldVisible != null) {
                        val reader = callList[fieldType]!!
                        val result = reader.cellToCsv(fieldValue!!, fieldLength, fieldInfo)
                        fieldsValue.add(arrayOf(result?.toString()))
                        fieldsName.add(fieldName)
                    } else {
                        fieldsValue.add(arrayOf("0"))
                        fieldsName.add(fieldName)
                    }
                } catch (e: Exception) {
                    // ignore error
                }
            }
        }
        if (fieldsName.size > 0 && fieldsValue.size > 0) {
            val dMap = fieldsName.zip(fieldsValue).toMap().toMutableMap()
            if (fieldKeys.size > 0) {
                val rowKey = fieldKeys.map { dMap[it]?.get(0) ?: "" }.joinToString("\t")
                dataMap[rowKey] = dMap
                return true
            } else {
                return dataList.add(dMap)
            }
        }
        return false
    }

    /**
     * Converts one field of newRow in place from CSV form to cell form. For BIN, a non-empty
     * string is parsed by BINReader with len * 2 as the hex length, and a null or empty value
     * becomes zeroed status bytes from initStatusByte. Other types go through the reader that
     * callList holds for the type. Any failure, such as a null value, leaves the cell unchanged.
     */
    private fun csvToCell(newRow: MutableMap<Any, Array<Any?>>, fieldInfo: FieldInfo) {
        val binFieldName = fieldInfo.name
        val binFieldType = fieldInfo.type
        val binFieldLength = fieldInfo.len
        var fieldValue = newRow[binFieldName]?.get(0)

        if (binFieldType == "BIN") {
            val binFieldValue = fieldValue as? Array<Any>
            val strFieldValue = fieldValue as? String

            // An array here is a value already converted by an earlier call, and it is kept as it
            // is. Repeated calls on one BIN field therefore do not reset bits set in between.
            if ((strFieldValue != null && strFieldValue.isEmpty() == false) || binFieldValue != null) {
                if (strFieldValue != null && strFieldValue.isEmpty() == false) {
                    try {
                        newRow[binFieldName]!![0] = BINReader().csvToCell(strFieldValue, fieldInfo.len*2, fieldInfo)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } else {
                try {
                    newRow[binFieldName]!![0] = initStatusByte(fieldInfo)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } else {
            try {
                val reader = callList[binFieldType]!!
                newRow[binFieldName]!![0] = reader.csvToCell(fieldValue!!, binFieldLength, fieldInfo)
            } catch (e: Exception) {
                // ignore error
            }
        }
    }

    /**
     * Works in two passes over newRow and then stores the result. The first pass, in reverse field
     * order, decides for each enabled field whether it counts as filled and, if so, sets its
     * status bits. The second pass, in field order, produces the string stored for each enabled
     * field. Returns false when no field produced a value; otherwise returns true for keyed
     * storage, or the list add result.
     */
    private fun importLine(newRow: MutableMap<Any, Array<Any?>>, syncStatusBytes: Boolean = true): Boolean {
        var fieldsValue: ArrayList<Array<String?>> = arrayListOf()
        var fieldsName: ArrayList<String> = arrayListOf()

        // Sync visible/printable status bits of non-empty fields
        fieldsInfo.reversed().forEach { fieldInfo ->
            if (fieldInfo.disable == 1) {
                return@forEach
            }
            val fieldName = fieldInfo.name
            val fieldVisible = fieldInfo.visible
            val fieldPrintable = fieldInfo.printable
            val fieldValue = newRow[fieldName]?.get(0)
            val fieldType = fieldInfo.type
            val fieldRelated = fieldInfo.related
            // null means the field has no related field. true means the related field is fixed or
            // holds a non-empty value. false covers everything else, including a related name that
            // is not a known field.
            val bRelatedFieldIsNotNull = if (fieldRelated == null) null else {
                // Related field name has been passed.
                val relatedFieldInfo = fieldsInfoDic[fieldRelated]
                val relatedFieldValue = if (relatedFieldInfo != null) newRow[relatedFieldInfo.name]?.get(0) else null
                if (relatedFieldInfo?.fixed == 1) true else {
                    (relatedFieldValue is String && relatedFieldValue.isEmpty()) == false && relatedFieldValue != null
                }
            }

            // A filled related field, or fixed == 1, makes this field count as filled even when
            // its own value is empty. Any non-String value, such as a converted array, also counts
            // as filled.
            val bFieldIsNotNull = if (bRelatedFieldIsNotNull == true) true else {
                if (fieldInfo.fixed == 1) true else {
                    (fieldValue is String && fieldValue.isEmpty()) == false && fieldValue != null
                }
            }

            // Unfilled fields change no status bits, so bits already present in a status cell stay
            // as they were given.
            if (bFieldIsNotNull == false) {
                return@forEach
            }

            if (fieldVisible != null && syncStatusBytes) {
                try {
                    // The status field is converted to byte maps before its bit is touched. A
                    // visible name missing from fieldsInfoDic throws, is printed, and skips only
                    // this bit. byte is 1-based, so byte 1 is element 0.
                    val fieldVisibleInfo = fieldsInfoDic[fieldVisible.name]!!
                    csvToCell(newRow, fieldVisibleInfo)

                    val statusBytes =
                        (newRow[fieldVisible.name]!![0] as Array<*>).filterIsInstance<MutableMap<Any, Any?>>()
                    statusBytes[fieldVisible.byte - 1][fieldVisible.bit] =
                        (statusBytes[fieldVisible.byte - 1][fieldVisible.bit] as? Int ?: 0) or (if (bFieldIsNotNull) 1 else 0) // Keep the current bit and set it if the field is not null
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            if (fieldPrintable != null && syncStatusBytes) {
                try {
                    val fieldPrintInfo = fieldsInfoDic[fieldPrintable.name]!!
                    csvToCell(newRow, fieldPrintInfo)

                    val statusBytes =
                        (newRow[fieldPrintable.name]!![0] as Array<*>).filterIsInstance<MutableMap<Any, Any?>>()
                    // Unlike the visible bit, the printable bit is overwritten rather than OR-ed.
                    // It is always 1 here, because unfilled fields returned earlier.
                    statusBytes[fieldPrintable.byte - 1].put(
                        fieldPrintable.bit,
                        if (bFieldIsNotNull) 1 else 0
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            if (fieldType == "BIN") {
                // Parse the CSV string of a BIN field into status bytes.
                csvToCell(newRow, fieldInfo)
                // When the related field is empty and not fixed, a related BIN field is converted
                // now as well. An empty one becomes zeroed status bytes rather than staying an
                // empty string.
                if (fieldRelated != null && bRelatedFieldIsNotNull == false) {
                    fieldsInfoDic[fieldRelated]?.let { relatedFieldInfo ->
                        if (relatedFieldInfo.type == "BIN") {
                            csvToCell(newRow, relatedFieldInfo)
                        }
                    }
                }
            }

        }

        // Collect the CSV values of enabled fields
        fieldsInfo.forEach { fieldInfo ->
            if (fieldInfo.disable == 1) {
                return@forEach
            }

            val fieldName = fieldInfo.name
            val fieldVisible = fieldInfo.visible
            val fieldType = fieldInfo.type
            val fieldLength = fieldInfo.len
            // An empty BIN cell, skipped by the pass above, becomes all-zero status bytes.
            if (fieldType == "BIN") csvToCell(newRow, fieldInfo)
            val fieldValue = newRow[fieldName]?.get(0)
            // After that conversion a BIN cell is an array and counts as filled. For other types,
            // empty strings and nulls do not count.
            var bFieldIsNotNull = (fieldValue is String && fieldValue.isEmpty()) == false && fieldValue != null

            try {
                // A field with a visible flag keeps its own value even when empty: a null non-BIN
                // value is stored as null and an empty one as "". Other unfilled fields are stored
                // as "0".
                if (bFieldIsNotNull == true || fieldVisible != null) {
                    // Only BIN cells are turned back into CSV text by their reader. Values of
                    // other types are stored as passed in, without going through a reader.
                    var result : Any? = if (fieldType == "BIN") {
                        val reader = callList[fieldType]!!
                        reader.cellToCsv(fieldValue!!, fieldLength, fieldInfo)
                    } else fieldValue
                    fieldsValue.add(arrayOf(result?.toString()))
                    fieldsName.add(fieldName)
                } else {
                    fieldsValue.add(arrayOf("0"))
                    fieldsName.add(fieldName)
                }
            } catch (e: Exception) {
                // ignore error
            }
        }

        //Store Csv data from fieldsName and fieldsValue to datalist or dataMap(num of fieldkeys>0) in memory
        if (fieldsName.size > 0 && fieldsValue.size > 0) {
            // zip pairs names with values by position. This holds because each branch above adds
            // to both lists together.
            val dMap = fieldsName.zip(fieldsValue).toMap().toMutableMap()
            if (fieldKeys.size > 0) {
                // Example: key fields CODE and SUB with values 12 and A give the key "12\tA". A
                // missing value counts as "", and an equal key replaces the earlier row.
                val rowKey = fieldKeys.map { dMap[it]?.get(0) ?: "" }.joinToString("\t")
                dataMap[rowKey] = dMap
                return true
            } else {
                return dataList.add(dMap)
            }
        }
        return false
    }

    /**
     * Writes every field as a column in fieldsInfo order, disabled ones included. A column with no
     * stored value is empty, so fields A and B with only A = 1 give the line "1,".
     */
    override fun exportCsv(): String {
        // The output is a header line of field names, then one CRLF-separated line per row, ending
        // with CRLF. With no rows, it is the header line alone.
        return StringBuilder().append(fieldsInfo.joinToString(",") { it.name })
            .append("\r\n")
            .append(
                if (fieldKeys.size > 0) dataMap.values.map { line ->
                    fieldsInfo.joinToString(",") { fieldInfo ->
                        if (fieldInfo.type == "ASCII") {
                            // The stored ASCII value is parsed by ASCIIReader into elements whose
                            // "text" entries are joined with single spaces to form the column.
                            val reader = ASCIIReader()
                            val cellValue = line[fieldInfo.name]?.get(0) ?: ""
                            (reader.csvToCell(cellValue, 0, 0) as Array<*>).filterIsInstance<Map<String, Any>>().joinToString(
                                " "
                            ) {
                                it["text"].toString()
                            }
                        } else {
                            // Values of other types are written exactly as stored, with no
                            // quoting.
                            line[fieldInfo.name]?.get(0) ?: ""
                        }
                    }
                }.filter { it.isNotEmpty() }.joinToString("") { "$it\r\n" } else dataList.map { line ->
                    fieldsInfo.joinToString(",") { fieldInfo ->
                        if (fieldInfo.type == "ASCII") {
                            // Applies the same column rules as the keyed branch to dataList, in
                            // insertion order.
                            val reader = ASCIIReader()
                            val cellValue = line[fieldInfo.name]?.get(0) ?: ""
                            (reader.csvToCell(cellValue, 0, 0) as Array<*>).filterIsInstance<Map<String, Any>>().joinToString(
                                " "
                            ) {
                                it["text"].toString()
                            }
                        } else {
                            line[fieldInfo.name]?.get(0) ?: ""
                        }
                    }
                }.filter { it.isNotEmpty() }.joinToString("") { "$it\r\n" }
            ).toString()
    }

    /**
     * Re-encodes each stored row with convertToDat, taking keyed rows in dataMap order. Rows that
     * encode to an empty string are dropped.
     */
    override fun exportDat(): String {
        // Rows are joined with "\n" and there is no trailing newline. No rows give "".
        return if (fieldKeys.size > 0) dataMap.values.map { convertToDat(it) }
            .filter { it.isNotEmpty() }
            .joinToString("\n") else dataList.map { convertToDat(it) }
            .filter { it.isNotEmpty() }
            .joinToString("\n")
    }

    /**
     * Decodes one dat line, a run of hex characters with the enabled fields laid out back to back,
     * into a fresh row from createRow and passes it to importLine. Returns importLine's result, or
     * false when an exception escapes the loop.
     */
    private fun importDat(line: String): Boolean {
        val newRow = createRow()
        var curLinePos = 0

        try {
            val fieldsValue: ArrayList<String> = arrayListOf()
            val fieldsName: ArrayList<String> = arrayListOf()
            fieldsInfo.forEach { fieldInfo ->
                if (fieldInfo.disable == 1) {
                    // skip
                } else {
                val fieldName = fieldInfo.name
                val fieldVisible = fieldInfo.visible
                var visible : Int = 0
                // The status field must appear earlier in the line, because its value is read from
                // newRow, which holds only the fields decoded so far. If it is still empty the
                // lookup throws and the error is ignored. visible then stays 0, the field is
                // treated as absent, and it consumes no characters.
                if (fieldVisible != null) {
                    try {
                        val visibleFieldInfo = fieldsInfoDic[fieldVisible.name]!!
                        visible = (BINReader().csvToCell(newRow[fieldVisible.name]?.get(0)!!, visibleFieldInfo.len * 2, visibleFieldInfo) as Array<*>).filterIsInstance<MutableMap<Any, Any?>>()[fieldVisible.byte-1][fieldVisible.bit] as Int
                    } catch (ex: Exception) {
                    }
                }

                if ((fieldVisible == null || visible != 0)) {
                    fieldsName.add(fieldName)

                    val fieldType = fieldInfo.type
                    val fieldLength = fieldInfo.len * 2
                    // Widths are in hex characters. BARCODEDATA takes the rest of the line, ASCII
                    // is measured by getLengthOfAscii, and every other type takes len * 2, so a
                    // field of len 3 moves the cursor from 0 to 6.
                    val length: Int = when (fieldType) {
                        "BARCODEDATA" ->
                            line.length - curLinePos

                        "ASCII" ->
                            getLengthOfAscii(line.substring(curLinePos), fieldLength)

                        else ->
                            fieldInfo.len * 2
                    }
                    // slice throws when the line is shorter than the width. That exception reaches
                    // the outer catch, and the whole line is rejected.
                    val cellData = line.slice(curLinePos until curLinePos + length)
                    curLinePos += length
                    try {
                        val csvData =
                            callList[fieldType]?.datToCsv(cellData, length, fieldInfo).toString()
                        // The decoded CSV text goes into the row so that later fields can read
                        // their status bits from it. If datToCsv throws, the cursor has already
                        // advanced past the field.
                        newRow[fieldName]!![0] = csvData
                        fieldsValue.add(csvData)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                }
            }
            // Status bits are synced, since importLine is called with its default of true.
            return importLine(newRow)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Builds zeroed status bytes: one map per entry of the field's detail, with the same keys and
     * every value set to 0. For example, a detail of [{k1:1, k2:2}] gives [{k1:0, k2:0}]. A null
     * detail gives an empty array.
     */
    private fun initStatusByte(fieldInfo: FieldInfo): Array<Any?> { 
        val fieldDetail = fieldInfo.detail
        var jsonResults = arrayListOf<Any?>()
        if (fieldDetail != null) {
            for (item in fieldDetail) {
                val dstJsonLine = mutableMapOf<String, Int>()
                for (dstBit in item) {
                    dstJsonLine[dstBit.key] = 0
                }
                jsonResults.add(dstJsonLine)
            }
        }
        return jsonResults.toTypedArray()
    }

    /**
     * Encodes one stored row as a hex dat line in fieldsInfo order. A field is left out when its
     * visible bit is 0 or its name is missing from the row. Any field that throws is printed and
     * left out. At the end the size placeholder is replaced with the byte count of the whole line,
     * and the line is upper-cased.
     */
    private fun convertToDat(newRow: Map<String, Array<String?>>): String {
        val dstLineData = mutableListOf<String>()
        var recordSizePos = -1
        fieldsInfo.forEach { fieldInfo ->
            try {
                if (fieldInfo.disable == 1) {
                    // skip
                } else {
                val fieldName = fieldInfo.name
                val fieldVisible = fieldInfo.visible
                val fieldType = fieldInfo.type
                val fieldLength = fieldInfo.len * 2

                // The placeholder has the size field's full width, so the byte count below
                // includes the size field itself.
                if (fieldInfo.index == recordSizeFieldIndex){
                    val res = "0".repeat(fieldsInfo[recordSizeFieldIndex].len * 2)
                    recordSizePos = dstLineData.size
                    dstLineData.add(res)
                } else if (newRow.containsKey(fieldName)) {

                    // Mirrors importDat: a field whose visible bit is 0 is not written, so the
                    // line reads back with the same layout. When the status value is missing, the
                    // field is written.
                    if (fieldVisible != null) {
                        val statusValue = newRow[fieldVisible.name]?.get(0)
                        if (statusValue != null && ((BINReader().csvToCell(
                                statusValue, 0, fieldsInfoDic[fieldVisible.name]!!
                            ) as Array<*>)[fieldVisible.byte - 1] as MutableMap<Any?, Any?>)[fieldVisible.bit] == 0
                        ) {
                            return@forEach
                        }
                    }

                    val fieldValue = newRow[fieldName]!![0] ?: ""

                    // The reader receives the width in hex characters. A type with no reader, or a
                    // reader that returns null, adds nothing to the line.
                    val datValue = callList[fieldType]?.csvToDat(fieldValue, fieldLength, fieldInfo)

                    dstLineData.add(datValue as String? ?: "")
                }
            } } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        val entireLineData = dstLineData.joinToString("")
        // There are two hex characters per byte: 40 characters give a recordSize of 20, which
        // toHex writes in recordSizeLen characters.
        val recordSize = entireLineData .length / 2
        val recordSizeLen = fieldsInfo[recordSizeFieldIndex].len * 2
        
        // Replaces the placeholder at its list position. It needs a field with isSize == 1; with
        // none, index -1 throws.
        dstLineData[recordSizePos] = toHex(recordSize, recordSizeLen).toUpperCase()
        
        return dstLineData.joinToString("").toUpperCase()
    }

    private fun csvToCell(
        newRow: MutableMap<Any, Array<Any?>>,
        bForceCreate: Boolean = true
    ) {
        fieldsInfo.forEach { fieldInfo ->
            if (fieldInfo.disable == 1) {
                // skip
            } else {
                val fieldName = fieldInfo.name
                val fieldVisible = fieldInfo.visible
                val fieldType = fieldInfo.type
                val fieldLength = fieldInfo.len
                val fieldValue = newRow[fieldName]!![0]

                if (fieldType == "BIN") {
                    val strFieldValue = fieldValue as? String

                    if ((strFieldValue == null || strFieldValue.isEmpty()) && (fieldVisible == null || bForceCreate)) {
                        try {
                            newRow[fieldName]!![0] = initStatusByte(fieldInfo)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else if (strFieldValue != null && strFieldValue.isEmpty() == false) {
                        try {
                            newRow[fieldName]!![0] = BINReader().csvToCell(strFieldValue, fieldInfo.len*2, fieldInfo)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } else {
                    try {
                        val reader = callList[fieldType]!!
                        newRow[fieldName]!![0] = reader.csvToCell(fieldValue!!, fieldLength, fieldInfo)
                    } catch (e: Exception) {
                        // ignore error
                    }
                }
            }
        }
    }

    /**
     * Expects a row built by createRow and filled with CSV values. newRow is changed in place,
     * with BIN and status cells becoming arrays of byte maps.
     */
    override fun addRow(newRow: MutableMap<Any, Array<Any?>>, syncStatusBytes: Boolean): Boolean {
        // Return true if succeeded;
        return this.importLine(newRow, syncStatusBytes)
    }

    /**
     * Each line is right-trimmed, which also drops a trailing carriage return. The first line that
     * fails stops the import with false, and rows imported before it stay stored.
     */
    override fun addRows(data: String): Boolean {
        for (line in data.trimEnd().split("\n")) {
            if (this.importDat(line.trimEnd()) == false) {
                return false
            }
        }
        return true
    }

    /**
     * With key fields, this is a new list of the dataMap rows. Otherwise it is dataList itself, so
     * it reflects later imports and clear.
     */
    val allData: List<Map<String, Array<String?>>>
        get() = if (fieldKeys.size > 0) dataMap.values.toList() else dataList
}
