/*
 * Returns TRUE when the expression holds exactly two CSV fields with identical text, untrimmed and
 * case-sensitive; other field counts or no rows give FALSE.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object EvalEquals: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val csvReader = CsvReader()
        val rows = csvReader.readAll(expr)
        if (rows.isNotEmpty()) {
            val colList = rows.first()
            if (colList.size == 2) { return if (colList[0] == colList[1]) "TRUE" else "FALSE" }
        }
        return "FALSE"
    }
}
