/*
 * Joins the second and third fields of the first CSV row, using the first field as the separator.
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object JoinFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        for (row in CsvReader().readAll(expr)) {
            // Fields after the third are dropped, so "-,a,b,c" gives "a-b"; fewer than three
            // fields gives empty text.
            if (row.size >= 3) {
                val delimiter = row[0]
                return arrayOf(row[1], row[2]).joinToString(delimiter)
            }
            break
        }
        return ""
    }
}
