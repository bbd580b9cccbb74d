/*
 * Answers whether the first CSV row is something other than a single zero, and treats unreadable
 * input as zero.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object IsNotZeroFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        try {
            for (row in CsvReader().readAll(expr)) {
                if (row.size == 1) {
                    if (row[0].toInt() == 0) {
                        return "FALSE"
                    }
                }
                // Reached for any first row that is not a single 0, so "5" and "0,1" both give
                // TRUE.
                return "TRUE"
            }
        } catch (ex: Exception) {
            // A first field that toInt cannot parse, such as "abc", also gives FALSE.
            return "FALSE"
        }
        // Input with no rows at all gives FALSE.
        return "FALSE"
    }
}
