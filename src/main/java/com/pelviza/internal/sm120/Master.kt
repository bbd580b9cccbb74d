/*
 * Keeps the rows of one named master table in memory, shaped by the field definitions given to the
 * constructor. The init block turns those definitions into FieldInfo entries ordered by column
 * index and collects the key fields. createRow builds a blank row, addRows fills rows from CSV
 * text, and addRow stores them. Rows are stored by key when key fields exist, otherwise in a list.
 */
package com.pelviza.internal.sm120

import com.pelviza.internal.common.IMaster
import com.github.doyaaaaaken.kotlincsv.client.CsvReader

open class Master(aName: String, aFieldData: Map<String, Field>) : IMaster {
    private val name = aName
    /**
     * Field definitions in column-index order after init, which sets the order of the header and
     * the values in both exports.
     */
    private val fieldsInfo = ArrayList<FieldInfo>()
    private val fieldKeyList = ArrayList<String>()

    private val types = mapOf(
        "SMInt" to "int",
        "SMText" to "text",
        "SMFloat" to "numeric"
    )

    /**
     * Default-value factories per field type, so a new row starts with 0, empty text or 0.0.
     */
    private val typeEntity = mapOf(
        "SMInt" to { 0 },
        "SMText" to { "" },
        "SMFloat" to { 0.0 }
    )

    // dataList - список данных, fieldKeyList - список ключевых полей
    // KEY - ключ, VALUE[0] - данные записи
    private val dataList = ArrayList<MutableMap<String, Array<String>>>()
    /**
     * Used instead of dataList when any key field exists, so a later row with the same key
     * replaces the earlier one.
     */
    private val dataMap = mutableMapOf<String, MutableMap<String, Array<String>>>()

    override val fileNo: Int
        get() {
            return 0
        }
    override val fileName: String
        get() {
            return name
        }

    override fun getFieldKeys(): String {
        return fieldKeyList.joinToString(",")
    }

    val allData: List<Map<String, Array<String>>>
        get() {
            return if (fieldKeyList.size > 0) {
                dataMap.map { it.value }
            } else {
                dataList
            }
        }

    override fun clear() {
        dataList.clear()
        dataMap.clear()
    }

    /**
     * Only String keys pass the filter, so the Int position aliases from createRow are dropped and
     * each field is stored once as a string. The row key joins the key fields' values with tabs:
     * key fields code and branch holding A1 and 3 give "A1\t3", and a missing key field adds an
     * empty part.
     */
    override fun addRow(newRow: MutableMap<Any, Array<Any?>>, syncStatusBytes: Boolean): Boolean {
        val result: MutableMap<String, Array<String>> = newRow.filterKeys {
            (it is String)
        }.mapKeys {
            it.key.toString()
        }.mapValues {
            arrayOf(it.value[0].toString())
        }.toMutableMap()

        return if (fieldKeyList.size > 0) {
            val rowKey = fieldKeyList.map {
                result[it]
            }.joinToString("\t") {
                (it?.get(0) ?: "")
            }

            dataMap[rowKey] = result
            true
        } else {
            dataList.add(result)
        }
    }

    override fun addRows(data: String): Boolean {
        var hasError = false
        val rows = CsvReader().readAll(data)
        for (row in rows) {
            val newRow = createRow()
            for ((i, columnData) in row.withIndex()) {
                // CSV column i goes to field position i + 1, and a column with no matching
                // position is skipped.
                newRow[i + 1]?.set(0, columnData)
            }

            if (!addRow(newRow))
                hasError = true
        }

        return (!hasError)
    }

    override fun exportCsv(): String {
        val builder = StringBuilder()

        builder.append(fieldsInfo.joinToString(",") {
            (it.name)
        }).append("\r\n")
        if (allData.isEmpty()) return builder.toString()

        // Each row becomes its values in field order, comma-joined, with empty strings for absent
        // fields, and the rows are joined with CRLF plus a trailing CRLF.
        return builder.append(
            if (fieldKeyList.size > 0) {
                (dataMap.values.map { line ->
                    fieldsInfo.joinToString(",") {
                        line[it.name]?.get(0) ?: ""
                    }
                }.filter { it.isNotEmpty() }).reduce { acc, s ->
                    "${acc}\r\n${s}"
                } + "\r\n"
            } else {
                (dataList.map { line ->
                    fieldsInfo.joinToString(",") {
                        line[it.name]?.get(0) ?: ""
                    }
                }.filter { it.isNotEmpty() }).reduce { acc, s ->
                    "${acc}\r\n${s}"
                } + "\r\n"
            }
        ).toString()
    }

    override fun exportDat(): String {
        // Renders rows the same way as exportCsv, but with no header and an empty string when
        // there are no rows.
        if (allData.isEmpty()) return ""
        return if (fieldKeyList.size > 0) {
            (dataMap.values.map { line ->
                fieldsInfo.joinToString(",") {
                    line[it.name]?.get(0) ?: ""
                }
            }.filter { it.isNotEmpty() }).reduce { acc, s ->
                "${acc}\r\n${s}"
            } + "\r\n"
        } else {
            (dataList.map { line ->
                fieldsInfo.joinToString(",") {
                    line[it.name]?.get(0) ?: ""
                }
            }.filter { it.isNotEmpty() }).reduce { acc, s ->
                "${acc}\r\n${s}"
            } + "\r\n"
        }
    }

    override fun createRow(): MutableMap<Any, Array<Any?>> {
        val dicList = LinkedHashMap<Any, Array<Any?>>()
        // The same one-element array is stored under the position and under the name, so writing
        // by position, as addRows does, changes the value read by name.
        fieldsInfo.forEachIndexed { i, fieldInfo ->
            val curNode = arrayOf<Any?>(fieldInfo.type.invoke())
            dicList[i + 1] = curNode
            dicList[fieldInfo.name] = curNode
        }

        return dicList
    }

    init {
        for ((fieldName, fieldData) in aFieldData) {
            // формируем строку описания поля
            val currentFieldInfo = ArrayList<Any>()
            var columnIndex = -1

            try {
                currentFieldInfo.add(fieldName)
                // An unknown type makes !! throw before columnIndex is set, so that field keeps
                // index -1 and a description holding only its name.
                currentFieldInfo.add(types[fieldData.type]!!)
                columnIndex = fieldData.columnIndex
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // список ключевых полей
            if (fieldData.key == 1) fieldKeyList.add(fieldName)

            // сохраняем данные поля
            fieldsInfo.add(
                FieldInfo(
                    columnIndex,
                    fieldName,
                    typeEntity[fieldData.type] ?: { "" },
                    currentFieldInfo.joinToString(" ")
                )
            )
        }
        // sortBy is stable, so fields with equal indexes keep their map order, and a field left at
        // -1 comes first.
        if (fieldsInfo.size > 1) {
            fieldsInfo.sortBy {
                it.index
            }
        }
    }
}
