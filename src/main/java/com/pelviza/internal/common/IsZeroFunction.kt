/*
 * Answers TRUE when the first CSV row is a single zero.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object IsZeroFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        try {
            for (row in CsvReader().readAll(expr)) {
                if (row.size == 1) {
                    if (row[0].toInt() == 0) {
                        return "TRUE"
                    }
                }
                // Only the first row is looked at; a nonzero number such as "7", or a row with
                // more fields, falls through to FALSE.
                break
            }
        } catch (ex: Exception) {
            // a value that cannot be parsed counts as zero
            return "TRUE"
        }
        // Input with no rows at all also gives FALSE.
        return "FALSE"
    }
}
