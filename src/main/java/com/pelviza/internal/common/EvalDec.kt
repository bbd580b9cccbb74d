/*
 * Reads exactly two CSV fields as trimmed BigDecimals and returns the first minus the second, so
 * "5.5, 2" gives 3.5; any other field count gives empty text.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object EvalDec: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val csvReader = CsvReader()
        val rows = csvReader.readAll(expr)
        if (rows.isNotEmpty()) {
            val colList = rows.first()
            if (colList.size == 2) {
                val opt1 = colList[0].trim().toBigDecimal()
                val opt2 = colList[1].trim().toBigDecimal()
                return opt1.subtract(opt2).toString()
            }
        }
        return ""
    }
}
