package com.pelviza.internal.common

/**
 * One master table: rows are maps from field name (and 1-based column) to a one-element array.
 */
interface IMaster {
    val fileNo: Int
    val fileName: String
    fun getFieldKeys(): String
    fun clear()
    fun createRow(): MutableMap<Any, Array<Any?>>
    fun addRow(newRow: MutableMap<Any, Array<Any?>>, syncStatusBytes: Boolean = true): Boolean
    fun addRows(data: String): Boolean
    fun exportCsv(): String
    fun exportDat(): String
}
