/*
 * Pads the first CSV field on the left to the width given in the second field. An optional third
 * field gives the fill text, and it defaults to "0".
 */
package com.pelviza.internal.common

import com.github.doyaaaaaken.kotlincsv.client.CsvReader

internal object LfillFunction : (String, Array<Any>, Map<Any, Any>, Map<Any, Any>) -> String {

    override operator fun invoke(expr: String, vList: Array<Any>, mList: Map<Any, Any>, gList: Map<Any, Any>): String {
        for (row in CsvReader().readAll(expr)) {
            if (row.size in arrayOf(2, 3)) {
                val orig = row[0]
                val byteSize = row[1].toInt()
                // With the default fill, "7,3" gives "007". The fill is repeated once per missing
                // character, so a longer fill makes the result wider than asked: "7,3,ab" gives
                // "abab7".
                val repeatItem = if (row.size == 3) row[2] else "0"
                // values already at or beyond the width are left unpadded
                val extra = repeatItem.repeat((byteSize - orig.length).coerceAtLeast(0))
                return extra + orig
            }
            break
        }
        return ""
    }
}
