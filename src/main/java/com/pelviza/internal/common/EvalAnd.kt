/*
 * Reads the expression as CSV and returns TRUE only if each first-row field equals TRUE exactly,
 * untrimmed and case-sensitive; otherwise FALSE.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object EvalAnd: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val csvReader = CsvReader()
        val rows = csvReader.readAll(expr)
        if (rows.isNotEmpty()) {
            val colList = rows.first()
            return if (colList.all { it == "TRUE" }) "TRUE" else "FALSE"
        }
        return "FALSE"
    }
}
