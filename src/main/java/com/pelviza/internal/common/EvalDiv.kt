/*
 * Divides the first of two or more CSV fields by the second as trimmed BigDecimals; fewer fields
 * give empty text.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader
import java.math.RoundingMode

internal object EvalDiv: Functions {
    override fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        val csvReader = CsvReader()
        val rows = csvReader.readAll(expr)
        if (rows.isNotEmpty()) {
            val colList = rows.first()
            if (colList.size >= 2) {
                val first = colList[0].trim().toBigDecimal()
                val second = colList[1].trim().toBigDecimal()
                // The result keeps the dividend's scale, so "10,4" gives 2, because 2.5 rounds
                // half-even to 2.
                return first.divide(second, RoundingMode.HALF_EVEN).toString()
            }
        }
        return ""
    }
}
