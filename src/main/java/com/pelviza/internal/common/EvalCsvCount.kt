/*
 * Reads the expression as CSV and returns the number of fields in its first row as text, or 0 when
 * there are no rows.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object EvalCsvCount: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val csvReader = CsvReader()
        val rows = csvReader.readAll(expr)
        if (rows.isNotEmpty()) {
            val colList = rows.first()
            return colList.size.toString()
        }
        return "0"
    }
}
