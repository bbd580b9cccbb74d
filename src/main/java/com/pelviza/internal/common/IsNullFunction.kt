/*
 * Returns a first value with a fallback for when it is blank, reading the argument as CSV and
 * handling only a first row of exactly two fields.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object IsNullFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        for (row in CsvReader().readAll(expr)) {
            if (row.size == 2) {
                // " ,x" gives x and "a,x" gives a; any other row shape or empty input gives empty
                // text.
                if (row[0].trim().isEmpty()) {
                    return row[1]
                } else {
                    return row[0]
                }
            }
            break
        }
        return ""
    }
}
