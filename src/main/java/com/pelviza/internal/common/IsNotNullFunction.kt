/*
 * Gives a value only when a guard field is filled in, reading the argument as CSV and handling
 * only a first row of exactly two fields.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object IsNotNullFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        for (row in CsvReader().readAll(expr)) {
            if (row.size == 2) {
                // " ,x" gives empty text and "a,x" gives x; any other row shape or empty input
                // also gives empty text.
                if (row[0].trim().isEmpty()) {
                    return ""
                } else {
                    return row[1]
                }
            }
            break
        }
        return ""
    }
}
