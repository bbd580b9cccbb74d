/*
 * Reads the expression as CSV and uses the first field as an index into that same row, so "2,a,b"
 * returns b.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object EvalCsvIndex: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val csvReader = CsvReader()
        val rows = csvReader.readAll(expr)
        if (rows.isNotEmpty()) {
            val colList = rows.first()
            if (colList.size >= 2) {
                val index = colList[0].toInt()
                // An index past the end of the row gives empty text, as does a row with fewer than
                // two fields.
                if (index >= colList.size) { return "" }
                return colList[index]
            }
        }
        return ""
    }
}
