/*
 * Chooses between two values by a condition, reading the argument as CSV and looking only at its
 * first row, which must hold exactly three fields.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object IifFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        for (row in CsvReader().readAll(expr)) {
            if (row.size == 3) {
                // The test is an exact, case-sensitive match, so "TRUE,a,b" gives a while
                // "true,a,b" or "1,a,b" give b.
                return if (row[0] == "TRUE") row[1] else row[2]
            }
            break
        }
        return ""
    }
}
