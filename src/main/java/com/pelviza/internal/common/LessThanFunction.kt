/*
 * Compares the two fields of the first CSV row as integers and answers TRUE when the first is
 * smaller.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object LessThanFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        for (row in CsvReader().readAll(expr)) {
            if (row.size == 2) {
                // The comparison is numeric, not textual, so "3,10" gives TRUE; any row that is
                // not two fields gives FALSE.
                return if (row[0].toInt() < row[1].toInt()) "TRUE" else "FALSE"
            }
            break
        }
        return "FALSE"
    }
}
