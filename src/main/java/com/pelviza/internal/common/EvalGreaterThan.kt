/*
 * Compares exactly two CSV fields as integers and returns TRUE if the first is larger; other field
 * counts give FALSE.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object EvalGreaterThan: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val csvReader = CsvReader()
        val rows = csvReader.readAll(expr)
        if (rows.isNotEmpty()) {
            val colList = rows.first()
            // Fields are not trimmed, so " 3" fails toInt.
            if (colList.size == 2) { return if (colList[0].toInt() > colList[1].toInt()) "TRUE" else "FALSE" }
        }
        return "FALSE"
    }
}
